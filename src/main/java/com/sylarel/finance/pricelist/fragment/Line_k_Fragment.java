package com.sylarel.finance.pricelist.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.callback.NewsHost;
import com.sylarel.finance.a0000.util.ExchangeNames;
import com.sylarel.finance.a0000.util.NetworkChecker;
import com.sylarel.finance.a1006.data.PriceData;
import com.sylarel.finance.a1006.data.PriceDetail;
import com.sylarel.finance.a1006.udp.UdpReceiver;
import com.sylarel.finance.a1006.ui.PriceFA;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart of one quote ("code", "ex" and the "chart" kind come as arguments) under the quote's
 * last pushed price. The chart data loads off the main thread from the chart server, and the quote
 * push of the code runs while the chart shows. The host PriceFA shows the loading bar (NewsHost) and
 * gets each pushed quote (913), the touched point (942) and whether the load failed (943) or not (944).
 */
public class Line_k_Fragment extends Fragment {

    /** The code of the chart on screen; pushes of other codes are ignored. */
    static String currentCode = "";
    static PriceData currentPrice;
    static final Handler uiHandler = new QuoteHandler();
    private static final String CHART_URL = "http://chart.finance.example/chart";
    /** The chart on screen, which showPrice and refreshDisplay act on. */
    private static Line_k_Fragment shown;

    LineChartView chartView;
    NewsHost loadListener;
    Handler hostHandler;
    private TextView priceView;
    private UdpReceiver udpReceiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loadListener = (NewsHost) activity;
        hostHandler = ((PriceFA) activity).uiHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_line_k, container, false);
        chartView = (LineChartView) view.findViewById(R.id.line_k_chart);
        priceView = (TextView) view.findViewById(R.id.line_k_price);
        chartView.touchHandler = hostHandler;
        Bundle args = getArguments();
        currentCode = args.getString("code");
        shown = this;
        new LineDataTask(this).execute(new String[]{args.getString("code"),
                args.getString("ex"), args.getString("chart")});
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        udpReceiver = new UdpReceiver(getArguments().getString("code"), null,
                new ExchangeNames(), uiHandler);
        udpReceiver.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (udpReceiver != null) {
            udpReceiver.stop();
            udpReceiver = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (shown == this) {
            shown = null;
        }
        super.onDestroyView();
    }

    /**
     * Shows a pushed price above the chart on screen and hands it to the host screen.
     */
    static void showPrice(PriceData price) {
        if (shown != null) {
            shown.priceView.setText(((PriceFA) shown.getActivity()).format(price.getNewPrice()) + "  " + price.getTime());
            shown.chartView.refresh();
            shown.hostHandler.obtainMessage(913, price).sendToTarget();
        }
    }

    public static void refreshDisplay() {
        if (shown != null) {
            shown.chartView.refresh();
        }
    }

    /**
     * Loads the data of chart kind chart for code on exchange ex into chartView. Runs off the
     * main thread.
     */
    void loadLineData(String code, String ex, String chart) {
        String body = new NetworkChecker().fetch(CHART_URL + "?code=" + code + "&ex=" + ex + "&period=" + chart);
        if (body == null) {
            hostHandler.sendEmptyMessage(943);
            return;
        }
        List<PriceDetail> points = new ArrayList<PriceDetail>();
        for (String line : body.split("\n")) {
            String[] f = line.split(",");
            if (f.length == 5) {
                points.add(new PriceDetail(f[0], f[1], f[2], f[3], f[4]));
            }
        }
        chartView.points = points;
        hostHandler.sendEmptyMessage(944);
    }

    final void postMessage(int what) {
        uiHandler.sendEmptyMessage(what);
    }
}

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
import com.sylarel.finance.a1006.data.PriceData;
import com.sylarel.finance.a1006.udp.UdpReceiver;

/**
 * The chart of one quote ("code", "ex" and the "chart" kind come as arguments) under the quote's
 * last pushed price. The chart data loads off the main thread, and the quote push of the code
 * runs while the chart shows. The host activity shows the loading bar (NewsHost).
 */
public class Line_k_Fragment extends Fragment {

    /** The code of the chart on screen; pushes of other codes are ignored. */
    static String currentCode = "";
    static PriceData currentPrice;
    static final Handler uiHandler = new QuoteHandler();
    /** The chart on screen, which showPrice and refreshDisplay act on. */
    private static Line_k_Fragment shown;

    LineChartView chartView;
    NewsHost loadListener;
    private TextView priceView;
    private UdpReceiver udpReceiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loadListener = (NewsHost) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_line_k, container, false);
        chartView = (LineChartView) view.findViewById(R.id.line_k_chart);
        priceView = (TextView) view.findViewById(R.id.line_k_price);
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
     * Shows a pushed price above the chart on screen.
     */
    static void showPrice(PriceData price) {
        if (shown != null) {
            shown.priceView.setText(price.getNewPrice() + "  " + price.getTime());
            shown.chartView.refresh();
        }
    }

    static void refreshDisplay() {
        if (shown != null) {
            shown.chartView.refresh();
        }
    }

    /**
     * Loads the data of chart kind chart for code on exchange ex into chartView. Runs off the
     * main thread.
     */
    void loadLineData(String code, String ex, String chart) {
        // GAP 4.3
    }

    final void postMessage(int what) {
        uiHandler.sendEmptyMessage(what);
    }
}

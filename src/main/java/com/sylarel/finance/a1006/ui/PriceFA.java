package com.sylarel.finance.a1006.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.callback.NewsHost;
import com.sylarel.finance.a0000.common.DecimalFormats;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.a1004.data.PriceDataLoader;
import com.sylarel.finance.a1006.data.PriceData;
import com.sylarel.finance.news.fragment.NewsListFragment;
import com.sylarel.finance.pricelist.fragment.Line_k_Fragment;

import java.text.DecimalFormat;

/**
 * The detail screen of one quote: its prices above a chart, the chart switches, the add-to-custom
 * button and a news panel. It reads the extras openPriceDetail puts. Double tapping the chart
 * turns the screen to landscape, where the chart shows alone; back turns it upright again.
 */
public class PriceFA extends BaseActivity implements NewsHost {

    private static final String ADD_TEXT = "+自选";
    private static final String ADDED_TEXT = "已自选";

    public final Handler uiHandler = new PriceFAHandler(this);

    String flag;
    String code;
    String name;
    String ex;
    String decimal;
    String last;
    String open;
    String high;
    String low;
    String lastclose;
    String updown;
    String updownrate;
    String time;

    /** Chart switches show the tick chart (1) rather than the time-sharing chart (0). */
    boolean tickEnabled;
    boolean newsVisible;
    /** Asks, once, for the news chart (2) after a chart switch while the news panel shows. */
    boolean pendingChartSwitch;
    /** Makes each opening or closing of the news panel show the news chart (2). */
    boolean switchChartOnToggle;
    /** Listens for the quote's news while the news panel shows. */
    BroadcastReceiver newsReceiver;
    boolean newsReceiverRegistered;
    int textColorRes = R.color.textcolor_FFFFFF;
    /** The chart shown: -1 the K line, 0 time-sharing, 1 ticks, 2 the chart beside the news. */
    int chartPeriod;
    /** 1 while the chart shows alone (landscape), 0 while the prices show above it. */
    int splitStatus;
    long lastClickTime;
    DecimalFormat priceFormat;

    TextView lastView;
    TextView changeView;
    TextView timeView;
    TextView openView;
    TextView highView;
    TextView lowView;
    TextView closeView;
    View repairView;
    private TextView addButton;
    private ProgressBar loadingBar;
    private boolean inCustom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_detail);

        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        if (flag == null) {
            flag = "hq";
        }
        code = intent.getStringExtra("code");
        name = intent.getStringExtra("name");
        ex = intent.getStringExtra("ex");
        decimal = intent.getStringExtra("decimal");
        last = intent.getStringExtra("last");
        open = intent.getStringExtra("open");
        high = intent.getStringExtra("high");
        low = intent.getStringExtra("low");
        lastclose = intent.getStringExtra("lastclose");
        updown = intent.getStringExtra("updown");
        updownrate = intent.getStringExtra("updownrate");
        time = intent.getStringExtra("time");
        priceFormat = formatFor(decimal);

        ((TextView) findViewById(R.id.price_title)).setText(name);
        ((TextView) findViewById(R.id.price_ex_name)).setText(intent.getStringExtra("ex_name"));
        loadingBar = (ProgressBar) findViewById(R.id.price_loading);
        lastView = (TextView) findViewById(R.id.price_last);
        changeView = (TextView) findViewById(R.id.price_change);
        timeView = (TextView) findViewById(R.id.price_time);
        openView = (TextView) findViewById(R.id.price_open);
        highView = (TextView) findViewById(R.id.price_high);
        lowView = (TextView) findViewById(R.id.price_low);
        closeView = (TextView) findViewById(R.id.price_close);
        repairView = findViewById(R.id.price_repair);
        addButton = (TextView) findViewById(R.id.price_add);
        showPrices();

        findViewById(R.id.price_back).setOnClickListener(new PriceFABackClickListener(this));
        PriceFAIdClickListener idListener = new PriceFAIdClickListener(this);
        addButton.setOnClickListener(idListener);
        findViewById(R.id.price_info).setOnClickListener(idListener);
        findViewById(R.id.chart_time).setOnClickListener(idListener);
        findViewById(R.id.chart_tick).setOnClickListener(idListener);
        findViewById(R.id.chart_k).setOnClickListener(idListener);
        repairView.setOnClickListener(idListener);
        findViewById(R.id.news_toggle).setOnClickListener(new PriceFAToggleClickListener(this));
        findViewById(R.id.chart_container).setOnClickListener(new PriceFADoubleClickListener(this));

        PriceDataLoader loader = new PriceDataLoader(this, flag);
        inCustom = loader.contains(ex, code);
        loader.close();
        addButton.setText(inCustom ? ADDED_TEXT : ADD_TEXT);

        adjustOrientation(getRequestedOrientation(), getResources().getConfiguration());
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Shows chart in the chart area, in a new Line_k_Fragment.
     */
    final void switchChart(int chart) {
        chartPeriod = chart;
        Bundle args = new Bundle();
        args.putString("code", code);
        args.putString("ex", ex);
        args.putString("chart", String.valueOf(chart));
        Line_k_Fragment chartPage = new Line_k_Fragment();
        chartPage.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.chart_container, chartPage)
                .commitAllowingStateLoss();
    }

    /**
     * Redraws the tick chart.
     */
    final void refreshTick() {
        Line_k_Fragment.refreshDisplay();
    }

    /**
     * Loads the quote's news into the news panel.
     */
    final void loadNews() {
        Bundle args = new Bundle();
        args.putString("news_column", ex + "|" + code);
        args.putString("oid", "1");
        args.putString("excode", ex);
        args.putString("code", code);
        args.putString("nc", name);
        NewsListFragment news = new NewsListFragment();
        news.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.scroll_news, news)
                .commitAllowingStateLoss();
    }

    /**
     * Loads the chart again; its failure (943) or success (944) shows or hides repairView, the
     * notice that the data is under repair.
     */
    final void refreshNotice() {
        switchChart(chartPeriod);
    }

    /**
     * Flips the add button between "add" and "added".
     */
    final void toggleAddButton() {
        inCustom = !inCustom;
        addButton.setText(inCustom ? ADDED_TEXT : ADD_TEXT);
    }

    /**
     * Shows a pushed quote of this code in the prices.
     */
    final void updateTick(PriceData data) {
        last = data.getNewPrice();
        open = data.getPrevPrice();
        lastclose = data.getOldPrice();
        high = data.getHigh();
        low = data.getLow();
        updown = data.getChange();
        updownrate = data.getChangePercent();
        time = data.getTime();
        showPrices();
    }

    /**
     * Red above the last close, green below it, else the text colour; also the text colour when
     * the price or the last close is missing or not a number.
     */
    final int getPriceColor(String price) {
        int colorRes = textColorRes;
        try {
            double value = Double.parseDouble(price);
            double close = Double.parseDouble(lastclose);
            if (value > close) {
                colorRes = R.color.red;
            } else if (value < close) {
                colorRes = R.color.green;
            }
        } catch (RuntimeException e) {
            colorRes = textColorRes;
        }
        return getResources().getColor(colorRes);
    }

    final void handleClick(int id) {
        if (id == R.id.price_add) {
            addToCustom();
        } else if (id == R.id.price_info) {
            uiHandler.sendEmptyMessage(273);
        } else if (id == R.id.chart_time || id == R.id.chart_tick) {
            tickEnabled = id == R.id.chart_tick;
            uiHandler.sendEmptyMessage(1);
        } else if (id == R.id.chart_k) {
            uiHandler.sendEmptyMessage(941);
        } else if (id == R.id.price_repair) {
            uiHandler.sendEmptyMessage(914);
        }
    }

    /**
     * Lays the screen out for its orientation. With config null the screen is first turned to
     * orientation (an ActivityInfo.SCREEN_ORIENTATION_ value); otherwise config is the one in
     * effect.
     */
    final void adjustOrientation(int orientation, Configuration config) {
        if (config == null) {
            setRequestedOrientation(orientation);
            splitStatus = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 1 : 0;
        } else {
            splitStatus = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
        }
        uiHandler.sendEmptyMessage(912);
    }

    final void initSplitStatus(int status) {
        findViewById(R.id.price_header).setVisibility(status == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * From the chart alone back to the upright screen, else closes the screen.
     */
    final void goBack() {
        if (splitStatus == 1) {
            adjustOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, null);
        } else {
            uiHandler.sendEmptyMessage(111);
        }
    }

    private void addToCustom() {
        PriceDataLoader loader = new PriceDataLoader(this, flag);
        if (loader.contains(ex, code)) {
            uiHandler.sendEmptyMessage(916);
        } else if (loader.add(ex, code)) {
            uiHandler.sendEmptyMessage(915);
            uiHandler.sendEmptyMessage(222);
        } else {
            uiHandler.sendEmptyMessage(887);
        }
        loader.close();
    }

    private void showPrices() {
        lastView.setText(format(last));
        lastView.setTextColor(getPriceColor(last));
        changeView.setText(updown == null ? "" : format(updown) + "  " + updownrate + "%");
        changeView.setTextColor(getPriceColor(last));
        timeView.setText(time);
        openView.setText(format(open));
        openView.setTextColor(getPriceColor(open));
        highView.setText(format(high));
        highView.setTextColor(getPriceColor(high));
        lowView.setText(format(low));
        lowView.setTextColor(getPriceColor(low));
        closeView.setText(format(lastclose));
    }

    /**
     * price in the decimal places of decimal; as it is when it is missing or not a number.
     */
    public String format(String price) {
        try {
            return priceFormat.format(Double.parseDouble(price));
        } catch (RuntimeException e) {
            return price;
        }
    }

    /**
     * The format for decimal places "0" to "4"; four places for anything else.
     */
    private static DecimalFormat formatFor(String decimal) {
        DecimalFormat[] formats = {DecimalFormats.format0, DecimalFormats.format1,
                DecimalFormats.format2, DecimalFormats.format3, DecimalFormats.format4};
        try {
            int places = Integer.parseInt(decimal);
            if (places >= 0 && places < formats.length) {
                return formats[places];
            }
        } catch (NumberFormatException e) {
            return DecimalFormats.format4;
        }
        return DecimalFormats.format4;
    }
}

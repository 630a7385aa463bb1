package com.sylarel.finance.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.network.RateService;
import com.sylarel.finance.a0000.network.RestModel;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.a1003.dialog.RateDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit.RestAdapter;

/**
 * The currency converter: the RMB price of each currency from the rates server; a row opens the
 * converter dialog for that currency, the refresh button reloads the prices.
 */
public class CurrencyConverterA extends BaseActivity {
    static final DecimalFormat rateFormat = new DecimalFormat("0.00");

    /** One flag per currency, in the order the rates server lists them. */
    final int[] flagImages = {R.drawable.flag_usd, R.drawable.flag_eur, R.drawable.flag_jpy, R.drawable.flag_hkd,
            R.drawable.flag_gbp, R.drawable.flag_aud, R.drawable.flag_cad, R.drawable.flag_chf};

    LayoutInflater inflater;
    ArrayList<RestModel.RMBprice> rates;
    CurrencyListAdapter rateAdapter;
    RateDialog rateDialog;
    /** The direction the dialog starts in: false converts the currency into RMB. */
    boolean reversed;
    final ProgressHelper progressHelper = new ProgressHelper();
    View progressView;
    private RateService rateService;

    /** Shows and hides the loading spinner. */
    static class ProgressHelper {
        void show(View progress) {
            progress.setVisibility(View.VISIBLE);
        }

        void hide(View progress) {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_converter);
        setTitle(R.string.home_converter_title);
        ((TextView) findViewById(R.id.screen_title)).setText(getTitle());
        inflater = LayoutInflater.from(this);
        progressView = findViewById(R.id.converter_progress);
        rateAdapter = new CurrencyListAdapter(this);
        ListView list = (ListView) findViewById(R.id.converter_list);
        list.setAdapter(rateAdapter);
        list.setOnItemClickListener(new RateItemClickListener(this));
        findViewById(R.id.converter_refresh).setOnClickListener(new ConverterClickListener(this));
        rateService = new RestAdapter.Builder().setEndpoint(RateService.ENDPOINT).build().create(RateService.class);
        refresh();
    }

    /** Asks the rates server again; RateCallback puts the answer in the list. */
    void refresh() {
        progressHelper.show(progressView);
        rateService.getRmbPrices(new RateCallback(this));
    }
}

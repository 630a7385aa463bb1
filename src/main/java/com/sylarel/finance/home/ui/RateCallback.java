/*
 * Retrofit callback for the currency price list. It hides the converter's progress view, computes
 * each entry's rate, then stores the list on the converter and refreshes its adapter; failures do
 * nothing.
 */
package com.sylarel.finance.home.ui;

import com.sylarel.finance.a0000.network.RestModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RateCallback implements Callback {
    final CurrencyConverterA converter;

    RateCallback(CurrencyConverterA parent) {
        converter = parent;
    }

    public void handleRates(ArrayList<RestModel.RMBprice> rates, Response response) {
        converter.progressHelper.hide(converter.progressView);
        for (int i = 0; i < rates.size(); i++) {
            RestModel.RMBprice price = rates.get(i);
            try {
                // Rate is 100 × money / rmb with thousands commas stripped, rounded to two
                // decimals: money "1,000" and rmb "689.5" give 145.03. An entry whose strings fail
                // to parse keeps its previous rate.
                price.rate = Float.parseFloat(new DecimalFormat("0.00").format(100 * Float.parseFloat(price.money.replace(",", "")) / Float
                        .parseFloat(price.rmb.replace(",", ""))));
            } catch (Exception e) {
                ;
            }
        }
        converter.rates = rates;
        // The list is stored even without an adapter; an adapter created later reads it directly.
        if (converter.rateAdapter != null) {
            converter.rateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object o, Response response) {
        // The body is cast without a check, so the response must be a list of price entries.
        handleRates((ArrayList<RestModel.RMBprice>) o, response);
    }
}

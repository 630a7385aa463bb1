package com.sylarel.finance.news.fragment;

import com.sylarel.finance.m1010.data.Price;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answers the price strip request: the prices are formatted and shown above the headlines. A
 * failure leaves the strip as it was.
 */
class PriceCallback implements Callback<ArrayList<Price>> {
    final NewsListFragment host;

    PriceCallback(NewsListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void success(ArrayList<Price> prices, Response response) {
        if (prices == null) {
            return;
        }
        host.formatPrices(prices);
        if (host.adapter != null) {
            host.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}

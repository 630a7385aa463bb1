package com.sylarel.finance.a0000.network;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * The rates server (Retrofit 1): what each currency costs in RMB.
 */
public interface RateService {

    String ENDPOINT = "http://rates.finance.example";

    /** The currencies in CurrencyConverterA's flag order. */
    @GET("/rmbprice")
    void getRmbPrices(Callback<ArrayList<RestModel.RMBprice>> callback);
}

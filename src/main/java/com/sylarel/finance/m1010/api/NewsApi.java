package com.sylarel.finance.m1010.api;

import com.sylarel.finance.m1010.data.Price;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The quote server's custom list, read for the news price strip. codes are exchange|code pairs
 * separated by commas; key signs the exchange code, the encoded time, the token and the secret.
 */
public interface NewsApi {

    @GET("/custom.php")
    void priceResponse(@Query("excode") String excode, @Query("code") String codes,
                       @Query("time") String time, @Query("token") String token,
                       @Query("key") String key, Callback<ArrayList<Price>> callback);
}

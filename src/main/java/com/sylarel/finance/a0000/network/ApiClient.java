package com.sylarel.finance.a0000.network;

import com.sylarel.finance.m1010.data.NewsResponse;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The news server's service. Each list request carries the app key, the page timestamp ("0" for
 * the first page), the time token and the signature of the other fields.
 */
public final class ApiClient {

    private static final String NEWS_URL = "http://news.finance.example/";

    private static NewsService service;

    private ApiClient() {
    }

    public static synchronized NewsService getService() {
        if (service == null) {
            service = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setEndpoint(NEWS_URL)
                    .build()
                    .create(NewsService.class);
        }
        return service;
    }

    /** The news lists: a column of a news kind (oid), the OTC columns, a quote's news; one item. */
    public interface NewsService {

        @GET("/news/list")
        void getNews(@Query("apikey") String apiKey, @Query("oid") String oid,
                     @Query("column") String column, @Query("timestamp") String timestamp,
                     @Query("time") String time, @Query("sign") String sign,
                     Callback<NewsResponse> callback);

        @GET("/news/otc")
        void getOTCNews(@Query("apikey") String apiKey, @Query("oid") String oid,
                        @Query("column") String column, @Query("timestamp") String timestamp,
                        @Query("time") String time, @Query("sign") String sign,
                        Callback<NewsResponse> callback);

        @GET("/news/quote")
        void getHQNews(@Query("apikey") String apiKey, @Query("excode") String excode,
                       @Query("code") String code, @Query("nc") String nc,
                       @Query("timestamp") String timestamp, @Query("time") String time,
                       @Query("sign") String sign, Callback<NewsResponse> callback);

        /** One item with its text; the signature covers oid, id and time. */
        @GET("/news/detail")
        void getNewsDetail(@Query("apikey") String apiKey, @Query("oid") String oid, @Query("id") String id,
                           @Query("time") String time, @Query("sign") String sign,
                           Callback<NewsResponse.News> callback);
    }
}

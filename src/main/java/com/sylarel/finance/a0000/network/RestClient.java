package com.sylarel.finance.a0000.network;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The account server's REST calls, made through Retrofit; answers arrive on the main thread.
 */
public class RestClient {
    private static final String ENDPOINT = "http://account.finance.example";
    private static RestClient instance;

    private final AccountService service;

    interface AccountService {
        @FormUrlEncoded
        @POST("/user/avatar")
        void modifyAvatar(@Field("appkey") String appKey,
                          @Field("user_id") String userId,
                          @Field("avatar") String avatar,
                          @Field("token") String token,
                          @Field("nonce") String nonce,
                          @Field("sign") String sign,
                          Callback<RestModel.CommonResponse> callback);
    }

    private RestClient() {
        service = new RestAdapter.Builder()
                .setEndpoint(ENDPOINT)
                .build()
                .create(AccountService.class);
    }

    public static synchronized RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    /** Sets the user's avatar to the URL avatar; sign covers user id, avatar, token and nonce. */
    public void modifyAvatar(String appKey, String userId, String avatar, String token, String nonce,
                             String sign, Callback<RestModel.CommonResponse> callback) {
        service.modifyAvatar(appKey, userId, avatar, token, nonce, sign, callback);
    }
}

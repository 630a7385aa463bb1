package com.sylarel.finance.account.ui;

import com.sylarel.finance.a0000.network.RestModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Only a response with code "0" triggers downloading the avatar from url. Other codes and
 * failures leave the current avatar in place.
 */
class AvatarUploadCallback implements Callback<RestModel.CommonResponse> {
    @Override
    public void success(RestModel.CommonResponse response, Response rawResponse) {
        onUploadSuccess(response, rawResponse);
    }
    @Override
    public void failure(RetrofitError error) {
    }

    public void onUploadSuccess(RestModel.CommonResponse response, Response rawResponse) {
        if (response != null && "0".equals(response.getCode()) ) {
            activity.saveAvatarFromUrl(url);
        }
    }

    final MXXXXUserA activity;
    final String url;

    AvatarUploadCallback(MXXXXUserA activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }
}

/*
 * Requests the current user's data off the main thread for the user screen. onPreExecute builds
 * the ApiClient, then doInBackground sends the stored user id and token with a fresh nonce and
 * returns the call's String result.
 */
package com.sylarel.finance.account.ui;

import android.os.AsyncTask;

import com.sylarel.finance.a0000.util.RequestSigner;
import com.sylarel.finance.mxxxx.api.ApiClient;

class AvatarFetchTask extends AsyncTask<String, Integer, String>{
    private ApiClient api;

    protected String requestAvatarUrl(String... args) {
        // Reads user_id and token from the screen's prefs, using empty strings when they are
        // absent; the execute arguments are not read.
        return api.fetchUserData(activity.prefs.getString("user_id", ""),
                activity.prefs.getString("token", ""),
                RequestSigner.generateNonce(activity));
    }

    @Override
    protected void onPreExecute(){
        api = new ApiClient();
    }

    @Override
    protected String doInBackground(String... args) {
        return requestAvatarUrl(args);
    }

    final MXXXXUserA activity;

    AvatarFetchTask(MXXXXUserA activity){

        this.activity = activity;
    }
}

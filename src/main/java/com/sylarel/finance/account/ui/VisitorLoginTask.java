/*
 * Sends the visitor login screen's password, phone and device id to fastLogin off the main thread.
 * Back on the main thread, it hides the loading dialog the screen showed and hands the response to
 * handleLoginResult.
 */
package com.sylarel.finance.account.ui;

import android.os.AsyncTask;

import com.sylarel.finance.mxxxx.api.ApiClient;
import com.sylarel.finance.mxxxx.model.ApiResponse;

class VisitorLoginTask extends AsyncTask<String, String, ApiResponse>{
    private ApiClient api;

    protected ApiResponse requestLogin(String... args) {
        // Reads the screen's fields from the background thread. validateInput set them before the
        // task started, and the execute arguments are ignored.
        return api.fastLogin(activity.password, activity.phone, activity.deviceId);
    }

    protected void onLoginDone(ApiResponse result) {
        activity.loadingHelper.hideLoading(activity.progressDialog);
        activity.handleLoginResult(result);
    }

    VisitorLoginTask(MXXXXVisitorLoginA activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute(){
        api = new ApiClient();
    }
    @Override
    protected ApiResponse doInBackground(String... args) {
        return requestLogin(args);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        onLoginDone(result);
    }
    final MXXXXVisitorLoginA activity;
}

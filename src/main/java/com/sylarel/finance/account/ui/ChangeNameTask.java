/*
 * Sends a name change for the logged-in user off the main thread while the change-name screen
 * shows a loading dialog. onPreExecute builds the client and shows the dialog. doInBackground
 * sends the token, user id, new name and a nonce. onPostExecute hides the dialog and passes the
 * response, possibly null, to handleChangeNameResult.
 */
package com.sylarel.finance.account.ui;

import android.os.AsyncTask;

import com.sylarel.finance.a0000.util.RequestSigner;
import com.sylarel.finance.mxxxx.api.ApiClient;
import com.sylarel.finance.mxxxx.model.ApiResponse;

class ChangeNameTask extends AsyncTask<String, String, ApiResponse>{
    private ApiClient api;
    final MXXXXChangeName activity;

    ChangeNameTask(MXXXXChangeName activity) {
        super();
        this.activity = activity;
    }

    /**
     * The caller must pass the new name as the first execute argument. The token comes before the
     * user id here, the reverse of fetchUserData, and missing preferences become empty strings.
     */
    protected ApiResponse requestName(String... args) {
        return api.changeName(activity.prefs.getString("token", ""),activity.prefs.getString("user_id", ""),args[0],
                RequestSigner.generateNonce(activity));
    }

    /**
     * Hides the dialog before the screen interprets the response, whatever the result is.
     */
    protected void handleResult(ApiResponse result) {
        activity.loadingHelper.hideLoading(activity.progressDialog);
        activity.handleChangeNameResult(result);
    }

    @Override
    protected void onPreExecute(){
        api = new ApiClient();
        activity.loadingHelper.showLoading(activity.progressDialog, "验证中...");
    }
    @Override
    protected ApiResponse doInBackground(String... args) {
        return requestName(args);
    }
    @Override
    protected void onPostExecute(ApiResponse result) {
        handleResult(result);
    }
}

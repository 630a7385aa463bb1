/*
 * Sends a password change for the logged-in user off the main thread while the change-password
 * screen shows a loading dialog. onPreExecute builds the client and shows the dialog.
 * doInBackground sends the token, user id, new password and a nonce. onPostExecute hides the
 * dialog and passes the response to handleChangePswdResult.
 */
package com.sylarel.finance.account.ui;

import android.os.AsyncTask;

import com.sylarel.finance.a0000.util.RequestSigner;
import com.sylarel.finance.mxxxx.api.ApiClient;
import com.sylarel.finance.mxxxx.model.ApiResponse;

class ChangePswdTask extends AsyncTask<String, String, ApiResponse>{
    private ApiClient api;
    final MXXXXChangePswd activity;

    ChangePswdTask(MXXXXChangePswd activity) {
        super();
        this.activity = activity;
    }

    /**
     * The caller must pass the new password as the first execute argument. The token comes before
     * the user id, and missing preferences become empty strings.
     */
    protected ApiResponse requestPassword(String... args) {
        return api.changePassword(activity.prefs.getString("token",""),activity.prefs.getString("user_id",""),args[0],
                RequestSigner.generateNonce(activity));
    }

    /**
     * Hides the dialog first, so it closes even when the screen's handler shows a message or
     * leaves the screen.
     */
    protected void handleResult(ApiResponse result) {
        activity.loadingHelper.hideLoading(activity.progressDialog);
        activity.handleChangePswdResult(result);
    }

    @Override
    protected void onPreExecute() {
        api = new ApiClient();
        activity.loadingHelper.showLoading(activity.progressDialog, "验证中...");
    }

    @Override
    protected ApiResponse doInBackground(String... args) {
        return requestPassword(args);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        handleResult(result);
    }
}

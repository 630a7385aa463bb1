package com.sylarel.finance.account.ui;

import android.os.AsyncTask;

import com.sylarel.finance.mxxxx.api.ApiClient;
import com.sylarel.finance.mxxxx.model.ApiResponse;
import com.sylarel.finance.mxxxx.util.UserSession;

/**
 * Registers the account, phone and password the activity validated, with its token. The
 * arguments are unused. On success the session is kept before the activity handles the result;
 * the loading dialog is hidden first in every case.
 */
class RegisterVerifyTask extends AsyncTask<String, String, ApiResponse> {
    private ApiClient api;
    final MXXXXRegisterA activity;

    RegisterVerifyTask(MXXXXRegisterA activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        api = new ApiClient();
    }

    @Override
    protected ApiResponse doInBackground(String... args) {
        return api.register(activity.account, activity.phone, activity.password, activity.token);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        activity.loadingHelper.hideLoading(activity.progressDialog);
        if (result != null && "1".equals(result.getCode())) {
            UserSession.saveLogin(activity, result.getUserId(), result.getToken(), result.getName());
        }
        activity.handleRegisterResponse(result);
    }
}

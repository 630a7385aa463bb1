package com.sylarel.finance.account.ui;

import com.sylarel.finance.mxxxx.api.StringCallback;

/**
 * Keeps the address the account server sees in the login screen's emptyText, which LoginTask
 * sends with the login. It stays empty when the address cannot be had.
 */
class LoginConfigCallback implements StringCallback {
    final MXXXXLoginA activity;

    LoginConfigCallback(MXXXXLoginA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(String ip) {
        if (ip != null) {
            activity.emptyText = ip;
        }
    }
}

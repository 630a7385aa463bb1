/*
 * Finishes the visitor login screen when a broadcast carrying the login-close action arrives. The
 * screen registers this receiver in onResume with the highest priority and unregisters it in
 * onDestroy.
 */
package com.sylarel.finance.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginCloseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.fx678scbtg31.finance.login.receiver.close".equals(intent.getAction())) {
            activity.finish();
        }
    }

    final MXXXXVisitorLoginA activity;

    LoginCloseReceiver(MXXXXVisitorLoginA activity) {
        super();
        this.activity = activity;
    }
}

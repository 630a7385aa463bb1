/*
 * Stores the id reported by the visitor login screen's background lookup in that screen's deviceId
 * field, which the login request then sends.
 */
package com.sylarel.finance.account.ui;

import com.sylarel.finance.mxxxx.api.StringCallback;

class VisitorIdCallback implements StringCallback{
    @Override
    public void onResult(String id) {
        activity.deviceId = id;
    }

    final MXXXXVisitorLoginA activity;

    VisitorIdCallback(MXXXXVisitorLoginA activity) {
        super();
        this.activity = activity;
    }
}

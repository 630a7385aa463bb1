package com.sylarel.finance.account.ui;

import com.sylarel.finance.mxxxx.api.StringCallback;

/**
 * Keeps the address the account server sees as the register screen's token; registering waits
 * until it is there.
 */
class RegisterConfigCallback implements StringCallback {
    final MXXXXRegisterA activity;

    RegisterConfigCallback(MXXXXRegisterA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(String ip) {
        activity.token = ip;
    }
}

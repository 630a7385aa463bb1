package com.sylarel.finance.account.ui;

import android.os.Handler;
import android.os.Message;

/**
 * The settings screen's main-thread queue: message MSG_LIVE starts the live-news service when
 * arg1 is 1 and stops it otherwise, after the switch's change has been saved.
 */
class SettingHandler extends Handler {
    static final int MSG_LIVE = 1;

    final MXXXXSettingA activity;

    SettingHandler(MXXXXSettingA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LIVE) {
            if (msg.arg1 == 1) {
                activity.startLiveService();
            } else {
                activity.stopLiveService();
            }
        }
    }
}

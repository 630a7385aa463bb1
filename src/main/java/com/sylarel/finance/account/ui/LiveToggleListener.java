package com.sylarel.finance.account.ui;

import android.widget.CompoundButton;

import com.sylarel.finance.mxxxx.util.UserSession;

/**
 * Saves the live-news switch and has the screen's handler start or stop the live service.
 */
class LiveToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MXXXXSettingA activity;

    LiveToggleListener(MXXXXSettingA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        UserSession.setLiveEnabled(activity, isChecked);
        activity.handler.obtainMessage(SettingHandler.MSG_LIVE, isChecked ? 1 : 0, 0).sendToTarget();
    }
}

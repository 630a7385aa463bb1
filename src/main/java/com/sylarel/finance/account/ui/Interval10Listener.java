package com.sylarel.finance.account.ui;

import android.widget.CompoundButton;

import com.sylarel.finance.mxxxx.util.UserSession;

/**
 * Chooses a 10-minute news refresh interval. The 10- and 5-minute switches exclude each other:
 * turning this one on turns the other off; turning it off leaves no interval chosen.
 */
class Interval10Listener implements CompoundButton.OnCheckedChangeListener {
    final MXXXXSettingA activity;

    Interval10Listener(MXXXXSettingA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            UserSession.setInterval(activity, "10");
            activity.intervalFiveSwitch.setChecked(false);
        } else if ("10".equals(UserSession.getInterval(activity))) {
            UserSession.setInterval(activity, "");
        }
    }
}

package com.sylarel.finance.account.ui;

import android.widget.CompoundButton;

import com.sylarel.finance.mxxxx.util.UserSession;

/**
 * Chooses a 5-minute news refresh interval. The 5- and 10-minute switches exclude each other:
 * turning this one on turns the other off; turning it off leaves no interval chosen.
 */
class Interval5Listener implements CompoundButton.OnCheckedChangeListener {
    final MXXXXSettingA activity;

    Interval5Listener(MXXXXSettingA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            UserSession.setInterval(activity, "5");
            activity.intervalTenSwitch.setChecked(false);
        } else if ("5".equals(UserSession.getInterval(activity))) {
            UserSession.setInterval(activity, "");
        }
    }
}

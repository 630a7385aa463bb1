/*
 * Called on each flip of its switch, it stores the new state and nothing else; unlike the live
 * switch, it sends the screen's handler no message.
 */
package com.sylarel.finance.account.ui;

import android.widget.CompoundButton;

import com.sylarel.finance.mxxxx.util.UserSession;

/**
 * Saves the quotes night mode switch of the settings screen.
 */
class NightToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MXXXXSettingA activity;

    NightToggleListener(MXXXXSettingA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        UserSession.setNightMode(activity, isChecked);
    }
}

/*
 * Stores each flip of the switch as it happens; M1005LiveS reads the setting anew for every
 * notification, so the change applies from the next announcement on.
 */
package com.sylarel.finance.account.ui;

import android.widget.CompoundButton;

import com.sylarel.finance.mxxxx.util.UserSession;

/**
 * Saves the vibrate switch of the settings screen.
 */
class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MXXXXSettingA activity;

    VibrateToggleListener(MXXXXSettingA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        UserSession.setVibrateEnabled(activity, isChecked);
    }
}

/*
 * Stores the badge preference through UserSession whenever the switch changes, with no other
 * screen update or check.
 */
package com.sylarel.finance.account.ui;

import android.widget.CompoundButton;

import com.sylarel.finance.mxxxx.util.UserSession;

/**
 * Saves the badge switch of the settings screen.
 */
class BadgeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MXXXXSettingA activity;

    BadgeToggleListener(MXXXXSettingA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // This also fires on setChecked, so restoring the switch's state saves the same value
        // again.
        UserSession.setBadgeEnabled(activity, isChecked);
    }
}

/*
 * Writes the night-time do-not-disturb choice to UserSession on every change of its switch and
 * does nothing else.
 */
package com.sylarel.finance.account.ui;

import android.widget.CompoundButton;

import com.sylarel.finance.mxxxx.util.UserSession;

/**
 * Saves the night-time do-not-disturb switch of the settings screen.
 */
class DisturbToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MXXXXSettingA activity;

    DisturbToggleListener(MXXXXSettingA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Also called on programmatic setChecked, so restoring the switch state saves the same
        // value again.
        UserSession.setDisturbEnabled(activity, isChecked);
    }
}

/*
 * Passes each change of the do-not-disturb switch straight to UserSession, keyed to the settings
 * activity.
 */
package com.sylarel.finance.account.ui;

import android.widget.CompoundButton;

import com.sylarel.finance.mxxxx.util.UserSession;

/**
 * Saves the do-not-disturb switch of the settings screen.
 */
class DndToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MXXXXSettingA activity;

    DndToggleListener(MXXXXSettingA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A programmatic setChecked lands here too and saves the value it sets.
        UserSession.setDndEnabled(activity, isChecked);
    }
}

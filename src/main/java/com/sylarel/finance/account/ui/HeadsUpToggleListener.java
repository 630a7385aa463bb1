/*
 * Writes the heads-up banner choice to UserSession on each change of its switch, with no further
 * screen update.
 */
package com.sylarel.finance.account.ui;

import android.widget.CompoundButton;

import com.sylarel.finance.mxxxx.util.UserSession;

/**
 * Saves the heads-up banner switch of the settings screen.
 */
class HeadsUpToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MXXXXSettingA activity;

    HeadsUpToggleListener(MXXXXSettingA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // This also fires on programmatic setChecked, so restoring the switch state saves the same
        // value again.
        UserSession.setHeadsUpEnabled(activity, isChecked);
    }
}

/*
 * Stores each flip at once; M1005LiveS reads this setting on every announcement, so turning sound
 * off drops the ringtone from the next notification and its channel.
 */
package com.sylarel.finance.account.ui;

import android.widget.CompoundButton;

import com.sylarel.finance.mxxxx.util.UserSession;

/**
 * Saves the sound switch of the settings screen.
 */
class SoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MXXXXSettingA activity;

    SoundToggleListener(MXXXXSettingA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        UserSession.setSoundEnabled(activity, isChecked);
    }
}

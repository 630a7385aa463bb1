/*
 * Saves the sound setting through UserSession on each toggle change, then shows a short toast
 * saying whether ringing or silent mode is now on.
 */
package com.sylarel.finance.home.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.sylarel.finance.mxxxx.util.UserSession;

class SoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    final FreshNewsFA activity;

    SoundToggleListener(FreshNewsFA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        UserSession.setSoundEnabled(activity, isChecked);
        String message = "已打开设置铃声";
        if(!isChecked)
            message = "已打开静音";
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}

package com.sylarel.finance.account.ui;

import android.content.SharedPreferences;

import java.util.TimerTask;

/**
 * Counts the seconds until a new SMS code may be asked for, once a second on the timer's
 * thread. The seconds left are kept in prefs as "timeback" and sent to the screen's handler;
 * at zero the countdown ends and "timeback_start" is cleared.
 */
class CountdownTask extends TimerTask {
    final MXXXXRegisterA activity;

    CountdownTask(MXXXXRegisterA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        int left = activity.prefs.getInt("timeback", 0);
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (left > 0) {
            editor.putInt("timeback", left - 1);
        } else {
            editor.putLong("timeback_start", 0);
            cancel();
        }
        editor.commit();
        activity.handler.obtainMessage(RegisterHandler.MSG_COUNTDOWN, Math.max(left, 0), 0).sendToTarget();
    }
}

// Stand-in for the Google Analytics tracker SDK (not served by any registry here): starts and
// stops an activity's tracking and hands out the tracker. Nothing is sent or recorded.
package com.google.analytics.tracking.android;

import android.app.Activity;

public final class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();
    private static final Tracker TRACKER = new Tracker();

    private EasyTracker() {
    }

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    public static Tracker getTracker() {
        return TRACKER;
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}

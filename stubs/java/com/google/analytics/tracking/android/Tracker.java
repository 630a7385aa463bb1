// Stand-in for the Google Analytics tracker SDK (not served by any registry here): takes the
// events the app sends. Nothing is sent or recorded.
package com.google.analytics.tracking.android;

public final class Tracker {

    Tracker() {
    }

    public void sendEvent(String category, String action, String label, Long value) {
    }
}

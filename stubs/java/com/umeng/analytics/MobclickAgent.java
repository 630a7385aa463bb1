// Stand-in for the Umeng analytics SDK (not served by any registry here): the calls the app
// makes, accepted and dropped. Nothing is sent or recorded.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}

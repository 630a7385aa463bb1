package com.sylarel.finance;

import android.app.Application;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * The application: holds the log and the analytics tracker that screens and tasks share.
 */
public class MyApplication extends Application {

    public static final Logger logger = new Logger("finance");
    public static final Tracker tracker = new Tracker();

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /** Writes to the Android log under one tag. */
    public static class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void debug(String message) {
            Log.d(tag, message);
        }

        public void info(String message) {
            Log.i(tag, message);
        }
    }

    /** Sends a named event to the analytics service. */
    public static class Tracker {
        public void track(String name) {
            if (instance != null) {
                MobclickAgent.onEvent(instance, name);
            }
        }
    }
}

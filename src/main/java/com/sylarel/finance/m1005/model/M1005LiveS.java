package com.sylarel.finance.m1005.model;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The live-news service, started and stopped by the live switch of the settings screen.
 */
public class M1005LiveS extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

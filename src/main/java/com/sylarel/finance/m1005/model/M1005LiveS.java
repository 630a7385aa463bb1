package com.sylarel.finance.m1005.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.network.ApiClient;
import com.sylarel.finance.a0000.util.Navigator;
import com.sylarel.finance.a0000.util.RequestSigner;
import com.sylarel.finance.m1010.data.NewsResponse;
import com.sylarel.finance.m1010.ui.NewsDetailViewFA;
import com.sylarel.finance.mxxxx.util.UserSession;

import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The live-news service, started and stopped by the live switch of the settings screen. It loads
 * the first page of the flash news column at once and then every 5 or 10 minutes, as the interval
 * switches say, and announces the items newer than the newest announced before in one
 * notification, as the notification switches say.
 */
public class M1005LiveS extends Service implements Runnable {

    /** The flash news column and its news kind. */
    public static final String OID = "1";
    public static final String COLUMN = "NEWS_KUAI_XUN";

    private final Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(this);
        handler.post(this);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    /** One load, and the next one an interval later. */
    @Override
    public void run() {
        String t = RequestSigner.getTimestamp(this);
        ApiClient.getService().getNews("YOUR_API_KEY", OID, COLUMN, "0", t, RequestSigner.sign(OID + COLUMN + "0" + t),
                new Callback<NewsResponse>() {
                    @Override
                    public void success(NewsResponse newsResponse, Response response) {
                        if ("0".equals(newsResponse.code)) {
                            announce(newsResponse.getList());
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // The next load, an interval later, asks again.
                    }
                });
        handler.postDelayed(this, ("5".equals(UserSession.getInterval(this)) ? 5 : 10) * 60 * 1000L);
    }

    /**
     * Posts the newest item when it is newer than the newest announced, with the count of the
     * newer items (the newest alone when none was announced), unless do-not-disturb holds now.
     */
    void announce(List<NewsResponse.News> list) {
        SharedPreferences prefs = getSharedPreferences("live_news", MODE_PRIVATE);
        String announced = prefs.getString("newest_id", null);
        int count = 0;
        while (count < list.size() && !list.get(count).getNewsID().equals(announced)) {
            count++;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (count == 0 || UserSession.isDndEnabled(this) || UserSession.isDisturbEnabled(this) && (hour >= 22 || hour < 8)) {
            return;
        }
        NewsResponse.News newest = list.get(0);
        prefs.edit().putString("newest_id", newest.getNewsID()).commit();

        boolean headsUp = UserSession.isHeadsUpEnabled(this);
        boolean vibrate = UserSession.isVibrateEnabled(this);
        boolean badge = UserSession.isBadgeEnabled(this);
        Uri sound = UserSession.isSoundEnabled(this) ? Uri.parse(UserSession.getRingtoneUri(this)) : null;
        // A channel's sound, vibration, importance and badge are fixed once made: one channel each way.
        String channel = "flash_" + headsUp + "_" + vibrate + "_" + badge + "_" + sound;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel flash = new NotificationChannel(channel, getString(R.string.home_fresh_news_title),
                    headsUp ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT);
            flash.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            flash.enableVibration(vibrate);
            flash.setShowBadge(badge);
            manager.createNotificationChannel(flash);
        }
        Intent open = new Intent(this, NewsDetailViewFA.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(Navigator.itemExtras(newest.getOid(), COLUMN, newest.getNewsTitle(), newest.getNewsTime(),
                        newest.getFirstColImage(), newest.getNewsID()));
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, channel)
                .setSmallIcon(R.drawable.logo_pic)
                .setContentTitle(newest.getNewsTitle())
                .setContentText(newest.getNewsTime())
                .setAutoCancel(true)
                .setPriority(headsUp ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT)
                .setSound(sound)
                .setVibrate(vibrate ? new long[]{0, 300} : null)
                .setContentIntent(PendingIntent.getActivity(this, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (badge) {
            notification.setNumber(announced == null ? 1 : count);
        }
        manager.notify(1005, notification.build());
    }
}

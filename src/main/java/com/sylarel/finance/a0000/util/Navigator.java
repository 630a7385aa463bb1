package com.sylarel.finance.a0000.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.sylarel.finance.a0000.ui.WebA;
import com.sylarel.finance.m1010.ui.NewsDetailViewFA;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Opens the app's screens, its web pages and outside links; the tracked forms record their
 * analytics event first.
 */
public final class Navigator {

    private Navigator() {
    }

    public static void open(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }

    public static void openTracked(Context context, String key, Class<?> screen) {
        MobclickAgent.onEvent(context, key);
        open(context, screen);
    }

    public static void navigate(Context context, Bundle extras, Class<?> screen) {
        context.startActivity(new Intent(context, screen).putExtras(extras));
    }

    /** Shows url in the app's web screen under title. */
    public static void openWeb(Context context, String title, String url) {
        context.startActivity(new Intent(context, WebA.class)
                .putExtra(WebA.EXTRA_TITLE, title)
                .putExtra(WebA.EXTRA_URL, url));
    }

    public static void openAdvert(Context context, String key, String title, String url) {
        MobclickAgent.onEvent(context, key);
        openWeb(context, title, url);
    }

    /** Hands url to the browser. */
    public static void openLink(Context context, String key, String url) {
        MobclickAgent.onEvent(context, key);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens one news item in the news detail screen, the kind as its oid and column, its time (in
     * seconds) as the news lists show it.
     */
    public static void openItem(Context ctx, String kind, String title, String time, String image, String id) {
        navigate(ctx, itemExtras(kind, kind, title, RequestSigner.formatTime(time, "MM-dd HH:mm"), image, id), NewsDetailViewFA.class);
    }

    /**
     * The extras a news list gives the news detail screen for one item: lists of one item, the
     * oid, position "0".
     */
    public static Bundle itemExtras(String oid, String column, String title, String time, String image, String id) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("newsData_ids", one(id));
        bundle.putStringArrayList("newsData_titles", one(title));
        bundle.putStringArrayList("newsData_times", one(time));
        bundle.putStringArrayList("newsData_images", one(image));
        bundle.putStringArrayList("newsData_columns", one(column));
        bundle.putString("oid", oid);
        bundle.putString("news_position", "0");
        return bundle;
    }

    private static ArrayList<String> one(String value) {
        ArrayList<String> list = new ArrayList<>();
        list.add(value);
        return list;
    }

    public static void bindButton(Context context, Button button, String text) {
        button.setText(text);
    }
}

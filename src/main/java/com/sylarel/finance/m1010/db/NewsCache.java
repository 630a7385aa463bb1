/*
 * Keeps news items in a SQLite table, one row per (oid, news_id) pair. Each instance is bound to
 * one oid, and every query, insert and delete filters on it. Adding an item that is already kept
 * replaces its row and stamps a new saved_at. getFavorites then lists the items by that time,
 * newest first.
 */
package com.sylarel.finance.m1010.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylarel.finance.m1010.data.NewsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The news items the user keeps, stored on the device for one news kind (oid), newest first.
 */
public class NewsCache {

    private static final String TABLE = "favorites";

    private final Helper helper;
    private final String oid;

    public NewsCache(Context context, String oid) {
        this.helper = new Helper(context.getApplicationContext());
        // A null kind is stored and queried as the empty string, so items kept without a kind
        // share one list.
        this.oid = oid == null ? "" : oid;
    }

    public List<NewsResponse.News> getFavorites() {
        List<NewsResponse.News> list = new ArrayList<>();
        // Rows saved in the same millisecond fall back to rowid, so the one inserted last still
        // comes first.
        Cursor c = helper.getReadableDatabase().query(TABLE,
                new String[]{"news_id", "title", "time", "image", "news_column"},
                "oid = ?", new String[]{oid}, null, null, "saved_at DESC, rowid DESC");
        try {
            while (c.moveToNext()) {
                NewsResponse.News news = new NewsResponse.News();
                // The indexes follow the projection above: 0 news_id, 1 title, 2 time, 3 image, 4
                // news_column; the oid is not read back but taken from this instance.
                news.setNewsID(c.getString(0));
                news.setNewsTitle(c.getString(1));
                news.setNewsTime(c.getString(2));
                news.setFirstColImage(c.getString(3));
                news.setNewsColumn(c.getString(4));
                news.setOid(oid);
                list.add(news);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public boolean isFavorite(String newsId) {
        Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"news_id"},
                "oid = ? AND news_id = ?", new String[]{oid, newsId}, null, null, null);
        try {
            // The primary key allows at most one matching row, so finding a first row means the
            // item is kept.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /** Keeps the item, replacing an earlier copy of it. */
    public void addFavorite(String newsId, String title, String time, String image, String column) {
        ContentValues values = new ContentValues();
        values.put("oid", oid);
        values.put("news_id", newsId);
        values.put("title", title);
        values.put("time", time);
        values.put("image", image);
        values.put("news_column", column);
        // Milliseconds from the clock. A re-kept item gets a new value and moves to the front of
        // getFavorites.
        values.put("saved_at", System.currentTimeMillis());
        // On a clash of (oid, news_id), REPLACE drops the old row and inserts this one, so an item
        // never appears twice.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(String newsId) {
        // Removing an item that is not kept deletes nothing and raises no error.
        helper.getWritableDatabase().delete(TABLE, "oid = ? AND news_id = ?",
                new String[]{oid, newsId});
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "news_cache.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The composite primary key is what makes duplicate adds replace rather than pile up.
            db.execSQL("CREATE TABLE " + TABLE + " (oid TEXT NOT NULL, news_id TEXT NOT NULL,"
                    + " title TEXT, time TEXT, image TEXT, news_column TEXT, saved_at INTEGER,"
                    + " PRIMARY KEY (oid, news_id))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

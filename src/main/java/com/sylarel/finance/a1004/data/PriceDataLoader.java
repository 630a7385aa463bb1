package com.sylarel.finance.a1004.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's custom list ("自选") of one list kind (flag), kept in SQLite in the order the quotes
 * were added, at most MAX_CUSTOM of them. Close it after use.
 */
public class PriceDataLoader {

    public static final int MAX_CUSTOM = 10;

    private static final String DB_NAME = "custom_quotes.db";
    private static final String TABLE = "custom";

    private final Store store;
    private final SQLiteDatabase db;
    private final String flag;

    public PriceDataLoader(Context context, String flag) {
        this.flag = flag;
        store = new Store(context);
        db = store.getWritableDatabase();
    }

    /**
     * The custom list as "EX|CODE,EX|CODE", "" when it is empty.
     */
    public String getSelected() {
        StringBuilder selected = new StringBuilder();
        Cursor cursor = query();
        try {
            while (cursor.moveToNext()) {
                if (selected.length() > 0) {
                    selected.append(',');
                }
                selected.append(cursor.getString(0)).append('|').append(cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return selected.toString();
    }

    /**
     * The codes of the custom list as "CODE,CODE", the form the quote push subscribes to.
     */
    public String getCode() {
        StringBuilder codes = new StringBuilder();
        Cursor cursor = query();
        try {
            while (cursor.moveToNext()) {
                if (codes.length() > 0) {
                    codes.append(',');
                }
                codes.append(cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return codes.toString();
    }

    public boolean contains(String ex, String code) {
        Cursor cursor = db.query(TABLE, new String[]{"code"}, "flag = ? AND ex = ? AND code = ?",
                new String[]{flag, ex, code}, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds a quote at the end of the list; false, and nothing added, when the list is full.
     */
    public boolean add(String ex, String code) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*), MAX(position) FROM " + TABLE + " WHERE flag = ?",
                new String[]{flag});
        int count;
        int last;
        try {
            cursor.moveToFirst();
            count = cursor.getInt(0);
            last = cursor.isNull(1) ? -1 : cursor.getInt(1);
        } finally {
            cursor.close();
        }
        if (count >= MAX_CUSTOM) {
            return false;
        }
        ContentValues row = new ContentValues();
        row.put("flag", flag);
        row.put("ex", ex);
        row.put("code", code);
        row.put("position", last + 1);
        db.insert(TABLE, null, row);
        return true;
    }

    public void close() {
        store.close();
    }

    private Cursor query() {
        return db.query(TABLE, new String[]{"ex", "code"}, "flag = ?", new String[]{flag},
                null, null, "position");
    }

    /**
     * Creates the table of custom quotes.
     */
    private static class Store extends SQLiteOpenHelper {

        Store(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (flag TEXT NOT NULL, ex TEXT NOT NULL,"
                    + " code TEXT NOT NULL, position INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

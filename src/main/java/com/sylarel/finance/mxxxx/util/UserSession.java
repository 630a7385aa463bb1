/*
 * Reads and writes the signed-in user's session and the settings switches as static calls over two
 * shared-preferences files, with no state of its own. Each call reopens its file through the
 * context it is given, so any context of the app reaches the same values. Every setter commits at
 * once, writing on the calling thread before it returns, so a read right after it sees the new
 * value. The avatar paths are built from the stored user id, so they change whenever another user
 * logs in.
 */
package com.sylarel.finance.mxxxx.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.File;

/**
 * The signed-in user and the user's settings, kept in shared preferences: the login in
 * "tlogin_config" (the file the account screens write), the switches of the settings screen in
 * "user_settings".
 */
public final class UserSession {

    /**
     * The account screens write this same file, so renaming it would lose every stored login.
     */
    private static final String LOGIN_PREFS = "tlogin_config";
    private static final String SETTINGS_PREFS = "user_settings";

    private UserSession() {
    }

    private static SharedPreferences login(Context context) {
        // MODE_MULTI_PROCESS makes each getSharedPreferences call check the file for changes that
        // another process made.
        return context.getSharedPreferences(LOGIN_PREFS, Context.MODE_MULTI_PROCESS);
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_MULTI_PROCESS);
    }

    public static String getUserId(Context context) {
        // An absent id reads as "", which the avatar paths then put into the file name.
        return login(context).getString("user_id", "");
    }

    public static String getToken(Context context) {
        return login(context).getString("token", "");
    }

    /** Every login stores the user name, and logout clears it. */
    public static boolean isLoggedIn(Context context) {
        // A missing name reads as "", so a device that never logged in counts as logged out.
        return !"".equals(login(context).getString("username", ""));
    }

    /** Keeps the session a login or register answered with, and the user's name. */
    public static void saveLogin(Context context, String userId, String token, String name) {
        // The three values go into one edit, so a single commit stores them together.
        login(context).edit()
                .putString("user_id", userId)
                .putString("token", token)
                .putString("name", name)
                .commit();
    }

    /** "0" while no avatar has been uploaded. */
    public static String getAvatarUrl(Context context) {
        return login(context).getString("avatar_url", "0");
    }

    public static void saveAvatarUrl(Context context, String url) {
        // Storing a URL replaces the "0" marker, and getAvatarUrl then answers that URL.
        login(context).edit().putString("avatar_url", url).commit();
    }

    /** The user's avatar as kept on the device. */
    public static String getAvatarPath(Context context) {
        // With user id "42" this gives the directory plus avatar_42.jpg; with no user id it gives
        // avatar_.jpg.
        return new File(avatarDir(context), "avatar_" + getUserId(context) + ".jpg").getPath();
    }

    /** The picture the user chose, saved here before it is uploaded. */
    public static String getAvatarFileName(Context context) {
        // The upload copy has its own name, so it stays apart from the kept avatar file of the
        // same user.
        return new File(avatarDir(context), "avatar_upload_" + getUserId(context) + ".jpg").getPath();
    }

    private static File avatarDir(Context context) {
        // getExternalFilesDir answers null when external storage is unavailable, and the internal
        // files directory then holds the avatars.
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static boolean isSoundEnabled(Context context) {
        // Sound and vibrate default to on; every other switch in this file defaults to off.
        return settings(context).getBoolean("sound", true);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        settings(context).edit().putBoolean("sound", enabled).commit();
    }

    public static boolean isVibrateEnabled(Context context) {
        return settings(context).getBoolean("vibrate", true);
    }

    public static void setVibrateEnabled(Context context, boolean enabled) {
        settings(context).edit().putBoolean("vibrate", enabled).commit();
    }

    /** The news refresh interval in minutes, "10" or "5", or "" when neither is chosen. */
    public static String getInterval(Context context) {
        return settings(context).getString("interval", "");
    }

    public static void setInterval(Context context, String interval) {
        settings(context).edit().putString("interval", interval).commit();
    }

    public static boolean isDisturbEnabled(Context context) {
        return settings(context).getBoolean("disturb", false);
    }

    public static void setDisturbEnabled(Context context, boolean enabled) {
        settings(context).edit().putBoolean("disturb", enabled).commit();
    }

    public static boolean isDndEnabled(Context context) {
        return settings(context).getBoolean("dnd", false);
    }

    public static void setDndEnabled(Context context, boolean enabled) {
        settings(context).edit().putBoolean("dnd", enabled).commit();
    }

    public static boolean isLiveEnabled(Context context) {
        return settings(context).getBoolean("live", false);
    }

    public static void setLiveEnabled(Context context, boolean enabled) {
        settings(context).edit().putBoolean("live", enabled).commit();
    }

    public static boolean isNightMode(Context context) {
        return settings(context).getBoolean("night", false);
    }

    public static void setNightMode(Context context, boolean night) {
        settings(context).edit().putBoolean("night", night).commit();
    }

    public static boolean isHeadsUpEnabled(Context context) {
        return settings(context).getBoolean("heads_up", false);
    }

    public static void setHeadsUpEnabled(Context context, boolean enabled) {
        settings(context).edit().putBoolean("heads_up", enabled).commit();
    }

    public static boolean isBadgeEnabled(Context context) {
        return settings(context).getBoolean("badge", false);
    }

    public static void setBadgeEnabled(Context context, boolean enabled) {
        settings(context).edit().putBoolean("badge", enabled).commit();
    }

    public static String getRingtoneTitle(Context context) {
        // The title and the uri have separate setters, so both must be set for the shown title to
        // match the ringtone.
        return settings(context).getString("ringtone_title", "默认铃声");
    }

    public static void setRingtoneTitle(Context context, String title) {
        settings(context).edit().putString("ringtone_title", title).commit();
    }

    /** The picked flash ringtone, the default notification sound until one is picked. */
    public static String getRingtoneUri(Context context) {
        return settings(context).getString("ringtone_uri", Settings.System.DEFAULT_NOTIFICATION_URI.toString());
    }

    public static void setRingtoneUri(Context context, String uri) {
        settings(context).edit().putString("ringtone_uri", uri).commit();
    }
}

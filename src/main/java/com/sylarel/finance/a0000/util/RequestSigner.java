package com.sylarel.finance.a0000.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The parts of a signed request: the time token, the nonce and the signature, which covers the
 * signed fields and the app secret. Times are the servers' (GMT+8).
 */
public final class RequestSigner {

    static final String APP_SECRET = "f1n4nce-app-secret";
    private static final TimeZone SERVER_ZONE = TimeZone.getTimeZone("GMT+8");

    private RequestSigner() {
    }

    /** The current time in seconds, the time token a signed request carries. */
    public static String getTimestamp(Context context) {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** The form of the time token that quote signatures cover. */
    public static String encodeTimestamp(String timestamp) {
        return SignUtil.sign(timestamp).substring(8, 24);
    }

    public static String sign(String fields) {
        return SignUtil.sign(fields + APP_SECRET);
    }

    public static String generateNonce(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Formats a time in seconds, as text, in the servers' zone. */
    public static String formatTime(String unixTime, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(SERVER_ZONE);
        return format.format(new Date(Long.parseLong(unixTime) * 1000));
    }

    /**
     * How long before the server time an item was published, both in seconds: "刚刚", minutes or
     * hours ago, else its date. Empty when either time cannot be read.
     */
    public static String format(String serverTime, String itemTime) {
        long seconds;
        try {
            seconds = Long.parseLong(serverTime.trim()) - Long.parseLong(itemTime.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        return formatTime(itemTime.trim(), "MM-dd");
    }
}

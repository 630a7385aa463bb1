package com.sylarel.finance.common.util;

import android.content.Context;

import com.sylarel.finance.a0000.util.RequestSigner;

/**
 * The signed URLs of the home feed: the slide list and the notice. Each carries its time token,
 * a nonce and the signature over both.
 */
public final class UrlBuilder {

    static final String FEED_URL = "http://feed.finance.example/";

    private UrlBuilder() {
    }

    public static String buildSlideUrl(Context context) {
        return signed(context, "slides");
    }

    public static String buildNoticeUrl(Context context) {
        return signed(context, "notice");
    }

    private static String signed(Context context, String path) {
        String time = RequestSigner.getTimestamp(context);
        String nonce = RequestSigner.generateNonce(context);
        return FEED_URL + path + "?time=" + time + "&nonce=" + nonce + "&sign=" + RequestSigner.sign(time + nonce);
    }
}

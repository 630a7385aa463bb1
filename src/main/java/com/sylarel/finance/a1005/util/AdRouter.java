package com.sylarel.finance.a1005.util;

import android.content.Context;

import com.sylarel.finance.a0000.util.Navigator;

/**
 * Opens a text advert's link in the app's web screen under the advert's text; an advert with no
 * link opens nothing.
 */
public class AdRouter {

    public void open(Context context, String url, String title) {
        if (url == null || url.length() == 0) {
            return;
        }
        Navigator.openWeb(context, title, url);
    }
}

package com.sylarel.finance.a0000.callback;

/**
 * A home screen that is told the advert its ad page shows.
 */
public interface AdListener {
    void setAdvertInfo(String title, String url);
}

/*
 * Drives the home banner's auto-scroll. Each message 273 moves adPager forward one page, wrapping
 * from 2 back to 0, then reposts itself after 8 seconds, so one posted message keeps the cycle
 * going.
 */
package com.sylarel.finance.home.ui;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final Tab_Home2015A home;

    AutoScrollHandler(Tab_Home2015A home) {
        this.home = home;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 273:// 轮播自动翻页
                try {
                    // Scrolls only while the banner row, list position 0, is the first visible
                    // row.
                    if(home.adPager != null && home.listView != null && home.listView.getFirstVisiblePosition() == 0) {
                        home.adPager.setCurrentItem((home.adPager.getCurrentItem() + 1) % 3);
                    }
                } catch(Exception exception) {
                }
                sendEmptyMessageDelayed(273, 8000L);
                return;
        }
    }
}

/*
 * Message handler for Tab_HomeA. Message 2 tells the pager adapter that its data changed. SLIDE
 * advances slidePager one page, wrapping from 2 to 0, then reposts itself after 8 seconds so the
 * auto-scroll repeats. Other codes are ignored.
 */
package com.sylarel.finance.home.ui;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {
    final Tab_HomeA home;

    HomeHandler(Tab_HomeA home) {
        this.home = home;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 2:
                home.pagerAdapter.notifyDataSetChanged();
                return;
            case Tab_HomeA.SLIDE:// 轮播自动翻页
                try {
                    if(home.slidePager != null) {
                        home.slidePager.setCurrentItem((home.slidePager.getCurrentItem() + 1) % 3);
                    }
                } catch(Exception exception) {
                }
                sendEmptyMessageDelayed(Tab_HomeA.SLIDE, 8000L);
                return;
        }
    }
}

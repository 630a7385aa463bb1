/*
 * Syncs the slide banner of Tab_HomeA. On each selected page it shows that slide's display text
 * and checks the matching indicator button. It then removes any pending SLIDE message before
 * posting a new one, which restarts the 8-second auto-scroll delay.
 */
package com.sylarel.finance.home.ui;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class HomeBannerListener implements ViewPager.OnPageChangeListener {
    final Tab_HomeA home;

    HomeBannerListener(Tab_HomeA home) {
        this.home = home;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
        int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        home.slideTitle.setText(home.slideItems
                .get(position).getDisplayText());
        ((RadioButton) home.slideIndicators.getChildAt(position))
                .setChecked(true);
        
        home.handler.removeMessages(Tab_HomeA.SLIDE);
        home.handler.sendEmptyMessageDelayed(Tab_HomeA.SLIDE, 8000);
    }
}

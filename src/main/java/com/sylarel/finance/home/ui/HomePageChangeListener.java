/*
 * Moves the header pager's indicator image when a page is selected; scroll progress and state
 * changes are ignored.
 */
package com.sylarel.finance.home.ui;

import android.support.v4.view.ViewPager;

import com.sylarel.finance.a1005.util.IndicatorAnimator;

/**
 * 指示器移动
 */
public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final Tab_HomeA owner;

    public HomePageChangeListener(Tab_HomeA parent) {
        owner = parent;
    }

    @Override
    public void onPageScrollStateChanged(int pPosition) {
    }

    @Override
    public void onPageScrolled(int pPosition, float pPositionOffset, int pPositionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Centers the indicator at (2*position+4)/10 of the screen width: with 1080 px and width
        // 100, page 0 gives 432-50=382 and page 1 gives 648-50=598.
        int toX = -owner.indicatorWidth / 2 + owner.metrics.widthPixels * (2 * position + 4) / 10;
        owner.indicatorOffset = IndicatorAnimator.move(owner.indicator, owner.indicatorOffset, toX, 0, 0);
    }
}

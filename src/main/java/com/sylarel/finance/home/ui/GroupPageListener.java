/*
 * Page listener for the group pager row. It disables pull-to-refresh while a swipe is in progress
 * and checks the indicator button whose child index equals the selected page, so the group needs
 * one button per page.
 */
package com.sylarel.finance.home.ui;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class GroupPageListener implements ViewPager.OnPageChangeListener {
    final HomeListAdapter adapter;
    final RadioGroup group;

    GroupPageListener(HomeListAdapter adapter,
        RadioGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        adapter.home.setRefreshEnabled(state == ViewPager.SCROLL_STATE_IDLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
        int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) group.getChildAt(position))
            .setChecked(true);
    }
}

/*
 * Keeps the banner row in step with its pager. Pull-to-refresh is disabled while a swipe is under
 * way, and each page change updates the title from dataList and checks the matching indicator
 * button.
 */
package com.sylarel.finance.home.ui;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class BannerPageListener implements ViewPager.OnPageChangeListener {
    final HomeListAdapter adapter;

    BannerPageListener(HomeListAdapter adapter) {
        this.adapter = adapter;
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
        adapter.home.adTitleView.setText(Tab_Home2015A.dataList.get(position).title);
        ((RadioButton) adapter.home.indicatorGroup.getChildAt(position))
                .setChecked(true);
        // Reposting message 273 restarts the 8-second delay, so a manual swipe is not followed at
        // once by an automatic one.
        adapter.home.handler.removeMessages(273);
        adapter.home.handler.sendEmptyMessageDelayed(273, 8000L);
    }
}

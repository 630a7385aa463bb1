package com.sylarel.finance.pricelist.fragment;

import android.support.v4.view.ViewPager;

/**
 * Follows PricelistSlidingF's pages: keeps the shown page (which onPause saves as
 * Tab_HomeA.pageState) and its key, and hands the shown tab's name to the host.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PricelistSlidingF owner;

    PageChangeListener(PricelistSlidingF owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.selectedTab = position;
        owner.pageKey = owner.tabList.get(position).get("_key");
        owner.listener.sendDataMessage(owner.tabList.get(position).get("_name"));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

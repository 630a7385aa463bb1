/*
 * Supplies a ViewPager with a fixed list of prebuilt slide views. Each page's view is added to the
 * pager when instantiated and removed when destroyed, and the view itself is returned as the page
 * key.
 */
package com.sylarel.finance.home.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 广告轮播图
 */
public class AdPagerAdapter extends PagerAdapter {
    final Tab_HomeA owner;
    private List<View> views;

    /**
     * @param views slide imageviews
     */
    public AdPagerAdapter(Tab_HomeA parent, List views) {
        owner = parent;
        this.views = views;
    }

    /**
     * 初始化position位置的界面
     */
    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView(views.get(position));
        // Returning the added view as the key is what lets isViewFromObject compare by identity.
        return views.get(position);

    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }
}

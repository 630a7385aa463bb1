/*
 * Pager adapter over a fixed list of banner views, one page per view. Each view gets an
 * AdClickListener for its index when it is added, so a tap opens the dataList entry at the same
 * position.
 */
package com.sylarel.finance.home.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	final Tab_Home2015A home;
	private List<View> views;// 图片

	// 构造函数
	public BannerPagerAdapter(Tab_Home2015A home, List views) {
		this.home = home;
		this.views = views;
	}

	// 销毁position位置的界面
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	// 获得当前界面数
	@Override
	public int getCount() {
		return views.size();
	}

	// 初始化position位置的界面
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		// The page index doubles as the dataList index, so the views must be in the same order as
		// the dataList entries.
		views.get(position).setOnClickListener(new AdClickListener(this, position));
		return views.get(position);
	}

	// 判断是否由对象生成界面
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

}

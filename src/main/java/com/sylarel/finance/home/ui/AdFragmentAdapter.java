/*
 * Pager adapter that supplies two AdFragment pages, each told its page index through a "position"
 * argument. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager
 * drop and re-create every page. instantiateItem then builds a fresh fragment and swaps it in
 * under the old one's tag, so each page is rebuilt from current data.
 */
package com.sylarel.finance.home.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

class AdFragmentAdapter extends FragmentPagerAdapter {
	final Tab_Home2015A home;
	FragmentManager manager;

	public AdFragmentAdapter(Tab_Home2015A home, FragmentManager fm) {
		super(fm);
		this.home = home;
		manager = fm;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		AdFragment fragment = new AdFragment();
		Bundle data = new Bundle();
		data.putInt("position", position);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return position + "";
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		AdFragment fragment = new AdFragment();
		Bundle data = new Bundle();
		data.putInt("position", position);
		fragment.setArguments(data);

		try {
			// The base class finds or creates the fragment for this position, and its tag is
			// reused for the replacement. If any step throws, the exception is swallowed and the
			// new fragment is returned without having been added.
			Fragment fr = (Fragment) super.instantiateItem(container, position);
			String tag = fr.getTag();
			FragmentTransaction ft = manager.beginTransaction();
			ft.remove(fr);
			ft.add(container.getId(), fragment, tag);
			ft.attach(fragment);
			ft.commit();
			// Runs the commit at once, so the fragment is added before the pager uses the returned
			// object.
			manager.executePendingTransactions();
		} catch (Exception e) {
		}
		return fragment;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}

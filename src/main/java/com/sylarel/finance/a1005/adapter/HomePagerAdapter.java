package com.sylarel.finance.a1005.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylarel.finance.home.ui.AdFragment;

/**
 * The column pages of the classic home: two AdFragments, each told its position.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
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

    /** Every page is rebuilt on notifyDataSetChanged, so each shows the ad stored now. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

package com.sylarel.finance.pricelist.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * The pages of PricelistSlidingF: one QuoteFragment per entry of its tab list. The "CUSTOM" tab
 * shows the saved custom list, every other tab the exchange list of its key.
 */
class TabPagerAdapter extends FragmentPagerAdapter {
    final PricelistSlidingF owner;

    TabPagerAdapter(PricelistSlidingF owner, Fragment parent) {
        super(parent.getChildFragmentManager());
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int position) {
        String key = owner.tabList.get(position).get("_key");
        boolean custom = "CUSTOM".equals(key);
        Bundle args = new Bundle();
        args.putString("flag", PricelistSlidingF.mode);
        args.putString("controller", custom ? "custom" : "list");
        args.putString("selected", custom ? owner.fetchSelectedData() : key);
        args.putString("distinguish", PricelistSlidingF.defaultPage);
        args.putString("come4", "pricelist");
        QuoteFragment page = new QuoteFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return owner.tabList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return owner.tabList.get(position).get("_name");
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // A page starts loading when it is told it is visible, so it is told only once it is
        // added; the pager's next pass tells it then.
        if (((Fragment) object).isAdded()) {
            super.setPrimaryItem(container, position, object);
        }
    }
}

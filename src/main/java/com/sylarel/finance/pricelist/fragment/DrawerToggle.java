package com.sylarel.finance.pricelist.fragment;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The toolbar's drawer button for PricelistSlidingF. It tells the host whether the drawer is
 * open, so that back closes the drawer first, and keeps the drawer state the drawer entries and the
 * close broadcast flip.
 */
class DrawerToggle extends ActionBarDrawerToggle {
    final PricelistSlidingF owner;

    DrawerToggle(PricelistSlidingF owner, Activity activity, DrawerLayout drawerLayout,
            Toolbar toolbar, int openDescription, int closeDescription) {
        super(activity, drawerLayout, toolbar, openDescription, closeDescription);
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        PricelistSlidingF.drawerClosed = false;
        owner.listener.setCloseFlag(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        PricelistSlidingF.drawerClosed = true;
        owner.listener.setCloseFlag(false);
    }
}

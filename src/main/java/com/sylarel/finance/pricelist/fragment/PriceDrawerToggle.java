package com.sylarel.finance.pricelist.fragment;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The toolbar's drawer button for PricelistSlidingFB. It tells the host whether the drawer is
 * open, so that back closes the drawer first, and keeps the drawer state the drawer entries and the
 * close broadcast flip.
 */
class PriceDrawerToggle extends ActionBarDrawerToggle {
    final PricelistSlidingFB owner;

    PriceDrawerToggle(PricelistSlidingFB owner, Activity activity, DrawerLayout drawerLayout,
            Toolbar toolbar, int openDescription, int closeDescription) {
        super(activity, drawerLayout, toolbar, openDescription, closeDescription);
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        PricelistSlidingFB.drawerClosed = false;
        owner.configListener.setCloseFlag(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        PricelistSlidingFB.drawerClosed = true;
        owner.configListener.setCloseFlag(false);
    }
}

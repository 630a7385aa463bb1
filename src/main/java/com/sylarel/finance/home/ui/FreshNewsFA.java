/*
 * Builds a screen with a single page that lists the flash news column, plus a switch for the
 * new-flash sound. The switch starts from the stored preference and then hands its changes to
 * SoundToggleListener. The pager reuses the news screen's ColumnPagerAdapter, fixed to the live
 * service's news kind and column. As the pages' NewsHost, the activity shows or hides its loading
 * view when they ask.
 */
package com.sylarel.finance.home.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.callback.NewsHost;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.m1005.model.M1005LiveS;
import com.sylarel.finance.m1010.ui.M1010_NewsA;
import com.sylarel.finance.mxxxx.util.UserSession;

/**
 * The live flash news screen: the flash news column, under the switch for the sound that
 * announces a new flash.
 */
public class FreshNewsFA extends BaseActivity implements NewsHost {

    private View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_fresh_news);
        setTitle(R.string.home_fresh_news_title);
        ((TextView) findViewById(R.id.screen_title)).setText(getTitle());
        CompoundButton soundSwitch = (CompoundButton) findViewById(R.id.fresh_news_sound);
        // Set before the listener, so showing the stored state raises no toast.
        soundSwitch.setChecked(UserSession.isSoundEnabled(this));
        soundSwitch.setOnCheckedChangeListener(new SoundToggleListener(this));
        // The loading view is assigned before the pager gets its adapter, so a page that calls
        // showLoading or hideLoading finds it set.
        loading = findViewById(R.id.fresh_news_loading);
        // One {column, page title} row gives one page, titled like the screen, that loads the same
        // column M1005LiveS polls.
        String[][] columns = {{M1005LiveS.COLUMN, getString(R.string.home_fresh_news_title)}};
        ((ViewPager) findViewById(R.id.fresh_news_pager)).setAdapter(
                new M1010_NewsA.ColumnPagerAdapter(getSupportFragmentManager(), M1005LiveS.OID, columns));
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }
}

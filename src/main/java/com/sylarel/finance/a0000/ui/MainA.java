package com.sylarel.finance.a0000.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.sylarel.finance.R;
import com.sylarel.finance.a1006.ui.Tab_PriceListA;
import com.sylarel.finance.a1006.ui.Tab_PriceListB;
import com.sylarel.finance.home.ui.Tab_Home2015A;
import com.sylarel.finance.home.ui.Tab_HomeA;
import com.sylarel.finance.m1010.ui.M1010_NewsA;

/**
 * The launcher: the app's main screens as tabs. The tab screens and the home buttons switch tabs
 * through the static calls, which act on the running MainA.
 */
public class MainA extends TabActivity {

    static final String TAB_HOME = "home";
    static final String TAB_QUOTES = "quotes";
    static final String TAB_CUSTOM = "custom";
    static final String TAB_NEWS = "news";
    static final String TAB_CLASSIC = "classic";
    static final String TAB_MORE = "more";

    private static MainA running;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabHost tabs = getTabHost();
        addTab(tabs, TAB_HOME, R.string.tab_home, Tab_Home2015A.class);
        addTab(tabs, TAB_QUOTES, R.string.tab_quotes, Tab_PriceListA.class);
        addTab(tabs, TAB_CUSTOM, R.string.tab_custom, Tab_PriceListB.class);
        addTab(tabs, TAB_NEWS, R.string.tab_news, M1010_NewsA.class);
        addTab(tabs, TAB_CLASSIC, R.string.tab_classic, Tab_HomeA.class);
        addTab(tabs, TAB_MORE, R.string.tab_more, MoreA.class);
        running = this;
    }

    private void addTab(TabHost tabs, String tag, int label, Class<?> screen) {
        tabs.addTab(tabs.newTabSpec(tag).setIndicator(getString(label)).setContent(new Intent(this, screen)));
    }

    @Override
    protected void onDestroy() {
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    private static void show(String tag) {
        if (running != null) {
            running.getTabHost().setCurrentTabByTag(tag);
        }
    }

    public static void showNewsTab() {
        show(TAB_NEWS);
    }

    public static void showCustomQuotesTab() {
        show(TAB_CUSTOM);
    }

    public static void showQuotesTab() {
        show(TAB_QUOTES);
    }

    public static void showMoreTab() {
        show(TAB_MORE);
    }

    /** Back from a tab: to the home tab, and from there out of the app. */
    public static void handleBack() {
        if (running == null) {
            return;
        }
        if (TAB_HOME.equals(running.getTabHost().getCurrentTabTag())) {
            running.finish();
        } else {
            show(TAB_HOME);
        }
    }
}

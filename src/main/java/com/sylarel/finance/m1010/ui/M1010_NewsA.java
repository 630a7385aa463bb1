package com.sylarel.finance.m1010.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.callback.NewsHost;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.news.fragment.NewsListFragment;

/**
 * The news screen: one page per column of a news kind, with the loading bar the pages show
 * while they load.
 */
public class M1010_NewsA extends BaseActivity implements NewsHost {

    private static final String DEFAULT_TYPE = "1";

    /**
     * The news kind (oid) to show, set by the screen that opens this one: "1" the app's news,
     * "101" gold news. It is for that opening only: the screen keeps it in its intent.
     */
    public static String newsType = DEFAULT_TYPE;

    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_screen);
        String oid = getIntent().getStringExtra("newsType");
        if (oid == null) {
            oid = newsType;
            newsType = DEFAULT_TYPE;
            getIntent().putExtra("newsType", oid);
        }
        ((TextView) findViewById(R.id.news_screen_title)).setText(
                "101".equals(oid) ? R.string.news_gold_title : R.string.news_screen_title);
        loading = (ProgressBar) findViewById(R.id.news_loading);
        ViewPager pager = (ViewPager) findViewById(R.id.news_pager);
        pager.setAdapter(new ColumnPagerAdapter(getSupportFragmentManager(), oid, columns(oid)));
    }

    /**
     * The columns of a kind as {column, page title}; the first one loads as soon as it is shown.
     */
    static String[][] columns(String oid) {
        if ("101".equals(oid)) {
            return new String[][]{{"OTCB_N_9", "黄金资讯"}, {"NEWS_SHOU_CANG", "收藏"}};
        }
        return new String[][]{{"NEWS_YAO_WEN", "要闻"}, {"NEWS_SHIYOU", "原油"}, {"NEWS_SHOU_CANG", "收藏"}};
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    /** One NewsListFragment per column. */
    public static class ColumnPagerAdapter extends FragmentPagerAdapter {
        private final String oid;
        private final String[][] columns;

        public ColumnPagerAdapter(FragmentManager fm, String oid, String[][] columns) {
            super(fm);
            this.oid = oid;
            this.columns = columns;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putString("news_column", columns[position][0]);
            args.putString("oid", oid);
            NewsListFragment fragment = new NewsListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return columns.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return columns[position][1];
        }
    }
}

/*
 * Home screen activity whose card list and banner are filled by background loads. onCreate finds
 * the views, builds the list adapter, reads a cached advert from preferences and calls loadData,
 * which starts an ad task and a notice task when online. onDataLoaded moves the loaded slides into
 * the static dataList and notifies the list, and refreshAdSlides turns the first three slides into
 * banner pages. Handler message 273 is posted 8 seconds ahead on resume, refresh and retry and
 * cleared on pause.
 */
package com.sylarel.finance.home.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylarel.finance.R;
import com.sylarel.finance.a0000.callback.AdListener;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.a0000.ui.MainA;
import com.sylarel.finance.a0000.util.Navigator;
import com.sylarel.finance.a0000.util.NetworkChecker;
import com.sylarel.finance.a0000.util.QuoteRepository;
import com.sylarel.finance.a1003.ui.A1003ListA;
import com.sylarel.finance.a1003.ui.GoldShopListA;
import com.sylarel.finance.home.model.AdSlide;
import com.sylarel.finance.a1005.data.AdSlideList;
import com.sylarel.finance.a1005.data.AdvertData;
import com.sylarel.finance.a1006.ui.MessageBoxA;
import com.sylarel.finance.a1006.ui.Tab_PriceListA;
import com.sylarel.finance.a1007.ui.A1007Analyst_QA_A;
import com.sylarel.finance.a1024.ui.A1024MarketNewspaperFA;
import com.sylarel.finance.m1010.ui.M1010_NewsA;
import com.sylarel.finance.m1010.ui.RssOrderedListA;
import com.sylarel.finance.m2001.ui.M2001KGameTop10;
import com.sylarel.finance.m2002.ui.M2002LogoView;
import com.sylarel.finance.mxxxx.util.UserSession;
import com.sylarel.finance.account.ui.MXXXXLoginA;
import com.sylarel.finance.trading.tactivitys.RankingA;

import java.util.ArrayList;
import java.util.List;

public class Tab_Home2015A extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdListener {
    /**
     * Pull-to-refresh container found in initViews; this activity is its listener, and loadData
     * and onDataLoaded stop its spinner.
     */
    private SwipeRefreshLayout refreshLayout;
    private ImageButton refreshButton;
    // 用于填充广告卡片header view
    AdFragmentAdapter tabAdapter;       // Fragment tab adapter
    ViewPager adPager;
    ArrayList<View> slideViews;         // 轮显图片(imageview)列表
    BannerPagerAdapter adSlideAdapter;  // ad_pager adapter
    ListView listView;

    RadioGroup indicatorGroup;          // pager indicator
    TextView adTitleView;               // ad title
    private HomeListAdapter listAdapter;
    // API
    QuoteRepository quoteApi;
    NetworkChecker network;
    /**
     * False from each loadData until onDataLoaded sees that load's slides; while false,
     * onDataLoaded keeps notifying the list.
     */
    boolean dataLoaded;
    private SharedPreferences prefs;

    /**
     * Static, so slides loaded by one instance survive re-creation in the same process and hasData
     * stays true; onDataLoaded swaps the reference to the newest slide list instead of copying
     * into it.
     */
    static List<AdSlide> dataList = new ArrayList<AdSlide>();//保存navi的轮播广告容器
    private String title = "实时解盘";
    int[] rowLayouts = new int[]{R.layout.home_item_banner, R.layout.home_item_group, R.layout.home_item_ad_title, R.layout.home_item_news, R.layout.home_item_footer};
    String adImageUrl = "";
    String adTitle = "";
    /**
     * Target of the btn_ganggu tile until setAdvertInfo supplies a non-null url.
     */
    private String advertUrl = "http://www.adreg.example/web/M_AdReg.aspx?kind=htcjappssjp";

    AdSlideList slideData;
    AdvertData advertData;
    /**
     * Banner timer; every caller removes pending 273 messages before posting one, so starts from
     * resume, refresh and retry don't stack.
     */
    final Handler handler = new AutoScrollHandler(this);

    // Tasks
    private <T extends AsyncTask> void executeTask(T task) {
        // From Honeycomb on, plain execute runs tasks one after another, so the thread pool
        // executor lets the ad and notice tasks run side by side; below it execute is used
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // we can use multithread
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null, (Object[]) null);
        } else {
            task.execute((Object[]) null, (Object[]) null);
        }
    }

    /**
     * Looks views up in the current content view, so setContentView must come first; it also
     * replaces the API helpers, and onRefresh and retry call it again whenever no slides are held.
     */
    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.yellow));
        // ListView
        listView = (ListView) findViewById(R.id.lst_home_cards);
        // 添加刷新按钮
        refreshButton = (ImageButton) findViewById(R.id.refresh_btn);
        // data api
        quoteApi = new QuoteRepository();
        network = new NetworkChecker();
    }

    /**
     * Needs listView from initViews; each call creates new adapters and a new item click listener,
     * replacing the old ones.
     */
    private void initAdapters() {
        // ViewPager Fragment adapter
        tabAdapter = new AdFragmentAdapter(this, getSupportFragmentManager());
        // ListView adapter
        listAdapter = new HomeListAdapter(this);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Clears dataLoaded so the next onDataLoaded can refresh the list again; a load also clears
     * the last load's slides, so only its own slides end it. Offline, no task is started, so the
     * spinner is stopped here.
     */
    private void loadData() {
        dataLoaded = false;
        if (NetworkChecker.isOnline(this)) {
            slideData = null;
            // Both tasks go through executeTask, so on newer releases they run concurrently and
            // may finish in either order.
            executeTask(new LoadTask(this, new AdLoadTask(this)));
            executeTask(new LoadTask(this, new NoticeLoadTask(this)));
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Guarded by dataLoaded: once this load's slides are present and the list has been notified,
     * further calls do nothing. Until then, dataLoaded stays false and a later call tries again. The
     * spinner is stopped on every unguarded call.
     */
    final void onDataLoaded() {
        if (!dataLoaded) {
            if (slideData != null) {
                // Earlier slides stay in dataList when this load brought none, so hasData below
                // can still be true.
                dataList = slideData.slides;
            }
            // Example: a call arrives while slideData is still null but old slides are present, so
            // the list refreshes and dataLoaded stays false; once this load's slides arrive, the
            // next call swaps dataList and sets dataLoaded to true.
            if (listAdapter != null && hasData()) {
                listAdapter.notifyDataSetChanged();
                dataLoaded = slideData != null;
            }
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Reads the static list, so slides from an earlier instance count; null or empty means nothing
     * is shown yet and the refresh paths rebuild views.
     */
    final boolean hasData() {
        return dataList != null && dataList.size() > 0;
    }

    /**
     * Applies the cached advert only when the stored key equals ADVERT_HOME_T1; otherwise
     * adImageUrl and adTitle keep their values. MODE_MULTI_PROCESS makes values written by another
     * process visible.
     */
    private void loadAdvertPrefs() {
        prefs = getSharedPreferences("com.fx678.finance.ad", Context.MODE_MULTI_PROCESS);
        if ("ADVERT_HOME_T1".equals(prefs.getString("keyADVERT_HOME_T1", ""))) {
            adImageUrl = prefs.getString("urlADVERT_HOME_T1", "");
            adTitle = prefs.getString("titleADVERT_HOME_T1", "jsonkey");
        }
    }

    /**
     * 下拉刷新: 没有数据时先初始化视图, 再重新加载并重启轮播
     */
    @Override
    public void onRefresh() {
        // Views and adapters are rebuilt only while no slides are held; once data exists a pull
        // just reloads.
        if (!hasData()) {
            initViews();
            initAdapters();
            loadAdvertPrefs();
        }
        loadData();
        // The banner restarts even offline, since loadData then only stops the spinner.
        handler.removeMessages(273);
        handler.sendEmptyMessageDelayed(273, 8000L);
    }

    /**
     * A null argument keeps the current value, so either one can be updated alone; both feed the
     * btn_ganggu tile.
     */
    @Override
    public void setAdvertInfo(String title, String url) {
        if (url != null) {
            advertUrl = url;
        }
        if (title != null) {
            this.title = title;
        }
    }

    /**
     * Does nothing until initViews has found refreshLayout.
     */
    protected void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    /**
     * Reads the first three entries of dataList, so at least three slides are needed, and does
     * nothing while adPager is null. Each call replaces the previous image views and adapter;
     * synchronized so two rebuilds don't interleave.
     */
    public synchronized void refreshAdSlides() {
        if (adPager != null) {
            adPager.removeAllViews();
            slideViews = new ArrayList<View>();
            // 1. imageview列表
            for (int i = 0; i < 3; i++) {
                ImageView slideImage;
                slideImage = new ImageView(this);
                slideImage.setScaleType(ImageView.ScaleType.FIT_XY);
                if (i == 0 && adTitleView != null) {
                    adTitleView.setText(dataList.get(i).title);
                    if (indicatorGroup != null) {
                        ((RadioButton) indicatorGroup.getChildAt(0)).setChecked(true);
                    }
                }
                // Glide loads the image asynchronously into the view, showing the logo placeholder
                // until it arrives.
                Glide.with(this).load(dataList.get(i).imageUrl).placeholder(R.drawable.logo_pic).into(slideImage);
                slideViews.add(slideImage);
            }
            // 2. 广告轮播列表
            adSlideAdapter = new BannerPagerAdapter(this, slideViews);
            adPager.setAdapter(adSlideAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // This activity runs embedded in a parent activity, which takes over back handling.
        getParent().onBackPressed();
    }

    /**
     * Dispatches the tiles by view id; most open a screen through Navigator with a tracking label.
     * A few first set a static field on the target class, and that setting also holds for every
     * later opening of that screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wenben://实时快讯
                Navigator.openTracked(Tab_Home2015A.this, "LIVE",
                        com.sylarel.finance.home.ui.FreshNewsFA.class);
                break;
            case R.id.btn_dujia:
                MainA.showMoreTab();
                break;
            case R.id.btn_quote://上海金行情
                Tab_PriceListA.marketFlag = "flag_yb";
                Navigator.openTracked(Tab_Home2015A.this, "WEN", Tab_PriceListA.class);
                break;
            case R.id.btn_gold_info://黄金资讯
                M1010_NewsA.newsType = "101";
                Navigator.open(Tab_Home2015A.this, M1010_NewsA.class);
                break;
            case R.id.btn_cailiao:
                Navigator.openTracked(Tab_Home2015A.this, "TOP", RankingA.class);
                break;
            case R.id.btn_ganggu:
                Navigator.openAdvert(Tab_Home2015A.this, "ADVERT_HOME_G9", title, advertUrl);
                break;
            case R.id.btn_future:
                Navigator.openTracked(Tab_Home2015A.this, "STOCK", A1024MarketNewspaperFA.class);
                break;
            case R.id.btn_gold_paper:
                Navigator.openTracked(Tab_Home2015A.this, "PAPER", RssOrderedListA.class);
                break;
            case R.id.btn_gold_ask://金投问答
                Navigator.openTracked(Tab_Home2015A.this, "ANSWER", A1007Analyst_QA_A.class);
                break;
            case R.id.btn_zhongyuan://商圈黄金名录
                Navigator.openTracked(Tab_Home2015A.this, "GOLD_PRICE", GoldShopListA.class);
                break;
            case R.id.btn_favorite://工具
                Navigator.openTracked(Tab_Home2015A.this, "TOOL", A1003ListA.class);
                break;
            case R.id.btn_software://论坛
                Navigator.openLink(Tab_Home2015A.this, "TOOL_FORUM", "http://my.finance.example/");
                break;
            case R.id.btn_quanshu:
                Navigator.openTracked(Tab_Home2015A.this, "EARLY", MessageBoxA.class);
                break;
            case R.id.btn_qihuo://黄金大咖
                Navigator.openAdvert(Tab_Home2015A.this, "GOLD_ANALYST",
                        getResources().getString(R.string.btn_gold_analyst),
                        "http://t.finance.example/index/livetrade/mobile/analyst_list.html");
                break;
            case R.id.btn_gold_game1://黄金K线
                // The game screens need a logged-in session; without one the login screen opens
                // instead.
                if (UserSession.isLoggedIn(this)) {
                    Navigator.openTracked(Tab_Home2015A.this, "GAME_KLINE", M2001KGameTop10.class);
                } else {
                    Navigator.open(Tab_Home2015A.this, MXXXXLoginA.class);
                }
                break;
            case R.id.btn_gold_game4://欧元兑美元
                if (UserSession.isLoggedIn(this)) {
                    Navigator.openTracked(Tab_Home2015A.this, "GAME_USD", M2002LogoView.class);
                } else {
                    Navigator.open(Tab_Home2015A.this, MXXXXLoginA.class);
                }
                break;
            case R.id.btn_software2://中原微盘
                Navigator.openLink(this.getActivity(), "WEIPAN", "http://weipan.trade.example:8092/index.html");
                break;
            case R.id.refresh_btn:
                // The spinner is shown first because this path calls onRefresh directly instead of
                // through the swipe gesture.
                refreshLayout.setRefreshing(true);
                onRefresh();
                break;
            case R.id.btn_retry://刷新
                // Unlike refresh, retry does nothing at all once slides are held; otherwise it
                // rebuilds and reloads in the same order onRefresh uses.
                if (!hasData()) {
                    initViews();
                    initAdapters();
                    loadAdvertPrefs();
                    loadData();
                    handler.removeMessages(273);
                    handler.sendEmptyMessageDelayed(273, 8000L);
                }
                break;
            default:
                break;
        }
    }

    // Life cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1005_home2015);
        initViews();
        initAdapters();
        loadAdvertPrefs();
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        // Clears the pending banner message; onResume posts a new one.
        handler.removeMessages(273);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        // start slide
        handler.removeMessages(273);
        handler.sendEmptyMessageDelayed(273, 8000L);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}

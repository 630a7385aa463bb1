/*
 * Robolectric tests for the home screen Tab_Home2015A against one StubServer per class. Once
 * loaded, the home list has nine entries: an ad pager that advances itself, an advert title row,
 * news cards and a notice row. Clicks on these open WebA or NewsDetailViewFA. setUp clears the
 * static slide list and seeds the advert preferences before each test. The helpers next, web and
 * item each take the next started activity and check its target and extras, so calls must follow
 * the clicks in order. Other tests cover offline loading, retry and refresh, a refresh whose loads
 * finish out of order, the shortcut buttons, and the list's view types.
 */
package com.sylarel.finance.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.Wait;
import com.sylarel.finance.a0000.ui.WebA;
import com.sylarel.finance.a1003.ui.A1003ListA;
import com.sylarel.finance.a1003.ui.GoldShopListA;
import com.sylarel.finance.a1006.ui.MessageBoxA;
import com.sylarel.finance.a1006.ui.Tab_PriceListA;
import com.sylarel.finance.a1007.ui.A1007Analyst_QA_A;
import com.sylarel.finance.a1024.ui.A1024MarketNewspaperFA;
import com.sylarel.finance.account.ui.MXXXXLoginA;
import com.sylarel.finance.home.model.AdSlide;
import com.sylarel.finance.m1010.ui.M1010_NewsA;
import com.sylarel.finance.m1010.ui.NewsDetailViewFA;
import com.sylarel.finance.m1010.ui.RssOrderedListA;
import com.sylarel.finance.m2001.ui.M2001KGameTop10;
import com.sylarel.finance.m2002.ui.M2002LogoView;
import com.sylarel.finance.mxxxx.util.UserSession;
import com.sylarel.finance.trading.tactivitys.RankingA;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Tab_Home2015ATest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** No slides from an earlier test; the adverts the home reads from the store. */
    @Before
    public void setUp() {
        // dataList is static and would keep slides from an earlier test in the same process, so it
        // is replaced before each test.
        Tab_Home2015A.dataList = new ArrayList<>();
        // Each advert is stored as a key, a title and a URL under its id. T1 later appears as list
        // row 2, and G9 appears in the ad fragment.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE).edit()
                .putString("keyADVERT_HOME_T1", "ADVERT_HOME_T1").putString("titleADVERT_HOME_T1", "金价直播间")
                .putString("urlADVERT_HOME_T1", "http://ad.finance.example/live")
                .putString("keyADVERT_HOME_G9", "ADVERT_HOME_G9").putString("titleADVERT_HOME_G9", "专家解盘")
                .putString("urlADVERT_HOME_G9", "http://ad.finance.example/g9").commit();
    }

    private static Tab_Home2015A loaded() throws Exception {
        Tab_Home2015A home = Robolectric.setupActivity(Tab_Home2015A.class);
        // Waits for both the list data and the advert data, because they load separately.
        Wait.until(() -> home.dataLoaded && home.advertData != null);
        return home;
    }

    private static ConnectivityManager network() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent next(Tab_Home2015A home, Class<?> screen) {
        // Each call removes one entry from the started-activity queue.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void web(Tab_Home2015A home, String title, String url) {
        Intent intent = next(home, WebA.class);
        assertEquals(title, intent.getStringExtra(WebA.EXTRA_TITLE));
        assertEquals(url, intent.getStringExtra(WebA.EXTRA_URL));
    }

    private static Intent item(Tab_Home2015A home, String id) {
        Intent intent = next(home, NewsDetailViewFA.class);
        // Only the first id in newsData_ids is checked.
        assertEquals(id, intent.getStringArrayListExtra("newsData_ids").get(0));
        return intent;
    }

    @Test
    public void showsBannerCardsAdTitleAndNotice() throws Exception {
        Tab_Home2015A home = loaded();
        ListAdapter list = home.listView.getAdapter();
        assertEquals(9, list.getCount());
        assertEquals(3, home.adPager.getAdapter().getCount());
        assertEquals("开户有礼", home.adTitleView.getText().toString());
        assertTrue(((RadioButton) home.indicatorGroup.getChildAt(0)).isChecked());
        // Eight seconds of main looper time are enough for the pager to move itself to slide 1,
        // which also changes the title and the checked indicator.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(1, home.adPager.getCurrentItem());
        assertEquals("金价早评", home.adTitleView.getText().toString());
        assertTrue(((RadioButton) home.indicatorGroup.getChildAt(1)).isChecked());
        // Row 2 is the advert title, row 3 a card with title and brief, row 4 a card showing a
        // date, and row 8 the notice.
        assertEquals("金价直播间", text(list.getView(2, null, home.listView), R.id.ad_title));
        View card = list.getView(3, null, home.listView);
        assertEquals("美联储议息", text(card, R.id.title));
        assertEquals("市场静待决议", text(card, R.id.flash_brief));
        assertEquals("11-15", text(list.getView(4, null, home.listView), R.id.flash_brief));
        assertEquals("客服热线 400-000-0000", text(list.getView(8, null, home.listView), R.id.advert_desc));
    }

    @Test
    public void slidesAndCardsOpenTheirAdvertOrItem() throws Exception {
        Tab_Home2015A home = loaded();
        // Slide 0 is an advert and opens WebA; slide 1 is a news item and opens its detail with id
        // 3001.
        home.slideViews.get(0).performClick();
        web(home, "开户有礼", "http://ad.finance.example/gift");
        home.slideViews.get(1).performClick();
        item(home, "3001");
        // Rows are clicked by position and id, with no view.
        home.listView.performItemClick(null, 5, 5);
        web(home, "金店优惠", "http://ad.finance.example/shop");
        home.listView.performItemClick(null, 6, 6);
        item(home, "3003");
        home.listView.performItemClick(null, 4, 4);
        // The detail is built from the intent the card started, and its body text arrives
        // asynchronously.
        NewsDetailViewFA detail = Robolectric.buildActivity(NewsDetailViewFA.class, item(home, "4001")).setup().get();
        assertEquals("11-15 06:13", ((TextView) detail.findViewById(R.id.news_detail_time)).getText().toString());
        TextView text = (TextView) detail.findViewById(R.id.news_detail_text);
        Wait.until(() -> text.getText().toString().equals("美国原油库存意外下降，纽约原油期货收涨。这是第1条原油新闻。"));
        ListAdapter list = home.listView.getAdapter();
        // Clicks inside views freshly returned by getView, so the click listeners must be set in
        // getView itself.
        list.getView(2, null, home.listView).findViewById(R.id.ad_title).performClick();
        web(home, "金价直播间", "http://ad.finance.example/live");
        list.getView(8, null, home.listView).findViewById(R.id.advert_desc_image).performClick();
        web(home, "客服热线 400-000-0000", "http://ad.finance.example/notice");
    }

    @Test
    public void adPagesShowTheStoredAdvertAndHandItToTheHome() throws Exception {
        Tab_Home2015A home = loaded();
        assertEquals("专家解盘", ((TextView) home.findViewById(R.id.ad_fragment_title)).getText().toString());
        home.findViewById(R.id.btn_ganggu).performClick();
        web(home, "专家解盘", "http://ad.finance.example/g9");
    }

    @Test
    public void offlineStopsTheSpinnerRetryAndTheRefreshButtonReload() throws Exception {
        // Keeps the real network so it can be put back; null as the active network makes the home
        // see itself as offline.
        NetworkInfo active = network().getActiveNetworkInfo();
        shadowOf(network()).setActiveNetworkInfo(null);
        Tab_Home2015A home = Robolectric.setupActivity(Tab_Home2015A.class);
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) home.findViewById(R.id.refresh_layout);
        // The spinner is turned on by hand so the test can show that an offline refresh turns it
        // off.
        spinner.setRefreshing(true);
        home.onRefresh();
        assertFalse(spinner.isRefreshing());
        // Offline, the list holds a single loading row.
        assertEquals(1, home.listView.getAdapter().getCount());
        shadowOf(network()).setActiveNetworkInfo(active);
        home.findViewById(R.id.btn_retry).performClick();
        Wait.until(() -> home.listView.getAdapter().getCount() == 9);
        // Clearing slideData makes the wait prove that the refresh button reloaded.
        home.slideData = null;
        home.findViewById(R.id.refresh_btn).performClick();
        assertTrue(spinner.isRefreshing());
        Wait.until(() -> home.slideData != null && !spinner.isRefreshing());
    }

    @Test
    public void aRefreshWhoseNoticeArrivesFirstStillShowsItsSlides() throws Exception {
        Tab_Home2015A home = loaded();
        List<Runnable> loads = new ArrayList<>();
        // The override queues AsyncTask runnables in submit order instead of running them, which
        // lets the test pick the finishing order. It is reset in the finally block so later tests
        // run tasks normally.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        try {
            home.findViewById(R.id.refresh_btn).performClick();
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // loadData starts the slide load first and the notice load second; the notice ends first.
        loads.get(1).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The slide load finishes last, yet its slides must become the static dataList and the
        // home must be marked loaded.
        loads.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home.slideData.slides, Tab_Home2015A.dataList);
        assertTrue(home.dataLoaded);
    }

    @Test
    public void shortcutButtonsOpenTheirScreens() throws Exception {
        Tab_Home2015A home = loaded();
        // Pairs each button id with the screen it must open; without a login, both game buttons
        // open the login screen.
        Object[][] buttons = {{R.id.btn_wenben, FreshNewsFA.class}, {R.id.btn_quote, Tab_PriceListA.class},
                {R.id.btn_gold_info, M1010_NewsA.class}, {R.id.btn_cailiao, RankingA.class},
                {R.id.btn_future, A1024MarketNewspaperFA.class}, {R.id.btn_gold_paper, RssOrderedListA.class},
                {R.id.btn_gold_ask, A1007Analyst_QA_A.class}, {R.id.btn_zhongyuan, GoldShopListA.class},
                {R.id.btn_favorite, A1003ListA.class}, {R.id.btn_quanshu, MessageBoxA.class},
                {R.id.btn_qihuo, WebA.class}, {R.id.btn_gold_game1, MXXXXLoginA.class},
                {R.id.btn_gold_game4, MXXXXLoginA.class}};
        for (Object[] button : buttons) {
            home.findViewById((Integer) button[0]).performClick();
            next(home, (Class<?>) button[1]);
        }
        // The quote and news buttons also set these static fields for the screens they open.
        assertEquals("flag_yb", Tab_PriceListA.marketFlag);
        assertEquals("101", M1010_NewsA.newsType);
        home.findViewById(R.id.btn_software).performClick();
        // The software button opens a URL as intent data, not a screen class.
        assertEquals("http://my.finance.example/", shadowOf(home).getNextStartedActivity().getDataString());
        // With a username stored in tlogin_config, the game buttons open the games instead of the
        // login.
        home.getSharedPreferences("tlogin_config", Context.MODE_MULTI_PROCESS).edit().putString("username", "13800138000").commit();
        home.findViewById(R.id.btn_gold_game1).performClick();
        next(home, M2001KGameTop10.class);
        home.findViewById(R.id.btn_gold_game4).performClick();
        next(home, M2002LogoView.class);
    }

    @Test
    public void theScreensOnlyNavigatedToNameThemselves() {
        // screens and names are parallel arrays: the title at index i belongs to the screen at
        // index i.
        Class<?>[] screens = {A1003ListA.class, GoldShopListA.class, MessageBoxA.class, A1007Analyst_QA_A.class,
                A1024MarketNewspaperFA.class, M2001KGameTop10.class, RankingA.class};
        String[] names = {"工具", "商圈黄金名录", "消息盒子", "分析师问答", "市场报", "K线游戏排行榜", "排行榜"};
        for (int i = 0; i < screens.length; i++) {
            // asSubclass is needed because the array holds Class<?>.
            Activity screen = Robolectric.setupActivity(screens[i].asSubclass(Activity.class));
            assertEquals(names[i], text(screen.getWindow().getDecorView(), R.id.screen_title));
        }
    }

    @Test
    public void viewTypesFollowTheLoadedEntries() {
        // Offline, nothing loads, so the entries seen below come only from the slides the test
        // adds.
        shadowOf(network()).setActiveNetworkInfo(null);
        Tab_Home2015A home = Robolectric.setupActivity(Tab_Home2015A.class);
        ListAdapter list = home.listView.getAdapter();
        assertEquals(1, list.getCount());
        assertTrue(((ViewGroup) list.getView(0, null, home.listView)).getChildAt(0) instanceof ProgressBar);
        // Five empty slides added to the static list make the same adapter report nine rows
        // without a reload.
        for (int i = 0; i < 5; i++) {
            Tab_Home2015A.dataList.add(new AdSlide());
        }
        assertEquals(9, list.getCount());
        // Position 0 has type 0, 1 has 1, 2 has 2, 3 and 4 have 3, and 5 to 8 have 4.
        int[] types = {0, 1, 2, 3, 3, 4, 4, 4, 4};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], list.getItemViewType(i));
        }
        // Row 6 holds an empty AdSlide, and clicking it starts no activity.
        home.listView.performItemClick(null, 6, 6);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}

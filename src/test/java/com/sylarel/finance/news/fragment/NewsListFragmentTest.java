/*
 * NewsListFragment is driven inside M1010_NewsA under Robolectric against a stub server that the
 * whole class shares. The static newsType set before the activity is built picks the pager's
 * columns. page() finds a column's fragment by its column field, and loaded() waits until the
 * asynchronous load reaches a known size. Paging goes through the list footer, whose last list
 * position both starts loads and shows the status text. failRefresh stops and restarts the shared
 * server, and other tests call handleResponse and formatPrices directly to pin down merging, ads,
 * read marks and rounding.
 */
package com.sylarel.finance.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylarel.finance.R;
import com.sylarel.finance.Wait;
import com.sylarel.finance.m1010.data.NewsResponse;
import com.sylarel.finance.m1010.data.Price;
import com.sylarel.finance.m1010.db.NewsCache;
import com.sylarel.finance.m1010.ui.M1010_NewsA;
import com.sylarel.finance.m1010.ui.NewsDetailViewFA;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static ActivityController<M1010_NewsA> open(String type) {
        // The activity reads this static field when it creates its pages, so it must be set before
        // the build.
        M1010_NewsA.newsType = type;
        return Robolectric.buildActivity(M1010_NewsA.class).setup();
    }

    private static NewsListFragment page(ActivityController<M1010_NewsA> screen, String column) {
        // A column absent from the fragment manager, for instance a pager page not yet created,
        // makes this throw an AssertionError that names the column.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsListFragment && column.equals(((NewsListFragment) f).column)) {
                return (NewsListFragment) f;
            }
        }
        throw new AssertionError(column);
    }


    private static NewsListFragment loaded(ActivityController<M1010_NewsA> screen, String column, int size) throws InterruptedException {
        NewsListFragment f = page(screen, column);
        // newsList is null until the first reply has been handled, hence the null check.
        Wait.until(() -> f.newsList != null && f.newsList.size() == size);
        return f;
    }

    private static ListView list(NewsListFragment f) {
        return (ListView) f.rootView.findViewById(R.id.list_content_news);
    }

    private static void clickFooter(NewsListFragment f) {
        // The list adapter includes the footer, so its last position is the footer; a click there
        // loads the next page or retries.
        list(f).performItemClick(null, list(f).getAdapter().getCount() - 1, 0);
    }

    /** The footer's message, "" while hidden. */
    private static String status(NewsListFragment f) {
        ListView lv = list(f);
        // Builds the footer row through the adapter and reads its empty_txt view.
        TextView text = (TextView) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.empty_txt);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    private static String rowText(NewsListFragment f, int position, int id) {
        return ((TextView) f.adapter.getView(position, null, list(f)).findViewById(id)).getText().toString();
    }

    /** Pulls to reload while the server is down, which leaves the list empty. */
    private static void failRefresh(NewsListFragment f) throws Exception {
        server.stop();
        try {
            f.onRefresh();
            // The wait ends when the footer shows its failure text that offers a retry.
            Wait.until(() -> status(f).equals("加载失败，点击重试"));
        } finally {
            // The restarted server is stored back in the shared field so that later stops and the
            // class teardown reach it.
            server = StubServer.start();
        }
    }

    @Test
    public void columnPagesByTheLastItemsTimestamp() throws Exception {
        // For news type "1" the headline column's first page holds 32 rows: 30 news items plus the
        // 2 stored ads.
        NewsListFragment f = loaded(open("1"), "NEWS_YAO_WEN", 32);
        int last = f.adapter.getCount() - 1;
        assertEquals("美元指数走强，金价承压（30）", rowText(f, last, R.id.news_title));
        // The time is shown as month-day and hours:minutes.
        assertEquals("11-15 01:13", rowText(f, last, R.id.news_time));
        // The footer shows its load-more text while more pages can follow.
        assertEquals("加载更多...", status(f));
        clickFooter(f);
        // The next page adds 5 items, and the first of them is appended after the 32 rows already
        // loaded.
        Wait.until(() -> f.newsList.size() == 37);
        assertEquals("美元指数走强，金价承压（31）", f.newsList.get(32).getNewsTitle());
        // After that short page the footer shows its all-loaded text.
        assertEquals("已全部加载完！", status(f));
    }

    @Test
    public void headlinesGetTheStoredAdsAndThePriceStrip() throws Exception {
        NewsListFragment f = loaded(open("1"), "NEWS_YAO_WEN", 32);
        // the ad store the fragment reads
        Field ads = NewsListFragment.class.getDeclaredField("homePrefs");
        // homePrefs is private, so it is reached by reflection to write the ads the fragment
        // reads.
        ads.setAccessible(true);
        ((SharedPreferences) ads.get(f)).edit().putString("key0", "ad0").putString("title0", "广告一")
                .putString("url0", "http://ads.example/0").putString("key1", "ad1").putString("url1", "http://ads.example/1").commit();
        // A reload builds a new first page, which is the only kind of page that takes ads.
        f.onRefresh();
        Wait.until(() -> f.newsList.size() == 32);
        // With 30 news items and 2 ads the page is still 32 rows. Ad 0 sits at row 3 with its
        // stored title, and ad 1 at row 6 with its URL kept as the pid.
        assertEquals("广告一", f.newsList.get(3).getNewsTitle());
        assertEquals("http://ads.example/1", f.newsList.get(6).getPid());
        // The price strip is fetched separately from the news, so the test waits for its list.
        Wait.until(() -> f.priceList != null);
        // Row 0 of the headline column is the price strip, which must carry each market label.
        View strip = f.adapter.getView(0, null, list(f));
        for (String label : new String[]{"外汇", "黄金", "NYMEX"}) {
            ArrayList<View> found = new ArrayList<>();
            strip.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            assertTrue(label, !found.isEmpty());
        }
    }

    @Test
    public void goldNewsUseTheOtcRequestAndAFirstPageReplacesTheList() throws Exception {
        ActivityController<M1010_NewsA> gold = open("101");
        // Type "101" gives the gold column "OTCB_N_9", whose first page holds 30 items.
        NewsListFragment f = loaded(gold, "OTCB_N_9", 30);
        assertEquals("现货黄金早盘上涨（1）", f.newsList.get(0).getNewsTitle());
        clickFooter(f);
        Wait.until(() -> f.newsList.size() == 33);
        // A timestamp of "0" asks for page one, and the reply replaces the 33 rows with 30.
        f.loadNews("101", "OTCB_N_9", "0");
        Wait.until(() -> f.newsList.size() == 30);
        // The kind is the gold opening's: the news tab opened next shows the app's news, a recreated gold screen gold news.
        page(Robolectric.buildActivity(M1010_NewsA.class).setup(), "NEWS_YAO_WEN");
        // page() throws when the column is missing, so these two calls are the assertions.
        page(gold.recreate(), "OTCB_N_9");
    }

    @Test
    public void quoteNewsLoadForExcodeAndCode() throws Exception {
        ActivityController<M1010_NewsA> screen = open("1");
        Bundle args = new Bundle();
        // "column_hq_news" with excode and code makes the fragment load a single quote's news.
        args.putString("news_column", "column_hq_news");
        args.putString("oid", "1");
        args.putString("excode", "WGJS");
        args.putString("code", "XAU");
        args.putString("nc", "1");
        NewsListFragment f = new NewsListFragment();
        f.setArguments(args);
        // commitNow creates the fragment at once, outside any pager.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // The quote's news is one page of 8, which is why the footer shows the all-loaded text.
        Wait.until(() -> f.newsList != null && f.newsList.size() == 8);
        assertEquals("伦敦金守住关口（1）", f.newsList.get(0).getNewsTitle());
        assertEquals("已全部加载完！", status(f));
        // shown again with an empty list, it loads the quote's news once more
        failRefresh(f);
        // The pager normally makes this call when a page is shown; it is made by hand here because
        // the fragment is not in a pager.
        f.setUserVisibleHint(true);
        Wait.until(() -> f.newsList.size() == 8);
    }

    @Test
    public void tapMarksReadAndTheDetailShowsAndKeepsTheNews() throws Exception {
        ActivityController<M1010_NewsA> screen = open("1");
        NewsListFragment f = loaded(screen, "NEWS_YAO_WEN", 32);
        NewsResponse.News news = f.newsList.get(31);
        // Position 31 is the last news row, just before the footer, so the tap opens that item
        // instead of loading more.
        list(f).performItemClick(null, f.adapter.getCount() - 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The tapped id is added to the read-ids string in prefs_read_news.
        assertTrue(screen.get().getSharedPreferences("prefs_read_news", 0).getString("read_news_id", "").contains(news.getNewsID()));
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The item is marked read only when the screen is paused and resumed.
        assertEquals(1, news.getReadState());

        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(NewsDetailViewFA.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the intent the tap started; its body text arrives by a
        // network load.
        NewsDetailViewFA detail = Robolectric.buildActivity(NewsDetailViewFA.class, next).setup().get();
        TextView text = (TextView) detail.findViewById(R.id.news_detail_text);
        Wait.until(() -> text.getText().toString().equals("美联储官员讲话后美元指数走强，现货黄金小幅回落。这是第30条要闻。"));
        detail.findViewById(R.id.news_detail_favorite).performClick();
        // The favourite button stores the news in the cache for type "1", where the favourites
        // column reads it.
        assertEquals(news.getNewsTitle(), new NewsCache(detail, "1").getFavorites().get(0).getNewsTitle());
    }

    @Test
    public void favouritesColumnListsTheKeptNewsWithoutFooterAndRereadsOnResume() throws Exception {
        NewsCache cache = new NewsCache(RuntimeEnvironment.getApplication(), "1");
        // The favourite is stored before the screen opens, so the favourites column finds it on
        // its first read.
        cache.addFavorite("3005", "收藏一", "11-15 05:23", "", "NEWS_YAO_WEN");
        ActivityController<M1010_NewsA> screen = open("1");
        ((ViewPager) screen.get().findViewById(R.id.news_pager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        NewsListFragment f = page(screen, "NEWS_SHOU_CANG");
        assertEquals("收藏一", f.newsList.get(0).getNewsTitle());
        // The favourites column reads from the cache and has no footer.
        assertEquals(0, list(f).getFooterViewsCount());
        cache.addFavorite("4002", "收藏二", "11-15 05:53", "", "NEWS_SHIYOU");
        screen.pause().resume();
        // Resume reads the cache again, so the favourite added while the screen was open shows up.
        assertEquals(2, f.newsList.size());
    }

    @Test
    public void pullReloadsPageOneAndAFailedLoadOffersRetry() throws Exception {
        ActivityController<M1010_NewsA> screen = open("1");
        NewsListFragment f = loaded(screen, "NEWS_YAO_WEN", 32);
        clickFooter(f);
        Wait.until(() -> f.newsList.size() == 37);
        // a page that comes back into the pager loads page one in place of its list
        ViewPager pager = (ViewPager) screen.get().findViewById(R.id.news_pager);
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        Wait.until(() -> f.newsList.size() == 32);
        clickFooter(f);
        Wait.until(() -> f.newsList.size() == 37);
        f.onRefresh();
        // A pull refresh also goes back to page one in place of the 37 rows.
        Wait.until(() -> f.newsList.size() == 32);
        failRefresh(f);
        clickFooter(f);
        // After the failed refresh the list is empty, and a footer tap retries page one.
        Wait.until(() -> f.newsList.size() == 32);
    }

    /** Ads only go into a first page; read marks come from the stored ids; a refused answer changes nothing. */
    @Test
    public void handleResponseRules() throws Exception {
        // Read ids are stored as one comma-separated string; ",3002" marks only the item with that
        // id, which is the second row.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs_read_news", 0).edit().putString("read_news_id", ",3002").commit();
        NewsListFragment f = loaded(open("1"), "NEWS_YAO_WEN", 32);
        assertEquals(1, f.newsList.get(1).getReadState());
        assertEquals(0, f.newsList.get(0).getReadState());
        // Gson reads this single-quoted JSON leniently: a code '0' reply holding 30 items with a
        // timestamp.
        StringBuilder page = new StringBuilder("{code:'0',timestamp:'5',list:[{newsID:'9000'}");
        for (int i = 1; i < 30; i++) {
            page.append(",{newsID:'900").append(i).append("'}");
        }
        f.handleResponse(new Gson().fromJson(page + "]}", NewsResponse.class));
        // The list is not empty, so the reply is taken as a later page: the 30 items are appended
        // to the 32 rows without ads, and 32 + 5 puts id 9005 at row 37.
        assertEquals(62, f.newsList.size());
        assertEquals("9005", f.newsList.get(37).getNewsID());
        // The reply's timestamp is kept as the key for the next page.
        assertEquals("5", f.timestamp);
        assertEquals("加载更多...", status(f));
        // A code '1' reply with an empty list adds nothing and hides the footer text.
        f.handleResponse(new Gson().fromJson("{code:'1',timestamp:'9',list:[]}", NewsResponse.class));
        assertEquals(62, f.newsList.size());
        assertEquals("", status(f));
        // a short first page gets the ads at its end
        f.newsList.clear();
        f.handleResponse(new Gson().fromJson("{code:'0',list:[{newsID:'9000'},{newsID:'9001'}]}", NewsResponse.class));
        // The emptied list makes this a first page: its 2 items stay first and the 2 stored ads
        // follow them, 4 rows in all.
        assertEquals(4, f.newsList.size());
        assertEquals("9001", f.newsList.get(1).getNewsID());
    }

    @Test
    public void formatPricesRoundsByDecimalAndLabelsTheStripCodes() {
        ArrayList<Price> prices = new Gson().fromJson("[{code:'XAU',exName:'x',last:'300',upDown:'1.499',decimal:1},"
                + "{code:'EURUSD',exName:'欧元',last:'1.08',upDown:'-0.0042',decimal:4}]", new TypeToken<ArrayList<Price>>() {
        }.getType());
        // formatPrices changes the list in place.
        new NewsListFragment().formatPrices(prices);
        // XAU's exchange name is replaced by its strip label, while EURUSD keeps its own.
        assertEquals("黄金", prices.get(0).getExName());
        assertEquals("1.5", prices.get(0).getUpDown());
        // With one decimal, 1.499 becomes 1.5, and the rate is given as a percentage with two
        // places: 1.5 of 300 is 0.50.
        assertEquals("0.50", prices.get(0).getUpDownRate());
        assertEquals("300.0", prices.get(0).getLast());
        assertEquals("欧元", prices.get(1).getExName());
        assertEquals("-0.0042", prices.get(1).getUpDown());
        // With four decimals, 1.08 is padded to 1.0800 and -0.0042 is kept as it is.
        assertEquals("1.0800", prices.get(1).getLast());
    }
}

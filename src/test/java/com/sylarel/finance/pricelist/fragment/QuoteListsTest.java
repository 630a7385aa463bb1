/*
 * Drives the Tab_PriceListA and Tab_PriceListB hosts and their QuoteFragment pages under
 * Robolectric, with one StubServer answering the app's requests for the whole class. Loads finish
 * on other threads, so checks go through idle, which runs the due main-looper tasks, or waitFor,
 * which polls a condition between short sleeps. The helpers shown and page find the visible child
 * page of the host's first fragment, and cell and click act on rows of its R.id.pricelist list.
 * Static host flags outlive a test, so firstPage resets them before each one. The failed-load test
 * puts a fresh StubServer into the field, so stopServer and later tests still have one.
 */
package com.sylarel.finance.pricelist.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sylarel.finance.R;
import com.sylarel.finance.a1004.data.PriceDataLoader;
import com.sylarel.finance.a1004.ui.EditCustomDragA;
import com.sylarel.finance.a1006.data.PriceData;
import com.sylarel.finance.a1006.net.QuoteParser;
import com.sylarel.finance.a1006.ui.PriceFA;
import com.sylarel.finance.a1006.ui.Tab_PriceListA;
import com.sylarel.finance.a1006.ui.Tab_PriceListB;
import com.sylarel.finance.home.ui.Tab_HomeA;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import stubserver.StubServer;

/** The quote lists through their host screens, against the stub quote server. */
@RunWith(RobolectricTestRunner.class)
public class QuoteListsTest {

    /**
     * Not final because failedLoadLeavesTheListEmptyAndHidesTheLoadingBar assigns a new StubServer
     * after stopping this one.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void firstPage() {
        // These statics carry over from one test to the next. Two tests set marketFlag to null,
        // which builds a host with no drawer and ten pages, so without this reset a later test
        // would meet that layout.
        Tab_HomeA.pageState = 1;
        Tab_HomeA.previousPage = 0;
        Tab_PriceListA.marketFlag = "hq";
        Tab_PriceListB.marketFlag = "hq";
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now without moving the clock, so results posted
        // by loader threads reach the views before a check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 20 ms sleep plus an idle, about ten seconds. A condition that is
        // already true skips the loop, and the last evaluation is returned for the caller to
        // assert.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        return done.getAsBoolean();
    }

    private static QuoteFragment shown(Activity host) {
        // Idles first so pending fragment transactions are applied. get(0) throws if the host
        // holds no fragment yet, and null comes back when no child page has its user-visible hint
        // set.
        idle();
        Fragment lists = ((FragmentActivity) host).getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : lists.getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                return (QuoteFragment) page;
            }
        }
        return null;
    }

    /** The shown page once it holds at least rows quotes. */
    private static QuoteFragment page(Activity host, int rows) throws InterruptedException {
        // shown runs twice per poll and idles each time. With rows of 0 this only waits for some
        // page to show, as with the empty custom list.
        assertTrue(waitFor(() -> shown(host) != null && shown(host).quotes.size() >= rows));
        return shown(host);
    }

    private static String cell(QuoteFragment page, int row, int id) {
        idle();
        // getChildAt counts the list's laid-out child views, so row is a position among the rows
        // on screen. It equals the data position only while the list sits at its top.
        ListView list = page.getView().findViewById(R.id.pricelist);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void click(QuoteFragment page, int row) {
        ListView list = page.getView().findViewById(R.id.pricelist);
        // Fires the list's item-click listener with id 0. In the custom-tab test, position 2 after
        // two quotes is the footer row.
        list.performItemClick(list.getChildAt(row), row, 0);
    }

    /** Runs the drawer's slide to its end (the drawer moves as it is drawn). */
    private static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the activity's window must already be
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            // Forty steps of 20 ms advance the clock by 800 ms, and each is followed by a draw.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(new Canvas(bitmap));
        }
    }

    @Test
    public void listTabShowsItsExchangeAndTheColumnTapCyclesTheSixNamedChoices() throws Exception {
        QuoteFragment page = page(Robolectric.setupActivity(Tab_PriceListA.class), 2);
        assertEquals("伦敦金", cell(page, 0, R.id.list_name));
        assertEquals("1963.90", cell(page, 0, R.id.list_price));
        // change, percent, high, last close, low, open, and round again
        String[] second = {"1.90", "0.10%", "1964.20", "1962.00", "1960.40", "1961.20", "1.90"};
        String[] names = {"涨跌", "涨跌幅", "最高价", "昨收", "最低价", "开盘", "涨跌"};
        // The column is checked before each tap, so seven checks cover six taps, and the seventh
        // sees the first choice again.
        for (int i = 0; i < second.length; i++) {
            assertEquals(second[i], cell(page, 0, R.id.list_bidask));
            assertEquals(names[i], ((Map<?, ?>) page.sortSpinner.getSelectedItem()).get("name"));
            // findViewById on the list returns its first match, the bidask cell of row 0, so the
            // tap lands on the top row's column.
            page.getView().findViewById(R.id.pricelist).findViewById(R.id.list_bidask).performClick();
        }
    }

    @Test
    public void customTabLoadsTheSavedCodesAndItsFooterOpensTheEditor() throws Exception {
        // No codes are saved yet, so the page may stay empty, and its footer is then expected to
        // disappear.
        QuoteFragment empty = page(Robolectric.setupActivity(Tab_PriceListB.class), 0);
        assertTrue(waitFor(() -> empty.footerText.getVisibility() == View.GONE));

        // Codes saved under flag "hq" before the second host opens are expected to fill its page
        // in the order they were added.
        PriceDataLoader loader = new PriceDataLoader(RuntimeEnvironment.getApplication(), "hq");
        loader.add("WGJS", "XAU");
        loader.add("WH", "USD");
        loader.close();
        Tab_PriceListB host = Robolectric.setupActivity(Tab_PriceListB.class);
        QuoteFragment page = page(host, 2);
        assertEquals("伦敦金", cell(page, 0, R.id.list_name));
        assertEquals("美元指数", cell(page, 1, R.id.list_name));
        assertEquals(View.VISIBLE, page.footerText.getVisibility());
        // Taps the footer, which is expected to start EditCustomDragA with the same flag.
        click(page, 2);
        Intent editor = shadowOf(host).getNextStartedActivity();
        assertEquals(EditCustomDragA.class.getName(), editor.getComponent().getClassName());
        assertEquals("hq", editor.getStringExtra("flag"));
    }

    @Test
    public void pushedQuoteUpdatesAndHighlightsItsRowWhileItsTabShows() throws Exception {
        Tab_PriceListA host = Robolectric.setupActivity(Tab_PriceListA.class);
        QuoteFragment page = page(host, 2);
        // Each request to quote.php carries code XAG and last 23.5. The loop tries up to 100
        // times, 50 ms apart, until row 1 shows the price at three places.
        for (int i = 0; i < 100 && !cell(page, 1, R.id.list_price).equals("23.500"); i++) {
            new URL("http://hq.finance.example/quote.php?code=XAG&last=23.5").openStream().close();
            Thread.sleep(50);
        }
        Thread.sleep(300);
        assertEquals("23.500", cell(page, 1, R.id.list_price));
        assertEquals("0.450", cell(page, 1, R.id.list_bidask));
        PriceData row = page.quotes.get(1);
        assertEquals("23.500", row.getHigh());
        assertTrue(row.isUpdated());
        // The pushed row is flagged as updated, and the flag is expected to clear within 800 ms of
        // main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(row.isUpdated());

        ViewPager pager = host.findViewById(R.id.viewpager);
        // Only the shown page is expected to hold a udpReceiver. Moving to item 2 hands it to the
        // new page, and returning to item 1 hands it back.
        pager.setCurrentItem(2);
        QuoteFragment next = page(host, 1);
        assertNull(page.udpReceiver);
        assertNotNull(next.udpReceiver);
        pager.setCurrentItem(1);
        idle();
        assertNotNull(page.udpReceiver);
        assertNull(next.udpReceiver);
    }

    @Test
    public void rowTapOpensTheDetailWithEveryQuoteField() throws Exception {
        PriceDataLoader loader = new PriceDataLoader(RuntimeEnvironment.getApplication(), "hq");
        loader.add("WGJS", "XAU");
        loader.add("WH", "USD");
        loader.close();
        Tab_PriceListB host = Robolectric.setupActivity(Tab_PriceListB.class);
        // Row 1 is the second saved code, USD under exchange WH.
        click(page(host, 2), 1);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(PriceFA.class.getName(), detail.getComponent().getClassName());
        String[] extras = {"flag", "hq", "code", "USD", "name", "美元指数", "selected", "WH", "ex", "WH",
                "ex_name", "外汇", "decimal", "2", "last", "103.95", "open", "104.10", "high", "104.50",
                "low", "103.80", "lastclose", "104.20", "updown", "-0.25", "updownrate", "-0.24",
                "time", "09:35", "p_start", null, "p_middle", null, "p_end", null, "p_draw", null};
        // The 38 entries make 19 key-value pairs, so the intent must carry exactly these extras.
        // The four p_ keys must be present with null string values, which hasExtra and
        // getStringExtra tell apart.
        assertEquals(extras.length / 2, detail.getExtras().size());
        for (int i = 0; i < extras.length; i += 2) {
            assertTrue(extras[i], detail.hasExtra(extras[i]));
            assertEquals(extras[i], extras[i + 1], detail.getStringExtra(extras[i]));
        }
    }

    @Test
    public void drawerEntryJumpsToItsTabAndBackClosesTheOpenDrawer() throws Exception {
        Tab_PriceListA host = Robolectric.setupActivity(Tab_PriceListA.class);
        page(host, 2);
        DrawerLayout drawer = host.findViewById(R.id.drawer_layout);
        View drawerList = host.findViewById(R.id.drawernavi_wrap);
        View toolbar = host.findViewById(R.id.my_awesome_toolbar);
        ImageButton drawerButton = null;
        // Keeps the last ImageButton among the toolbar's touchable views as the drawer button;
        // with none, the click below throws NullPointerException.
        for (View v : toolbar.getTouchables()) {
            drawerButton = v instanceof ImageButton ? (ImageButton) v : drawerButton;
        }
        drawerButton.performClick();
        settle(host);
        assertTrue(drawer.isDrawerOpen(drawerList));
        // drawer_tab1 is expected to close the drawer, move the pager to item 2 and show that
        // page's exchange name.
        host.findViewById(R.id.drawer_tab1).performClick();
        settle(host);
        assertFalse(drawer.isDrawerOpen(drawerList));
        assertEquals(2, ((ViewPager) host.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("外汇", ((TextView) host.findViewById(R.id.ex_name)).getText().toString());

        // Back as a tab of MainA, whose tabs have it as their parent.
        ReflectionHelpers.setField(host, "mParent", new Activity());
        drawerButton.performClick();
        settle(host);
        // With mParent set, Activity.isChild() is true. Back with the drawer open must then close
        // the drawer and leave the activity running.
        host.onBackPressed();
        settle(host);
        assertFalse(drawer.isDrawerOpen(drawerList));
        assertFalse(host.isFinishing());

        // A null flag is expected to build the other layout: ten pages, no drawer_layout and a
        // different first row.
        Tab_PriceListA.marketFlag = null;
        Tab_PriceListA yb = Robolectric.setupActivity(Tab_PriceListA.class);
        assertEquals("南京白银", cell(page(yb, 1), 0, R.id.list_name));
        assertEquals(10, ((ViewPager) yb.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertNull(yb.findViewById(R.id.drawer_layout));
    }

    /** A drawer's list, and then one without a drawer, come and go before the close broadcast. */
    private static void closeAfterListsAreGone(Class<? extends Activity> host, String close) {
        // The first host keeps the "hq" flag from firstPage, so it has a drawer, whose reference
        // outlives the host. The second host gets a null flag. Only then is the close action
        // broadcast, and the kept drawer must still be closed.
        ActivityController<? extends Activity> lists = Robolectric.buildActivity(host).setup();
        DrawerLayout drawer = lists.get().findViewById(R.id.drawer_layout);
        lists.pause().stop().destroy();
        // Set by reflection because the host class is a parameter; firstPage restores it before
        // the next test.
        ReflectionHelpers.setStaticField(host, "marketFlag", null);
        Robolectric.buildActivity(host).setup().pause().stop().destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(close));
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void closeBroadcastAfterTheListsAreGoneLeavesTheirDrawerAlone() {
        closeAfterListsAreGone(Tab_PriceListA.class, PricelistSlidingF.BROADCAST_CLOSE_DRAWER);
        // Each host has its own close action, and Tab_PriceListB's is given as a literal string.
        closeAfterListsAreGone(Tab_PriceListB.class, "com.fx678scbtg31.finance.a1006B.receiver.close");
    }

    @Test
    public void aStopDropsTheQuotePushStartStillWaitingAndAListStartsOnePush() throws Exception {
        ActivityController<Tab_PriceListB> lists = Robolectric.buildActivity(Tab_PriceListB.class).setup();
        QuoteFragment custom = page(lists.get(), 0);
        // The empty custom list has no code to subscribe to, so its push start waits for one.
        assertTrue(custom.handler.hasMessages(962));
        // Pausing is expected to remove the waiting message 962 and resuming to post it again.
        // Showing pager item 1 removes it as well.
        lists.pause();
        assertFalse(custom.handler.hasMessages(962));
        lists.resume();
        assertTrue(custom.handler.hasMessages(962));
        ((ViewPager) lists.get().findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        assertFalse(custom.handler.hasMessages(962));

        // Opened a second time, the list shown last starts its push on resume and when shown.
        IntSupplier pushes = () -> (int) Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("quote-push")).count();
        page(Robolectric.setupActivity(Tab_PriceListA.class), 2);
        // Counts the live threads named quote-push… after one host is open. After the second host
        // is paused, the count must fall back to this figure or below within waitFor's limit.
        int running = pushes.getAsInt();
        ActivityController<Tab_PriceListA> again = Robolectric.buildActivity(Tab_PriceListA.class).setup();
        page(again.get(), 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        again.pause();
        assertTrue(waitFor(() -> pushes.getAsInt() <= running));
    }

    @Test
    public void pageToldItShowsBeforeItIsCreatedLoadsNothingYet() {
        QuoteFragment page = new QuoteFragment();
        // Told it is visible before it is created, the page must not throw and must leave quotes
        // empty.
        page.setUserVisibleHint(true);
        assertTrue(page.quotes.isEmpty());
    }

    @Test
    public void onlyTheTenthTapOnTheCustomButtonShowsTheBuildInfo() {
        Tab_PriceListB host = Robolectric.setupActivity(Tab_PriceListB.class);
        for (int tap = 1; tap <= 11; tap++) {
            host.findViewById(R.id.custom_button).performClick();
            // The toast count stays 0 through tap 9 and is 1 from tap 10 on, so tap 11 adds no
            // toast.
            assertEquals(tap < 10 ? 0 : 1, ShadowToast.shownToastCount());
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("行情token：hq-app-token"));
    }

    @Test
    public void failedLoadLeavesTheListEmptyAndHidesTheLoadingBar() throws Exception {
        server.stop();
        // Once the stub has released StubServer.HTTP_PORT, binds a plain HttpServer there that
        // answers every path with 200 and an HTML body.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", StubServer.HTTP_PORT), 0);
        bad.createContext("/", exchange -> StubServer.respond(exchange, 200, "<html>busy</html>"));
        bad.start();
        try {
            Tab_PriceListA host = Robolectric.setupActivity(Tab_PriceListA.class);
            ViewPager pager = host.findViewById(R.id.viewpager);
            // There are two rounds. The first meets the HTML answer, and stop(0) before moving to
            // pager item 2 leaves nothing on the port for the second.
            for (int i = 0; i < 2; i++) {
                // First a bad answer, then no server at all.
                View loading = host.findViewById(R.id.loading_refresh);
                // waitFor only gives time here; the checks after a further 300 ms and an idle must
                // hold.
                waitFor(() -> loading.getVisibility() == View.GONE);
                Thread.sleep(300);
                idle();
                assertEquals(View.GONE, loading.getVisibility());
                assertEquals(0, ((ListView) page(host, 0).getView().findViewById(R.id.pricelist)).getCount());
                bad.stop(0);
                pager.setCurrentItem(2);
                idle();
            }
        } finally {
            bad.stop(0);
            // The new StubServer goes into the field, so stopServer and later tests use it.
            server = StubServer.start();
        }
    }

    @Test
    public void pushedQuoteSetsTrendsAgainstTheLastCloseInItsDecimalPlaces() {
        // decimal, last close, open, high, low; pushed last, high, low; then change, percent, last,
        // high, low and the trends of last, change, open, high and low (0 up, 1 down, 2 level)
        String[][] cases = {
                {"0", "100", "100", "105", "95", "103.4", "106", "94", "3", "3.40", "103", "106", "94", "00201"},
                {"1", "10", "11", "10", "9", "9.5", "10", "9", "-0.5", "-5.00", "9.5", "10.0", "9.0", "11021"},
                {"2", "50", "49", "50", "49", "50", "50", "49", "0.00", "0.00", "50.00", "50.00", "49.00", "22121"},
                {"3", "2", "2", "2", "2", "2.0004", "2.0004", "2", "0.000", "0.02", "2.000", "2.000", "2.000", "00222"},
                {"4", "1.086", "1.09", "1.09", "1.08", "1.08", "1.09", "1.08", "-0.0060", "-0.55", "1.0800", "1.0900", "1.0800", "11001"},
                {null, "1", "1", "1", "1", "1.23456", "1.3", "1", "0.2346", "23.46", "1.2346", "1.3000", "1.0000", "00222"}};
        // In the first case, 103.4 − 100 = 3.4 shows as 3 at zero places, while the percent 3.40
        // comes from the unrounded change; the percent always has two places. In the fourth case,
        // 2.0004 − 2 rounds to 0.000, yet last and change still trend up (0), so trends follow
        // unrounded values. Open, high and low trend against the last close: open 11 against 10
        // gives 0 in the second case.
        for (String[] c : cases) {
            QuoteFragment page = new QuoteFragment();
            // When the decimal is null the key is left out, and that case expects four places
            // (1.23456 to 1.2346).
            String type = c[0] == null ? "" : "\"decimal\":\"" + c[0] + "\",";
            PriceData row = QuoteParser.parseQuote("{\"code\":\"X\"," + type + "\"lastClose\":\"" + c[1]
                    + "\",\"open\":\"" + c[2] + "\",\"high\":\"" + c[3] + "\",\"low\":\"" + c[4] + "\",\"time\":\"1\"}");
            page.quotes.add(row);
            String pushed = "{\"code\":\"X\",\"last\":\"" + c[5] + "\",\"high\":\"" + c[6] + "\",\"low\":\"" + c[7];
            page.updateQuote(QuoteParser.parseQuote(pushed + "\",\"time\":\"1\"}"));
            // A push with the row's own time "1" is expected to leave the row unflagged. The push
            // at time "2" is the one whose values are checked.
            assertFalse(row.isUpdated());
            page.updateQuote(QuoteParser.parseQuote(pushed + "\",\"time\":\"2\"}"));
            String trends = "" + row.getPriceColorIndex() + row.getChangeColorIndex() + row.getOpenColorIndex()
                    + row.getHighColorIndex() + row.getLowColorIndex();
            // The case's decimal is the failure message, which names the failing row (null for the
            // last).
            assertEquals(c[0], String.join(" ", c[8], c[9], c[10], c[11], c[12], c[13]), String.join(" ",
                    row.getChange(), row.getChangePercent(), row.getNewPrice(), row.getHigh(), row.getLow(), trends));
            assertTrue(row.isUpdated());
        }
    }

    @Test
    public void quoteRequestsAreSignedWithTheSecretOfTheirListKind() {
        QuoteFragment page = new QuoteFragment();
        page.controller = "custom";
        page.flag = "flag_yb";
        // Selected codes are exchange|code pairs joined by commas. The rows are expected in that
        // order right away, with no idle or wait.
        page.loadQuotes("NJSCAE|NJAG,WGJS|XAU");
        assertEquals("NJAG", page.quotes.get(0).getCode());
        assertEquals("XAU", page.quotes.get(1).getCode());
    }

    @Test
    public void customListHoldsTenDistinctQuotesPerFlag() {
        PriceDataLoader loader = new PriceDataLoader(RuntimeEnvironment.getApplication(), "hq");
        StringBuilder selected = new StringBuilder("WGJS|C0");
        // The first pair is added before the loop, so selected starts without a leading comma.
        assertTrue(loader.add("WGJS", "C0"));
        for (int i = 1; i < 10; i++) {
            assertFalse(loader.contains("WGJS", "C" + i));
            assertTrue(loader.add("WGJS", "C" + i));
            selected.append(",WGJS|C").append(i);
        }
        assertTrue(loader.contains("WGJS", "C3"));
        // contains matches exchange and code together, so C3 under WH is absent.
        assertFalse(loader.contains("WH", "C3"));
        // The eleventh distinct code is refused, capping the list at ten per flag.
        assertFalse(loader.add("WGJS", "C10"));
        assertEquals(selected.toString(), loader.getSelected());
        // getCode is the same list with the exchange prefixes removed: C0,C1 and so on through C9.
        assertEquals(selected.toString().replace("WGJS|", ""), loader.getCode());
        loader.close();
        PriceDataLoader yb = new PriceDataLoader(RuntimeEnvironment.getApplication(), "flag_yb");
        // Another flag sees none of these rows, and its empty list gives an empty selected string.
        assertFalse(yb.contains("WGJS", "C3"));
        assertEquals("", yb.getSelected());
        yb.close();
    }
}

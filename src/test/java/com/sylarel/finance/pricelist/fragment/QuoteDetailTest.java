/*
 * The quote detail screen is opened the way the price list opens it: openPriceDetail is called and
 * PriceFA is built from the intent it starts. The main looper is then polled until the chart has
 * points and its price line has text, or until the repair notice shows. Tests check header
 * formatting and colours, period buttons, touch and crosshair messages, pushed quotes, the news
 * panel, the custom list's limit, orientation toggling, the USD chart opened from the vote screen
 * and the alert box. The stub server is shared by the class, and the test that pushes a quote
 * restarts it so the others read the data file's quotes again.
 */
package com.sylarel.finance.pricelist.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a1004.data.PriceDataLoader;
import com.sylarel.finance.a1006.data.AlertBoxItem;
import com.sylarel.finance.a1006.data.PriceDetail;
import com.sylarel.finance.a1006.ui.AlertBoxA;
import com.sylarel.finance.a1006.ui.PriceFA;
import com.sylarel.finance.a1006.ui.Tab_PriceListA;
import com.sylarel.finance.m2002.ui.M2002MainActivity;
import com.sylarel.finance.m2002.ui.M2002PriceFA;
import com.sylarel.finance.news.fragment.NewsListFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** The quote detail screen as Tab_PriceListA opens it, its charts, the USD chart and the alert box. */
@RunWith(RobolectricTestRunner.class)
public class QuoteDetailTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** PriceFA for a quote, opened by Tab_PriceListA.openPriceDetail, once its first chart load is over. */
    private static PriceFA open(String code, String ex) throws Exception {
        // The list's exchange label is set first, and the detail header later shows the same text.
        Tab_PriceListA list = Robolectric.setupActivity(Tab_PriceListA.class);
        ((TextView) list.findViewById(R.id.ex_name)).setText("黄金");
        // The "2" matches the two decimals shown in the header, and 1962 is the reference price
        // for change and rate: 1963.9 - 1962 = 1.9, which is 0.0968% of 1962.
        list.openPriceDetail("hq", code, "伦敦金", ex, ex, "2", "1963.9", "1961.2", "1964.2", "1960.4", "1962",
                "1.9", "0.0968", "09:35", "", "", "", "");
        // The detail screen is built from the intent the list started, which passes the quote's
        // fields on.
        PriceFA detail = Robolectric.buildActivity(PriceFA.class, shadowOf(list).getNextStartedActivity()).setup().get();
        waitForChart(detail);
        return detail;
    }

    /**
     * Runs the main looper until the chart on screen has its points and the first push of its quote,
     * or the repair notice shows (10 s at most).
     */
    private static void waitForChart(Activity screen) throws Exception {
        // 500 rounds with a 20 ms sleep give about 10 s. On a timeout the method returns silently
        // and the caller's asserts fail instead.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // && binds tighter than ||, so the wait ends either when the chart has both points and
            // price text, or when the repair notice shows.
            if (!chart(screen).points.isEmpty() && view(screen, R.id.line_k_price).length() > 0
                    || screen.findViewById(R.id.price_repair).getVisibility() == View.VISIBLE) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private static LineChartView chart(Activity screen) {
        return (LineChartView) screen.findViewById(R.id.line_k_chart);
    }

    private static TextView view(Activity screen, int id) {
        return (TextView) screen.findViewById(id);
    }

    private static String prices(Activity screen) {
        return view(screen, R.id.price_time).getText() + " " + view(screen, R.id.price_open).getText() + " "
                + view(screen, R.id.price_high).getText() + " " + view(screen, R.id.price_low).getText() + " "
                + view(screen, R.id.price_close).getText();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling after the click runs any work the click posted before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void headerShowsTheQuoteInItsDecimalPlacesAndColours() throws Exception {
        PriceFA detail = open("XAU", "WGJS");
        assertEquals("伦敦金", view(detail, R.id.price_title).getText().toString());
        assertEquals("黄金", view(detail, R.id.price_ex_name).getText().toString());
        assertEquals("1963.90", view(detail, R.id.price_last).getText().toString());
        // The change 1.9 is shown with two places, and the rate 0.0968 rounds to 0.10%, with two
        // spaces between them.
        assertEquals("1.90  0.10%", view(detail, R.id.price_change).getText().toString());
        assertEquals("09:35 1961.20 1964.20 1960.40 1962.00", prices(detail));
        int red = detail.getResources().getColor(R.color.red);
        // A rising last price and the high are shown in red, and the low in green.
        assertEquals(red, view(detail, R.id.price_last).getCurrentTextColor());
        assertEquals(red, view(detail, R.id.price_high).getCurrentTextColor());
        assertEquals(detail.getResources().getColor(R.color.green), view(detail, R.id.price_low).getCurrentTextColor());
    }

    @Test
    public void periodButtonsSwitchTheChartAndItsData() throws Exception {
        PriceFA detail = open("XAU", "WGJS");
        // The default chart is intraday, with 6 points at minute resolution.
        assertEquals(6, chart(detail).points.size());
        assertEquals("2023-11-15 09:30", chart(detail).points.get(0).getTime());
        click(detail, R.id.chart_k);
        waitForChart(detail);
        // The K button switches to 5 day points with date-only times.
        assertEquals(5, chart(detail).points.size());
        assertEquals("2023-11-09", chart(detail).points.get(0).getTime());
        click(detail, R.id.chart_tick);
        waitForChart(detail);
        // The tick chart's times carry seconds.
        assertEquals("2023-11-15 09:35:02", chart(detail).points.get(0).getTime());
    }

    @Test
    public void touchingTheChartShowsTheTouchedPoint() throws Exception {
        PriceFA detail = open("XAU", "WGJS");
        LineChartView chart = chart(detail);
        assertTrue(chart.getWidth() > 0);
        // A touch at the rightmost pixel picks the last point, and the header shows that point's
        // time and prices.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, chart.getWidth() - 1, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("11-15 09:35 1962.70 1964.20 1962.50 1963.90", prices(detail));
    }

    @Test
    public void pushedQuoteUpdatesTheHeaderAndTheChartPrice() throws Exception {
        PriceFA detail = open("XAU", "WGJS");
        try {
            // Requesting the stub server's quote URL with a new last price makes the server push
            // that quote to the screen.
            new URL("http://hq.finance.example/quote.php?code=XAU&last=1958.3").openStream().close();
            // Polls for up to about 10 s until the pushed price reaches the header.
            for (int i = 0; i < 500 && !"1958.30".equals(view(detail, R.id.price_last).getText().toString()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("1958.30", view(detail, R.id.price_last).getText().toString());
            assertTrue(view(detail, R.id.line_k_price).getText().toString().startsWith("1958.30  "));
            // The change is taken from the reference of 1962: 1958.30 - 1962 = -3.70, and -3.70 /
            // 1962 = -0.19%.
            assertEquals("-3.70  -0.19%", view(detail, R.id.price_change).getText().toString());
            // The pushed price is below the old low of 1960.40, so it becomes the new low; open,
            // high and close stay the same.
            assertTrue(prices(detail).endsWith(" 1961.20 1964.20 1958.30 1962.00"));
            assertEquals(detail.getResources().getColor(R.color.green), view(detail, R.id.price_last).getCurrentTextColor());
        } finally {
            // The other tests read the quotes as the data file gives them.
            server.stop();
            server = StubServer.start();
        }
    }

    @Test
    public void newsToggleShowsAndHidesTheQuotesNews() throws Exception {
        PriceFA detail = open("XAU", "WGJS");
        click(detail, R.id.news_toggle);
        // The first toggle shows the news container, holding a NewsListFragment for this quote's
        // excode and code.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.scroll_news).getVisibility());
        Fragment news = detail.getSupportFragmentManager().findFragmentById(R.id.scroll_news);
        assertTrue(news instanceof NewsListFragment);
        assertEquals("WGJS", news.getArguments().getString("excode"));
        assertEquals("XAU", news.getArguments().getString("code"));
        click(detail, R.id.news_toggle);
        // A second toggle hides the container again.
        assertEquals(View.GONE, detail.findViewById(R.id.scroll_news).getVisibility());
    }

    @Test
    public void addButtonAddsToTheCustomListUpToTen() throws Exception {
        PriceFA detail = open("XAU", "WGJS");
        click(detail, R.id.price_add);
        assertEquals("已添加到我的自选中。", ShadowToast.getTextOfLatestToast());
        // After a successful add, the button's label changes to show the quote is in the list.
        assertEquals("已自选", view(detail, R.id.price_add).getText().toString());
        click(detail, R.id.price_add);
        // Adding the same quote a second time only shows the already-present toast.
        assertEquals("我的自选中已有此项。", ShadowToast.getTextOfLatestToast());
        PriceDataLoader loader = new PriceDataLoader(detail, "hq");
        // Nine more entries bring the custom list to ten, and close releases the loader.
        for (int i = 0; i < 9; i++) {
            loader.add("WH", "C" + i);
        }
        loader.close();
        PriceFA eleventh = open("USD", "WH");
        click(eleventh, R.id.price_add);
        // An eleventh quote is refused with the limit toast, and its button keeps the add label.
        assertEquals("最多10条自选", ShadowToast.getTextOfLatestToast());
        assertEquals("+自选", view(eleventh, R.id.price_add).getText().toString());
    }

    @Test
    public void detailDialogDoubleTapTurnsTheScreenAndBackCloses() throws Exception {
        PriceFA detail = open("XAU", "WGJS");
        click(detail, R.id.price_info);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("行情说明", shadowOf(dialog).getTitle().toString());
        // Two taps on the chart area turn the screen to landscape and hide the header.
        click(detail, R.id.chart_container);
        click(detail, R.id.chart_container);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        assertEquals(View.GONE, detail.findViewById(R.id.price_header).getVisibility());
        click(detail, R.id.price_back);
        // In landscape, back only returns to portrait and brings the header back.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.price_header).getVisibility());
        assertFalse(detail.isFinishing());
        click(detail, R.id.price_back);
        // A second back, now in portrait, finishes the screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void voteScreensChartButtonShowsTheUsdChart() throws Exception {
        M2002MainActivity vote = Robolectric.setupActivity(M2002MainActivity.class);
        click(vote, R.id.usd_chart_button);
        M2002PriceFA usd = Robolectric.buildActivity(M2002PriceFA.class, shadowOf(vote).getNextStartedActivity()).setup().get();
        // The USD chart loads the same way, so the same wait applies.
        waitForChart(usd);
        assertEquals("美元指数", view(usd, R.id.price_title).getText().toString());
        // The USD chart has 4 points, and the first close is 104.10.
        assertEquals(4, chart(usd).points.size());
        assertEquals("104.10", chart(usd).points.get(0).getClose());
        assertTrue(prices(usd).endsWith(" 104.10 104.50 103.80 104.20"));
    }

    @Test
    public void alertBoxShowsTheSelectedItem() {
        // The items reach the alert box as an ArrayList extra under "items".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertBoxA.class).putExtra("items",
                new ArrayList<>(Arrays.asList(new AlertBoxItem("金价提醒", "现货黄金升破1960。"),
                        new AlertBoxItem("美元提醒", "美元指数跌破104。"))));
        AlertBoxA box = Robolectric.buildActivity(AlertBoxA.class, intent).setup().get();
        ListView list = (ListView) box.findViewById(R.id.alert_list);
        assertEquals(2, list.getAdapter().getCount());
        // Selecting the second item opens a dialog with that item's title and text.
        shadowOf(list).performItemClick(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("美元提醒", shadowOf(dialog).getTitle().toString());
        assertEquals("美元指数跌破104。", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void failedChartLoadShowsTheRepairNotice() throws Exception {
        // The code "NOPE" has no chart data, so the load fails and the wait ends on the repair
        // notice.
        PriceFA detail = open("NOPE", "WGJS");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.price_repair).getVisibility());
        assertTrue(chart(detail).points.isEmpty());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void crosshairTextByChartPeriod() throws Exception {
        PriceFA detail = open("XAU", "WGJS");
        PriceDetail point = new PriceDetail("2023-11-15 09:30", "1961.2", "1962.8", "1960.9", "1962.4");
        // Message 942 carries a crosshair point. On the intraday chart the time loses its year,
        // and each price is shown with two places.
        detail.uiHandler.obtainMessage(942, point).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("11-15 09:30 1961.20 1962.80 1960.90 1962.40", prices(detail));
        assertEquals(detail.getResources().getColor(R.color.green), view(detail, R.id.price_open).getCurrentTextColor());
        assertEquals(detail.getResources().getColor(R.color.red), view(detail, R.id.price_close).getCurrentTextColor());
        detail.uiHandler.obtainMessage(942, new PriceDetail("0930", "1", "1", "1", "1")).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // A time too short to shorten is shown unchanged, and 1 is padded to 1.00.
        assertEquals("0930 1.00 1.00 1.00 1.00", prices(detail));
        click(detail, R.id.chart_k);
        waitForChart(detail);
        detail.uiHandler.obtainMessage(942, point).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // On the K chart the same point shows its date only.
        assertEquals("2023-11-15 1961.20 1962.80 1960.90 1962.40", prices(detail));
    }
}

/*
 * Checks the home tab under Robolectric against one stub HTTP server that the whole class shares:
 * it is started before the first test and stopped after the last. The first test waits for the
 * slide adapter, which only appears once a network load has finished. It then checks the slide
 * title and radio indicators, the main pager's indicator offset, the ad flipper's web intent and
 * the shortcut buttons. The second test stops the server so the slide load fails, and it restarts
 * the server into the same field so stopServer ends the live instance.
 */
package com.sylarel.finance.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.sylarel.finance.R;
import com.sylarel.finance.Wait;
import com.sylarel.finance.a0000.ui.WebA;
import com.sylarel.finance.a1006.ui.Tab_PriceListA;
import com.sylarel.finance.a1006.ui.Tab_PriceListB;
import com.sylarel.finance.a1006.ui.Tab_PriceListC;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Tab_HomeATest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the next screen
     * started; it throws if no screen was started.
     */
    private static String next(Tab_HomeA home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void slidesHeaderPagerFlipperAndButtons() throws Exception {
        Tab_HomeA home = Robolectric.setupActivity(Tab_HomeA.class);
        // The adapter stays null until the slides have loaded, so the test polls for it before
        // reading the count.
        Wait.until(() -> home.slidePager.getAdapter() != null);
        assertEquals(3, home.slidePager.getAdapter().getCount());
        assertEquals("黄金周报", home.slideTitle.getText().toString());
        assertTrue(((RadioButton) home.slideIndicators.getChildAt(0)).isChecked());
        // Moving the slide pager moves both the title and the checked radio indicator to slide 1.
        home.slidePager.setCurrentItem(1);
        assertEquals("白银月报", home.slideTitle.getText().toString());
        assertTrue(((RadioButton) home.slideIndicators.getChildAt(1)).isChecked());

        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        // The expected offset puts the indicator's centre at 6/10 of the screen width: a width of
        // 480 and an indicator of 60 give 288 - 30 = 258. Multiplying before dividing keeps the
        // integer division from losing the tenths.
        assertEquals(home.metrics.widthPixels * 6 / 10 - home.indicatorWidth / 2, home.indicatorOffset);

        home.findViewById(R.id.ad_flipper).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("专家咨询", web.getStringExtra(WebA.EXTRA_TITLE));
        assertEquals("http://www.homeads.example/ad/ad4.htm", web.getStringExtra(WebA.EXTRA_URL));

        // These static fields outlive a test, so they are cleared first and the asserts see only
        // what the clicks below set.
        Tab_PriceListA.listKind = null;
        Tab_PriceListB.listKind = null;
        home.findViewById(R.id.st_btn3).performClick();
        home.findViewById(R.id.st_btn4).performClick();
        // Only the combined result of the two clicks is checked, not which button set which field.
        assertEquals("custom", Tab_PriceListB.listKind);
        assertEquals("list", Tab_PriceListA.listKind);
        home.findViewById(R.id.st_btn5).performClick();
        assertEquals(Tab_PriceListC.class.getName(), next(home));
        // The same click that opens Tab_PriceListC also leaves its static market flag at "hq".
        assertEquals("hq", Tab_PriceListC.marketFlag);
        home.findViewById(R.id.st_btn7).performClick();
        assertEquals(CurrencyConverterA.class.getName(), next(home));
        home.findViewById(R.id.st_btn8).performClick();
        assertEquals(FreshNewsFA.class.getName(), next(home));
    }

    @Test
    public void aSlideFailureIsLogged() throws Exception {
        // With the server down the slide request fails.
        server.stop();
        try {
            Tab_HomeA home = Robolectric.setupActivity(Tab_HomeA.class);
            // A log entry under the "yy" tag shows that the failed load has been handled.
            Wait.until(() -> !ShadowLog.getLogsForTag("yy").isEmpty());
            assertNull(home.slidePager.getAdapter());
        } finally {
            // The new instance goes back into the shared field so that stopServer stops a running
            // server.
            server = StubServer.start();
        }
    }
}

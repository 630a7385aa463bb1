/*
 * Walks the six-tab main screen through its tab switches and back presses while the stub server is
 * up. The helper reads the activity the tab host currently shows, so each assertion checks which
 * embedded screen is in front rather than any started intent. The server is stopped in the finally
 * block even when an assertion fails.
 */
package com.sylarel.finance.a0000.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sylarel.finance.R;
import com.sylarel.finance.a1006.ui.Tab_PriceListA;
import com.sylarel.finance.a1006.ui.Tab_PriceListB;
import com.sylarel.finance.home.ui.Tab_Home2015A;
import com.sylarel.finance.home.ui.Tab_HomeA;
import com.sylarel.finance.m1010.ui.M1010_NewsA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainATest {

    /**
     * The activity the host's local activity manager has in front, that is, the current tab's
     * screen.
     */
    private static Activity shown(MainA main) {
        return main.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void tabsSwitchAndBackGoesHomeThenOut() throws Exception {
        StubServer server = StubServer.start();
        try {
            MainA main = Robolectric.buildActivity(MainA.class).setup().get();
            assertEquals(6, main.getTabWidget().getTabCount());
            assertTrue(shown(main) instanceof Tab_Home2015A);

            // The static switchers change the tab without a reference to the MainA instance.
            MainA.showQuotesTab();
            assertTrue(shown(main) instanceof Tab_PriceListA);
            // Back on a non-home tab returns to the home tab rather than leaving the app.
            shown(main).onBackPressed();
            assertTrue(shown(main) instanceof Tab_Home2015A);

            MainA.showCustomQuotesTab();
            assertTrue(shown(main) instanceof Tab_PriceListB);
            MainA.showMoreTab();
            assertTrue(shown(main) instanceof MoreA);

            main.getTabHost().setCurrentTabByTag(MainA.TAB_CLASSIC);
            Activity classic = shown(main);
            assertTrue(classic instanceof Tab_HomeA);
            // The news screen replaces the classic home screen inside the tab host, so it is read
            // from the host, not from a started intent.
            classic.findViewById(R.id.st_btn1).performClick();
            assertTrue(shown(main) instanceof M1010_NewsA);

            main.getTabHost().setCurrentTabByTag(MainA.TAB_HOME);
            // Back on the home tab finishes the main screen itself.
            shown(main).onBackPressed();
            assertTrue(main.isFinishing());
        } finally {
            server.stop();
        }
    }
}

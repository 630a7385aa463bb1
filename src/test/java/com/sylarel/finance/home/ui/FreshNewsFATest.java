/*
 * Two tests for the flash news screen FreshNewsFA. The first checks that its sound switch writes
 * the UserSession sound setting and shows a toast for each state. The second opens the screen from
 * the home's live button and waits for the flash list loaded from a StubServer.
 */
package com.sylarel.finance.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.Wait;
import com.sylarel.finance.mxxxx.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FreshNewsFATest {

    @Test
    public void soundSwitchStoresTheSoundSettingAndSaysSo() {
        FreshNewsFA news = Robolectric.setupActivity(FreshNewsFA.class);
        CompoundButton sound = (CompoundButton) news.findViewById(R.id.fresh_news_sound);
        // With fresh preferences, sound is on.
        assertTrue(sound.isChecked());
        // Each click flips the stored setting and shows a different toast for mute and for sound.
        sound.performClick();
        assertFalse(UserSession.isSoundEnabled(news));
        assertEquals("已打开静音", ShadowToast.getTextOfLatestToast());
        sound.performClick();
        assertTrue(UserSession.isSoundEnabled(news));
        assertEquals("已打开设置铃声", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHomesLiveButtonOpensTheFlashNewsList() throws Exception {
        // Started only for this test and stopped in the finally block.
        StubServer server = StubServer.start();
        try {
            Tab_Home2015A home = Robolectric.setupActivity(Tab_Home2015A.class);
            home.findViewById(R.id.btn_wenben).performClick();
            // Builds the screen from the exact intent the home started, so any extras the home
            // sets reach it.
            FreshNewsFA news = Robolectric.buildActivity(FreshNewsFA.class, shadowOf(home).getNextStartedActivity()).setup().get();
            // The list lives in the screen's first fragment.
            ListView list = news.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_content_news);
            // five flash rows and the footer
            Wait.until(() -> list.getAdapter().getCount() == 6);
            TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.news_title);
            // The first row holds the newest flash.
            assertEquals("快讯：美联储维持利率不变（1）", first.getText().toString());
        } finally {
            server.stop();
        }
    }
}

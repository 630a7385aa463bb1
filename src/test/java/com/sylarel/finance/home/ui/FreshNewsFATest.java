package com.sylarel.finance.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.sylarel.finance.R;
import com.sylarel.finance.mxxxx.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreshNewsFATest {

    @Test
    public void soundSwitchStoresTheSoundSettingAndSaysSo() {
        FreshNewsFA news = Robolectric.setupActivity(FreshNewsFA.class);
        CompoundButton sound = (CompoundButton) news.findViewById(R.id.fresh_news_sound);
        assertTrue(sound.isChecked());
        sound.performClick();
        assertFalse(UserSession.isSoundEnabled(news));
        assertEquals("已打开静音", ShadowToast.getTextOfLatestToast());
        sound.performClick();
        assertTrue(UserSession.isSoundEnabled(news));
        assertEquals("已打开设置铃声", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks which screen each entry of the more list opens, and that the first entry switches from
 * visitor login to the user centre once a user name is stored.
 */
package com.sylarel.finance.a0000.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.sylarel.finance.a1006.ui.AlertBoxA;
import com.sylarel.finance.account.ui.MXXXXSettingA;
import com.sylarel.finance.account.ui.MXXXXUserA;
import com.sylarel.finance.account.ui.MXXXXVisitorLoginA;
import com.sylarel.finance.m2002.ui.M2002Other;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreATest {

    /**
     * Clicks a row and pops the next started intent, so each call reads only the screen that click
     * opened.
     */
    private static String opened(MoreA more, int position) {
        shadowOf(more.getListView()).performItemClick(position);
        return shadowOf(more).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheUserCentreOnlyWhenLoggedIn() {
        MoreA more = Robolectric.setupActivity(MoreA.class);
        assertEquals(MXXXXVisitorLoginA.class.getName(), opened(more, 0));
        assertEquals(MXXXXSettingA.class.getName(), opened(more, 1));
        assertEquals(AlertBoxA.class.getName(), opened(more, 2));
        assertEquals(M2002Other.class.getName(), opened(more, 3));
        // commit writes the user name at once, so the very next click of entry 0 sees a logged-in
        // user.
        more.getSharedPreferences("tlogin_config", Context.MODE_MULTI_PROCESS).edit()
                .putString("username", "13800138000").commit();
        assertEquals(MXXXXUserA.class.getName(), opened(more, 0));
    }
}

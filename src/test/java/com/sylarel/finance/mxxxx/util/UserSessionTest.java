package com.sylarel.finance.mxxxx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void loggedInOnlyWithTheUserIdAndTokenTheLoginStores() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(UserSession.isLoggedIn(context));
        context.getSharedPreferences("tlogin_config", Context.MODE_MULTI_PROCESS).edit()
                .putString("user_id", "42").commit();
        assertFalse(UserSession.isLoggedIn(context));
        context.getSharedPreferences("tlogin_config", Context.MODE_MULTI_PROCESS).edit()
                .putString("token", "t0k").commit();
        assertTrue(UserSession.isLoggedIn(context));
        assertEquals("42", UserSession.getUserId(context));
    }
}

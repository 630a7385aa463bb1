/*
 * Checks the connectivity test against Robolectric's connectivity shadow and the fetch helper
 * against the stub server. One server is shared by the whole class and given a single handler for
 * "/feed"; any other path gets no handler.
 */
package com.sylarel.finance.a0000.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {

    /**
     * Static because the class-level hooks start it once and stop it after all tests.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        // Echoes the id query parameter, so "?id=7" gets the body "feed 7".
        server.handle("/feed", exchange -> StubServer.respond(exchange, 200, "feed " + StubServer.query(exchange).get("id")));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void offlineWithoutAConnectedNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is enough for isOnline to report true.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkChecker.isOnline(context));
        // With no active network at all, isOnline reports false rather than failing.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkChecker.isOnline(context));
    }

    @Test
    public void fetchReachesTheStubServerByTheAppsHostNames() {
        // The URL names one of the app's hosts, yet the reply is the stub handler's, so requests
        // to these hosts reach the stub server.
        assertEquals("feed 7", new NetworkChecker().fetch("http://appapi.slides.example/feed?id=7"));
        // A path without a handler yields null rather than a body.
        assertNull(new NetworkChecker().fetch("http://hq.finance.example/missing"));
    }
}

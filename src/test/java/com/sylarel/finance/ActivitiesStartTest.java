/*
 * Launches every activity the manifest declares and checks that each one is shown, or finishing,
 * once it has been created, started and resumed. The parameter method reads the manifest text and
 * yields one relative class name per activity; JUnit builds one instance of the class per name.
 * Each run gets a fresh stub server in the before and after hooks, so no screen sees another's
 * server state. The two detail screens that need the extras their callers put get them before the
 * build, and every other screen starts with an empty intent.
 */
package com.sylarel.finance;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Every screen of the manifest starts and resumes with the stub server up. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ActivitiesStartTest {

    /**
     * Started before and stopped after each parameterised run, so every screen starts against a
     * fresh server.
     */
    private StubServer server;
    private final String screen;

    public ActivitiesStartTest(String screen) {
        this.screen = screen;
    }

    /**
     * The name pattern puts the activity's relative class name into each test's display name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        // Only declarations whose android:name comes straight after "<activity " and starts with a
        // dot match; group 1 drops that dot, so ".a0000.ui.MainA" yields "a0000.ui.MainA", and the
        // test later prefixes the package.
        Matcher activity = Pattern.compile("<activity android:name=\"\\.([\\w.]+)\"").matcher(manifest);
        List<Object[]> screens = new ArrayList<>();
        while (activity.find()) {
            screens.add(new Object[]{activity.group(1)});
        }
        return screens;
    }

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startsAndResumes() throws Exception {
        // The relative manifest name is joined to the app package, and asSubclass fails the run at
        // once if the class is not an Activity.
        Class<? extends Activity> type = Class.forName("com.sylarel.finance." + screen).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Detail screens read these extras while they are created, so they must be in the intent
        // before the build.
        if (screen.endsWith("PriceFA")) {
            // What Tab_PriceListA.openPriceDetail puts.
            String[][] quote = {{"flag", "hq"}, {"code", "XAU"}, {"name", "现货黄金"}, {"ex", "WGJS"}, {"ex_name", "黄金"},
                    {"decimal", "2"}, {"last", "2010.50"}, {"open", "2000.00"}, {"high", "2015.00"}, {"low", "1995.00"},
                    {"lastclose", "2001.00"}, {"updown", "9.50"}, {"updownrate", "0.47%"}, {"time", "1700000000"}};
            for (String[] extra : quote) {
                intent.putExtra(extra[0], extra[1]);
            }
        } else if (screen.endsWith("NewsDetailViewFA")) {
            // What NewsListFragment.openDetail puts.
            intent.putStringArrayListExtra("newsData_ids", new ArrayList<>(Arrays.asList("1")));
            intent.putStringArrayListExtra("newsData_titles", new ArrayList<>(Arrays.asList("金价走高")));
            intent.putStringArrayListExtra("newsData_times", new ArrayList<>(Arrays.asList("1700000000")));
            intent.putStringArrayListExtra("newsData_images", new ArrayList<>(Arrays.asList("")));
            intent.putStringArrayListExtra("newsData_columns", new ArrayList<>(Arrays.asList("NEWS_YAO_WEN")));
            intent.putExtra("oid", "1");
            intent.putExtra("news_position", "0");
        }
        // setup drives the activity through create, start, post-create, resume and becoming
        // visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // A screen that finishes itself during start-up also passes; the screen name labels the
        // failure.
        assertTrue(screen, controller.get().getWindow().getDecorView().isShown() || controller.get().isFinishing());
    }
}

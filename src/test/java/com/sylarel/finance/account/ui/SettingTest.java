/*
 * Robolectric tests for the settings activity MXXXXSettingA, checked against the values
 * UserSession stores for the application. The first test walks every switch and pairs each view id
 * with the stored predicate at the same index. It also checks that the live switch stops and
 * restarts M1005LiveS and that the two interval toggles exclude each other. The second test runs a
 * ringtone picker round trip and checks that the choice survives recreation. The third runs the
 * live service against a StubServer and checks that no notification is posted while do-not-disturb
 * is on and one is posted after it is turned off.
 */
package com.sylarel.finance.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.Wait;
import com.sylarel.finance.m1005.model.M1005LiveS;
import com.sylarel.finance.mxxxx.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer;

/** The settings screen's switches and ringtone. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * SWITCHES and STORED are parallel arrays: the predicate at index i must read the preference
     * that the switch at index i writes. Adding or reordering a switch needs the same change in
     * both, or the loop compares a view with the wrong setting.
     */
    private static final int[] SWITCHES = {R.id.sound_toggle, R.id.vibrate_toggle, R.id.disturb_toggle,
            R.id.dnd_toggle, R.id.quotation_night_toggle, R.id.heads_up_toggle, R.id.badge_toggle, R.id.live_toggle};
    private static final List<Predicate<Context>> STORED = List.of(UserSession::isSoundEnabled,
            UserSession::isVibrateEnabled, UserSession::isDisturbEnabled, UserSession::isDndEnabled,
            UserSession::isNightMode, UserSession::isHeadsUpEnabled, UserSession::isBadgeEnabled,
            UserSession::isLiveEnabled);

    /**
     * Casts to SwitchCompat, so every id passed here must be a SwitchCompat in the settings
     * layout, or the cast throws ClassCastException.
     */
    private static boolean checked(Activity screen, int id) {
        return ((SwitchCompat) screen.findViewById(id)).isChecked();
    }

    @Test
    public void eachSwitchShowsAndStoresItsStateAndTheIntervalsExcludeEachOther() {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds both off and on starting values so the loop proves the screen reads each one.
        // Sound starts off, while do-not-disturb and live start on.
        UserSession.setSoundEnabled(app, false);
        UserSession.setDndEnabled(app, true);
        UserSession.setLiveEnabled(app, true);
        // Stored interval "5" is what makes the five toggle start checked at the assertion further
        // down.
        UserSession.setInterval(app, "5");
        MXXXXSettingA settings = Robolectric.setupActivity(MXXXXSettingA.class);
        for (int i = 0; i < SWITCHES.length; i++) {
            // Checked before the click, this proves the screen shows the stored value; checked
            // after the click, it proves the click writes the new state back.
            assertEquals(STORED.get(i).test(app), checked(settings, SWITCHES[i]));
            settings.findViewById(SWITCHES[i]).performClick();
            assertEquals(checked(settings, SWITCHES[i]), STORED.get(i).test(app));
        }
        // Runs the work posted by the clicks on the main looper before the service queue is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // Live started on and the loop's single click turned it off, so the service is expected to
        // be stopped.
        assertEquals(M1005LiveS.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // A second click turns live back on, which must start the same service again.
        settings.findViewById(R.id.live_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(M1005LiveS.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        assertTrue(checked(settings, R.id.interval_five_toggle));
        // Clicking ten stores "10" and unchecks five.
        settings.findViewById(R.id.interval_ten_toggle).performClick();
        assertEquals("10", UserSession.getInterval(app));
        assertFalse(checked(settings, R.id.interval_five_toggle));
        // Clicking five stores "5" and unchecks ten.
        settings.findViewById(R.id.interval_five_toggle).performClick();
        assertEquals("5", UserSession.getInterval(app));
        assertFalse(checked(settings, R.id.interval_ten_toggle));
        // Clicking the already checked five clears the interval to an empty string, so both
        // toggles can be off at once.
        settings.findViewById(R.id.interval_five_toggle).performClick();
        assertEquals("", UserSession.getInterval(app));
    }

    @Test
    public void aPickedRingtoneIsStoredAndShown() {
        ActivityController<MXXXXSettingA> controller = Robolectric.buildActivity(MXXXXSettingA.class).setup();
        MXXXXSettingA settings = controller.get();
        Uri bell = Uri.parse("content://tones.example/Bell");
        // ShadowMediaPlayer only accepts a data source whose media info has been registered, so
        // the bell uri is registered before the screen can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(settings, bell), new ShadowMediaPlayer.MediaInfo());
        settings.findViewById(R.id.ll_refx_settings_ringtone).performClick();
        // Captures the picker launch that the ringtone row's click starts for a result.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // Answers the picker as if the bell uri had been chosen with RESULT_OK.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, bell));
        assertEquals("Bell", ((TextView) settings.findViewById(R.id.tv_refx_settings_ringtone)).getText().toString());
        assertEquals("Bell", UserSession.getRingtoneTitle(settings));
        // Recreating the activity checks that the label is filled again in the new instance, not
        // just kept in the old view.
        controller.recreate();
        assertEquals("Bell", ((TextView) controller.get().findViewById(R.id.tv_refx_settings_ringtone)).getText().toString());
    }

    @Test
    public void theLiveSwitchStartsTheServiceThatAnnouncesTheNewestFlashOutsideDnd() throws Exception {
        // Started per test and stopped in the finally block, so the server goes down even when an
        // assertion fails.
        StubServer server = StubServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            UserSession.setDndEnabled(app, true);
            // Badge is turned on so the posted notification carries the count checked at the end.
            UserSession.setBadgeEnabled(app, true);
            MXXXXSettingA settings = Robolectric.setupActivity(MXXXXSettingA.class);
            settings.findViewById(R.id.live_toggle).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Builds the service from the intent the switch click started, then runs its create
            // and start command with flags 0 and start id 1.
            ServiceController<M1005LiveS> live = Robolectric.buildService(M1005LiveS.class,
                    shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
            // Twenty rounds of 50 ms give the service about a second of real time to fetch, with
            // the main looper idled each round. No notification may appear while do-not-disturb is
            // on.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, notifications.size());

            UserSession.setDndEnabled(app, false);
            // Advancing the main looper clock by ten minutes lets any delayed work the service
            // scheduled run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
            Wait.until(() -> notifications.size() == 1);
            Notification flash = notifications.getAllNotifications().get(0);
            assertEquals("快讯：美联储维持利率不变（1）", shadowOf(flash).getContentTitle().toString());
            // The flash notification carries number 1 with badges enabled.
            assertEquals(1, flash.number);
            // Destroys the service before the finally block stops the server it polls.
            live.destroy();
        } finally {
            server.stop();
        }
    }
}

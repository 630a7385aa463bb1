/*
 * Drives the login, register and visitor login screens against the stub account server. The form
 * checks run first with no request sent. The flows then type valid input, wait on the main looper
 * for the network replies, and read the stored session from the "tlogin_config" preferences and
 * the next started activity. The server is shared by the class; one test stops it and starts a new
 * one to produce a network failure.
 */
package com.sylarel.finance.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;

import com.sylarel.finance.R;
import com.sylarel.finance.Wait;
import com.sylarel.finance.a0000.ui.MainA;
import com.sylarel.finance.mxxxx.api.ApiClient;
import com.sylarel.finance.mxxxx.util.UserSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimerTask;

import stubserver.StubServer;

/** Login, register and visitor login against the stub account server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Replaced mid-test when the login test restarts it, so it is not final.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */

    static SharedPreferences prefs() {
        // The preferences the screens write the session and the countdown to.
        return RuntimeEnvironment.getApplication().getSharedPreferences("tlogin_config", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Pops the next started activity from the application, so each call consumes one launch.
     */
    static String next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Row i of CASES goes with ERRORS[i]: empty phone, seven digits, eleven digits that are not a
     * mobile number, then a valid phone with an empty and with a five-character password.
     */
    private static final String[][] CASES = {{"", ""}, {"1380013", ""}, {"12345678901", ""},
            {"13800138000", ""}, {"13800138000", "12345"}};
    /**
     * The messages mean: phone empty, wrong number of digits, not a mobile number, password empty,
     * at least 6 characters.
     */
    private static final String[] ERRORS = {"手机号不能为空！", "位数错误", "非手机号", "密码不能为空！", "最低6位密码"};

    /** Phone empty, short, not a mobile number, then password empty, short: each stops the form. */
    private static void checksInOrder(Activity form, int[] ids, int cases) {
        for (int i = 0; i < cases; i++) {
            type(form, ids[0], CASES[i][0]);
            type(form, ids[1], CASES[i][1]);
            form.findViewById(ids[4]).performClick();
            // ids holds phone field, password field, phone layout, password layout and submit
            // button; the first three cases fail on the phone layout, the last two on the password
            // layout.
            assertEquals(ERRORS[i], String.valueOf(((TextInputLayout) form.findViewById(ids[i < 3 ? 2 : 3])).getError()));
            if (i < 3) {
                // While the phone fails, the password layout has no error, so the phone is checked
                // first.
                assertNull(((TextInputLayout) form.findViewById(ids[3])).getError());
            }
        }
        // No dialog appeared, so no failed check started a request.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachFormChecksItsFieldsInOrder() {
        checksInOrder(Robolectric.setupActivity(MXXXXLoginA.class), new int[]{R.id.login_phone, R.id.login_password,
                R.id.til_login_phone, R.id.til_login_password, R.id.login_button}, 5);
        checksInOrder(Robolectric.setupActivity(MXXXXRegisterA.class), new int[]{R.id.register_phone,
                R.id.register_password, R.id.til_register_phone, R.id.til_login_password, R.id.login_button}, 5);
        // The visitor form has no password, so only its three phone checks are run.
        checksInOrder(Robolectric.setupActivity(MXXXXVisitorLoginA.class), new int[]{R.id.phone, R.id.et_password,
                R.id.lay_phone, R.id.lay_password, R.id.bn_login}, 3);
    }

    @Test
    public void loginStoresTheSessionOpensMainAndCloses() throws Exception {
        MXXXXLoginA login = Robolectric.setupActivity(MXXXXLoginA.class);
        login.findViewById(R.id.tv_reset_pswd).performClick();
        assertEquals(MXXXXFindPswdA.class.getName(), next());
        type(login, R.id.login_phone, "13900139000");
        type(login, R.id.login_password, "secret1");

        // With the server down the request fails and the network error toast ("login failed,
        // network connection error") appears.
        server.stop();
        login.findViewById(R.id.login_button).performClick();
        Wait.until(() -> "登录失败，网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
        // The fresh server knows no users, so the same login gets "user does not exist".
        server = StubServer.start();
        login.findViewById(R.id.login_button).performClick();
        Wait.until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Creates the account directly through the API, so the next click logs in.
        new ApiClient().register("李四", "13900139000", "secret1", "127.0.0.1");
        login.findViewById(R.id.login_button).performClick();
        Wait.until(login::isFinishing);
        assertEquals("13900139000", prefs().getString("username", ""));
        // The password is not kept in the preferences.
        assertNull(prefs().getString("password", null));
        assertTrue(UserSession.isLoggedIn(login));
        assertEquals("李四", prefs().getString("name", ""));
        assertEquals(MainA.class.getName(), next());
        // The first broadcast sent is the close action the login screens listen for.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction().endsWith(".login.receiver.close"));

        MXXXXLoginA other = Robolectric.setupActivity(MXXXXLoginA.class);
        // The sign-up menu item opens registration and closes the login screen.
        shadowOf(other).clickMenuItem(R.id.action_signup);
        assertEquals(MXXXXRegisterA.class.getName(), next());
        assertTrue(other.isFinishing());
    }

    @Test
    public void registerWithTheFetchedTokenStoresTheLoginAndOpensMain() throws Exception {
        MXXXXRegisterA register = Robolectric.setupActivity(MXXXXRegisterA.class);
        // The screen fetches its token after start-up; the form is submitted only once it has one.
        Wait.until(() -> register.token != null);
        type(register, R.id.register_account, "王五");
        type(register, R.id.register_phone, "13700137000");
        type(register, R.id.register_password, "secret2");
        register.findViewById(R.id.login_button).performClick();
        Wait.until(register::isFinishing);
        assertEquals("13700137000", prefs().getString("username", ""));
        assertNull(prefs().getString("password", null));
        assertEquals("王五", prefs().getString("name", ""));
        assertTrue(UserSession.isLoggedIn(register));
        assertEquals(MainA.class.getName(), next());
    }

    @Test
    public void theSendCodeButtonStartsACountdownThatResumesOnReturn() throws Exception {
        ActivityController<MXXXXRegisterA> screen = Robolectric.buildActivity(MXXXXRegisterA.class).setup();
        MXXXXRegisterA register = screen.get();
        type(register, R.id.register_phone, "13800138000");
        type(register, R.id.register_password, "secret3");
        Button send = register.findViewById(R.id.btn_send_sms);
        send.performClick();
        // Waits for the label "resend in 89 seconds" while the button stays disabled.
        Wait.until(() -> "89秒后重发".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        TimerTask started = register.countdownTask;
        // Pausing and resuming replaces the countdown task and restores the seconds left from
        // "timeback".
        screen.pause().resume();
        assertNotSame(started, register.countdownTask);
        int left = prefs().getInt("timeback", 0);
        // Some seconds may pass before the pause, so anything from 81 to 89 is accepted.
        assertTrue(left > 80 && left <= 89);
        // Cancelled so its timer does not keep running into later tests.
        register.countdownTask.cancel();
    }

    @Test
    public void visitorLoginStoresTheNameAndOpensMain() throws Exception {
        ActivityController<MXXXXVisitorLoginA> screen = Robolectric.buildActivity(MXXXXVisitorLoginA.class).setup();
        MXXXXVisitorLoginA turned = screen.get();
        // The visitor login sends the device id, so it must be loaded first.
        Wait.until(() -> turned.deviceId != null);
        type(turned, R.id.phone, "13600136000");
        turned.findViewById(R.id.bn_login).performClick();
        // The screen turns while the login runs: the closed screen gets no result.
        screen.recreate();
        // The old instance's task is waited on, then its result must have had no effect.
        Wait.until(() -> turned.loginTask.getStatus() == AsyncTask.Status.FINISHED);
        // Neither a user name nor a started screen came from the destroyed instance.
        assertEquals("", prefs().getString("username", ""));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        MXXXXVisitorLoginA visitor = screen.get();
        visitor.findViewById(R.id.option_trading).performClick();
        // The trading and visitor options set visitorMode false and true.
        assertFalse(visitor.visitorMode);
        visitor.findViewById(R.id.option_visitor).performClick();
        assertTrue(visitor.visitorMode);
        shadowOf(visitor).clickMenuItem(R.id.action_registration);
        assertEquals(MXXXXRegisterA.class.getName(), next());
        visitor.findViewById(R.id.btn_normal_login).performClick();
        assertEquals(MXXXXLoginA.class.getName(), next());

        // The recreated instance loads its own device id.
        Wait.until(() -> visitor.deviceId != null);
        type(visitor, R.id.phone, "13600136000");
        visitor.findViewById(R.id.bn_login).performClick();
        Wait.until(visitor::isFinishing);
        assertEquals("13600136000", prefs().getString("username", ""));
        assertEquals(MainA.class.getName(), next());

        MXXXXVisitorLoginA open = Robolectric.setupActivity(MXXXXVisitorLoginA.class);
        // The close broadcast another login sends: the action the screen listens for.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(shadowOf(RuntimeEnvironment.getApplication())
                .getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver instanceof LoginCloseReceiver)
                .findFirst().get().intentFilter.getAction(0)));
        // Broadcasts are delivered on the main looper, so it is run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(open.isFinishing());
    }
}

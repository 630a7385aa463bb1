/*
 * Robolectric tests for the user centre, the name and password change screens, logout and the
 * avatar change, against one StubServer started for the whole class. signIn registers a new
 * account through ApiClient and saves the returned id, token and name through UserSession. It then
 * writes the phone number into the login preferences from AccountTest. Each test signs in with its
 * own phone number, so registrations on the shared server do not collide.
 */
package com.sylarel.finance.account.ui;

import static com.sylarel.finance.account.ui.AccountTest.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.Wait;
import com.sylarel.finance.a0000.ui.MoreA;
import com.sylarel.finance.a0000.util.ImageUtils;
import com.sylarel.finance.a0000.util.RequestSigner;
import com.sylarel.finance.mxxxx.api.ApiClient;
import com.sylarel.finance.mxxxx.model.ApiResponse;
import com.sylarel.finance.mxxxx.util.UserSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** The user centre and the avatar change against the stub account server. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    /**
     * Shared by both tests; started once before the class and stopped once after it.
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

    /** A user registered to the server and logged in as the login screen leaves it. */
    private static Context signIn(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        // Registers through the real client, so the token saved below is one the stub server
        // accepts for later calls.
        ApiResponse session = new ApiClient().register("赵六", phone, "secret1", "127.0.0.1");
        UserSession.saveLogin(context, session.getUserId(), session.getToken(), session.getName());
        // saveLogin takes no phone number, so the username is written to the login preferences
        // separately; the logout check later expects it blanked.
        prefs().edit().putString("username", phone).commit();
        return context;
    }

    /**
     * Types the text, presses the button and waits until the screen finishes, which it does after
     * the server accepts the change. Only then is the toast read, so it is the success toast of
     * this change.
     */
    private static void change(Activity screen, int field, String text, int button) throws Exception {
        ((EditText) screen.findViewById(field)).setText(text);
        screen.findViewById(button).performClick();
        Wait.until(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userCentreShowsTheUserChangesNameAndPasswordAndLogsOut() throws Exception {
        Context context = signIn("13500135000");
        // Writes an 8×8 bitmap to the avatar path before the screen opens, so the user centre has
        // a local picture to show as a BitmapDrawable.
        ImageUtils.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), UserSession.getAvatarPath(context));
        UserSession.saveAvatarUrl(context, "http://account.finance.example/files/share/a.jpg");
        MXXXXUserA user = Robolectric.setupActivity(MXXXXUserA.class);
        assertEquals("赵六", ((TextView) user.findViewById(R.id.name)).getText().toString());
        assertTrue(user.avatarView.getDrawable() instanceof BitmapDrawable);

        change(Robolectric.setupActivity(MXXXXChangeName.class), R.id.et_name, "钱七", R.id.btn_change_name);
        assertEquals("钱七", prefs().getString("name", ""));
        change(Robolectric.setupActivity(MXXXXChangePswd.class), R.id.et_new_password, "secret9", R.id.btn_change_pswd);
        // Logging in at the server with the new password returns code 1, which shows the change
        // reached the server and not just the screen.
        assertEquals("1", new ApiClient().login("13500135000", "secret9", "").getCode());
        // After a password change, no password is kept in the local preferences.
        assertNull(prefs().getString("password", null));

        // Logout sets username and password to empty strings instead of removing them, and
        // finishes the user centre.
        user.findViewById(R.id.btn_logout).performClick();
        assertEquals("", prefs().getString("username", null));
        assertEquals("", prefs().getString("password", null));
        assertTrue(user.isFinishing());
        // With nobody logged in, the first item of the More list leads to the visitor login.
        MoreA more = Robolectric.setupActivity(MoreA.class);
        shadowOf(more.getListView()).performItemClick(0);
        assertEquals(MXXXXVisitorLoginA.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedAndCroppedPictureIsUploadedSetAndShown() throws Exception {
        Context context = signIn("13400134000");
        File picked = new File(context.getFilesDir(), "picked.jpg");
        // A 20×20 picture in the files directory plays the part of the picture the user picks.
        ImageUtils.saveBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), picked.getPath());
        MXXXXUserA user = Robolectric.setupActivity(MXXXXUserA.class);
        ShadowActivity shadow = shadowOf(user);

        user.findViewById(R.id.head).performClick();
        assertTrue(user.avatarPopup.isShowing());
        // The popup's pick button starts a GET_CONTENT request for a result.
        user.avatarPopup.getContentView().findViewById(R.id.id_btn_pick_photo).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returning the picked file's uri makes the screen go on to a crop request.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop writes its square where it is told; the picked picture stays as it was.
        byte[] original = Files.readAllBytes(picked.toPath());
        // The test plays the crop app: it writes a 15×15 square to the path of the EXTRA_OUTPUT
        // uri. This requires a file uri whose path is writable.
        Uri square = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageUtils.saveBitmap(Bitmap.createBitmap(15, 15, Bitmap.Config.ARGB_8888), square.getPath());
        // The result intent is empty, so the screen must read the square from the output uri, not
        // from result extras.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The success toast appears only after the upload returns.
        Wait.until(() -> "头像修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        String url = UserSession.getAvatarUrl(context);
        // The URL stored locally must equal the one the server now returns for this user, so the
        // server received the new avatar.
        assertEquals(url, new ApiClient().fetchUserData(UserSession.getUserId(context), UserSession.getToken(context),
                RequestSigner.generateNonce(context)));
        // The file under the avatar file name and the file at the avatar path must hold the same
        // bytes.
        assertArrayEquals(Files.readAllBytes(new File(UserSession.getAvatarFileName(context)).toPath()),
                Files.readAllBytes(new File(UserSession.getAvatarPath(context)).toPath()));
        assertTrue(user.avatarView.getDrawable() instanceof BitmapDrawable);
        // The picked picture's bytes are unchanged, so the crop output went to a separate file.
        assertArrayEquals(original, Files.readAllBytes(picked.toPath()));
    }
}

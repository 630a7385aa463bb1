/*
 * Shows the logged-in user's name and locally stored avatar, and lets the user change the avatar,
 * name or password, or log out. A new avatar goes through the camera or picker, then a 150x150
 * square crop written to the avatar path, a saved file, an upload answered through AvatarHandler,
 * a signed modifyAvatar call, and finally AvatarSaveTask, which downloads and shows the image. The
 * helper classes reach back into this screen through package-private fields such as prefs,
 * avatarPopup and avatarView. imageUri is shared between the request methods and onActivityResult,
 * so the crop result depends on it having been set earlier.
 */
package com.sylarel.finance.account.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.sylarel.finance.MyApplication;
import com.sylarel.finance.R;
import com.sylarel.finance.a0000.network.RestClient;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.a0000.util.ImageUtils;
import com.sylarel.finance.a0000.util.LoadingDialogHelper;
import com.sylarel.finance.a0000.util.RequestSigner;
import com.sylarel.finance.a0000.widget.CircleImageView;
import com.sylarel.finance.common.upload.UploadRequest;
import com.sylarel.finance.mxxxx.util.UserSession;
import com.sylarel.finance.mxxxx.widget.ActionPopup;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 用户管理类
 */
public class MXXXXUserA extends BaseActivity{

    /**
     * Built during field initialisation, before onCreate. It only stores this screen, so
     * avatarPopup is looked up at click time, after onCreate has created it.
     */
    private View.OnClickListener clickListener = new AvatarPopupClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2_5_mxxxx_user);

        nameView = (TextView) findViewById(R.id.name);
        avatarView = (CircleImageView) findViewById(R.id.head);

        loadingHelper = new LoadingDialogHelper();

        progressDialog = new ProgressDialog(this);
        // Opens the same tlogin_config file that the visitor login screen writes username to, in
        // multi-process mode, so values written there are reloaded here.
        prefs = getSharedPreferences("tlogin_config", Context.MODE_MULTI_PROCESS);

        // The popup gets the shared click listener, which closes it after each button press.
        avatarPopup = new ActionPopup((AppCompatActivity) getActivity(), clickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);

        // Refreshed on every resume so a name changed on the change-name screen shows on return;
        // "0" appears when no name is stored.
        nameView.setText(prefs.getString("name", "0"));
        // A stored avatar URL of "0" means no avatar, and the view keeps whatever image it already
        // has. A missing or undecodable file gives a null bitmap and likewise leaves the view
        // unchanged.
        if(!"0".equals(UserSession.getAvatarUrl(getActivity()))){
            MyApplication.logger.debug("getNativeBitmapImage->" + UserSession.getAvatarPath(getActivity()));
            Bitmap bitmap = ImageUtils.loadBitmap(getActivity(),
                    UserSession.getAvatarPath(getActivity()));
            if(bitmap != null){
                avatarView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClick(View view){
        Intent intent;
        switch(view.getId()){
            // The change-avatar row and the avatar image share one case; both open the picture
            // popup at the bottom centre of the container.
            case R.id.lay_change_head:
                 case R.id.head:
                // 使用PopupWindow
                avatarPopup.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.lay_change_name:
                intent = new Intent(getActivity(), MXXXXChangeName.class);
                startActivity(intent);
                break;
            case R.id.lay_change_pwd:
                intent = new Intent(getActivity(), MXXXXChangePswd.class);
                startActivity(intent);
                break;
            case R.id.btn_logout:
                // Logging out clears the stored credential keys and then closes this screen.
                clearLoginInfo();
                finish();
                break;
        }
    }

    /**
     * Request code 2 tells onActivityResult that the result is picked content to crop.
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        getActivity().startActivityForResult(intent, 2);
    }

    public void takePhoto() {
        // The capture is written to the avatar path, and the same URI stays in imageUri for the
        // crop under request code 1.
        imageUri = ImageUtils.createImageUri(UserSession.getAvatarPath(getActivity()));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent;
        switch (requestCode) {
            // After a successful capture the photo is cropped in place: input and output are both
            // imageUri, with a 1:1 aspect and a 150x150 result, coming back as request code 3. A
            // cancelled capture does nothing.
            case 1://拍照
                if (resultCode == RESULT_OK) {

                    intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("scale", true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 150);
                    intent.putExtra("outputY", 150);
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, 3);
                }
                break;
            case 2://选择本地图片
                 if (resultCode == RESULT_OK) {
                    // The crop reads the picked image and writes to the avatar path, as after the
                    // camera, so the picked image stays as it was.
                    imageUri = ImageUtils.createImageUri(UserSession.getAvatarPath(getActivity()));
                    intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(data.getData(), "image/*");
                    intent.putExtra("scale", true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 150);
                    intent.putExtra("outputY", 150);
                    startActivityForResult(intent, 3);
                }
                break;
            case 3://剪裁照片
                // Both crop paths write to imageUri, so the cropped image is read from there
                // rather than from data; when imageUri is null the failure toast is shown instead.
                if (resultCode == RESULT_OK) {
                    InputStream input = null;
                    try {
                        if (imageUri != null) {
                            //读取缓存对象
                            input = getContentResolver().openInputStream(imageUri);
                            //通过流对象获取图片对象
                            Bitmap bitmap = BitmapFactory.decodeStream(input);
                            //保存图片
                            MyApplication.logger.debug("saveImage->"+UserSession.getAvatarFileName(getActivity()));
                            // The bitmap is saved under the avatar file name before uploading,
                            // because uploadUserImage sends that same file name.
                            ImageUtils.saveBitmap(bitmap, UserSession.getAvatarFileName(getActivity()));

                            uploadUserImage();
                        } else {
                            showToast("照片捕获失败！");
                        }

                    } catch (FileNotFoundException e) {
                        // Only a missing crop output is caught; it is logged, and nothing is
                        // uploaded.
                        e.printStackTrace();
                        MyApplication.logger.info("exception -> " + e.getMessage());
                    } finally {
                        // The stream is closed whenever it was opened, and close errors are
                        // swallowed so they do not replace the outcome above.
                        if (input != null) {
                            try {
                                input.close();
                            } catch (Exception e) {

                            }
                        }
                    }

                }
                break;
        }
    }

    private void uploadUserImage() {
    	// Progress arrives through handler, an AvatarHandler that treats msg.obj as an
    	// AvatarResult when what equals MSG_UPLOADED.
    	new UploadRequest(getActivity(), handler, "image", "share",null, UserSession.getAvatarFileName(getActivity()), 0, null).upload();

    	MyApplication.logger.info("uploadUserImage");
    }

    /**
     * Signs the concatenation of user id, avatar URL, token and nonce in that order, and sends the
     * same nonce with the request. For example, user id "7", URL "u", token "t" and nonce "n" sign
     * the string "7utn".
     */
    public void uploadAvatar(Context context,String avatar){
        String nonce = RequestSigner.generateNonce(context);
        String signature = RequestSigner.sign(UserSession.getUserId(context) + avatar + UserSession.getToken(context) + nonce);
        // AvatarUploadCallback keeps the avatar URL so that, on an accepted reply, it can start
        // the download from the URL just registered.
        RestClient.getInstance().modifyAvatar(
                "YOUR_APP_KEY",
                UserSession.getUserId(context),
                avatar,
                UserSession.getToken(context),
                nonce,
                signature,
                new AvatarUploadCallback(this,avatar)
        );
    }

    /**
     * Built during construction with Handler's no-argument constructor, so it is bound to the
     * constructing thread's looper, and upload replies are handled there.
     */
    private Handler handler = new AvatarHandler(this);

    /**
     * Called by AvatarUploadCallback. The test is strictly greater than HONEYCOMB, so API 11
     * itself takes the execute branch, and higher levels run on the thread pool.
     */
    void saveAvatarFromUrl(String url){
        AvatarSaveTask task = new AvatarSaveTask(this);
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }else {
            task.execute(url);
        }
    }

    /**
     * Package-private so the task classes can read user_id and token; set in onCreate.
     */
    SharedPreferences prefs;
    /**
     * Package-private so AvatarPopupClickListener can dismiss it after a choice.
     */
    ActionPopup avatarPopup;

    /**
     * 清除用户登录的个人信息
     */
    private void clearLoginInfo(){
        // Starts the background user-data request before the edits below; that task reads user_id
        // and token, which this method leaves in place.
        loadAvatarUrl();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("username", "");
        editor.putString("password", "");
        editor.putString("trading_username", "");
        editor.putString("trading_password", "");
        // commit writes synchronously, so the emptied values are stored before finish runs.
        editor.commit();
    }

    @SuppressLint("NewApi")
    private void loadAvatarUrl(){
        AvatarFetchTask task = new AvatarFetchTask(this);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "");
        } else {
            task.execute("", "");
        }
    }

    private TextView nameView;
    /**
     * Set by takePhoto and by a picked-image result, read by the crop result; it is kept only in
     * memory.
     */
    private Uri imageUri;
    /**
     * Package-private so AvatarSaveTask can show the downloaded avatar.
     */
    CircleImageView avatarView;
    private LoadingDialogHelper loadingHelper;
    private ProgressDialog progressDialog;
}

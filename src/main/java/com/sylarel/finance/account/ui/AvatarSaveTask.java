/*
 * Started by the user screen's saveAvatarFromUrl once the server accepts a new avatar URL. Both
 * steps resolve the same UserSession avatar path, so the bitmap loaded on the main thread is the
 * file the background step just wrote.
 */
package com.sylarel.finance.account.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.sylarel.finance.MyApplication;
import com.sylarel.finance.a0000.util.ImageUtils;
import com.sylarel.finance.mxxxx.util.UserSession;

/**
 * Downloads urls[0] into the avatar file in the background, then shows it and confirms on the
 * main thread.
 */
class AvatarSaveTask extends AsyncTask<String,Void,Void> {
    /**
     * urls must hold at least one element; only urls[0] is used, and an empty array throws before
     * any download.
     */
    protected Void saveAvatarFile(String... urls) {
        MyApplication.logger.debug("saveFileFromUrl->" + UserSession.getAvatarPath(activity.getActivity()));
        ImageUtils.downloadFile(
                activity.getActivity(),
                urls[0],
                UserSession.getAvatarPath(activity.getActivity())
        );
        return null;
    }

    protected void onAvatarSaved(Void v) {
        super.onPostExecute(v);
        // Runs on the main thread after the download returns, which is why the view update and
        // toast live here rather than in saveAvatarFile.
        Bitmap bitmap = ImageUtils.loadBitmap(
                activity.getActivity(),
                UserSession.getAvatarPath(activity.getActivity())
        );
        activity.avatarView.setImageBitmap(bitmap);
        activity.showToast("头像修改成功！");
    }

    @Override
    protected Void doInBackground(String... args) {
        return saveAvatarFile(args);
    }
    @Override
    protected void onPostExecute(Void v) {
        onAvatarSaved(v);
    }

    final MXXXXUserA activity;

    AvatarSaveTask(MXXXXUserA activity){
        this.activity = activity;
    }
}

/*
 * Handles upload replies on the handler's looper. When the status is a success, it records the new
 * avatar URL in the session and has the screen register that URL with the server; otherwise it
 * shows the status text.
 */
package com.sylarel.finance.account.ui;

import android.os.Handler;
import android.os.Message;

import com.sylarel.finance.MyApplication;
import com.sylarel.finance.common.upload.UploadRequest;
import com.sylarel.finance.mxxxx.model.AvatarResult;
import com.sylarel.finance.mxxxx.util.UserSession;

class AvatarHandler extends Handler{

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UploadRequest.MSG_UPLOADED:
                AvatarResult result = (AvatarResult) msg.obj;
                // The status must equal exactly "SUCCESS"; any other value, including a different
                // letter case, goes to the toast branch.
                if(result.getStatus().equals("SUCCESS")){
                    MyApplication.logger.debug("avatar -> " + result.getUrl());
                    UserSession.saveAvatarUrl(activity.getActivity(), result.getUrl());

                    // Registering the URL leads to AvatarUploadCallback, which, on an accepted
                    // reply, calls saveAvatarFromUrl to download and show the image.
                    activity.uploadAvatar(activity.getActivity(), result.getUrl());
                }else{
                    activity.showToast(result.getStatus());
                }
                break;
        }
    }

    AvatarHandler(MXXXXUserA activity) {
        super();
        this.activity = activity;
    }
    final MXXXXUserA activity;
}

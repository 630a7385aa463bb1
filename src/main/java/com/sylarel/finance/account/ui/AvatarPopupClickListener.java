/*
 * Routes the two avatar popup buttons to the user screen's camera or image-picker flow, then
 * dismisses the popup after every click, including clicks whose id matches neither button.
 */
package com.sylarel.finance.account.ui;

import android.view.View;

import com.sylarel.finance.R;

class AvatarPopupClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_take_photo:
                activity.takePhoto();
                break;
            case R.id.id_btn_pick_photo:
                activity.pickImage();
                break;
        }
        activity.avatarPopup.dismiss();
    }

    AvatarPopupClickListener(MXXXXUserA activity) {
        super();
        this.activity = activity;
    }
    final MXXXXUserA activity;
}

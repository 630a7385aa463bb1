package com.sylarel.finance.mxxxx.widget;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sylarel.finance.R;

/**
 * A popup across the bottom of the screen offering a new avatar from the camera or the gallery,
 * or cancel. Every button goes to the listener it is given.
 */
public class ActionPopup extends PopupWindow {

    public ActionPopup(AppCompatActivity activity, View.OnClickListener listener) {
        super(activity.getLayoutInflater().inflate(R.layout.mxxxx_popup_avatar, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        content.findViewById(R.id.id_btn_take_photo).setOnClickListener(listener);
        content.findViewById(R.id.id_btn_pick_photo).setOnClickListener(listener);
        content.findViewById(R.id.id_btn_cancel).setOnClickListener(listener);
        // A background lets a touch outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }
}

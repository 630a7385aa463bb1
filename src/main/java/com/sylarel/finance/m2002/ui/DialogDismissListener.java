package com.sylarel.finance.m2002.ui;

import android.app.Activity;
import android.view.View;

/**
 * Cancel button of the comment dialog (vote screen and comment history): closes the dialog,
 * sending nothing.
 */
class DialogDismissListener implements View.OnClickListener {

	private final Activity activity;
	private final CommentDialog dialog;

	DialogDismissListener(Activity activity, CommentDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isFinishing()) {
			dialog.dismiss();
		}
	}
}

package com.sylarel.finance.m2002.ui;

import android.view.View;

/**
 * Cancel button of the comment history's comment dialog: closes the dialog, sending nothing.
 */
class CancelClickListener implements View.OnClickListener {

	private final M2002CommentHistory activity;
	private final CommentDialog dialog;

	CancelClickListener(M2002CommentHistory activity, CommentDialog dialog) {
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

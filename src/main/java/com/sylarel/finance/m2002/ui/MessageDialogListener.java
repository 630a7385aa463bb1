package com.sylarel.finance.m2002.ui;

import android.content.DialogInterface;

/**
 * Confirm button of the comment history's message dialog: closes the dialog.
 */
class MessageDialogListener implements DialogInterface.OnClickListener {

	private final M2002CommentHistory activity;

	MessageDialogListener(M2002CommentHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!activity.isFinishing()) {
			dialog.dismiss();
		}
	}
}

package com.sylarel.finance.m2002.ui;

import android.content.DialogInterface;

/**
 * Confirm button of the comment history's load-error dialog: closes the dialog; the screen stays
 * open with the cached totals.
 */
class ErrorDialogListener implements DialogInterface.OnClickListener {

	private final M2002CommentHistory activity;

	ErrorDialogListener(M2002CommentHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!activity.isFinishing()) {
			dialog.dismiss();
		}
	}
}

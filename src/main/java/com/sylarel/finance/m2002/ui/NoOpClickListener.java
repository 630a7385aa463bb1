package com.sylarel.finance.m2002.ui;

import android.content.DialogInterface;

/**
 * Confirm button of the vote screen's message dialog: only closes the dialog.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {

	private final M2002MainActivity activity;

	NoOpClickListener(M2002MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!activity.isFinishing()) {
			dialog.dismiss();
		}
	}
}

package com.sylarel.finance.m2002.ui;

import android.content.DialogInterface;

/**
 * Confirm button of the splash screen's error dialog: closes the dialog and the splash.
 */
class LogoExitListener implements DialogInterface.OnClickListener {

	private final M2002LogoView activity;

	LogoExitListener(M2002LogoView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}

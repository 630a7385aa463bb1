package com.sylarel.finance.m2002.ui;

import android.view.View;

/**
 * The title bar's close image of the vote screen: leaves the screen.
 */
class MainExitListener implements View.OnClickListener {

	private final M2002MainActivity activity;

	MainExitListener(M2002MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

package com.sylarel.finance.m2002.ui;

import android.view.View;

/**
 * Cancel button of the vote screen's comment dialog: closes the dialog without voting.
 */
class DialogDismissListener implements View.OnClickListener {

	private final M2002MainActivity activity;
	private final CommentDialog dialog;

	DialogDismissListener(M2002MainActivity activity, CommentDialog dialog) {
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

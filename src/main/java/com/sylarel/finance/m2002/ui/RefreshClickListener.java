package com.sylarel.finance.m2002.ui;

import android.view.View;

/**
 * The title bar's refresh image of the comment history: refreshes as a pull on the list does.
 */
class RefreshClickListener implements View.OnClickListener {

	private final M2002CommentHistory activity;

	RefreshClickListener(M2002CommentHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRefresh();
	}
}

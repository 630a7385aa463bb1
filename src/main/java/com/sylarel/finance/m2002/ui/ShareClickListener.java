package com.sylarel.finance.m2002.ui;

import android.content.Intent;
import android.view.View;

/**
 * The title bar's share image of the comment history: shares the day's vote totals as text.
 */
class ShareClickListener implements View.OnClickListener {

	private final M2002CommentHistory activity;

	ShareClickListener(M2002CommentHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.titleView.getText() + "：看涨" + activity.upCountView.getText()
				+ "，看跌" + activity.downCountView.getText();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}

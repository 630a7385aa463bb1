package com.sylarel.finance.m2002.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The comment history's handler: message 903 refreshes the vote totals and the newest comments.
 */
class HistoryHandler extends Handler {

	private final M2002CommentHistory activity;

	HistoryHandler(M2002CommentHistory activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 903 && !activity.isFinishing()) {
			activity.refreshLayout.setRefreshing(true);
			new CommentStatisticTask(activity).execute(1);
			new CommentListTask(activity).execute();
		}
	}
}

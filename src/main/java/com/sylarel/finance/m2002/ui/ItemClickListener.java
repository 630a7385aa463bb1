package com.sylarel.finance.m2002.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Taps on the comment history's list. The footer loads the next older page of comments (or
 * retries the newest page when none is shown); a comment opens the dialog to write one's own.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final M2002CommentHistory activity;

	ItemClickListener(M2002CommentHistory activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < activity.adapter.getCount()) {
			activity.showVoteDialog();
			return;
		}
		if (activity.footerProgress.getVisibility() == View.VISIBLE) {
			return;
		}
		if (activity.comments == null || activity.comments.isEmpty()) {
			new CommentListTask(activity).execute();
		} else {
			activity.loadComments(activity.comments.get(activity.comments.size() - 1).getId());
		}
	}
}

/*
 * Adapter over the comment history's list that reads the activity's comments field on every call
 * rather than holding a list of its own, so the tasks that replace or extend that field then only
 * call refreshList. A null list counts as empty. Rows are reused through convertView and filled
 * with the comment's user id, time and text.
 */
package com.sylarel.finance.m2002.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.m2002.data.USDComment;

/**
 * Rows of the comment history's list: one comment each (user, time, text), read from the
 * screen's comments.
 */
class CommentAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final M2002CommentHistory activity;

	CommentAdapter(Context context, M2002CommentHistory activity) {
		this.inflater = LayoutInflater.from(context);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.comments == null ? 0 : activity.comments.size();
	}

	@Override
	public USDComment getItem(int position) {
		return activity.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the server's comment id as the row id.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled in full, so no old comment's text is left behind.
		View row = convertView != null ? convertView
				: inflater.inflate(R.layout.a_2002_comment_item, parent, false);
		USDComment comment = getItem(position);
		((TextView) row.findViewById(R.id.comment_user)).setText(comment.getUid());
		((TextView) row.findViewById(R.id.comment_time)).setText(comment.getCreated_time());
		((TextView) row.findViewById(R.id.comment_content)).setText(comment.getContent());
		return row;
	}
}

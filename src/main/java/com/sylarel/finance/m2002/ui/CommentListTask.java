package com.sylarel.finance.m2002.ui;

import android.os.AsyncTask;
import android.view.View;

import com.sylarel.finance.m2002.data.M2002Constant;

import java.util.ArrayList;

/**
 * Loads the newest page of comments into the comment history, replacing the list shown, and ends
 * the pull-to-refresh. A failed load is told in the list footer, which retries when tapped.
 */
class CommentListTask extends AsyncTask<Void, Void, String> {

	private final M2002CommentHistory activity;

	CommentListTask(M2002CommentHistory activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.footerProgress.setVisibility(View.VISIBLE);
		activity.footerText.setText("正在加载…");
	}

	@Override
	protected String doInBackground(Void... params) {
		return activity.apiClient.postForm(M2002Constant.URL_USDX_GET_COMMENTS, null);
	}

	@Override
	protected void onPostExecute(String result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.refreshLayout.setRefreshing(false);
		activity.footerProgress.setVisibility(View.GONE);
		if ("error".equals(result)) {
			activity.footerText.setText("加载失败，点击重试");
			return;
		}
		activity.comments = activity.apiClient.parseComments(result);
		if (activity.comments == null) {
			activity.comments = new ArrayList<>();
		}
		activity.footerText.setText(activity.comments.isEmpty() ? "暂无评论" : "点击加载更多");
		activity.refreshList();
	}
}

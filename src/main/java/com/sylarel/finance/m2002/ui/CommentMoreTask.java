package com.sylarel.finance.m2002.ui;

import android.os.AsyncTask;
import android.view.View;

import com.sylarel.finance.m2002.data.M2002Constant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Loads the page of comments older than the comment whose id is op (the last one shown) and adds
 * it below the list. The page is kept in pendingComments until it is added.
 */
class CommentMoreTask extends AsyncTask<Integer, Void, String> {

	private final M2002CommentHistory activity;

	CommentMoreTask(M2002CommentHistory activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.footerProgress.setVisibility(View.VISIBLE);
		activity.footerText.setText("正在加载…");
	}

	@Override
	protected String doInBackground(Integer... ops) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lastid", String.valueOf(ops[0])));
		return activity.apiClient.postForm(M2002Constant.URL_USDX_GET_COMMENTS, params);
	}

	@Override
	protected void onPostExecute(String result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.footerProgress.setVisibility(View.GONE);
		if ("error".equals(result)) {
			activity.footerText.setText("加载失败，点击重试");
			return;
		}
		activity.pendingComments = activity.apiClient.parseComments(result);
		if (activity.pendingComments == null || activity.pendingComments.isEmpty()) {
			activity.footerText.setText("没有更多评论了");
			return;
		}
		activity.comments.addAll(activity.pendingComments);
		activity.pendingComments = null;
		activity.footerText.setText("点击加载更多");
		activity.refreshList();
	}
}

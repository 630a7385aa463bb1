package com.sylarel.finance.m2002.ui;

import android.os.AsyncTask;

import com.sylarel.finance.m2002.data.M2002Constant;

/**
 * Fetches today's vote totals for the comment history and binds them there. op 0 is the load of
 * every resume, which falls back to the cached totals in silence; op 1 is the user's refresh, which
 * also reports a failed fetch in the error dialog.
 */
class CommentStatisticTask extends AsyncTask<Integer, Void, String> {

	private final M2002CommentHistory activity;
	private int op;

	CommentStatisticTask(M2002CommentHistory activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Integer... ops) {
		op = ops.length > 0 ? ops[0] : 0;
		return activity.apiClient.postForm(M2002Constant.URL_USDX_GET_STATICS, null);
	}

	@Override
	protected void onPostExecute(String result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.bindStatics(result);
		if (op == 1 && "error".equals(result)) {
			activity.showErrorDialog(result, 1);
		}
	}
}

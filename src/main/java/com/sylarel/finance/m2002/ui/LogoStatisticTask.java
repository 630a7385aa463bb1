package com.sylarel.finance.m2002.ui;

import android.os.AsyncTask;

import com.sylarel.finance.m2002.data.M2002Constant;

/**
 * Fetches today's vote totals for the splash screen, which routes by the date they carry. A
 * failed fetch shows the splash's error dialog.
 */
class LogoStatisticTask extends AsyncTask<Void, Void, String> {

	private final M2002LogoView activity;

	LogoStatisticTask(M2002LogoView activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return activity.apiClient.postForm(M2002Constant.URL_USDX_GET_STATICS, null);
	}

	@Override
	protected void onPostExecute(String result) {
		if (activity.isFinishing()) {
			return;
		}
		if ("error".equals(result)) {
			activity.showErrorDialog("数据加载失败，请稍候重试");
		} else {
			activity.onTodayLoaded(result);
		}
	}
}

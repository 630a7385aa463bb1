package com.sylarel.finance.m2002.ui;

import android.os.AsyncTask;

import com.sylarel.finance.m2002.data.M2002Constant;

/**
 * Fetches today's vote totals for the splash screen, which routes by the date they carry.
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
		activity.onTodayLoaded(result);
	}
}

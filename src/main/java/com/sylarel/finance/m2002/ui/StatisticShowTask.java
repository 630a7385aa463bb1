package com.sylarel.finance.m2002.ui;

import android.os.AsyncTask;

import com.sylarel.finance.m2002.data.M2002Constant;

/**
 * Fetches today's vote totals for the vote screen and binds them there ("error" shows the cached
 * totals).
 */
class StatisticShowTask extends AsyncTask<Void, Void, String> {

	private final M2002MainActivity activity;

	StatisticShowTask(M2002MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return activity.apiClient.postForm(M2002Constant.URL_USDX_GET_STATICS, null);
	}

	@Override
	protected void onPostExecute(String result) {
		if (!activity.isFinishing()) {
			activity.bindStatics(result);
		}
	}
}

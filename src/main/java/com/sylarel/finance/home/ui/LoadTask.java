package com.sylarel.finance.home.ui;

import android.os.AsyncTask;

/**
 * Runs a Task off the UI thread, then calls home.onDataLoaded on the UI thread.
 */
public class LoadTask extends AsyncTask {
	final Tab_Home2015A home;
	private Task task;
	
	public LoadTask(Tab_Home2015A home, Task task) {
		this.home = home;
		this.task = task;
	}

	protected Void runTask(Object... params) {
		// Failures are dropped, so onDataLoaded still runs after a failed load.
		try {
			this.task.run();
		}catch(Exception ex) {
		}
		return null;
	}

	protected void finishLoad(Void result) {
		super.onPostExecute(result);
		home.onDataLoaded();
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}
	@Override
	protected Object doInBackground(Object... params) {
		return runTask(params);
	}
	@Override
	protected void onPostExecute(Object result) {
		finishLoad((Void) result);
	}
}

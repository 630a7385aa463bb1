/*
 * AsyncTask that runs a Task off the UI thread and swallows any exception it throws. It then calls
 * home.onDataLoaded on the UI thread, so that callback fires even when the task failed.
 */
package com.sylarel.finance.home.ui;

import android.os.AsyncTask;

public class LoadTask extends AsyncTask<Object, Void, Void> {
	final Tab_Home2015A home;
	private Task task;
	
	public LoadTask(Tab_Home2015A home, Task task) {
		this.home = home;
		this.task = task;
	}

	@Override
	protected Void doInBackground(Object... params) {
		try {
			this.task.run();
		}catch(Exception ex) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		home.onDataLoaded();
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}
}

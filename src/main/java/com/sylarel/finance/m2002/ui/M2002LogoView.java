/*
 * Splash screen that chooses which vote screen opens next. onCreate asks the handler for message
 * 273 after one second. checkLaunchTarget either routes from a cached server time or, when none is
 * saved, starts LogoStatisticTask; onTodayLoaded routes the same way from a server reply. Both
 * routes save DATE_TODAY in the per-user prefs. They open M2002CommentHistory when IF_VOTE is set
 * and VOTE_DATE matches the date, otherwise M2002MainActivity, and then finish the splash.
 */
package com.sylarel.finance.m2002.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.util.ExchangeNames;
import com.sylarel.finance.a0000.util.RequestSigner;
import com.sylarel.finance.m2002.data.M2002Constant;
import com.sylarel.finance.m2002.data.USDToday;
import com.sylarel.finance.m2002.network.UsdApiClient;
import com.sylarel.finance.mxxxx.util.UserSession;
import com.umeng.analytics.MobclickAgent;

public class M2002LogoView extends Activity{
	
	UsdApiClient apiClient;
	SharedPreferences prefs;
	ExchangeNames voteModel = new ExchangeNames();
	Handler splashHandler = new LogoHandler(this);
	/**
	 * From Honeycomb on, execute runs tasks one at a time on a shared serial executor. The thread
	 * pool keeps this load from waiting behind other AsyncTasks, while older releases already ran
	 * execute in parallel.
	 */
	private void startLoadTask(){
		LogoStatisticTask logoStatisticTask = new LogoStatisticTask(this);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			logoStatisticTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			logoStatisticTask.execute();
		}
	}
	
	final Context getActivityContext(){
		return this;
	}
	
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 全屏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// super.onCreate runs after the window feature and flags are set; requestWindowFeature
		// must come before setContentView.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.a_2002_init);
		apiClient = new UsdApiClient(this);
		
		// Message 273 reaches the handler after 1000 ms, so the splash shows for about a second
		// first.
		splashHandler.sendEmptyMessageDelayed(273, 1000);		
		
	}
	/**
	 * A missing or empty "unixtime" in htsetting falls back to the network load. Otherwise that
	 * time, formatted as yyyy-MM-dd by RequestSigner, is used as today's date.
	 */
	public void checkLaunchTarget(){
		prefs = getSharedPreferences(
				"htsetting", Context.MODE_MULTI_PROCESS);
		String unixTime = prefs.getString("unixtime", "");
		if(unixTime == null || "".equals(unixTime)){
			startLoadTask();
		}else{
			String date_today = RequestSigner.formatTime(unixTime, "yyyy-MM-dd");
			prefs = getSharedPreferences(M2002Constant.PREFS_USDX+UserSession.getUserId(this), Context.MODE_MULTI_PROCESS);
			String old_date = prefs.getString(M2002Constant.VOTE_DATE, "");
				
			boolean if_vote = prefs.getBoolean(M2002Constant.IF_VOTE, false);
				
			// Saved before routing, so it is set whichever screen opens.
			prefs.edit().putString(M2002Constant.DATE_TODAY, date_today).commit();
				
			// Both must hold. A vote flagged on an earlier date fails the date test and sends the
			// user to M2002MainActivity to vote again.
			if(date_today.equals(old_date)
					&& if_vote){
					Intent intent = new Intent(this, M2002CommentHistory.class);
					startActivity(intent);
					finish();
			}else{
				Intent intent = new Intent(this, M2002MainActivity.class);
				startActivity(intent);
				finish();
			}		
		}
	}
	/**
	 * On "error", or a reply without the day's totals, nothing happens and the splash stays open.
	 */
	public void onTodayLoaded(String data){
		if(!data.equals("error")){			
			USDToday today = apiClient.parseToday(data);
			if(today == null || today.getUsd_date() == null){
				// A reply without the day's totals counts as "error".
				return;
			}
			String strDate = today.getUsd_date();				
			prefs = getSharedPreferences(M2002Constant.PREFS_USDX+UserSession.getUserId(this), Context.MODE_MULTI_PROCESS);
			String old_date = prefs.getString(M2002Constant.VOTE_DATE, "");
			
			boolean if_vote = prefs.getBoolean(M2002Constant.IF_VOTE, false);
			
			// Unlike checkLaunchTarget, this saves the server's usd_date string and compares it
			// with VOTE_DATE exactly as received.
			prefs.edit().putString(M2002Constant.DATE_TODAY, strDate).commit();
			
			if(strDate.equals(old_date)
					&& if_vote){
					Intent intent = new Intent(this, M2002CommentHistory.class);
					startActivity(intent);
					finish();
			}else{
				Intent intent = new Intent(this, M2002MainActivity.class);
				startActivity(intent);
				finish();
			}			
		}
	}
	/**
	 * Not cancelable, so the dialog closes only through its button, handled by LogoExitListener.
	 */
	public void showErrorDialog(String info){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(false);

		dialog.setMessage(info);

		dialog.setPositiveButton("确认", new LogoExitListener(this));
		dialog.create().show();
	}	
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

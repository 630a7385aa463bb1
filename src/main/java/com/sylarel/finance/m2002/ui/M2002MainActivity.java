/*
 * Voting screen: shows the day's totals as weighted bars and lets the user vote up or down with a
 * comment. onResume starts StatisticShowTask. bindStatics takes the raw reply, moves a weekend
 * date to Monday for the title, and caches the totals in the shared PREFS_USDX file so that a
 * failed reply falls back to them. onClick handles three view ids: the two vote buttons open the
 * comment dialog with vote "1" or "2" while voted is false, and the chart button opens
 * M2002PriceFA.
 */
package com.sylarel.finance.m2002.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.m2002.data.M2002Constant;
import com.sylarel.finance.m2002.data.USDToday;
import com.sylarel.finance.m2002.network.DateUtil;
import com.sylarel.finance.m2002.network.UsdApiClient;
import com.sylarel.finance.mxxxx.util.UserSession;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class M2002MainActivity extends BaseActivity{
	private Button upBar;
	private Button downBar;
	private Button upSpace;
	private Button downSpace;
	private TextView titleView;
	private TextView upCountView;
	private TextView downCountView;
	private ImageView closeImage;
	String userId = null;
	Date currentDate = null;
	SimpleDateFormat dateFormat;
	UsdApiClient apiClient;
	
	SharedPreferences prefs;
	
	/**
	 * Null until a reply's usd_date parses. DateUtil throws on null, so updateDateTitle runs only
	 * after a successful parse.
	 */
	private Date selectedDate = null;
	// 周末的日期顺延到下周一
	private void updateDateTitle(){
		// The weekday is read before shifting, so a Saturday moves exactly two days to Monday and
		// the Sunday check does not fire again.
		String week = DateUtil.getWeekdayName(selectedDate);
		if(week.equals("周六")){
			selectedDate = DateUtil.addDays(selectedDate, 2);
		}
		if(week.equals("周日")){
			selectedDate = DateUtil.addDays(selectedDate, 1);
		}
		titleView.setText(dateFormat.format(selectedDate)+" 美元指数的走势预测");
	}
	
	/**
	 * onClick checks this before opening a dialog; while it is false, each tap on a vote button
	 * opens a new dialog.
	 */
	boolean voted = false;
	/**
	 * onClick passes "1" for usd_up_left and "2" for usd_down_left. The value goes to
	 * CommentSubmitListener along with the text box and the dialog.
	 */
	private void showVoteDialog(String vote){
		final CommentDialog commentDialog = new CommentDialog(this, R.style.commentdialog);
		commentDialog.show();
		commentDialog.setCancelable(false);
		EditText commentEdit = (EditText)commentDialog.findViewById(R.id.comment_edittext);		

		Button sendButton = (Button)commentDialog.findViewById(R.id.submit_comment_button);
		sendButton.setOnClickListener(new CommentSubmitListener(this, commentEdit, vote, commentDialog));

		Button cancelButton = (Button)commentDialog.findViewById(R.id.cancel_comment_button);
		cancelButton.setOnClickListener(new DialogDismissListener(this, commentDialog));
		
	}
	
	/**
	 * An "error" string, or a reply without usd_date, shows the totals last cached in PREFS_USDX,
	 * or 0 when none were saved. A usd_date that fails to parse leaves selectedDate and the title
	 * unchanged.
	 */
	final void bindStatics(String data){
		int up;
		int down;
		if(!data.equals("error")){
			USDToday today = apiClient.parseToday(data);
			if(today == null || today.getUsd_date() == null){
				// A reply without the day's totals counts as "error".
				bindStatics("error");
				// The recursive call goes through the cache branch, which does not recurse again,
				// and sets the bars itself. Returning keeps up and down from being used
				// unassigned.
				return;
			}
			String strDate = today.getUsd_date();
			
			try {
				selectedDate = dateFormat.parse(strDate);
				updateDateTitle();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			up = today.getUp();
			down = today.getDown();
			
			// The totals are cached in the shared PREFS_USDX file, not the per-user file, with
			// each key in its own commit.
			prefs = getSharedPreferences(M2002Constant.PREFS_USDX, Context.MODE_MULTI_PROCESS);
			prefs.edit().putInt(M2002Constant.VOTE_UP, up).commit();
			prefs.edit().putInt(M2002Constant.VOTE_DOWN, down).commit();
		}else{
			prefs = getSharedPreferences(M2002Constant.PREFS_USDX, Context.MODE_MULTI_PROCESS);
			up = prefs.getInt(M2002Constant.VOTE_UP, 0);
			down = prefs.getInt(M2002Constant.VOTE_DOWN, 0);
		}
		upCountView.setText(String.valueOf(up)+"票");
		downCountView.setText(String.valueOf(down)+"票");
		
		// Each row's bar takes its side's votes, its space the other's: upBar and downSpace take up,
		// upSpace and downBar take down. For example, up=5 and down=0 leave the
		// down-weighted bars with no width.
		upBar.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, up));
		upSpace.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, down));
		
		// When both counts are 0, every weight is 0 and none of the four views takes any width.
		downBar.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, down));
		downSpace.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, up));
		
	}
	
	/**
	 * Every extra is a string, including decimal "2": code "USD", the display name, selected "wh"
	 * and ex "WH".
	 */
	public void openPriceChart(){
		Intent intent = new Intent(this, M2002PriceFA.class);
		intent.putExtra("code", "USD");
		intent.putExtra("name", "美元指数");
		intent.putExtra("selected", "wh");
		intent.putExtra("ex", "WH");
		intent.putExtra("decimal", "2");
		startActivity(intent);		
	}
	
	/**
	 * Not cancelable; the only button uses NoOpClickListener.
	 */
	public void showMessage(String info){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(false);
		dialog.setMessage(info);
		dialog.setPositiveButton("确认", new NoOpClickListener(this));
		dialog.create().show();
	}
	

	/**
	 * Any id other than the three cases is ignored.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.usd_up_left:
			if(!voted)
				showVoteDialog("1");
			break;
		case R.id.usd_down_left:
			if(!voted)
				showVoteDialog("2");
			break;
		case R.id.usd_chart_button:
			openPriceChart();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_2002_main);
		setThemeColor(R.color.title_bar);
		apiClient = new UsdApiClient(this);
		// Server dates are parsed and shown in GMT+8 whatever zone the device is in.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));

		currentDate = new Date();
		titleView = (TextView)findViewById(R.id.vote_titlebar_text);
		closeImage = (ImageView)findViewById(R.id.vote_refresh_image);
		// The vote_refresh_image view on this screen gets an exit listener, not a refresh.
		closeImage.setOnClickListener(new MainExitListener(this));
		upBar = (Button)findViewById(R.id.usd_up_count);
		downBar = (Button)findViewById(R.id.usd_space_right);
		upSpace = (Button)findViewById(R.id.usd_space_left);
		downSpace = (Button)findViewById(R.id.usd_down_count);
		upCountView = (TextView)findViewById(R.id.up_count_view);
		downCountView = (TextView)findViewById(R.id.down_count_view);

		userId = UserSession.getUserId(getActivityContext());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Totals reload on every resume, so the bars refresh whenever the screen comes back to the
		// front.
		new StatisticShowTask(this).execute();
	}



}

/*
 * Shows the day's up/down vote totals as two weighted bar rows, with a comment list and a loading
 * footer below. onResume starts a totals request and a comment list request through task classes.
 * bindStatics takes a raw reply string, moves the title date off weekends, sizes the bars and
 * caches the totals so that a failed reply can show the last known counts. A pull-to-refresh only
 * posts message 903 to the handler, and posting a comment goes through the listeners that
 * showVoteDialog attaches.
 */
package com.sylarel.finance.m2002.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.m2002.data.M2002Constant;
import com.sylarel.finance.m2002.data.USDComment;
import com.sylarel.finance.m2002.data.USDToday;
import com.sylarel.finance.m2002.network.DateUtil;
import com.sylarel.finance.m2002.network.UsdApiClient;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class M2002CommentHistory extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
	
	TextView titleView;
	UsdApiClient apiClient;
	/**
	 * This starts as the current time and, after a reply parses, holds the server's date moved off
	 * weekends.
	 */
	Date currentDate = null;
	SimpleDateFormat dateFormat;	
	SharedPreferences prefs;
	Button upBar;
	Button downBar;
	Button upSpace;
	Button downSpace;
	TextView upCountView;
	TextView downCountView;
	private ImageView shareImage;
	private ImageView refreshImage;

	private void sendMessage(Handler handler, int what){
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
	}
	
	/**
	 * op is passed to the task unchanged; onResume passes 0.
	 */
	private void loadStatics(int op){
		new CommentStatisticTask(this).execute(op);
	}

	/**
	 * On "error", or a reply without the day's totals, it falls back to the totals last cached in
	 * PREFS_USDX, or 0 when none were saved.
	 * A date that fails to parse leaves currentDate and the title unchanged.
	 */
	void bindStatics(String data){
		int up;
		int down;
		if(!data.equals("error")){			
			USDToday today = apiClient.parseToday(data);
			if(today == null || today.getUsd_date() == null){
				// A reply without the day's totals counts as "error".
				bindStatics("error");
				// The recursive call takes the cache branch, which never recurses, and it binds
				// the bars itself. Returning keeps this path from reaching the bar code with up
				// and down unassigned.
				return;
			}
			String strDate = today.getUsd_date();				
			try {
				// updateDateTitle may shift the parsed date. For example, a Saturday usd_date
				// leaves currentDate on the following Monday.
				currentDate = dateFormat.parse(strDate);				
				updateDateTitle();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			up = today.getUp();
			down = today.getDown();
			
			// The totals go to the shared PREFS_USDX file, not the per-user file the splash reads.
			// Each key gets its own commit, and both are written even when the date failed to
			// parse.
			prefs = getSharedPreferences(M2002Constant.PREFS_USDX, Context.MODE_MULTI_PROCESS);
			prefs.edit().putInt(M2002Constant.VOTE_UP, up).commit();
			prefs.edit().putInt(M2002Constant.VOTE_DOWN, down).commit();
		}else{
			prefs = getSharedPreferences(M2002Constant.PREFS_USDX, Context.MODE_MULTI_PROCESS);
			up = prefs.getInt(M2002Constant.VOTE_UP, 0);
			down = prefs.getInt(M2002Constant.VOTE_DOWN, 0);
		}
		
		if(up == 0 || down == 0){
			upCountView.setText(String.valueOf(up)+"票");
			downCountView.setText(String.valueOf(down)+"票");
		}else{
			
			float upCount = (float)up / (float)(up+down);
			float downCount = (float)down / (float)(up+down);
			
			upCountView.setText(String.valueOf(up)+"票");
			downCountView.setText(String.valueOf(down)+"票");
		}

		// Width 0 with a weight splits the row by vote count. For
		// example, up=30 and down=10 give weights 30 and 10, so an up-weighted bar takes three
		// times the width of a down-weighted sibling.
		upBar.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, up));
		upSpace.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, down));
		
		// When up and down are both 0, every weight is 0 and none of the four views gets any
		// width.
		downBar.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, down));
		downSpace.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, up));				
	
	}
	
	
	Button voteUpButton;
	TextView footerText;
	ProgressBar footerProgress;
	ListView commentList;
	CommentAdapter adapter;
	SwipeRefreshLayout refreshLayout;
	/**
	 * Built when the activity is constructed; onRefresh sends it message 903.
	 */
	Handler handler = new HistoryHandler(this);
	List<USDComment> comments = null;
	List<USDComment> pendingComments = null;
	/**
	 * Must run after commentList is found in onCreate. The footer is added before setAdapter, the
	 * order ListView required on older Android releases, and its progress bar starts hidden.
	 */
	private void initList(){
		adapter = new CommentAdapter(this, this);
		LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = mInflater.inflate(R.layout.list_footer, null, false);
		footerText = (TextView)footerView.findViewById(R.id.footer_text);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.footer_progress);
		footerProgress.setVisibility(View.GONE);
		commentList.addFooterView(footerView);
		commentList.setAdapter(adapter);
		commentList.setOnItemClickListener(new ItemClickListener(this));
	}

	
	
	/**
	 * The dialog is not cancelable, so back presses and outside taps don't close it; only its send
	 * and cancel buttons have listeners.
	 */
	final void showVoteDialog(){
		final CommentDialog commentDialog = new CommentDialog(this, R.style.commentdialog);
		commentDialog.show();
		commentDialog.setCancelable(false);
		EditText commentEdit = (EditText)commentDialog.findViewById(R.id.comment_edittext);		

		Button sendButton = (Button)commentDialog.findViewById(R.id.submit_comment_button);
		sendButton.setOnClickListener(new SubmitClickListener(this, commentEdit, commentDialog));

		Button cancelButton = (Button)commentDialog.findViewById(R.id.cancel_comment_button);
		cancelButton.setOnClickListener(new DialogDismissListener(this, commentDialog));
		
	}
	
	// 周末的日期顺延到下周一
	private void updateDateTitle(){
		// The weekday is read once, before any shift. A Saturday therefore moves two days to
		// Monday, and the Sunday test does not fire on the shifted date.
		String week = DateUtil.getWeekdayName(currentDate);
		if(week.equals("周六")){
			currentDate = DateUtil.addDays(currentDate, 2);
		}
		if(week.equals("周日")){
			currentDate = DateUtil.addDays(currentDate, 1);
		}
		// The title is formatted in GMT+8, the same zone DateUtil uses, so the shifted date and
		// its weekday agree.
		titleView.setText(dateFormat.format(currentDate)+" 美指的走势预测");
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_2002);
		setThemeColor(R.color.title_bar);

		apiClient = new UsdApiClient(this);
		voteUpButton = (Button)findViewById(R.id.usd_vote_up);

		commentList = (ListView)findViewById(R.id.list_my_list);

		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refreshlayout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(
				R.color.refresh_scheme_dark, R.color.refresh_scheme_light,
				R.color.refresh_scheme_dark, R.color.refresh_scheme_light);


		// Server dates are parsed and shown in GMT+8 whatever zone the device is in.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));		
		currentDate = new Date();
		titleView = (TextView)findViewById(R.id.vote_titlebar_text);
		upBar = (Button)findViewById(R.id.usd_up_count);
		downBar = (Button)findViewById(R.id.usd_space_right);
		upSpace = (Button)findViewById(R.id.usd_space_left);
		downSpace = (Button)findViewById(R.id.usd_down_count);
		upCountView = (TextView)findViewById(R.id.up_count_view);
		downCountView = (TextView)findViewById(R.id.down_count_view);
		
		refreshImage = (ImageView)findViewById(R.id.vote_refresh_image);
		refreshImage.setOnClickListener(new RefreshClickListener(this));
		shareImage = (ImageView)findViewById(R.id.vote_share_image);
		shareImage.setOnClickListener(new ShareClickListener(this));
		// This comes last because initList needs commentList, which is found above.
		initList();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Data loads here rather than in onCreate, so totals and comments reload each time the
		// screen comes back to the front.
		loadStatics(0);
		new CommentListTask(this).execute();
	}

	@Override
	public void onRefresh() {
		// Nothing loads here directly; the refresh only posts 903 to the handler.
		handler.sendEmptyMessage(903);
	}	
	
	public void showMessage(String info){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(false);
		dialog.setMessage(info);
		dialog.setPositiveButton("确认", new MessageDialogListener(this));
		dialog.create().show();
	}	

	/**
	 * info is ignored. errorId 1 shows the load-failure text, and any other id shows a dialog with
	 * only the button.
	 */
	protected void showErrorDialog(String info, int errorId){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(false);
		switch(errorId){
		case 1:
			dialog.setMessage("数据加载失败，请稍候重试");
			break;
		default:
			break;
		}
		dialog.setNegativeButton("确认", new ErrorDialogListener(this));
		dialog.create().show();
	}
	
	
	/**
	 * Makes the list visible and has the adapter redraw from its current data.
	 */
	public void refreshList(){
		this.commentList.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}
	/**
	 * op is passed to CommentMoreTask as given.
	 */
	public void loadComments(int op){
		new CommentMoreTask(this).execute(op);
	}
	
}

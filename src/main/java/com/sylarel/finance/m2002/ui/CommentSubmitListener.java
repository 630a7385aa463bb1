package com.sylarel.finance.m2002.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.sylarel.finance.m2002.data.M2002Constant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Submit button of the vote screen's comment dialog. Sends the vote ("1" up, "2" down) to
 * statistic.php and, once the server accepts it (code 1), the comment to comment.php. An accepted
 * vote is recorded for today in the user's prefs, so the splash opens the comment history next
 * time, and the totals reload. The server's message is shown either way.
 */
class CommentSubmitListener implements View.OnClickListener {

	private final M2002MainActivity activity;
	private final EditText commentEdit;
	private final String vote;
	private final CommentDialog dialog;

	CommentSubmitListener(M2002MainActivity activity, EditText commentEdit, String vote, CommentDialog dialog) {
		this.activity = activity;
		this.commentEdit = commentEdit;
		this.vote = vote;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		final String content = commentEdit.getText().toString().trim();
		if (content.length() == 0) {
			activity.showToast("请输入评论内容");
			return;
		}
		dialog.dismiss();
		// Blocks a second vote while this one is on its way.
		activity.voted = true;
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				List<NameValuePair> voteParams = new ArrayList<NameValuePair>();
				voteParams.add(new BasicNameValuePair("uid", activity.deviceId));
				voteParams.add(new BasicNameValuePair("vote", vote));
				String result = activity.apiClient.postForm(M2002Constant.URL_USDX_ADD_STATICS, voteParams);
				if ("error".equals(result)) {
					return result;
				}
				String message = activity.apiClient.parseMessage(result);
				if (message.startsWith("1:")) {
					List<NameValuePair> commentParams = new ArrayList<NameValuePair>();
					commentParams.add(new BasicNameValuePair("uid", activity.deviceId));
					commentParams.add(new BasicNameValuePair("content", content));
					activity.apiClient.postForm(M2002Constant.URL_USDX_ADD_COMMENT, commentParams);
				}
				return message;
			}

			@Override
			protected void onPostExecute(String message) {
				if (activity.isFinishing()) {
					return;
				}
				if (!message.startsWith("1:")) {
					activity.voted = false;
					activity.showMessage("error".equals(message)
							? "提交失败，请稍候重试" : message.substring(message.indexOf(':') + 1));
					return;
				}
				SharedPreferences prefs = activity.getSharedPreferences(
						M2002Constant.PREFS_USDX + activity.deviceId, Context.MODE_MULTI_PROCESS);
				prefs.edit()
						.putString(M2002Constant.VOTE_DATE, prefs.getString(M2002Constant.DATE_TODAY, ""))
						.putBoolean(M2002Constant.IF_VOTE, true)
						.commit();
				new StatisticShowTask(activity).execute();
				activity.showMessage(message.substring(message.indexOf(':') + 1));
			}
		}.execute();
	}
}

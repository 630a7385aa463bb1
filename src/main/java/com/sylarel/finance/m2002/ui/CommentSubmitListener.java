/*
 * Sends the vote chosen in the comment dialog and, only when the reply's message starts with "1:",
 * the trimmed comment, both posted from a background task with the user id. voted is set at once
 * and reset when the vote is not accepted. On acceptance the vote day and flag go into this user's
 * preferences and the screen is replaced by the comment history; otherwise the server's message
 * text, or a fixed text for "error", is shown.
 */
package com.sylarel.finance.m2002.ui;

import android.content.Context;
import android.content.Intent;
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
 * Submit button of the vote screen's comment dialog: sends the vote ("1" up, "2" down) and, once it
 * is accepted (code 1), the comment; then records today's vote for this user and opens the comment
 * history. A refused or failed vote shows the server's message.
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

	/**
	 * Posts uid plus one named field and returns the reply passed through parseMessage.
	 */
	private String post(String url, String name, String value) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", activity.userId));
		params.add(new BasicNameValuePair(name, value));
		return activity.apiClient.parseMessage(activity.apiClient.postForm(url, params));
	}

	@Override
	public void onClick(View v) {
		final String content = commentEdit.getText().toString().trim();
		dialog.dismiss();
		activity.voted = true;
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String message = post(M2002Constant.URL_USDX_ADD_STATICS, "vote", vote);
				// Only the vote's message decides the outcome; the comment post's reply is not
				// read.
				if (message.startsWith("1:")) {
					post(M2002Constant.URL_USDX_ADD_COMMENT, "content", content);
				}
				return message;
			}

			@Override
			protected void onPostExecute(String message) {
				if (!message.startsWith("1:")) {
					activity.voted = false;
					// Shows the text after the first colon, e.g. "0:already voted" shows "already
					// voted"; a message with no colon is shown whole, since indexOf gives -1 and
					// the substring starts at 0.
					activity.showMessage(message.equals("error") ? "提交失败，请稍候重试" : message.substring(message.indexOf(':') + 1));
					return;
				}
				// The preferences file is per user; the vote date copies the value already stored
				// under DATE_TODAY, or "" when none is there.
				SharedPreferences prefs = activity.getSharedPreferences(M2002Constant.PREFS_USDX + activity.userId, Context.MODE_MULTI_PROCESS);
				// commit writes before the history opens and this screen finishes.
				prefs.edit().putString(M2002Constant.VOTE_DATE, prefs.getString(M2002Constant.DATE_TODAY, ""))
						.putBoolean(M2002Constant.IF_VOTE, true).commit();
				activity.startActivity(new Intent(activity, M2002CommentHistory.class));
				activity.finish();
			}
		}.execute();
	}
}

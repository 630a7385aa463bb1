/*
 * Posts the trimmed comment with the session user id from a background task and shows the outcome
 * on the comment history. A raw "error" from postForm skips parsing and shows a fixed failure
 * text; any other reply is parsed into a "code:text" message whose text after the first colon is
 * shown, and code 1 also reloads the newest page of comments.
 */
package com.sylarel.finance.m2002.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.sylarel.finance.m2002.data.M2002Constant;
import com.sylarel.finance.mxxxx.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Submit button of the comment history's comment dialog: sends the comment to comment.php, shows
 * the server's message and, when it was accepted (code 1), reloads the newest comments.
 */
class SubmitClickListener implements View.OnClickListener {

	private final M2002CommentHistory activity;
	private final EditText commentEdit;
	private final CommentDialog dialog;

	SubmitClickListener(M2002CommentHistory activity, EditText commentEdit, CommentDialog dialog) {
		this.activity = activity;
		this.commentEdit = commentEdit;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		final String content = commentEdit.getText().toString().trim();
		dialog.dismiss();
		// Read on the main thread before the task starts, so the background part uses a fixed
		// value.
		final String uid = UserSession.getUserId(activity);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				List<NameValuePair> commentParams = new ArrayList<NameValuePair>();
				commentParams.add(new BasicNameValuePair("uid", uid));
				commentParams.add(new BasicNameValuePair("content", content));
				String result = activity.apiClient.postForm(M2002Constant.URL_USDX_ADD_COMMENT, commentParams);
				// "error" passes through unparsed so onPostExecute can tell a failed request from
				// a server message.
				return "error".equals(result) ? result : activity.apiClient.parseMessage(result);
			}

			@Override
			protected void onPostExecute(String message) {
				// The reply may arrive after the screen has started finishing; then nothing is
				// shown.
				if (activity.isFinishing()) {
					return;
				}
				if ("error".equals(message)) {
					activity.showMessage("提交失败，请稍候重试");
					return;
				}
				// The reload replaces the whole shown list and runs while the message is
				// displayed.
				if (message.startsWith("1:")) {
					new CommentListTask(activity).execute();
				}
				activity.showMessage(message.substring(message.indexOf(':') + 1));
			}
		}.execute();
	}
}

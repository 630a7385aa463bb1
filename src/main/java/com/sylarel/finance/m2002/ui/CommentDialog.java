package com.sylarel.finance.m2002.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.sylarel.finance.R;

/**
 * The dialog in which a vote's comment is written: an edit box, a submit and a cancel button. The
 * screens that show it set the buttons' listeners.
 */
class CommentDialog extends Dialog {

	CommentDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_2002_comment_dialog);
	}
}

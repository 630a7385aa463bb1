package com.sylarel.finance.m2002.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The splash screen's handler: message 273 routes to the vote screen or the comment history.
 */
class LogoHandler extends Handler {

	private final M2002LogoView activity;

	LogoHandler(M2002LogoView activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 273 && !activity.isFinishing()) {
			activity.checkLaunchTarget();
		}
	}
}

package com.sylarel.finance.account.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.sylarel.finance.R;

/**
 * Shows the SMS countdown on the send-code button: while seconds are left (arg1) the button is
 * disabled and shows them, at zero it offers to send again.
 */
class RegisterHandler extends Handler {
    static final int MSG_COUNTDOWN = 1;

    final MXXXXRegisterA activity;

    RegisterHandler(MXXXXRegisterA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_COUNTDOWN) {
            Button sendButton = (Button) activity.findViewById(R.id.btn_send_sms);
            if (msg.arg1 > 0) {
                sendButton.setEnabled(false);
                sendButton.setText(msg.arg1 + "秒后重发");
            } else {
                sendButton.setEnabled(true);
                sendButton.setText(R.string.account_send_sms);
            }
        }
    }
}

package com.sylarel.finance.account.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.sylarel.finance.R;

/**
 * Shows the footer with the reset-password link for an app account and hides it for a trading
 * account, whose password is not reset here.
 */
class LoginRadioListener implements RadioGroup.OnCheckedChangeListener {
    final MXXXXLoginA activity;

    LoginRadioListener(MXXXXLoginA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_login_account:
                activity.footerView.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_login_trading:
                activity.footerView.setVisibility(View.GONE);
                break;
        }
    }
}

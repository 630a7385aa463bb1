/*
 * Keeps the visitor login screen's visitorMode flag in step with the account-type radio group. The
 * visitor option sets it and the trading option clears it. Any other checked id leaves it
 * unchanged.
 */
package com.sylarel.finance.account.ui;

import android.widget.RadioGroup;

import com.sylarel.finance.R;

class LoginTypeListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.option_visitor:
                activity.visitorMode = true;
                break;
            case R.id.option_trading:
                activity.visitorMode = false;
                break;
        }
    }

    final MXXXXVisitorLoginA activity;

    LoginTypeListener(MXXXXVisitorLoginA activity) {
        super();
        this.activity = activity;
    }
}

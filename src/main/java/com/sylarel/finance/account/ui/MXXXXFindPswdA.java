/*
 * Only inflates the find-password layout and titles its toolbar. The class holds no state and
 * makes no requests.
 */
package com.sylarel.finance.account.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.BaseActivity;

/**
 * 找回密码: the screen shows its name in its toolbar.
 */
public class MXXXXFindPswdA extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_activity_find_pswd);
        // The toolbar becomes the action bar first, so the next setTitle shows on it.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.account_find_pswd);
    }
}

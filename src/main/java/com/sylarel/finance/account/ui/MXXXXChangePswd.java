/*
 * Changes the password. onClick checks the length of the trimmed entry and only then starts
 * ChangePswdTask with it. handleChangePswdResult shows the server's message and closes the screen
 * on code "1". Nothing in this class reads or writes prefs, and nothing is stored locally.
 */
package com.sylarel.finance.account.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.a0000.util.LoadingDialogHelper;
import com.sylarel.finance.mxxxx.model.ApiResponse;

/**
 * 修改密码: sends the new password with ChangePswdTask; on success the screen closes.
 */
public class MXXXXChangePswd extends BaseActivity {
    SharedPreferences prefs;
    LoadingDialogHelper loadingHelper;
    ProgressDialog progressDialog;
    private EditText passwordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_activity_change_pswd);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.account_change_pswd);

        prefs = getSharedPreferences("tlogin_config", Context.MODE_MULTI_PROCESS);
        loadingHelper = new LoadingDialogHelper();
        progressDialog = new ProgressDialog(this);
        passwordInput = (EditText) findViewById(R.id.et_new_password);
    }

    /** The new password needs at least 6 characters, as at login. */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_change_pswd) {
            // Trimming comes before the length test, so "  abc12 " counts as 5 characters and is
            // refused. The trimmed text is what gets sent.
            String password = passwordInput.getText().toString().trim();
            if (password.length() < 6) {
                passwordInput.setError("最低6位密码");
            } else {
                new ChangePswdTask(this).execute(password);
            }
        }
    }

    /**
     * Code "1" closes the screen; a failure without a message is a network error.
     */
    void handleChangePswdResult(ApiResponse result) {
        // A missing message counts as a network failure even when the code is "1", so this branch
        // must come first.
        if (result == null || result.getMessage() == null) {
            showToast("修改失败，网络连接异常");
        } else if ("1".equals(result.getCode())) {
            showToast(result.getMessage());
            finish();
        } else {
            showToast(result.getMessage());
        }
    }
}

/*
 * Changes the user's nickname. onClick trims the entry and refuses an empty one.
 * handleChangeNameResult turns the server's answer into a toast and, only on success, a stored
 * name and a closed screen. prefs, loadingHelper and progressDialog are package-visible and are
 * first set in onCreate.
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
 * 修改昵称: sends the new name with ChangeNameTask; on success the name is kept and the screen
 * closes.
 */
public class MXXXXChangeName extends BaseActivity {
    SharedPreferences prefs;
    LoadingDialogHelper loadingHelper;
    ProgressDialog progressDialog;
    private EditText nameInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_activity_change_name);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.account_change_name);

        // This is the same "tlogin_config" file that MXXXXChangePswd opens.
        prefs = getSharedPreferences("tlogin_config", Context.MODE_MULTI_PROCESS);
        loadingHelper = new LoadingDialogHelper();
        progressDialog = new ProgressDialog(this);
        nameInput = (EditText) findViewById(R.id.et_name);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_change_name) {
            // Trimming first means a name of only spaces counts as empty, and the trimmed text is
            // what gets sent.
            String name = nameInput.getText().toString().trim();
            if (name.equals("")) {
                nameInput.setError("昵称不能为空！");
            } else {
                new ChangeNameTask(this).execute(name);
            }
        }
    }

    /**
     * Code "1" keeps the new name as "name" and closes the screen; a failure without a message is
     * a network error.
     */
    void handleChangeNameResult(ApiResponse result) {
        // A null message fails even when the code is "1", so this test must stay ahead of the code
        // check.
        if (result == null || result.getMessage() == null) {
            showToast("修改失败，网络连接异常");
        } else if ("1".equals(result.getCode())) {
            // commit writes synchronously before finish, so "name" is stored by the time the
            // screen closes.
            prefs.edit().putString("name", nameInput.getText().toString().trim()).commit();
            showToast(result.getMessage());
            finish();
        } else {
            showToast(result.getMessage());
        }
    }
}

/*
 * Runs the phone-and-password login screen. onCreate starts a background IpFetchTask whose result
 * goes to a LoginConfigCallback, wires up the views and opens the shared "tlogin_config"
 * preferences. A tap on the login button calls validateInput, which fills the phone and password
 * fields. If that passes and the device is online, the keyboard is hidden, a loading dialog is
 * shown and a LoginTask is started. handleLoginResponse then acts on the reply: on success it
 * saves the phone, opens MainA, sends a close broadcast and finishes this screen.
 */
package com.sylarel.finance.account.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.a0000.ui.MainA;
import com.sylarel.finance.a0000.util.LoadingDialogHelper;
import com.sylarel.finance.a0000.util.NetworkChecker;
import com.sylarel.finance.mxxxx.api.IpFetchTask;
import com.sylarel.finance.mxxxx.api.PhoneValidator;
import com.sylarel.finance.mxxxx.model.ApiResponse;
import com.umeng.analytics.MobclickAgent;

public class MXXXXLoginA extends BaseActivity {
    private EditText phoneInput;
    private EditText passwordInput;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private TextInputLayout phoneLayout;
    private TextInputLayout passwordLayout;
    ProgressDialog progressDialog;
    /**
     * validateInput sets these from the trimmed input, and handleLoginResponse reads phone when
     * saving the username, so they hold the values from the moment of the last button press.
     */
    String phone;
    String password;
    boolean loaded;
    LoadingDialogHelper loadingHelper;
    View footerView;
    String emptyText = "";
    private RadioGroup radioGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_activity_login);
        loadConfig();

        Intent intent = getIntent();
        // This is an optional message from the starting intent; when it is present it is shown
        // once as a short toast.
        String authText = intent.getStringExtra("content");
        footerView = findViewById(R.id.footer_view);

        if (authText != null) {
            Toast.makeText(this, authText, Toast.LENGTH_SHORT).show();
        }

        // 处理Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow shown here arrives as android.R.id.home in onOptionsItemSelected, which
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        loaded = true;
        progressDialog = new ProgressDialog(this);
        loadingHelper = new LoadingDialogHelper();

        phoneInput = (EditText) findViewById(R.id.login_phone);
        passwordInput = (EditText) findViewById(R.id.login_password);

        phoneLayout = (TextInputLayout) findViewById(R.id.til_login_phone);
        passwordLayout = (TextInputLayout) findViewById(R.id.til_login_password);
        // The error slots are enabled so that validateInput can show its messages under each
        // field.
        phoneLayout.setErrorEnabled(true);
        passwordLayout.setErrorEnabled(true);

        prefs = getSharedPreferences("tlogin_config", MODE_MULTI_PROCESS);
        radioGroup = (RadioGroup) findViewById(R.id.rd_toggle);
        radioGroup.setOnCheckedChangeListener(new LoginRadioListener(this));
    }

    /**
     * Checks one rule at a time, in order: phone empty, phone shorter than 11, phone rejected by
     * PhoneValidator, password empty, password shorter than 6. Only the first failing rule sets an
     * error, and later rules are skipped. For example, " 12345 " trims to 5 characters and gets
     * the length error, and the password is not checked even if it is blank.
     */
    private Boolean validateInput() {
        Boolean validationPassed = true;

        // 手机号验证
        phone = phoneInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        // Both errors are cleared first, so a message from an earlier press disappears once that
        // field passes.
        phoneLayout.setError(null);
        passwordLayout.setError(null);

        if (phone.equals("")) {
            validationPassed = false;
            phoneLayout.setError("手机号不能为空！");
        } else if (phone.length() < 11) {
            validationPassed = false;
            phoneLayout.setError("位数错误");
        } else if (!PhoneValidator.isValidPhone(phone)) {
            validationPassed = false;
            phoneLayout.setError("非手机号");
        } else if (password.equals("")) {
            validationPassed = false;
            passwordLayout.setError("密码不能为空！");
        } else if (password.length() < 6) {
            validationPassed = false;
            passwordLayout.setError("最低6位密码");
        }

        return validationPassed;
    }

    void handleLoginResponse(ApiResponse response) {
        if (response != null) {
            // 登录成功
            if ("1".equals(response.getCode())) {
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
                editor = prefs.edit();
                // commit writes the username synchronously, so the value is stored before MainA
                // starts.
                editor.putString("username", phone);
                editor.commit();
                Intent intent = new Intent(this, MainA.class);
                startActivity(intent);
                // Receivers registered for this action are notified before this screen finishes.
                sendBroadcast(new Intent("com.fx678scbtg31.finance.login.receiver.close"));
                finish();
            }
            // 登录失败
            else {
                // A failed reply without a message gets a generic network-failure text instead.
                if (response.getMessage() == null) {
                    Toast.makeText(this, "登录失败，网络连接异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @SuppressLint("NewApi")
    private void startLogin() {
        LoginTask task = new LoginTask(this);

        // From Honeycomb on, plain execute runs tasks one after another, so the thread pool is
        // used to keep the login from waiting behind other AsyncTasks such as the config fetch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
        } else {
            task.execute("", "", "");
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // 登录按钮
            case R.id.login_button:
                // The network check runs only when the input passes, and validateInput shows its
                // field errors either way.
                if (validateInput() && NetworkChecker.isOnline(this)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    loadingHelper.showLoading(progressDialog, "验证中...");
                    startLogin();
                }
                break;
            // 找回密码
            case R.id.tv_reset_pswd:
                Intent intent = new Intent(this, MXXXXFindPswdA.class);
                startActivity(intent);
                break;
            // 返回按钮
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @SuppressLint("NewApi")
    private void loadConfig() {
        // Fetches configuration in the background and passes the result to a LoginConfigCallback
        // that holds this activity; it uses the same executor choice as startLogin.
        IpFetchTask task = new IpFetchTask();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
        } else {
            task.execute("", "", "");
        }
        task.setCallback(new LoginConfigCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        int id = item.getItemId();

        switch (id) {
            case R.id.action_signup:
                Intent intent = new Intent(this, MXXXXRegisterA.class);
                startActivity(intent);
                // Opening registration also finishes this screen, so pressing back from
                // registration does not return to login.
                finish();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                // Any other menu item is left to the base activity, which decides the return
                // value.
                res = super.onOptionsItemSelected(item);
                break;
        }

        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reports the resume, and onPause the pause, to the analytics agent for this screen.
        MobclickAgent.onResume(MXXXXLoginA.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(MXXXXLoginA.this);
    }
}

/*
 * Runs the registration screen, which shares the "tlogin_config" preferences with login. onCreate
 * starts an IpFetchTask whose result goes to a RegisterConfigCallback, wires up the fields and
 * reads two flags from preferences. The send-code button validates input and, when online, records
 * the start of a 90-second countdown in preferences and schedules a CountdownTask on a Timer.
 * onPause cancels that task and onResume restarts it with the time left, so the countdown survives
 * leaving the screen. The submit button validates again and starts a RegisterVerifyTask only when
 * token is set. handleRegisterResponse then saves the phone, opens MainA and finishes on success.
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
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.Timer;
import java.util.TimerTask;

public class MXXXXRegisterA extends BaseActivity {
    SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    ProgressDialog progressDialog;
    /**
     * This must be non-null before the submit button will start registration.
     */
    String token;
    // 是否已初始化
    private boolean initialized;
    private EditText accountInput;
    private EditText phoneInput;
    private EditText passwordInput;
    private TextInputLayout accountLayout;

    private TextInputLayout phoneLayout;
    private TextInputLayout passwordLayout;
    LoadingDialogHelper loadingHelper;
    Button submitButton;
    String account;
    String phone;
    String password;
    private Timer timer;
    TimerTask countdownTask;
    private boolean usernameFlag;

    private boolean passwordFlag;


    Handler handler = new RegisterHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_activity_register);
        loadConfig();

        initialized = true;
        progressDialog = new ProgressDialog(this);
        loadingHelper = new LoadingDialogHelper();
        // A single Timer serves every startCountdown call on this activity and is cancelled in
        // onDestroy.
        timer = new Timer();
        accountInput = (EditText) findViewById(R.id.register_account);
        phoneInput = (EditText) findViewById(R.id.register_phone);
        passwordInput = (EditText) findViewById(R.id.register_password);

        accountLayout = (TextInputLayout) findViewById(R.id.til_register_account);
        phoneLayout = (TextInputLayout) findViewById(R.id.til_register_phone);
        passwordLayout = (TextInputLayout) findViewById(R.id.til_login_password);
        phoneLayout.setErrorEnabled(true);
        passwordLayout.setErrorEnabled(true);

        prefs = getSharedPreferences("tlogin_config", MODE_MULTI_PROCESS);
        // When the keys are absent, the defaults apply: the username flag is true and the password
        // flag is false.
        usernameFlag = prefs.getBoolean("username_flag", true);
        passwordFlag = prefs.getBoolean("password_flag", false);
    }

    @SuppressLint("NewApi")
    private void loadConfig() {
        IpFetchTask task = new IpFetchTask();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From Honeycomb on, plain execute serialises AsyncTasks, so the thread pool lets this
            // fetch run alongside other tasks.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
        } else {
            task.execute("", "", "");
        }
        task.setCallback(new RegisterConfigCallback(this));
    }

    void handleRegisterResponse(ApiResponse response) {
        if (response != null) {
            // Only code "1" counts as success. The phone saved here is the one validateInputs last
            // read.
            if ("1".equals(response.getCode())) {
                editor = prefs.edit();
                editor.putString("username", phone);
                editor.commit();
                Toast.makeText(this, "注册成功", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this, MainA.class);
                startActivity(intent);
                sendBroadcast(new Intent("com.fx678scbtg31.finance.login.receiver.close"));
                finish();
            } else {
                if (response.getMessage() == null) {
                    Toast.makeText(this, "登陆失败，网络连接异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Uses the same ordered checks as login, but starts at false and becomes true only when every
     * check passes. Only the first failing rule sets an error. For example, with a valid phone and
     * the password "abc12", the method sets the six-character error and returns false.
     */
    private boolean validateInputs() {

        boolean validationPassed = false;

        // 获取输入的内容
        account = accountInput.getText().toString().trim();
        phone = phoneInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        // Old errors are cleared first, so only the rule that fails now shows a message.
        phoneLayout.setError(null);
        passwordLayout.setError(null);


        // 手机号验证
        if (phone.equals("")) {
            phoneLayout.setError("手机号不能为空！");
        } else if (phone.length() < 11) {
            phoneLayout.setError("位数错误");
        } else if (!PhoneValidator.isValidPhone(phone)) {
            phoneLayout.setError("非手机号");

        } else if (password.equals("")) {
            passwordLayout.setError("密码不能为空！");
        } else if (password.length() < 6) {
            passwordLayout.setError("最低6位密码");
        } else {
            validationPassed = true;
        }


        return validationPassed;
    }

    @SuppressLint("NewApi")
    private void register() {
        RegisterVerifyTask task = new RegisterVerifyTask(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
        } else {
            task.execute("", "", "");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }

        return res;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // 获取验证码
            case R.id.btn_send_sms:
                if (validateInputs() && NetworkChecker.isOnline(this)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // The start time is stored in whole seconds to match the seconds arithmetic in
                    // onResume, and 90 is the full countdown length.
                    editor.putLong("timeback_start", System.currentTimeMillis() / 1000);
                    editor.putInt("timeback", 90);
                    editor.commit();
                    startCountdown();
                }
                break;
            // 登录按钮
            case R.id.login_button:
                if (validateInputs() && NetworkChecker.isOnline(this)) {
                    // Without a token, the press stops after validation: no keyboard hiding, no
                    // loading dialog and no request.
                    if (token != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        loadingHelper.showLoading(progressDialog, "请稍等...");
                        register();
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // This stops the per-second task while the screen is hidden. The stored start time is
        // kept, so onResume can pick the countdown up again.
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        MobclickAgent.onPause(MXXXXRegisterA.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(MXXXXRegisterA.this);

        //如果计时中途离开，则恢复倒计时
        if (prefs.getLong("timeback_start", 0) > 0
                && prefs.getLong("timeback_start",0) + 90 > System.currentTimeMillis() / 1000) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("timeback", 90 - (int) (System.currentTimeMillis() / 1000 - prefs.getLong("timeback_start",0)));
            editor.commit();
            startCountdown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the Timer's thread; the timer cannot schedule tasks after this.
        timer.cancel();
    }

    private void startCountdown() {
        // The previous task is cancelled first, so repeated presses or resumes leave only the
        // newest task ticking.
        if (countdownTask != null) {
            countdownTask.cancel();
        }

        countdownTask = new CountdownTask(this);
        // The task runs at once and then every 1000 ms on the Timer's background thread.
        timer.schedule(countdownTask, 0, 1000);
    }


}

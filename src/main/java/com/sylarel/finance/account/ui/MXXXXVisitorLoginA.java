/*
 * Quick phone login screen. onCreate starts a background IpFetchTask whose result becomes deviceId
 * through VisitorIdCallback. Tapping login validates the phone, checks connectivity, shows a
 * loading dialog and starts VisitorLoginTask, which sends the password, phone and deviceId and
 * reports back to handleLoginResult. A reply code of "1" stores the phone as username and opens
 * MainA. A broadcast with the close action finishes the screen from elsewhere, and the radio group
 * toggles visitorMode.
 */
package com.sylarel.finance.account.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

/**
 * 游客登陆
 */
public class MXXXXVisitorLoginA extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2_mxxxx_visitor_login);

        // Until VisitorIdCallback fires, deviceId stays null, and a login sent in that window
        // carries null as the device id.
        loadDeviceId();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Starts true; LoginTypeListener changes it only when the radio selection changes.
        visitorMode = true;

        progressDialog = new ProgressDialog(this);
        loadingHelper = new LoadingDialogHelper();

        phoneInput = (EditText) findViewById(R.id.phone);
        passwordInput = (EditText) findViewById(R.id.et_password);
        phoneLayout = (TextInputLayout) findViewById(R.id.lay_phone);
        passwordLayout = (TextInputLayout) findViewById(R.id.lay_password);
        phoneLayout.setErrorEnabled(true);
        passwordLayout.setErrorEnabled(true);

        // The same tlogin_config file the user screen reads and clears on logout.
        prefs = getSharedPreferences("tlogin_config", Context.MODE_MULTI_PROCESS);
        accountTypeGroup = (RadioGroup) findViewById(R.id.group_acount_type);
        accountTypeGroup.setOnCheckedChangeListener(new LoginTypeListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fx678scbtg31.finance.login.receiver.close");
        // The highest priority lets this receiver handle an ordered close broadcast before other
        // receivers of the same action.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(closeReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_visitor_login, menu);
        return true;
    }

    public void onClick(View view){
        Intent intent;
        switch(view.getId()){

            case R.id.bn_login:
                // && short-circuits, so the network check runs only after the input passes, and no
                // task starts when either check fails.
                if ( validateInput()
                        && NetworkChecker.isOnline(this)) {
                    // hide soft keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // The dialog is hidden by VisitorLoginTask on the main thread once the reply
                    // arrives.
                    loadingHelper.showLoading(progressDialog, "验证中...");
                    startLogin();
                }
                break;
            case R.id.btn_normal_login:
                intent = new Intent(MXXXXVisitorLoginA.this, MXXXXLoginA.class);
                startActivity(intent);
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
        if (loginTask != null) {
            // false lets a running request continue, but AsyncTask then calls onCancelled instead
            // of onPostExecute, so handleLoginResult and hideLoading are skipped.
            loginTask.cancel(false);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_registration:
                Intent intent = new Intent(MXXXXVisitorLoginA.this, MXXXXRegisterA.class);
                startActivity(intent);
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null result does nothing. Code "1" is success; any other code shows the server message, or
     * a network-failure toast when that message is null.
     */
    void handleLoginResult(ApiResponse result){
        if(result!=null){
            if("1".equals(result.getCode())){
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();

                prefsEditor = prefs.edit();
                // Stores the phone captured by validateInput under username in the shared login
                // preferences.
                prefsEditor.putString("username",phone);
                prefsEditor.commit();

                // Finishing after starting MainA removes this screen from the back stack.
                startActivity(new Intent(MXXXXVisitorLoginA.this, MainA.class));
                finish();
            }
            else{
                if(result.getMessage()==null){
                    Toast.makeText(this, "登录失败，网络连接异常", Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Trims both fields into phone and password for the login task, but checks only the phone. For
     * example, " 138 " trims to "138", and its length of 3 fails the under-11 check with the
     * digit-count error. Strings of 11 or more characters go on to PhoneValidator.
     */
    private Boolean validateInput(){
        Boolean validationPassed = true;

        phone = phoneInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        // Clears an earlier phone error so a now-valid entry shows none; password errors are not
        // touched.
        phoneLayout.setError(null);

        if (phone.equals("")) {
            phoneLayout.setError("手机号不能为空！");
            validationPassed = false;
        } else {
            if (phone.length() < 11) {
                phoneLayout.setError("位数错误");
                validationPassed = false;
            } else {
                if (!PhoneValidator.isValidPhone(phone)) {
                    phoneLayout.setError("非手机号");
                    validationPassed = false;
                }
            }

        }

        return validationPassed;
    }

    /**
     * Holds this screen so onReceive can finish it.
     */
    private BroadcastReceiver closeReceiver = new LoginCloseReceiver(this);

    ProgressDialog progressDialog;
    private RadioGroup accountTypeGroup;
    LoadingDialogHelper loadingHelper;
    // Cancelled when the screen is destroyed, so its result reaches no dead screen.
    VisitorLoginTask loginTask;

    @SuppressLint("NewApi")
    private void startLogin() {
        VisitorLoginTask task = new VisitorLoginTask(this);
        // A second tap replaces this reference, so onDestroy cancels only the most recent task.
        loginTask = task;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The three empty arguments are not read; VisitorLoginTask takes its inputs from this
            // screen's fields.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
        } else {
            task.execute("", "", "");
        }
    }

    private EditText phoneInput;
    private EditText passwordInput;
    private TextInputLayout phoneLayout;
    private TextInputLayout passwordLayout;
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;

    /**
     * True for the visitor option and false for trading; written by LoginTypeListener.
     */
    boolean visitorMode;

    /**
     * Set by validateInput. VisitorLoginTask reads both in the background, and handleLoginResult
     * also reads phone.
     */
    String phone;
    String password;

    @SuppressLint("NewApi")
    private void loadDeviceId(){
        // The lookup's string result reaches deviceId through the VisitorIdCallback attached
        // below.
        IpFetchTask ipTask = new IpFetchTask();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
        } else {
            ipTask.execute("", "", "");
        }
        ipTask.setCallback(new VisitorIdCallback(this));
    }

    /**
     * Null until the lookup reports; sent as the third fastLogin argument.
     */
    String deviceId;
}

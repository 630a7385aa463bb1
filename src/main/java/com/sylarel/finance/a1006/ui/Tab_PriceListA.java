/*
 * Hosts the price list as a PricelistSlidingF fragment and relays that list's callbacks. onCreate
 * configures the fragment through static fields on its class, taking the market from the static
 * marketFlag and the page from listKind, then commits the fragment before initViews looks up the
 * remaining views. Data and error strings from the list are posted as messages to
 * PriceListAHandler, and a chosen row is passed as intent extras to PriceFA. Back and Home
 * behaviour depend on whether the activity is embedded in a parent and on the drawer flag set
 * through setCloseFlag.
 */
package com.sylarel.finance.a1006.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.callback.NewsHost;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.a0000.ui.MainA;
import com.sylarel.finance.a0000.util.AppSettingsHelper;
import com.sylarel.finance.a0000.util.ExchangeNames;
import com.sylarel.finance.a0000.util.Navigator;
import com.sylarel.finance.pricelist.fragment.PriceListCallback;
import com.sylarel.finance.pricelist.fragment.PricelistSlidingF;
import com.sylarel.finance.m1010.listener.ConfigNewsListener;
import com.umeng.analytics.MobclickAgent;

public class Tab_PriceListA extends BaseActivity implements NewsHost,PriceListCallback,ConfigNewsListener {


    /**
     * Static, so it outlives the activity: null at first start becomes flag_yb, and onDestroy or
     * Home set it to hq, which a later onCreate in the same process then hands to the fragment.
     */
    public static String marketFlag;

    public static String listKind ="list";

    private Toolbar toolbar;

    TextView exNameView;
    private Button addButton;

    private ProgressBar loadingBar;

    private boolean drawerOpen;
    private SharedPreferences prefs;


    private AppSettingsHelper dataHelper;

    /**
     * Created with the activity, so it is bound to the thread that builds it; codes 936 and 937
     * carry data and error strings.
     */
    private Handler uiHandler = new PriceListAHandler(this);

    /**
     * addButton is only assigned in initViews, so this must not run before initViews has.
     */
    final void setAddButtonText(String text){
        Navigator.bindButton(getActivityContext(), addButton, text);
    }


    private void initViews() {
        dataHelper = new AppSettingsHelper();
        exNameView = (TextView) findViewById(R.id.ex_name);
        addButton = (Button) findViewById(R.id.add_button);
        prefs = getSharedPreferences("com.fx678.finance.ad",Activity.MODE_MULTI_PROCESS);

    }

    @Override
    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Callable from any thread: the result string rides in msg.obj and PriceListAHandler handles
     * it on its own thread.
     */
    @Override
    public void sendDataMessage(String result) {
        Message msg = new Message();
        msg.obj = result;
        msg.what = 936;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void sendErrorMessage(String result) {
        Message msg = new Message();
        msg.obj = result;
        msg.what = 937;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void setCloseFlag(boolean flag) {
        drawerOpen = flag;
    }


    @Override
    public void openPriceDetail(String flag, String code, String name, String selected, String ex, String decimal, String last, String open, String high, String low, String lastclose, String updown, String updownrate, String time, String p_start, String p_middle, String p_end, String p_draw) {
        Intent intent = new Intent(this, PriceFA.class);
        intent.putExtra("flag", flag);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        intent.putExtra("selected", selected);
        intent.putExtra("ex", ex);
        // On the 自选 title the exchange name is looked up from the row's ex code; otherwise the
        // current title text is passed as ex_name.
        if(exNameView.getText().toString().equals("自选")){
            intent.putExtra("ex_name", ExchangeNames.getName(ex));
        }else{
            intent.putExtra("ex_name", exNameView.getText().toString());
        }
        intent.putExtra("decimal", decimal);
        intent.putExtra("last", last);
        intent.putExtra("open", open);
        intent.putExtra("high", high);
        intent.putExtra("low", low);
        intent.putExtra("lastclose", lastclose);
        intent.putExtra("updown", updown);
        intent.putExtra("updownrate", updownrate);
        intent.putExtra("time", time);
        intent.putExtra("p_start", p_start);
        intent.putExtra("p_middle", p_middle);
        intent.putExtra("p_end", p_end);
        intent.putExtra("p_draw", p_draw);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Embedded in a parent activity, back broadcasts the a1006A close action while drawerOpen
        // is true and otherwise defers to MainA.handleBack; standalone it falls back to the
        // superclass.
        if(getParent()!=null){
            if(drawerOpen){
                Intent intent = new Intent();
                intent.setAction("com.fx678scbtg31.finance.a1006A.receiver.close");
                sendBroadcast(intent);
            }else{
                MainA.handleBack();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.pricelist_layout);
        PricelistSlidingF.homeMode = false;
        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        exNameView = (TextView) findViewById(R.id.ex_name);
        loadingBar = (ProgressBar) findViewById(R.id.loading_refresh);

        //获取市场类型
        if (marketFlag==null){
                    marketFlag = "flag_yb";
        }

        setThemeColor(R.color.theme_color);
        toolbar.setBackgroundResource(R.drawable.pricelist_toolbar_bg);
        exNameView.setTextColor(getResources().getColor(R.color.primary_text_default_material_dark));
        // Written synchronously with commit on every create, under MODE_MULTI_PROCESS.
        SharedPreferences preferences = getSharedPreferences("edit_custom_view",Context.MODE_MULTI_PROCESS);
        preferences.edit().putBoolean("add_edit_view", true).commit();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        PricelistSlidingF priceListFragment = new PricelistSlidingF();
        // These fields are static, so they apply to the class rather than this instance, and
        // whichever host ran onCreate last decides them.
        PricelistSlidingF.toolbar = toolbar;
        PricelistSlidingF.mode = marketFlag;
        PricelistSlidingF.defaultPage = listKind;
        transaction.replace(R.id.fragment_container, priceListFragment);
        transaction.commit();
        // Runs after the commit, which is queued rather than immediate; exNameView is fetched
        // again and addButton only now becomes available.
        initViews();



    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Empty and without a super call, so nothing, including fragment state, is written to
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        marketFlag = "hq";
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Resets the shared market to hq before finishing, as onDestroy also does.
                marketFlag = "hq";
                finish();

                break;

            default:

                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}

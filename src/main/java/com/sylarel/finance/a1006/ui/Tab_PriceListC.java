/*
 * Hosts the price list as a PricelistSlidingF fragment on the sy page and relays its callbacks,
 * like the other tab hosts but without writing the edit_custom_view preference. onCreate clears
 * the shared homeMode flag, sets the fragment class's static toolbar, mode and defaultPage from
 * marketFlag and listKind, commits it and then runs initViews. List data and errors are posted as
 * 936 and 937 to PriceListCHandler, and a chosen row opens PriceFA with its fields as extras.
 */
package com.sylarel.finance.a1006.ui;

import android.app.Activity;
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

/**
 * Variant hosting PricelistSlidingF with the "sy" page.
 */
public class Tab_PriceListC extends BaseActivity implements NewsHost,PriceListCallback,ConfigNewsListener {


    /**
     * Static, so it outlives the activity: null at first start becomes flag_yb, and onDestroy or
     * Home set it to hq, which a later onCreate in the same process hands to the fragment.
     */
    public static String marketFlag;

    /**
     * Static page key; Home writes sy back into it before finishing, so a change made from
     * elsewhere is undone on that path only.
     */
    public static String listKind ="sy";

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
    private Handler uiHandler = new PriceListCHandler(this);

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
     * Callable from any thread: the result string rides in msg.obj and PriceListCHandler handles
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
        // Unlike A and B, this host sends no close broadcast. When drawerOpen is true,
        // back does nothing while embedded.
        if(getParent()!=null){
            if(!drawerOpen){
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
        // Static, so setting it false here affects every PricelistSlidingF, including one hosted
        // by another activity.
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

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        PricelistSlidingF priceListFragment = new PricelistSlidingF();
        // Static fields, shared by every PricelistSlidingF instance.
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
                // Both shared statics are reset before finishing: marketFlag to hq, as onDestroy
                // also does, and listKind to its initial sy.
                marketFlag = "hq";
                listKind = "sy";
                finish();

                break;

            default:

                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}

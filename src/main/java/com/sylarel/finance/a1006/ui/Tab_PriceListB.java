/*
 * Hosts the price list as a PricelistSlidingFB fragment opened on the custom group and relays that
 * list's callbacks. onCreate clears the class's static resetTabOnResume flag, wires customButton,
 * sets the fragment's static toolbar, mode and defaultGroupKey from marketFlag and listKind,
 * commits it, then looks up the remaining views. List data and errors go as messages 936 and 937
 * to PriceListBHandler, and a chosen row goes as intent extras to PriceFA. clickCount and
 * showBuildInfo keep a click counter that shows build details once.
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
import android.widget.Toast;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.callback.NewsHost;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.a0000.ui.MainA;
import com.sylarel.finance.a0000.util.AppInfo;
import com.sylarel.finance.a0000.util.AppSettingsHelper;
import com.sylarel.finance.a0000.util.ExchangeNames;
import com.sylarel.finance.a0000.util.Navigator;
import com.sylarel.finance.a1006.data.ApiUrls;
import com.sylarel.finance.pricelist.fragment.PriceListCallback;
import com.sylarel.finance.pricelist.fragment.PricelistSlidingFB;
import com.sylarel.finance.m1010.listener.ConfigNewsListener;
import com.umeng.analytics.MobclickAgent;

public class Tab_PriceListB extends BaseActivity implements NewsHost,PriceListCallback,ConfigNewsListener {


    /**
     * Static, so it outlives the activity: null at first start becomes flag_yb, and onDestroy or
     * Home set it to hq, which a later onCreate in the same process hands to the fragment.
     */
    public static String marketFlag;

    public static String listKind ="custom";

    private Toolbar toolbar;

    TextView exNameView;
    private Button addButton;

    private ProgressBar loadingBar;

    private boolean drawerOpen;
    private SharedPreferences prefs;


    private AppSettingsHelper dataHelper;

    private TextView customButton;

    /**
     * Counts calls to showBuildInfo for the life of this activity; it starts at 0 and is never
     * reset.
     */
    int clickCount;

    private Handler uiHandler = new PriceListBHandler(this);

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
    // shows build details after the tenth click
    final void showBuildInfo() {
        // Only the call that makes the count exactly 10 shows the toast, so the eleventh and later
        // calls show nothing.
        clickCount++;
        if (clickCount == 10) {
            AppInfo ai = new AppInfo();
            String umengKey = AppInfo.getMetaData(getApplicationContext(), "UMENG_APPKEY");
            AppInfo.getMetaData(getApplicationContext(), "UMENG_MESSAGE_SECRET");
            int vs = ai.getVersionCode();
            String pn = ai.getPackageName();
            String vn = ai.getVersionName();
            // The text lists package name, version name and code, a fixed key label, the ApiUrls
            // token for an empty argument and the Umeng app key from manifest metadata.
            String info = "包名：" + pn + "\n版本名称：" + vn +
                    "\n版本代码：" + vs + "\n安全key：YOUR_SECURITY_KEY" +
                    "\n行情token：" + ApiUrls.token("") + "\n友盟key：" + umengKey + "\n";
            Toast.makeText(getApplicationContext(), info, Toast.LENGTH_LONG).show();
        }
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
     * Callable from any thread: the result string rides in msg.obj and PriceListBHandler handles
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
        // Embedded in a parent activity, back broadcasts the a1006B close action while drawerOpen
        // is true and otherwise defers to MainA.handleBack; standalone it falls back to the
        // superclass.
        if(getParent()!=null){
            if(drawerOpen){
                Intent intent = new Intent();
                intent.setAction("com.fx678scbtg31.finance.a1006B.receiver.close");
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
        // Static and shared by every PricelistSlidingFB user; it is cleared here and again in
        // onResume.
        PricelistSlidingFB.resetTabOnResume = false;
        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        exNameView = (TextView) findViewById(R.id.ex_name);
        loadingBar = (ProgressBar) findViewById(R.id.loading_refresh);
        customButton = (TextView) findViewById(R.id.custom_button);


        customButton.setOnClickListener(new CustomButtonClickListener(this));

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
        PricelistSlidingFB priceListFragment = new PricelistSlidingFB();
        // Static fields, so they apply to the class rather than this instance, and whichever host
        // ran onCreate last decides them.
        PricelistSlidingFB.toolbar = toolbar;
        PricelistSlidingFB.mode = marketFlag;
        PricelistSlidingFB.defaultGroupKey = listKind;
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
        // Cleared on each resume too, so the flag is false whenever this host returns to the
        // front, whatever another host set meanwhile.
        PricelistSlidingFB.resetTabOnResume = false;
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

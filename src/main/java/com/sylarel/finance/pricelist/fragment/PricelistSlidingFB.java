/*
 * Hosts the sliding price tabs, with an optional side drawer whose buttons jump to a tab. The
 * static mode decides which tab list and layout are used. onCreateView builds tabItems (maps with
 * "_key" and "_name") and finds the pager and tab strip. onViewCreated then wires the
 * PriceTabAdapter, the change listener and, outside "flag_yb" mode, the drawer. Drawer state lives
 * in static fields, so PriceListDrawReceiver and onClick toggle the same drawer and share one open
 * or closed flag. The hosting activity must implement ConfigNewsListener, or attaching fails.
 */
package com.sylarel.finance.pricelist.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.sylarel.finance.R;
import com.sylarel.finance.a1004.data.PriceDataLoader;
import com.sylarel.finance.home.ui.Tab_HomeA;
import com.sylarel.finance.m1010.listener.ConfigNewsListener;
import com.sylarel.finance.m1010.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PricelistSlidingFB extends Fragment implements View.OnClickListener {

    /**
     * Static, so the broadcast receiver can reach the drawer without a fragment reference. Only
     * setupDrawer assigns these, and it skips "flag_yb" mode; onDestroyView clears them.
     */
    static DrawerLayout drawerLayout;
    static ScrollView scrollView;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Read by setupDrawer when it builds the drawer toggle, so it has to be set before the view is
     * created.
     */
    public static Toolbar toolbar;
    /**
     * "flag_yb" selects the short tab list and the layout without a drawer; onDestroyView sets it
     * back to "hq".
     */
    public static String mode = "";
    ConfigNewsListener configListener;

    ArrayList<Map<String, String>> tabItems;
    String groupKey;
    int selectedIndex = -1;
    public static String defaultGroupKey = "custom";
    /**
     * Flipped by both onClick and the receiver after each toggle, and set back to true in
     * onResume.
     */
    static boolean drawerClosed = true;
    /**
     * When true, onResume goes to the first tab; otherwise it goes to Tab_HomeA.previousPage.
     */
    public static boolean resetTabOnResume;

    // 抽屉中的按钮，依次对应第 1 个之后的各个标签
    private int[] buttonIds = {R.id.drawer_wgjs,
            R.id.drawer_wh, R.id.drawer_gjzs, R.id.drawer_lme,
            R.id.drawer_nymex, R.id.drawer_comex, R.id.drawer_ipe,
            R.id.drawer_nybot, R.id.drawer_sge, R.id.drawer_shfe,
            R.id.drawer_tjpme, R.id.drawer_tmre, R.id.drawer_shxme,
            R.id.drawer_hbot, R.id.drawer_sjctm, R.id.drawer_pmec,
            R.id.drawer_jzcec, R.id.drawer_ccdpt, R.id.drawer_hj,
            R.id.drawer_dlpmec, R.id.drawer_beccta, R.id.drawer_dzce,
            R.id.drawer_hncec, R.id.drawer_ncce, R.id.drawer_dyyce,
            R.id.drawer_qilu, R.id.drawer_jzmex, R.id.drawer_qdgj};

    /**
     * Opens or closes the drawer when it receives one specific action; any other action, "flag_yb"
     * mode or a missing drawer makes it do nothing.
     */
    public static class PriceListDrawReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // In "flag_yb" mode, or with no view, there is no drawer, so the broadcast is ignored.
            if ("com.fx678scbtg31.finance.a1006B.receiver.close".equals(intent.getAction())
                    && !mode.equals("flag_yb") && drawerLayout != null) {
                // The flag, not the drawer's real state, chooses between open and close, and it is
                // flipped afterwards.
                if (drawerClosed) {
                    drawerLayout.openDrawer(scrollView);// 打开
                } else {
                    drawerLayout.closeDrawer(scrollView);// 关闭
                }
                drawerClosed = !drawerClosed;
            }
        }

    }

    /**
     * 读取保存的默认栏目
     */
    final String fetchSelectedData() {
        // Each call opens its own loader for the current mode and closes it once the saved group
        // is read.
        PriceDataLoader loader = new PriceDataLoader(getActivity(), mode);
        String groupName = loader.getSelected();
        loader.close();
        return groupName;
    }

    /***
     * 加载盈贝的标签
     */
    private void loadYbTabs() {
        // Ten tabs with "CUSTOM" first. This mode wires no drawer, so there is no button list that
        // has to match this order.
        tabItems = new ArrayList<Map<String, String>>();
        HashMap<String, String> item0 = new HashMap<String, String>();
        item0.put("_key", "CUSTOM");
        item0.put("_name", "自选");
        tabItems.add(item0);
        HashMap<String, String> item1 = new HashMap<String, String>();
        item1.put("_key", "NJSCAE");
        item1.put("_name", "南京");
        tabItems.add(item1);
        HashMap<String, String> item2 = new HashMap<String, String>();
        item2.put("_key", "ZNYPJY");
        item2.put("_name", "中南");
        tabItems.add(item2);
        HashMap<String, String> item3 = new HashMap<String, String>();
        item3.put("_key", "JINMAJIA");
        item3.put("_name", "金马甲");
        tabItems.add(item3);
        HashMap<String, String> item4 = new HashMap<String, String>();
        item4.put("_key", "CNSCEE");
        item4.put("_name", "南方");
        tabItems.add(item4);
        HashMap<String, String> item5 = new HashMap<String, String>();
        item5.put("_key", "JSCAEE");
        item5.put("_name", "江苏");
        tabItems.add(item5);
        HashMap<String, String> item6 = new HashMap<String, String>();
        item6.put("_key", "WJYBK");
        item6.put("_name", "福丽特");
        tabItems.add(item6);
        HashMap<String, String> item7 = new HashMap<String, String>();
        item7.put("_key", "HUAXIACAE");
        item7.put("_name", "华夏");
        tabItems.add(item7);
        HashMap<String, String> item8 = new HashMap<String, String>();
        item8.put("_key", "HBCPRE");
        item8.put("_name", "华中");
        tabItems.add(item8);
        HashMap<String, String> item9 = new HashMap<String, String>();
        item9.put("_key", "LNDDWJS");
        item9.put("_name", "辽宁当代");
        tabItems.add(item9);
    }

    public void loadDefaultTabs() {
        // The list is rebuilt under the fragment's lock and the field then points to a new list,
        // so code still holding the old list sees it unchanged.
        synchronized (PricelistSlidingFB.this) {
            tabItems = new ArrayList<Map<String, String>>();
            HashMap<String, String> item0 = new HashMap<String, String>();
            item0.put("_key", "CUSTOM");
            item0.put("_name", "自选");
            tabItems.add(item0);
            HashMap<String, String> item1 = new HashMap<String, String>();
            item1.put("_key", "WGJS");
            item1.put("_name", "黄金");
            tabItems.add(item1);
            HashMap<String, String> item2 = new HashMap<String, String>();
            item2.put("_key", "WH");
            item2.put("_name", "外汇");
            tabItems.add(item2);
            HashMap<String, String> item3 = new HashMap<String, String>();
            item3.put("_key", "GJZS");
            item3.put("_name", "股指");
            tabItems.add(item3);
            HashMap<String, String> item4 = new HashMap<String, String>();
            item4.put("_key", "LME");
            item4.put("_name", "LME");
            tabItems.add(item4);
            HashMap<String, String> item5 = new HashMap<String, String>();
            item5.put("_key", "NYMEX");
            item5.put("_name", "NYMEX");
            tabItems.add(item5);
            HashMap<String, String> item6 = new HashMap<String, String>();
            item6.put("_key", "COMEX");
            item6.put("_name", "COMEX");
            tabItems.add(item6);
            HashMap<String, String> item7 = new HashMap<String, String>();
            item7.put("_key", "IPE");
            item7.put("_name", "IPE");
            tabItems.add(item7);
            HashMap<String, String> item8 = new HashMap<String, String>();
            item8.put("_key", "NYBOT");
            item8.put("_name", "纽约期货");
            tabItems.add(item8);
            HashMap<String, String> item9 = new HashMap<String, String>();
            item9.put("_key", "SGE");
            item9.put("_name", "上海黄金");
            tabItems.add(item9);
            HashMap<String, String> item10 = new HashMap<String, String>();
            item10.put("_key", "SHFE");
            item10.put("_name", "上海期货");
            tabItems.add(item10);
            HashMap<String, String> item11 = new HashMap<String, String>();
            item11.put("_key", "TJPME");
            item11.put("_name", "津贵所");
            tabItems.add(item11);
            HashMap<String, String> item12 = new HashMap<String, String>();
            item12.put("_key", "TMRE");
            item12.put("_name", "天矿所");
            tabItems.add(item12);
            HashMap<String, String> item13 = new HashMap<String, String>();
            item13.put("_key", "SHXME");
            item13.put("_name", "陕金所");
            tabItems.add(item13);
            HashMap<String, String> item14 = new HashMap<String, String>();
            item14.put("_key", "HBOT");
            item14.put("_name", "新华大宗");
            tabItems.add(item14);
            HashMap<String, String> item15 = new HashMap<String, String>();
            item15.put("_key", "SJCTM");
            item15.put("_name", "上海金山");
            tabItems.add(item15);
            HashMap<String, String> item16 = new HashMap<String, String>();
            item16.put("_key", "PMEC");
            item16.put("_name", "广贵所");
            tabItems.add(item16);
            HashMap<String, String> item17 = new HashMap<String, String>();
            item17.put("_key", "JZCEC");
            item17.put("_name", "九州商品");
            tabItems.add(item17);
            HashMap<String, String> item18 = new HashMap<String, String>();
            item18.put("_key", "CCDPT");
            item18.put("_name", "甬交所");
            tabItems.add(item18);
            HashMap<String, String> item19 = new HashMap<String, String>();
            item19.put("_key", "HJ");
            item19.put("_name", "汇金所");
            tabItems.add(item19);
            HashMap<String, String> item20 = new HashMap<String, String>();
            item20.put("_key", "DLPMEC");
            item20.put("_name", "大交所");
            tabItems.add(item20);
            // Placed after item20, at tab index 21. This matches drawer_beccta, index 20 in
            // buttonIds, because buttons map to tab index plus one. Moving an entry without
            // reordering buttonIds sends buttons to the wrong tab.
            HashMap<String, String> itemBecct = new HashMap<String, String>();
            itemBecct.put("_key", "BECCT");
            itemBecct.put("_name", "北文金");
            tabItems.add(itemBecct);
            HashMap<String, String> item21 = new HashMap<String, String>();
            item21.put("_key", "DZCE");
            item21.put("_name", "电交所");
            tabItems.add(item21);
            HashMap<String, String> item22 = new HashMap<String, String>();
            item22.put("_key", "HNCEC");
            item22.put("_name", "海南大宗");
            tabItems.add(item22);
            HashMap<String, String> item23 = new HashMap<String, String>();
            item23.put("_key", "NCCE");
            item23.put("_name", "东盟所");
            tabItems.add(item23);
            HashMap<String, String> item24 = new HashMap<String, String>();
            item24.put("_key", "DYYCE");
            item24.put("_name", "大圆银泰");
            tabItems.add(item24);
            HashMap<String, String> item25 = new HashMap<String, String>();
            item25.put("_key", "QILUCE");
            item25.put("_name", "齐鲁所");
            tabItems.add(item25);
            HashMap<String, String> itemJzmex = new HashMap<String, String>();
            itemJzmex.put("_key", "JZMEX");
            itemJzmex.put("_name", "江阴周庄");
            tabItems.add(itemJzmex);
            HashMap<String, String> item26 = new HashMap<String, String>();
            item26.put("_key", "QDGJ");
            item26.put("_name", "青岛国金");
            tabItems.add(item26);
        }
    }

    private void setupDrawer(View fragmentView) {
        // In "flag_yb" mode nothing is wired, so drawerLayout and scrollView stay as they were
        // (null after onDestroyView), and the receiver and onClick skip the drawer.
        if (!mode.equals("flag_yb")) {
            for (int i = 0; i < buttonIds.length; i++) {
                // The layout must contain every id in buttonIds; a missing one makes findViewById
                // return null and this call throw.
                fragmentView.findViewById(buttonIds[i]).setOnClickListener(this);
            }
            scrollView = (ScrollView) fragmentView.findViewById(R.id.scroll_drawer);
            drawerLayout = (DrawerLayout) fragmentView
                    .findViewById(R.id.drawer_layout);
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
                    GravityCompat.START);

            drawerToggle = new PriceDrawerToggle(this,
                    getActivity(), drawerLayout, toolbar,
                    R.string.drawer_open, R.string.drawer_close);

            // Brings the toolbar indicator in line with the drawer's current state before the
            // toggle starts listening for drawer events.
            drawerToggle.syncState();
            drawerLayout.setDrawerListener(drawerToggle);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any failed cast is rethrown as a ClassCastException that names the activity.
            configListener = (ConfigNewsListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ConfigNewsListener");
        }
    }

    @Override
    public void onClick(View view) {
        int tapId = view.getId();
        // The loop scans every button and keeps the matching index. An unknown id leaves -1, which
        // gives tab 0; drawer_wgjs at index 0 gives tab 1.
        int tabIndex = -1;
        for (int i = 0; i < buttonIds.length; i++) {
            if (tapId == buttonIds[i]) {
                tabIndex = i;
            }
        }
        int pos = tabIndex + 1;

        // The drawer is toggled before the page changes; in "flag_yb" mode this is skipped because
        // drawerLayout is not set.
        if (!mode.equals("flag_yb")) {
            if (drawerClosed) {
                drawerLayout.openDrawer(scrollView);// 打开
            } else {
                drawerLayout.closeDrawer(scrollView);// 关闭
            }
            drawerClosed = !drawerClosed;
        }
        viewPager.setCurrentItem(pos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // build the tab list and inflate the matching layout
        View layout = null;
        // mode is read again each time a view is created, so a change to it applies from the next
        // view on.
        if (mode.equals("flag_yb")) {
            loadYbTabs();
            layout = inflater.inflate(R.layout.sliding_tab_fb_yb,
                    container, false);
        } else {
            loadDefaultTabs();
            layout = inflater.inflate(R.layout.sliding_tab_fb,
                    container, false);
        }

        viewPager = (ViewPager) layout.findViewById(R.id.viewPager);
        tabLayout = (SlidingTabLayout) layout.findViewById(R.id.slidingTabs);

        return layout;
    }

    @Override
    public void onDestroyView() {
        // A later view uses the default tabs and drawer unless mode is set again before then.
        mode = "hq";
        // Lets go of the destroyed drawer; the next view's setupDrawer sets it again.
        drawerLayout = null;
        scrollView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new or resumed view starts with the drawer treated as closed, so the first toggle
        // opens it.
        drawerClosed = true;
        if (resetTabOnResume) {
            Log.e("ZXK", "flag5-------->");
            tabLayout.setCurrentItem(0);
        } else {
            Log.e("ZXK", "flag6-------->");
            tabLayout.setCurrentItem(Tab_HomeA.previousPage);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        viewPager.setAdapter(new PriceTabAdapter(this,
                this));

        // ViewPager raises any limit below 1 to 1, so one page on each side is still kept.
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setNightMode(true);
        // Half the screen width in pixels, for example 540 on a 1080-pixel-wide display.
        tabLayout.setTitleOffset(this.getScreenWidth() / 2);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentItem(0);
        tabLayout.setOnPageChangeListener(new PriceTabChangeListener(this));
        tabLayout.setCurrentItem(0);
        // Runs last, after the pager and tabs are wired, so drawer buttons can switch pages as
        // soon as they get their listener.
        setupDrawer(view);
    }

    private int getScreenWidth() {
        // Display.getWidth returns the width in pixels; it is deprecated, which is why the warning
        // is suppressed.
        @SuppressWarnings("deprecation")
        int width = getActivity().getWindowManager().getDefaultDisplay()
                .getWidth();
        return width;
    }

}

/*
 * Shows price lists as swipeable tabs on a ViewPager, with a side drawer whose entries jump to a
 * tab. When the view is created, the static mode picks one of two tab lists and layouts; in
 * "flag_yb" mode no drawer is wired. The drawer views, the open/closed flag and mode are static,
 * so the nested broadcast receiver acts on the drawer of the latest view, and onDestroyView clears
 * the drawer and resets mode. Unless homeMode is set, the selected page is stored in
 * Tab_HomeA.pageState on pause and read back on resume.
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

public class PricelistSlidingF extends Fragment implements
		View.OnClickListener {

	/**
	 * Any broadcast with this action that reaches PriceListDrawReceiver toggles the drawer.
	 */
	public static final String BROADCAST_CLOSE_DRAWER = "com.fx678scbtg31.finance.a1006A.receiver.close";
	/**
	 * "flag_yb" selects the ten-tab list, the yb layout and no drawer; any other value selects the
	 * default list. The value is also passed to PriceDataLoader.
	 */
	public static String mode = "";
	public static String defaultPage = "list";
	/**
	 * When true, resume always opens page 0 and pause does not store the page.
	 */
	public static boolean homeMode = false;
	ConfigNewsListener listener;
	public static Toolbar toolbar;
	static DrawerLayout drawerLayout;
	static ScrollView scrollView;
	private ViewPager viewPager;
	private SlidingTabLayout tabLayout;
	ArrayList<Map<String, String>> tabList;
	private ActionBarDrawerToggle drawerToggle;
	String pageKey;
	/**
	 * Tracked by hand rather than read from the DrawerLayout; onClick and the receiver flip it
	 * after each open or close, and onResume resets it to true.
	 */
	static boolean drawerClosed = true;
	/**
	 * Stays -1 until assigned, and onPause stores it as is.
	 */
	int selectedTab = -1;
	/**
	 * Holds 28 ids; the entry at index i selects page i+1, so drawer_tab0 opens page 1 and
	 * drawer_tab10, at index 8, opens page 9.
	 */
	private int[] tabViewIds = { R.id.drawer_tab0, R.id.drawer_tab1,
			R.id.drawer_tab2, R.id.drawer_tab3, R.id.drawer_tab4,
			R.id.drawer_tab5, R.id.drawer_tab6, R.id.drawer_tab7,
			R.id.drawer_tab10, R.id.drawer_tab11, R.id.drawer_tab12,
			R.id.drawer_tab13, R.id.drawer_tab14, R.id.drawer_tab15,
			R.id.drawer_tab16, R.id.drawer_tab17, R.id.drawer_tab18,
			R.id.drawer_tab19, R.id.drawer_tab20, R.id.drawer_tab21,
			R.id.drawer_tab22, R.id.drawer_tab23, R.id.drawer_tab24,
			R.id.drawer_tab25, R.id.drawer_tab26, R.id.drawer_tab27,
			R.id.drawer_tab28, R.id.drawer_tab29 };

	private void setupDrawer(View view) {
		// In "flag_yb" mode the static drawer fields stay null after onDestroyView, so the
		// receiver returns early.
		if (!mode.equals("flag_yb")) {
			for (int i = 0; i < tabViewIds.length; i++) {
				// Every id must exist in the inflated layout, because findViewById returns null
				// for a missing one.
				view.findViewById(tabViewIds[i]).setOnClickListener(this);
			}
			scrollView = (ScrollView) view.findViewById(R.id.drawernavi_wrap);
			drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
			drawerLayout.setDrawerShadow(R.drawable.ic_drawer,
					GravityCompat.START);

			// syncState runs once the toggle is built, so the toolbar indicator matches the
			// drawer's current state before the toggle starts listening.
			drawerToggle = new DrawerToggle(this, getActivity(),
					drawerLayout, toolbar, R.string.drawer_open,
					R.string.drawer_close);

			drawerToggle.syncState();
			drawerLayout.setDrawerListener(drawerToggle);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		// The tab list is filled here, before onViewCreated builds the adapter. Both layouts must
		// contain the viewpager and tabs ids, since the lookups below are shared.
		if (mode.equals("flag_yb")) {
			loadYbTabs();
			view = inflater.inflate(R.layout.view_pricelist_sliding_tab_yb,
					container, false);
		} else{
			loadDefaultTabs();
			view = inflater.inflate(R.layout.view_pricelist_sliding_tab, container,
				false);

		}
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		viewPager.setAdapter(new TabPagerAdapter(this, this));
		// ViewPager raises limits below 1 to 1, so neighbouring pages are still kept.
		viewPager.setOffscreenPageLimit(0);
		tabLayout.setNightMode(true);
		// For example, a display 1080 px wide gives an offset of 540.
		tabLayout.setTitleOffset(getScreenWidth() / 2);
		tabLayout.setViewPager(viewPager);
		tabLayout.setOnPageChangeListener(new PageChangeListener(this));
		// onResume runs after this and replaces this page with its own choice.
		tabLayout.setCurrentItem(1);

		// The drawer is wired after the pager is set, because onClick, its click handler, moves
		// viewPager.
		setupDrawer(view);
	}

	@Override
	public void onDestroyView() {
		// The next view uses the default tabs unless mode is set again before onCreateView.
		mode = "hq";
		// Lets go of the destroyed drawer; the next view's setupDrawer sets it again.
		drawerLayout = null;
		scrollView = null;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The drawer is assumed closed whenever the fragment resumes.
		drawerClosed = true;
		if (homeMode) {
			tabLayout.setCurrentItem(0);
		} else {
			// The stored value can be -1 if onPause ran before selectedTab was assigned.
			tabLayout.setCurrentItem(Tab_HomeA.pageState);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!homeMode) {
			Tab_HomeA.pageState = selectedTab;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Ten tabs, each a map with "_key" and "_name"; list order is page order, with CUSTOM at page
	 * 0.
	 */
	private void loadYbTabs() {
		tabList = new ArrayList<Map<String, String>>();
		Map<String, String> tab;
		tab = new HashMap<String, String>();
		tab.put("_key", "CUSTOM");
		tab.put("_name", "自选");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "NJSCAE");
		tab.put("_name", "南京");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "ZNYPJY");
		tab.put("_name", "中南");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "JINMAJIA");
		tab.put("_name", "金马甲");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "CNSCEE");
		tab.put("_name", "南方");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "JSCAEE");
		tab.put("_name", "江苏");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "WJYBK");
		tab.put("_name", "福丽特");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "HUAXIACAE");
		tab.put("_name", "华夏");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "HBCPRE");
		tab.put("_name", "华中");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "LNDDWJS");
		tab.put("_name", "辽宁当代");
		tabList.add(tab);
	}

	// 点击标签
	@Override
	public void onClick(View v) {
		// The search has no break, so the last matching index wins. An id not in the array leaves
		// -1, which becomes page 0 after the increment. For example, drawer_tab3 is at index 3 and
		// opens page 4, GJZS in the default list.
		int id = v.getId();
		int tabIdx = -1;
		for (int i = 0; i < tabViewIds.length; i++) {
			if (id == tabViewIds[i]) {
				tabIdx = i;
			}
		}
		tabIdx++;
		// Outside "flag_yb" mode each click also opens or closes the drawer, based on the shared
		// flag, before the page moves.
		if (!mode.equals("flag_yb")) {
			if (drawerClosed) {
				drawerLayout.openDrawer(scrollView);
			} else {
				drawerLayout.closeDrawer(scrollView);
			}
			drawerClosed = !drawerClosed;
		}
		viewPager.setCurrentItem(tabIdx);
	}

	final String fetchSelectedData() {
		// A new loader is opened for the current mode on each call, and it is closed after the
		// value is read.
		PriceDataLoader priceDataLoader = new PriceDataLoader(getActivity(),
				mode);
		String selected = priceDataLoader.getSelected();
		priceDataLoader.close();
		return selected;
	}

	public static class PriceListDrawReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver is static, so it acts on the static drawer fields left by the most
			// recent setupDrawer call. In "flag_yb" mode, or with no view, it does nothing.
			if (BROADCAST_CLOSE_DRAWER.equals(intent.getAction())) {
				if (mode.equals("flag_yb") || drawerLayout == null)
					return;
				if (drawerClosed) {
					drawerLayout.openDrawer(scrollView);
				} else {
					drawerLayout.closeDrawer(scrollView);
				}
				drawerClosed = !drawerClosed;
			}
		}
	}

	private int getScreenWidth() {
		// getActivity must be non-null here, so this runs only while the fragment is attached.
		return getActivity().getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * Locks on this fragment. The list has 29 tabs; CUSTOM at page 0 has no drawer entry, because
	 * drawer entries map to pages 1 to 28.
	 */
	public synchronized void loadDefaultTabs() {
		tabList = new ArrayList<Map<String, String>>();
		Map<String, String> tab;
		tab = new HashMap<String, String>();
		tab.put("_key", "CUSTOM");
		tab.put("_name", "自选");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "WGJS");
		tab.put("_name", "黄金");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "WH");
		tab.put("_name", "外汇");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "GJZS");
		tab.put("_name", "股指");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "LME");
		tab.put("_name", "LME");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "NYMEX");
		tab.put("_name", "NYMEX");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "COMEX");
		tab.put("_name", "COMEX");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "IPE");
		tab.put("_name", "IPE");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "NYBOT");
		tab.put("_name", "纽约期货");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "SGE");
		tab.put("_name", "上海黄金");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "SHFE");
		tab.put("_name", "上海期货");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "TJPME");
		tab.put("_name", "津贵所");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "TMRE");
		tab.put("_name", "天矿所");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "SHXME");
		tab.put("_name", "陕金所");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "HBOT");
		tab.put("_name", "新华大宗");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "SJCTM");
		tab.put("_name", "上海金山");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "PMEC");
		tab.put("_name", "广贵所");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "JZCEC");
		tab.put("_name", "九州商品");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "CCDPT");
		tab.put("_name", "甬交所");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "HJ");
		tab.put("_name", "汇金所");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "DLPMEC");
		tab.put("_name", "大交所");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "BECCT");
		tab.put("_name", "北文金");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "DZCE");
		tab.put("_name", "电交所");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "HNCEC");
		tab.put("_name", "海南大宗");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "NCCE");
		tab.put("_name", "东盟所");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "DYYCE");
		tab.put("_name", "大圆银泰");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "QILUCE");
		tab.put("_name", "齐鲁所");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "JZMEX");
		tab.put("_name", "江阴周庄");
		tabList.add(tab);
		tab = new HashMap<String, String>();
		tab.put("_key", "QDGJ");
		tab.put("_name", "青岛国金");
		tabList.add(tab);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Any failure here, usually a cast failure, is rethrown as a ClassCastException naming
			// the activity.
			listener = (ConfigNewsListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ " must implement ConfigNewsListener");
		}
	}
}

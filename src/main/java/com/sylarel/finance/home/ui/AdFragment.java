/*
 * Fragment showing one of two advert layouts, chosen by its "position" argument, with the title
 * filled from advert data saved in shared preferences. onAttach requires the host activity to
 * implement AdListener. onCreateView inflates the chosen layout and calls bindAdView, which shows
 * the saved title and passes title and url to that listener when the stored key matches.
 */
package com.sylarel.finance.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.callback.AdListener;

public class AdFragment extends Fragment {
    private AdListener listener;// 广告回调
    private SharedPreferences prefs;
    private int position;
    private TextView titleView;
    private String title = "实时解盘";// 广告的标题
    private String url = "http://www.ad-register.example/web/M_AdReg.aspx?kind=appreg";// 广告的链接

    // 广告的布局
    private int[] layouts = {R.layout.item_advert_home, R.layout.item_advert_home_1};

    /**
     * 描述：显示广告页
     */
    private void bindAdView(View view) {
        titleView = (TextView) view.findViewById(R.id.ad_fragment_title);
        // MODE_MULTI_PROCESS makes the preferences file reload on this call, so writes made by
        // another process of the app are seen.
        prefs = getActivity().getSharedPreferences("com.fx678.finance.ad", Context.MODE_MULTI_PROCESS);
        String storedKey = prefs.getString("keyADVERT_HOME_G9", "");
        // Saved values are used only when the stored key equals "ADVERT_HOME_G9". With the empty
        // default, the title and url field initialisers stay in place.
        if ("ADVERT_HOME_G9".equals(storedKey)) {
            // "jsonkey" is the fallback when no title is stored, and the check below treats it as
            // no title, so neither the view nor the listener is updated.
            title = prefs.getString("titleADVERT_HOME_G9", "jsonkey");
            url = prefs.getString("urlADVERT_HOME_G9", "");
            if (titleView != null && !title.equals("jsonkey")) {
                titleView.setText(title);
                // listener is set in onAttach, which runs before onCreateView.
                listener.setAdvertInfo(title, url);
            }

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (AdListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnADListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle data = getArguments();
        // position indexes layouts, so only 0 and 1 are valid; AdFragmentAdapter passes its page
        // index, which stays below its count of 2.
        position = data.getInt("position");
        View view = inflater.inflate(layouts[position], container, false);

        bindAdView(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

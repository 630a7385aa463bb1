package com.sylarel.finance.m1010.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.BaseActivity;

/**
 * The subscribed news list, opened from the home screen.
 */
public class RssOrderedListA extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.rss_ordered_list_title);
        TextView title = new TextView(this);
        title.setText(R.string.rss_ordered_list_title);
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        setContentView(title);
    }
}

package com.sylarel.finance.m1010.ui;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.PlainScreenA;

/**
 * The subscribed news list, opened from the home screen.
 */
public class RssOrderedListA extends PlainScreenA {

    public RssOrderedListA() {
        super(R.string.rss_ordered_list_title);
    }
}

package com.sylarel.finance.a1024.ui;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.PlainScreenA;

/**
 * The market paper. A plain screen under its name.
 */
public class A1024MarketNewspaperFA extends PlainScreenA {

    public A1024MarketNewspaperFA() {
        super(R.string.home_title_market_paper);
    }
}

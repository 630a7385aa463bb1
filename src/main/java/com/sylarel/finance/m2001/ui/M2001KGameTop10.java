package com.sylarel.finance.m2001.ui;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.PlainScreenA;

/**
 * The top ten of the candlestick game. A plain screen under its name.
 */
public class M2001KGameTop10 extends PlainScreenA {

    public M2001KGameTop10() {
        super(R.string.home_title_kgame_top10);
    }
}

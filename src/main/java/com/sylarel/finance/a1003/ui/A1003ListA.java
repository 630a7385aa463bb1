package com.sylarel.finance.a1003.ui;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.PlainScreenA;

/**
 * The tools screen. A plain screen under its name.
 */
public class A1003ListA extends PlainScreenA {

    public A1003ListA() {
        super(R.string.home_title_tools);
    }
}

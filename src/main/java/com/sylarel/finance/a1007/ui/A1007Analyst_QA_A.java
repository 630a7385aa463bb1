package com.sylarel.finance.a1007.ui;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.PlainScreenA;

/**
 * Questions to the analysts. A plain screen under its name.
 */
public class A1007Analyst_QA_A extends PlainScreenA {

    public A1007Analyst_QA_A() {
        super(R.string.home_title_analyst_qa);
    }
}

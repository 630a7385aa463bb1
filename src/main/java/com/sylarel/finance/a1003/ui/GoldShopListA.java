package com.sylarel.finance.a1003.ui;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.PlainScreenA;

/**
 * The directory of gold shops. A plain screen under its name.
 */
public class GoldShopListA extends PlainScreenA {

    public GoldShopListA() {
        super(R.string.home_title_gold_shops);
    }
}

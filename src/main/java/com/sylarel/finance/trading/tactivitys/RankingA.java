package com.sylarel.finance.trading.tactivitys;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.PlainScreenA;

/**
 * The rankings. A plain screen under its name.
 */
public class RankingA extends PlainScreenA {

    public RankingA() {
        super(R.string.home_title_ranking);
    }
}

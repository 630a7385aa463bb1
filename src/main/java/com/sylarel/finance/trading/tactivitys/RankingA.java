package com.sylarel.finance.trading.tactivitys;

import android.os.Bundle;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.BaseActivity;

/**
 * The rankings. A plain screen under its name.
 */
public class RankingA extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_plain_screen);
        setTitle(R.string.home_title_ranking);
        ((TextView) findViewById(R.id.screen_title)).setText(getTitle());
    }
}

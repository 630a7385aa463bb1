package com.sylarel.finance.m2001.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.BaseActivity;

/**
 * The top ten of the candlestick game. A plain screen under its name.
 */
public class M2001KGameTop10 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_plain_screen);
        setTitle(R.string.home_title_kgame_top10);
        ((TextView) findViewById(R.id.screen_title)).setText(getTitle());
    }
}

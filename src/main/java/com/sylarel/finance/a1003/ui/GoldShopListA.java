package com.sylarel.finance.a1003.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.BaseActivity;

/**
 * The directory of gold shops. A plain screen under its name.
 */
public class GoldShopListA extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_plain_screen);
        setTitle(R.string.home_title_gold_shops);
        ((TextView) findViewById(R.id.screen_title)).setText(getTitle());
    }
}

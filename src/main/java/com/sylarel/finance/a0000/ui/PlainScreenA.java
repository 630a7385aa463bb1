package com.sylarel.finance.a0000.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.sylarel.finance.R;

/**
 * A screen the app only navigates to: it opens under its name and shows nothing more.
 */
public class PlainScreenA extends BaseActivity {

    private final int titleRes;

    protected PlainScreenA(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_plain_screen);
        setTitle(titleRes);
        ((TextView) findViewById(R.id.screen_title)).setText(getTitle());
    }
}

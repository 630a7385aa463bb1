package com.sylarel.finance.home.ui;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.mxxxx.util.UserSession;

/**
 * The live flash news screen, with the switch for the sound that announces a new flash.
 */
public class FreshNewsFA extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_fresh_news);
        setTitle(R.string.home_fresh_news_title);
        ((TextView) findViewById(R.id.screen_title)).setText(getTitle());
        CompoundButton soundSwitch = (CompoundButton) findViewById(R.id.fresh_news_sound);
        // Set before the listener, so showing the stored state raises no toast.
        soundSwitch.setChecked(UserSession.isSoundEnabled(this));
        soundSwitch.setOnCheckedChangeListener(new SoundToggleListener(this));
    }
}

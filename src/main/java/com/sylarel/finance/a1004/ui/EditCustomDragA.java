package com.sylarel.finance.a1004.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.sylarel.finance.a0000.ui.BaseActivity;

/**
 * The custom-list editor, opened from the custom list's footer; it shows its name.
 */
public class EditCustomDragA extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getClass().getSimpleName());
        TextView title = new TextView(this);
        title.setText(getTitle());
        setContentView(title);
    }
}

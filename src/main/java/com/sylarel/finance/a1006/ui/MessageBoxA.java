package com.sylarel.finance.a1006.ui;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.PlainScreenA;

/**
 * The message box. A plain screen under its name.
 */
public class MessageBoxA extends PlainScreenA {

    public MessageBoxA() {
        super(R.string.home_title_message_box);
    }
}

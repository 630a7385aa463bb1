package com.sylarel.finance.a1004.ui;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.PlainScreenA;

/**
 * The custom-list editor, opened from the custom list's footer; it shows its name.
 */
public class EditCustomDragA extends PlainScreenA {

    public EditCustomDragA() {
        super(R.string.quotes_edit_custom_title);
    }
}

/*
 * Click handler that makes the owning converter screen refresh and then clears its reversed flag.
 */
package com.sylarel.finance.home.ui;

import android.view.View;

class ConverterClickListener implements View.OnClickListener {
    final CurrencyConverterA converter;

    ConverterClickListener(CurrencyConverterA parent) {
        converter = parent;
    }

    @Override
    public void onClick(View view) {
        converter.refresh();
        converter.reversed = false;
    }
}

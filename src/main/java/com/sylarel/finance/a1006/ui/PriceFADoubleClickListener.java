/*
 * Detects a double click by keeping the time of the first click in the shared
 * PriceFA.lastClickTime field and comparing later clicks against it.
 */
package com.sylarel.finance.a1006.ui;

import android.os.SystemClock;
import android.view.View;

class PriceFADoubleClickListener implements View.OnClickListener {
    final PriceFA priceFA;

    PriceFADoubleClickListener(PriceFA priceFA) {
        this.priceFA = priceFA;
    }

    @Override
    public void onClick(View v) {
        // a second click within 500 ms counts as a double click
        if (this.priceFA.lastClickTime == 0 || SystemClock.uptimeMillis() - this.priceFA.lastClickTime >= 500) {
            this.priceFA.lastClickTime = SystemClock.uptimeMillis();
        } else {
            // lastClickTime is left unchanged on a double click, so a third click still within 500
            // ms of the first also calls adjustOrientation.
            this.priceFA.adjustOrientation(0, null);
        }
    }
}

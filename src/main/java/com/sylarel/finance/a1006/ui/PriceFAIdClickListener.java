/*
 * Passes the clicked view's id to PriceFA.handleClick, so one listener instance can serve several
 * views.
 */
package com.sylarel.finance.a1006.ui;

import android.view.View;

class PriceFAIdClickListener implements View.OnClickListener {
    final PriceFA priceFA;

    PriceFAIdClickListener(PriceFA priceFA) {
        this.priceFA = priceFA;
    }

    @Override
    public void onClick(View v) {
        this.priceFA.handleClick(v.getId());
    }
}

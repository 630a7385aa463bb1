/*
 * Forwards a click on the view it is attached to into PriceFA.goBack, using the activity given at
 * construction.
 */
package com.sylarel.finance.a1006.ui;

import android.view.View;

class PriceFABackClickListener implements View.OnClickListener {
    final PriceFA priceFA;

    PriceFABackClickListener(PriceFA priceFA) {
        this.priceFA = priceFA;
    }

    @Override
    public void onClick(View v) {
        this.priceFA.goBack();
    }
}

package com.sylarel.finance.a1006.ui;

import android.view.View;

/**
 * Routes the back view's click to PriceFA.goBack.
 */
class PriceFABackClickListener implements View.OnClickListener {
    final PriceFA priceFA;

    PriceFABackClickListener(PriceFA priceFA2) {
        this.priceFA = priceFA2;
    }

    @Override
    public void onClick(View v) {
        this.priceFA.goBack();
    }
}

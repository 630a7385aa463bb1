package com.sylarel.finance.a1006.ui;

import android.view.View;

/**
 * Counts the custom button's taps for Tab_PriceListB's build info.
 */
class CustomButtonClickListener implements View.OnClickListener {
    final Tab_PriceListB host;

    CustomButtonClickListener(Tab_PriceListB host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showBuildInfo();
    }
}

/*
 * Opens or closes PriceFA's news panel from a RadioButton, reading the shared newsVisible flag and
 * flipping it only after both branches, so each branch sees the state from before the click.
 */
package com.sylarel.finance.a1006.ui;

import android.view.View;
import android.widget.RadioButton;

import com.sylarel.finance.R;
import com.sylarel.finance.mxxxx.util.UserSession;

class PriceFAToggleClickListener implements View.OnClickListener {
    final PriceFA priceFA;

    PriceFAToggleClickListener(PriceFA priceFA) {
        this.priceFA = priceFA;
    }

    @Override
    public void onClick(View v) {
        // Chart 2 is chosen on every click when switchChartOnToggle is set, whether the panel is
        // opening or closing.
        if (this.priceFA.switchChartOnToggle) {
            this.priceFA.switchChart(2);
        }
        if (this.priceFA.newsVisible) {
            ((RadioButton) v).setTextColor(this.priceFA.getResources().getColor(this.priceFA.textColorRes));
            ((RadioButton) v).setChecked(false);
            if (this.priceFA.newsReceiverRegistered) {
                // An unregister failure is swallowed and newsReceiverRegistered stays true.
                try {
                    this.priceFA.unregisterReceiver(this.priceFA.newsReceiver);
                    this.priceFA.newsReceiverRegistered = false;
                } catch (Exception e) {
                }
            }
            this.priceFA.findViewById(R.id.scroll_news).setVisibility(View.GONE);
        } else {
            // The button turns red when no user is logged in; either way the panel opens and news
            // loads.
            if (UserSession.isLoggedIn(this.priceFA.getActivityContext())) {
                ((RadioButton) v).setTextColor(this.priceFA.getResources().getColor(this.priceFA.textColorRes));
            } else {
                ((RadioButton) v).setTextColor(this.priceFA.getResources().getColor(R.color.red_refresh));
            }
            ((RadioButton) v).setChecked(true);
            this.priceFA.findViewById(R.id.scroll_news).setVisibility(View.VISIBLE);
            this.priceFA.loadNews();
        }
        this.priceFA.newsVisible = !this.priceFA.newsVisible;
    }
}

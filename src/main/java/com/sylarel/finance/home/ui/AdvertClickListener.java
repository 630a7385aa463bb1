/*
 * Click handler for the advert title row that opens the advert keyed "ADVERT_HOME_T1", passing
 * home's adTitle and adImageUrl.
 */
package com.sylarel.finance.home.ui;

import android.view.View;

import com.sylarel.finance.a0000.util.Navigator;

class AdvertClickListener implements View.OnClickListener {
	final HomeListAdapter adapter;

    AdvertClickListener(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Navigator.openAdvert(adapter.home, "ADVERT_HOME_T1", adapter.home.adTitle, adapter.home.adImageUrl);
    }
}

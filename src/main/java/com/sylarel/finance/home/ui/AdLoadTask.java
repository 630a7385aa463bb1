/*
 * Background task that fetches slide JSON from the URL built for home and stores the parsed result
 * in home.slideData, where the list adapter reads serverTime.
 */
package com.sylarel.finance.home.ui;

import com.sylarel.finance.common.util.UrlBuilder;

public class AdLoadTask implements Task {
	final Tab_Home2015A home;

    public AdLoadTask(Tab_Home2015A home) {
        this.home = home;
    }
    
	@Override
	public void run() {
		String js = home.network.fetch(UrlBuilder.buildSlideUrl(home));
		home.slideData = home.quoteApi.parseSlides(home.getActivityContext(), js);
	}

}

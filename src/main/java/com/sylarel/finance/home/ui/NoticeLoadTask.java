/*
 * Background task that fetches notice JSON and stores its parsed data in home.advertData, which
 * the footer rows display.
 */
package com.sylarel.finance.home.ui;

import com.sylarel.finance.common.util.UrlBuilder;

public class NoticeLoadTask implements Task {
	final Tab_Home2015A home;

    public NoticeLoadTask(Tab_Home2015A home) {
        this.home = home;
    }
    
	@Override
	public void run() {
		String js = home.network.fetch(UrlBuilder.buildNoticeUrl(home));
		home.advertData = home.quoteApi.parseNotice(js).data;
	}

}

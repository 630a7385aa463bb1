/*
 * Footer click handler that opens the "NOTICE" advert. The text is captured when the row is bound,
 * and the url is read from home.advertData at click time, or left empty while that data is null.
 */
package com.sylarel.finance.home.ui;

import android.view.View;

import com.sylarel.finance.a0000.util.Navigator;

// 点击底部方块事件
class NoticeClickListener implements View.OnClickListener {
	final HomeListAdapter adapter;

    NoticeClickListener(HomeListAdapter adapter,
        String text) {
        this.adapter = adapter;
        this.text = text;
    }
	
	 final String text;
	
	 @Override
	 public void onClick(View view) {
	 	String url = "";
	 	if(adapter.home.advertData != null)
	 		url = adapter.home.advertData.url;
	 	Navigator.openAdvert(adapter.home, "NOTICE", this.text, url);
	 }
}

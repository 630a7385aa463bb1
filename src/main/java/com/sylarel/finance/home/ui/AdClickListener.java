/*
 * Opens the banner entry at a fixed index of the shared static Tab_Home2015A.dataList when its
 * view is tapped. Entries of kind "0" with a non-empty url go to an advert page if they carry an
 * advertKey, and to a plain web page otherwise. Every other entry is opened as an item by kind,
 * title, time, image and id.
 */
package com.sylarel.finance.home.ui;

import android.view.View;

import com.sylarel.finance.a0000.util.Navigator;

class AdClickListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;
	final int index;
	AdClickListener(BannerPagerAdapter adapter, int index){
		this.adapter = adapter;
		this.index = index;
	}
	@Override
	public void onClick(View view) {
		// The entry is looked up at click time, so a refreshed dataList changes what a tap opens.
		if (Tab_Home2015A.dataList.get(index).kind.equals("0") && (null != Tab_Home2015A.dataList.get(index).url) && !"".equals(Tab_Home2015A.dataList.get(index).url)) {
			if ((null != Tab_Home2015A.dataList.get(index).advertKey) && !"".equals(Tab_Home2015A.dataList.get(index).advertKey)) {
				Navigator.openAdvert(adapter.home.getActivityContext(), Tab_Home2015A.dataList.get(index).advertKey, Tab_Home2015A.dataList.get(index).title, Tab_Home2015A.dataList.get(index).url);
			} else {
				Navigator.openWeb(adapter.home.getActivityContext(), Tab_Home2015A.dataList.get(index).title, Tab_Home2015A.dataList.get(index).url);
			}
		} else {
			Navigator.openItem(adapter.home, Tab_Home2015A.dataList.get(index).kind, Tab_Home2015A.dataList.get(index).title, Tab_Home2015A.dataList.get(index).time, Tab_Home2015A.dataList.get(index).imageUrl, Tab_Home2015A.dataList.get(index).id);
		}
	}
	
}

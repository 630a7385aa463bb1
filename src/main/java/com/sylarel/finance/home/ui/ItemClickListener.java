package com.sylarel.finance.home.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sylarel.finance.MyApplication;
import com.sylarel.finance.a0000.util.Navigator;
import com.sylarel.finance.home.model.AdSlide;

/**
 * 显示幻灯片的ListView点击事件
 */

class ItemClickListener implements AdapterView.OnItemClickListener {
    final Tab_Home2015A home;

    ItemClickListener(Tab_Home2015A home) {
        this.home = home;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the item rows, 3 up to the last entry (7 with 8 entries), open items. The banner,
        // group and title rows above and the footer rows after them are ignored.
        if ((position <= 2) || (position >= Tab_Home2015A.dataList.size()))
            return;
        AdSlide adSlide = Tab_Home2015A.dataList.get(position);

        // 判断是否是广告
        {
            // Kind "0" with a nonempty url is an advert. Anything else opens as a regular item.
            if(!adSlide.kind.equals("0") || (null == adSlide.url) || "".equals(adSlide.url)) {
                Navigator.openItem(home, adSlide.kind, adSlide.title, adSlide.time, adSlide.imageUrl, adSlide.id);
                return;
            }
            // Adverts with a key go through the advert screen; without one the url opens as a
            // plain web page.
            if((null != adSlide.advertKey) && !"".equals(adSlide.advertKey)) {
                MyApplication.logger.debug("item.advert_key->" + adSlide.advertKey);
                Navigator.openAdvert(home.getActivityContext(), adSlide.advertKey, adSlide.title, adSlide.url);
            } else {
                Navigator.openWeb(home.getActivityContext(), adSlide.title, adSlide.url);
            }

        }
    }
}

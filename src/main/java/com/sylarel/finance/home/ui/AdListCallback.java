/*
 * Volley response listener that parses a JSON array of slide objects into NoticeItem entries. Each
 * entry is appended to home.slideItems, and home is then asked to refresh its slides.
 */
package com.sylarel.finance.home.ui;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;
import com.sylarel.finance.home.model.NoticeItem;

// 广告栏切换数据的反馈函数接口实现类
class AdListCallback implements Response.Listener<String> {
    final Tab_HomeA home;

    AdListCallback(Tab_HomeA home) {
        this.home = home;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray array = new JSONArray(response);
            int cnt = array.length();
            for (int i = 0; i < cnt; i++) {
                NoticeItem item = new NoticeItem();
                JSONObject object = (JSONObject) array.get(i);
                // Each field is read through home.getJsonString, so a missing key is handled
                // however that method handles it.
                item.setSrc(home.getJsonString(object, "src"));
                item.setHref(home.getJsonString(object, "href"));
                item.setTarget(home.getJsonString(
                        object, "target"));
                item.setTitle(home.getJsonString(
                        object, "title"));
                // Items are appended rather than replacing earlier ones, so slides from previous
                // responses stay in the list.
                home.slideItems.add(item);
            }
            // The refresh is skipped only when slideItems holds nothing after the loop.
            if((home.slideItems == null) || (home.slideItems.size() == 0))
                return;

            home.refreshAdSlides();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}

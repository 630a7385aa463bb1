package com.sylarel.finance.a0000.util;

import android.content.Context;

import com.sylarel.finance.a1005.data.AdSlideList;
import com.sylarel.finance.a1005.data.AdvertData;
import com.sylarel.finance.home.model.AdSlide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the home feed's answers.
 * <p>
 * Slides: {@code {"time":"<server seconds>","data":[{"id","kind","title","intro","time","image",
 * "url","advert_key"}, ...]}}. Notice: {@code {"data":{"description","url"}}}. A missing field
 * reads as "".
 */
public class QuoteRepository {

    /** The notice answer. */
    public static class Notice {
        /** null when the answer could not be read. */
        public AdvertData data;
    }

    /** The feed's entries in order, or null when json is missing or cannot be read. */
    public AdSlideList parseSlides(Context context, String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.getJSONArray("data");
            AdSlideList list = new AdSlideList();
            list.serverTime = root.optString("time");
            list.slides = new ArrayList<AdSlide>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AdSlide slide = new AdSlide();
                slide.id = object.optString("id");
                slide.kind = object.optString("kind");
                slide.title = object.optString("title");
                slide.intro = object.optString("intro");
                slide.time = object.optString("time");
                slide.imageUrl = object.optString("image");
                slide.url = object.optString("url");
                slide.advertKey = object.optString("advert_key");
                list.slides.add(slide);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    public Notice parseNotice(String json) {
        Notice notice = new Notice();
        if (json == null) {
            return notice;
        }
        try {
            JSONObject object = new JSONObject(json).getJSONObject("data");
            AdvertData data = new AdvertData();
            data.description = object.optString("description");
            data.url = object.optString("url");
            notice.data = data;
        } catch (JSONException e) {
            // an unreadable notice leaves data null
        }
        return notice;
    }
}

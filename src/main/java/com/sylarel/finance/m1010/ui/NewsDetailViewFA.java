/*
 * Shows one news item chosen from parallel lists in the launching intent, lets the user add it to
 * or drop it from the favourites of its news kind, and fetches its body text from the server.
 * onCreate reads the item's fields by position, opens the NewsCache for the kind in oid, fills
 * title, time and picture, then wires the favourite button. The cache alone holds the favourite
 * state: the button label is recomputed from it after every toggle. The text arrives later through
 * a Retrofit callback.
 */
package com.sylarel.finance.m1010.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylarel.finance.R;
import com.sylarel.finance.a0000.network.ApiClient;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.a0000.util.RequestSigner;
import com.sylarel.finance.m1010.data.NewsResponse;
import com.sylarel.finance.m1010.db.NewsCache;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One news item: title, time, picture, its text from the news server, and the button that keeps
 * it among the favourites of its news kind. The extras hold parallel lists of items (newsData_ids,
 * newsData_titles, newsData_times, newsData_images, newsData_columns), the position shown
 * (news_position) and the kind (oid).
 */
public class NewsDetailViewFA extends BaseActivity {

    private NewsCache cache;
    private Button favoriteButton;
    private String id, title, time, image, column;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
        Bundle extras = getIntent().getExtras();
        // The position travels as a string extra; when it is missing, "0" selects the first item.
        int position = Integer.parseInt(extras.getString("news_position", "0"));
        id = item(extras, "newsData_ids", position);
        title = item(extras, "newsData_titles", position);
        time = item(extras, "newsData_times", position);
        image = item(extras, "newsData_images", position);
        column = item(extras, "newsData_columns", position);
        String oid = extras.getString("oid");
        // The cache is opened for this kind, so favourites of different kinds are kept apart.
        cache = new NewsCache(this, oid);

        setTitle(title);
        ((TextView) findViewById(R.id.news_detail_title)).setText(title);
        ((TextView) findViewById(R.id.news_detail_time)).setText(time);
        ImageView imageView = (ImageView) findViewById(R.id.news_detail_image);
        // A null or empty picture address hides the image view instead of loading anything.
        if (image != null && image.length() > 0) {
            Glide.with(this).load(image).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        favoriteButton = (Button) findViewById(R.id.news_detail_favorite);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });
        showFavoriteState();
        loadText(oid, id);
    }

    /**
     * Returns "" when the list is missing or too short, e.g. a list of 3 titles with position 5
     * gives "", so the views show blank text instead of failing.
     */
    private static String item(Bundle extras, String key, int position) {
        ArrayList<String> list = extras.getStringArrayList(key);
        return list != null && position < list.size() ? list.get(position) : "";
    }

    /**
     * Asks the cache each time instead of keeping a flag; all five fields are stored so the
     * favourite can be shown later without these extras.
     */
    private void toggleFavorite() {
        if (cache.isFavorite(id)) {
            cache.removeFavorite(id);
        } else {
            cache.addFavorite(id, title, time, image, column);
        }
        showFavoriteState();
    }

    private void showFavoriteState() {
        favoriteButton.setText(cache.isFavorite(id) ? R.string.news_favorite_remove : R.string.news_favorite_add);
    }

    /** Loads the item's text from the news server. */
    private void loadText(String oid, String newsId) {
        // The same t goes into the request and into the signed string, which is oid, id and t
        // joined with no separator: oid "7", id "42", t "1000" signs "7421000".
        String t = RequestSigner.getTimestamp(this);
        ApiClient.getService().getNewsDetail("YOUR_API_KEY", oid, newsId, t, RequestSigner.sign(oid + newsId + t),
                new Callback<NewsResponse.News>() {
                    // Retrofit delivers this callback on the main thread, so the text view is set
                    // directly.
                    @Override
                    public void success(NewsResponse.News news, Response response) {
                        ((TextView) findViewById(R.id.news_detail_text)).setText(news.getNewsContent());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }
}

/*
 * Delivers a Retrofit news response to NewsListFragment: success passes the page to
 * handleResponse, and failure shows a retry status.
 */
package com.sylarel.finance.news.fragment;

import com.sylarel.finance.m1010.data.NewsResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NewsResponseCallback implements Callback<NewsResponse> {
    final NewsListFragment host;
    final String offset;

    NewsResponseCallback(NewsListFragment fragment, String offset) {
        this.host = fragment;
        this.offset = offset;
    }

    @Override
    public void success(NewsResponse newsResponse, Response response) {
        handleNews(newsResponse, response);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        host.showStatus("加载失败，点击重试");
    }

    public void handleNews(NewsResponse r, Response re) {
        // Offset "0" marks a first-page load; clearing first makes handleResponse treat the page
        // as fresh instead of appending it.
        if (offset.equals("0") && host.newsList != null) {
            host.newsList.clear();
        }
        host.handleResponse(r);
    }
}

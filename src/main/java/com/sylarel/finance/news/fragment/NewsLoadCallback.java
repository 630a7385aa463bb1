package com.sylarel.finance.news.fragment;

import com.sylarel.finance.m1010.data.NewsResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answers a news column request (offset is its timestamp) by handing the page to the fragment.
 * "0" marks a first-page request, so the old list is cleared and the page replaces it.
 */
class NewsLoadCallback implements Callback<NewsResponse> {
    final NewsListFragment host;
    final String offset;

    NewsLoadCallback(NewsListFragment fragment, String offset) {
        this.host = fragment;
        this.offset = offset;
    }

    @Override
    public void success(NewsResponse newsResponse, Response response) {
        if (offset.equals("0") && host.newsList != null) {
            host.newsList.clear();
        }
        host.handleResponse(newsResponse);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        host.showStatus("加载失败，点击重试");
    }
}

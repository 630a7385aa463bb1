package com.sylarel.finance.news.fragment;

import com.sylarel.finance.m1010.data.NewsResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answers a news column request (offset is its timestamp) by handing the page to the fragment.
 */
class NewsLoadCallback implements Callback<NewsResponse> {
    final NewsListFragment host;

    NewsLoadCallback(NewsListFragment fragment, String offset) {
        this.host = fragment;
    }

    @Override
    public void success(NewsResponse newsResponse, Response response) {
        host.handleResponse(newsResponse);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        host.showStatus("加载失败，点击重试");
    }
}

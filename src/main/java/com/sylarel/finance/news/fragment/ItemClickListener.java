package com.sylarel.finance.news.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sylarel.finance.a0000.util.Navigator;
import com.sylarel.finance.m1010.data.NewsResponse;

/**
 * A tap on the news list. A news item is marked read and opened, an advert (an item with a link)
 * opens its page, and the footer loads the next page, or the first again after a failure.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final NewsListFragment owner;

    ItemClickListener(NewsListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= owner.adapter.getCount()) {
            loadMore();
            return;
        }
        int index = owner.adapter.newsIndex(position);
        if (index < 0) {
            return;
        }
        NewsResponse.News news = owner.newsList.get(index);
        if (news.getPid() != null && news.getPid().length() > 0) {
            Navigator.openWeb(owner.getActivity(), news.getNewsTitle(), news.getPid());
            return;
        }
        owner.handler.obtainMessage(931, news.getNewsID()).sendToTarget();
        owner.openDetail(owner.newsList, index);
    }

    private void loadMore() {
        String page = owner.newsList == null || owner.newsList.isEmpty() ? "0" : owner.timestamp;
        if (owner.excode != null) {
            owner.loadHqNews(owner.excode, owner.code, owner.nc, page);
        } else {
            owner.loadNews(owner.newsOid, owner.column, page);
        }
    }
}

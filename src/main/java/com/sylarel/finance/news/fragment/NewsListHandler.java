/*
 * Dispatches messages posted to this handler to the NewsListFragment that created it, so read
 * tracking runs on the handler's thread; unknown codes are ignored.
 */
package com.sylarel.finance.news.fragment;

import android.os.Handler;
import android.os.Message;

class NewsListHandler extends Handler {
    final NewsListFragment owner;

    NewsListHandler(final NewsListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 931: mark a news id as read, 932: refresh read state of the list
            case 931:
                owner.markRead((String) msg.obj);
                break;
            case 932:
                // The fragment's refreshReadState checks the adapter again, so this guard only
                // skips the call.
                if (owner.adapter != null) {
                    owner.refreshReadState();
                }

                break;
        }
    }
}

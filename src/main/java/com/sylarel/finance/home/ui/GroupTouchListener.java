package com.sylarel.finance.home.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * While a finger drags the home group pager, the pull-to-refresh is off, so a sideways swipe
 * is not taken for a pull; on release it comes back. The pager still gets the touch.
 */
class GroupTouchListener implements View.OnTouchListener {
    final HomeListAdapter adapter;

    GroupTouchListener(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                adapter.home.setRefreshEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                adapter.home.setRefreshEnabled(true);
                break;
            default:
                break;
        }
        return false;
    }
}

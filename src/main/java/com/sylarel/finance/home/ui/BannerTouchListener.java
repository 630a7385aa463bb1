package com.sylarel.finance.home.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * While a finger drags the home banner, the pull-to-refresh is off and the banner stops turning
 * by itself; on release both come back, the next turn 8 s later. The pager still gets the touch.
 */
class BannerTouchListener implements View.OnTouchListener {
    final HomeListAdapter adapter;

    BannerTouchListener(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                adapter.home.handler.removeMessages(273);
                break;
            case MotionEvent.ACTION_MOVE:
                adapter.home.handler.removeMessages(273);
                adapter.home.setRefreshEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                adapter.home.setRefreshEnabled(true);
                adapter.home.handler.removeMessages(273);
                adapter.home.handler.sendEmptyMessageDelayed(273, 8000L);
                break;
            default:
                break;
        }
        return false;
    }
}

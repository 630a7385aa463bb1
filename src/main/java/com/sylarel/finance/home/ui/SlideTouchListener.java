package com.sylarel.finance.home.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * While a finger is on the classic home's slide pager the slides stop turning by themselves; on
 * release the next turn comes 8 s later. The pager still gets the touch.
 */
class SlideTouchListener implements View.OnTouchListener {
    final Tab_HomeA home;

    SlideTouchListener(Tab_HomeA home) {
        this.home = home;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                home.handler.removeMessages(Tab_HomeA.SLIDE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                home.handler.removeMessages(Tab_HomeA.SLIDE);
                home.handler.sendEmptyMessageDelayed(Tab_HomeA.SLIDE, 8000L);
                break;
            default:
                break;
        }
        return false;
    }
}

package com.sylarel.finance.a1005.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Slides a page indicator from one offset to another and leaves it there.
 */
public final class IndicatorAnimator {

    private static final long DURATION_MS = 300;

    private IndicatorAnimator() {
    }

    /** Moves indicator from (fromX, fromY) to (toX, toY) and returns toX, its new offset. */
    public static int move(View indicator, int fromX, int toX, int fromY, int toY) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(DURATION_MS);
        animation.setFillAfter(true);
        indicator.startAnimation(animation);
        return toX;
    }
}

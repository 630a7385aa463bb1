package com.sylarel.finance.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

/**
 * Layout parameters sized to the screen.
 */
public final class LayoutParamsFactory {

    private LayoutParamsFactory() {
    }

    /** The home banner: the full screen width, half as high as wide. */
    public static RelativeLayout.LayoutParams createBannerParams(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, metrics.widthPixels / 2);
    }
}

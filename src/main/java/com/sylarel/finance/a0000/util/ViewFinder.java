package com.sylarel.finance.a0000.util;

import android.view.View;

/**
 * Looks a child view up by id; null when the view holds none.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View find(View parent, int id) {
        return parent.findViewById(id);
    }
}

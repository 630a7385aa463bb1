package com.sylarel.finance.home.ui;

import android.util.Log;

class SlidesErrorListener implements com.a.a.t {
    final Tab_HomeA owner;

    SlidesErrorListener(Tab_HomeA parent) {
        owner = parent;
    }

    @Override
    public void a(com.a.a.z error) {
        // Failures are only logged; nothing is retried and the slide list is left as it was.
        Log.e("yy", error.getMessage(), error);
    }
}

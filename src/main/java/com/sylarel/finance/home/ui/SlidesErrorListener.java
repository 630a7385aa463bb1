/*
 * Volley error listener for the slide request; it only logs the message and exception and leaves
 * the slides unchanged.
 */
package com.sylarel.finance.home.ui;

import android.util.Log;

class SlidesErrorListener implements com.android.volley.Response.ErrorListener {
    final Tab_HomeA owner;

    SlidesErrorListener(Tab_HomeA parent) {
        owner = parent;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.e("yy", error.getMessage(), error);
    }
}

package com.sylarel.finance.mxxxx.api;

/**
 * Receives the text a background fetch produced, or null when it failed.
 */
public interface StringCallback {
    void onResult(String result);
}

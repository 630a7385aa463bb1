package com.sylarel.finance.a0000.callback;

/**
 * A screen hosting quote or news lists, which shows its loading bar while one of them loads.
 */
public interface NewsHost {
    void showLoading();

    void hideLoading();
}

package com.sylarel.finance.a0000.util;

import android.app.ProgressDialog;

/**
 * Shows and hides a screen's progress dialog while a request runs.
 */
public class LoadingDialogHelper {

    public void showLoading(ProgressDialog dialog, String message) {
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void hideLoading(ProgressDialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

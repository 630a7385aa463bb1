package com.sylarel.finance.a1006.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Runs Tab_PriceListB's list callbacks on the main thread: 936 names the shown tab in the
 * header, 937 shows an error.
 */
class PriceListBHandler extends Handler {
    final Tab_PriceListB host;

    PriceListBHandler(Tab_PriceListB host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 936:
                host.exNameView.setText((String) msg.obj);
                break;
            case 937:
                host.showToast((String) msg.obj);
                break;
            default:
                break;
        }
    }
}

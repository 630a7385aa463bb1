/*
 * Handles UI messages by updating Line_k_Fragment's static state. Message 903 carries a PriceData,
 * shown only when its code matches the current code. Message 902 redraws the display, and other
 * message codes are ignored.
 */
package com.sylarel.finance.pricelist.fragment;

import android.os.Handler;
import android.os.Message;

import com.sylarel.finance.a1006.data.PriceData;

final class QuoteHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A null payload, a null code or a quote for another code is dropped. equals is called
            // on currentCode, so currentCode must not be null.
            case 903:
                // 专门用来处理价格数据显示的
                if (msg.obj != null
                        && ((PriceData) msg.obj).getCode() != null
                        && Line_k_Fragment.currentCode.equals(((PriceData) msg.obj)
                        .getCode())) {
                    // The quote is stored before it is shown, so currentPrice always holds the
                    // last one displayed.
                    Line_k_Fragment.currentPrice = (PriceData) msg.obj;
                    Line_k_Fragment.showPrice(Line_k_Fragment.currentPrice);
                }
                break;

            case 902:
                Line_k_Fragment.refreshDisplay();
                break;
            default:
                break;
        }
    }
}

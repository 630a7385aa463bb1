/*
 * Builds and shows a new dialog on each show call with the fixed price explanation; its one button
 * has no listener and just closes it.
 */
package com.sylarel.finance.a1006.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Explains the prices of the quote detail screen.
 */
public class PriceDetailDialog {

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("行情说明")
                .setMessage("开：开盘价\n高：最高价\n低：最低价\n收：收盘价\n\n行情数据仅供参考。")
                .setPositiveButton("确定", null)
                .show();
    }
}

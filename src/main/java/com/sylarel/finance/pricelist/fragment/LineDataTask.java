/*
 * Loads chart data for a Line_k_Fragment on a background thread and updates the fragment's UI once
 * loading ends. onPreExecute shows the loading indicator, and doInBackground passes three strings
 * to loadLineData. onPostExecute then hides the indicator, refreshes the chart and sends message
 * 902 to the shared static handler after a 300 ms delay.
 */
package com.sylarel.finance.pricelist.fragment;

import android.os.AsyncTask;

class LineDataTask extends AsyncTask<String, Void, Void> {
    final Line_k_Fragment fragment;

    LineDataTask(Line_k_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(String... quoteIds) {
        try {
            // execute needs at least three strings. With fewer, the array access throws, and the
            // catch below turns that into message 900 like any other loading failure.
            fragment.loadLineData(quoteIds[0], quoteIds[1],
                    quoteIds[2]);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is swallowed here, so onPostExecute still runs and the loading
            // indicator shown in onPreExecute is always hidden again.
            fragment.postMessage(900);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        fragment.loadListener.hideLoading();
        fragment.chartView.refresh();
        Line_k_Fragment.uiHandler.sendEmptyMessageDelayed(902, 300L);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadListener.showLoading();
    }

}

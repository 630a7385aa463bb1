/*
 * Loads quotes for a QuoteFragment on a background thread using the first string given to execute.
 * The fragment's loading indicator is shown before the load and hidden after it. A failure is
 * printed and reported as message 900 through postMessage, and message 902 is posted once the load
 * ends, whether or not it failed.
 */
package com.sylarel.finance.pricelist.fragment;

import android.os.AsyncTask;

class PriceLoadTask extends AsyncTask<String, Void, Void> {
    final QuoteFragment quoteFragment;

    PriceLoadTask(QuoteFragment quoteFragment) {
        this.quoteFragment = quoteFragment;
    }

    @Override
    protected Void doInBackground(String... quoteIds) {
        try {
            // At least one string is needed; with none, the exception is caught and becomes
            // message 900.
            quoteFragment.loadQuotes(quoteIds[0]);
        } catch (Exception e) {
            e.printStackTrace();
            quoteFragment.postMessage(900);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        quoteFragment.loadListener.hideLoading();
        // Runs after failures too, since doInBackground catches everything, so 902 always follows
        // a 900.
        quoteFragment.postMessage(902);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        quoteFragment.loadListener.showLoading();
    }
}

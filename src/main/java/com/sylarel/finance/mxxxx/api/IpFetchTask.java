package com.sylarel.finance.mxxxx.api;

import android.os.AsyncTask;

import com.sylarel.finance.a0000.util.NetworkChecker;

/**
 * Asks the account server for the address it sees this device at; login and register send it
 * along. The arguments are unused. The callback gets the address, or null when it cannot be had.
 */
public class IpFetchTask extends AsyncTask<String, Void, String> {
    private StringCallback callback;

    public void setCallback(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        String ip = new NetworkChecker().fetch(ApiClient.BASE_URL + "ip");
        return ip == null ? null : ip.trim();
    }

    @Override
    protected void onPostExecute(String ip) {
        if (callback != null) {
            callback.onResult(ip);
        }
    }
}

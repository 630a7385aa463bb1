package com.sylarel.finance.a1006.data;

import com.sylarel.finance.a0000.util.ExchangeNames;

/**
 * One quote of the alert box: its exchange and code.
 */
public class AlertBoxItem {

    private final String ex;
    private final String code;

    public AlertBoxItem(String ex, String code) {
        this.ex = ex;
        this.code = code;
    }

    public String getEx() {
        return ex;
    }

    public String getCode() {
        return code;
    }

    /**
     * The row text: the exchange's name and the code.
     */
    @Override
    public String toString() {
        return ExchangeNames.getName(ex) + "  " + code;
    }
}

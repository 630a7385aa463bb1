package com.sylarel.finance.a1006.data;

/**
 * The prices of one chart point (a K-line bar or a time-sharing minute) that the chart shows
 * when it is touched.
 */
public class PriceDetail {

    private final String time;
    private final String open;
    private final String high;
    private final String low;
    private final String close;

    public PriceDetail(String time, String open, String high, String low, String close) {
        this.time = time;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
    }

    public String getTime() {
        return time;
    }

    public String getOpen() {
        return open;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getClose() {
        return close;
    }
}

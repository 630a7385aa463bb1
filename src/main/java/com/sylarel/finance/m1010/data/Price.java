package com.sylarel.finance.m1010.data;

/**
 * One quote of the price strip over the headline column. decimal is the number of decimal places
 * of the quote; exName is the label the app gives it.
 */
public class Price {

    private String code;
    private String exName;
    private String last;
    private String upDown;
    private String upDownRate;
    private int decimal;

    public String getCode() {
        return code;
    }

    public String getExName() {
        return exName;
    }

    public void setExName(String exName) {
        this.exName = exName;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getUpDown() {
        return upDown;
    }

    public void setUpDown(String upDown) {
        this.upDown = upDown;
    }

    public String getUpDownRate() {
        return upDownRate;
    }

    public void setUpDownRate(String upDownRate) {
        this.upDownRate = upDownRate;
    }

    public int getDecimal() {
        return decimal;
    }
}

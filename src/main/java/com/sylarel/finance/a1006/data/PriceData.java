/*
 * Holds one quote as the strings the server sends, plus six int trends that pick colours and
 * icons. QuoteParser's Gson fills the string fields, renaming several from the server's JSON keys,
 * and its fetch then sets each trend by comparing a price with oldPrice, the last close. Quotes
 * read by QuoteParser.parseQuote get no trends there and keep FLAT until a setter runs. The
 * getters return the strings unformatted; PriceFA formats and colours them itself.
 */
package com.sylarel.finance.a1006.data;

import java.io.Serializable;

/**
 * One quote of a price list: its prices as the server formats them, and for each shown price a
 * trend against the last close (0 up, 1 down, 2 flat) that picks its colour and icon.
 */
public class PriceData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The default of every trend, so a quote whose trends were never set shows as level.
     */
    private static final int FLAT = 2;

    private String code;
    private String name;
    /** The number of decimal places, "0" to "4". */
    private String type;
    /**
     * Read from the server's "last" key through QuoteParser's field-name map.
     */
    private String newPrice;
    /** The open. */
    private String prevPrice;
    private String high;
    private String low;
    /** The last close. */
    private String oldPrice;
    /**
     * Read from "upDown"; changePercent below is read from "upDownRate".
     */
    private String change;
    private String changePercent;
    private String time;
    /**
     * extraA to extraD are read from the keys p_start, p_middle, p_end and p_draw.
     */
    private String extraA;
    private String extraB;
    private String extraC;
    private String extraD;

    /** Set while a pushed change is shown highlighted. */
    private boolean highlighted;

    /**
     * QuoteParser.fetch gives priceTrend, changeTrend and percentTrend the same value, the new
     * price against the last close: last 10.5 with close 10.2 gives 0, and last 10.2 gives 2.
     */
    private int priceTrend = FLAT;
    private int changeTrend = FLAT;
    private int percentTrend = FLAT;
    private int prevTrend = FLAT;
    /**
     * High and low are each compared with the last close, not with the new price: high 10.8 over
     * close 10.2 gives 0, and low 9.9 gives 1.
     */
    private int highTrend = FLAT;
    private int lowTrend = FLAT;

    // Night-mode copies of the trends.
    private int changeTrendAlt = FLAT;
    private int percentTrendAlt = FLAT;
    private int prevTrendAlt = FLAT;
    private int highTrendAlt = FLAT;
    private int lowTrendAlt = FLAT;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getNewPrice() {
        return newPrice;
    }

    /**
     * Replaces newPrice, though the setter's name differs from the field's.
     */
    public void setPrice(String price) {
        this.newPrice = price;
    }

    public String getPrevPrice() {
        return prevPrice;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(String changePercent) {
        this.changePercent = changePercent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExtraA() {
        return extraA;
    }

    public String getExtraB() {
        return extraB;
    }

    public String getExtraC() {
        return extraC;
    }

    public String getExtraD() {
        return extraD;
    }

    /**
     * Returns highlighted, the flag that setHighlighted sets.
     */
    public boolean isUpdated() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setPriceTrend(int priceTrend) {
        this.priceTrend = priceTrend;
    }

    /**
     * Colour and icon both come from priceTrend, so they always agree.
     */
    public int getPriceColorIndex() {
        return priceTrend;
    }

    public int getPriceIconIndex() {
        return priceTrend;
    }

    public void setChangeTrend(int changeTrend) {
        this.changeTrend = changeTrend;
    }

    public void setChangeTrendAlt(int changeTrendAlt) {
        this.changeTrendAlt = changeTrendAlt;
    }

    public int getChangeColorIndex() {
        return changeTrend;
    }

    public void setPercentTrend(int percentTrend) {
        this.percentTrend = percentTrend;
    }

    public void setPercentTrendAlt(int percentTrendAlt) {
        this.percentTrendAlt = percentTrendAlt;
    }

    /** The open against the last close. */
    public void setPrevTrend(int prevTrend) {
        this.prevTrend = prevTrend;
    }

    public void setPrevTrendAlt(int prevTrendAlt) {
        this.prevTrendAlt = prevTrendAlt;
    }

    /**
     * prevPrice holds the open, so its trend, prevTrend, picks the open's colour.
     */
    public int getOpenColorIndex() {
        return prevTrend;
    }

    public void setHighTrend(int highTrend) {
        this.highTrend = highTrend;
    }

    public void setHighTrendAlt(int highTrendAlt) {
        this.highTrendAlt = highTrendAlt;
    }

    public int getHighColorIndex() {
        return highTrend;
    }

    public void setLowTrend(int lowTrend) {
        this.lowTrend = lowTrend;
    }

    public void setLowTrendAlt(int lowTrendAlt) {
        this.lowTrendAlt = lowTrendAlt;
    }

    public int getLowColorIndex() {
        return lowTrend;
    }
}

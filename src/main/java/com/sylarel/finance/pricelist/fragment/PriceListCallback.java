package com.sylarel.finance.pricelist.fragment;

/**
 * The host of the quote lists, which opens the detail screen of the quote the user picks.
 */
public interface PriceListCallback {

    void openPriceDetail(String flag, String code, String name, String selected, String ex,
                         String decimal, String last, String open, String high, String low,
                         String lastclose, String updown, String updownrate, String time,
                         String p_start, String p_middle, String p_end, String p_draw);
}

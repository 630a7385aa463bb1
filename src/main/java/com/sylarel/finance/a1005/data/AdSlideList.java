package com.sylarel.finance.a1005.data;

import com.sylarel.finance.home.model.AdSlide;

import java.util.List;

/**
 * The home feed: its entries and the server's time in seconds, against which their ages are shown.
 */
public class AdSlideList {
    public String serverTime;
    public List<AdSlide> slides;
}

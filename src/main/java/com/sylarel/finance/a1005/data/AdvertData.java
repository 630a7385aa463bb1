package com.sylarel.finance.a1005.data;

/**
 * The notice at the foot of the home list: its text and its link.
 */
public class AdvertData {
    public String description;
    public String url;
}

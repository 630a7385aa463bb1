package com.sylarel.finance.home.model;

/**
 * One entry of the home feed: a news item, or an advert when kind is "0" and url is set. The
 * first three are the banner slides, the rest the list rows.
 */
public class AdSlide {
    public String id;
    public String kind;
    public String title;
    /** Short text under the title; empty when the row shows the time since publishing. */
    public String intro;
    /** Publishing time in seconds. */
    public String time;
    public String imageUrl;
    public String url;
    /** The analytics key of an advert. */
    public String advertKey;
}

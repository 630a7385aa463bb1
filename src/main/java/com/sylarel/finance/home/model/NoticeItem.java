package com.sylarel.finance.home.model;

/**
 * One slide of the classic home: its picture, its link and how the link opens, and its title.
 */
public class NoticeItem {
    private String src;
    private String href;
    private String target;
    private String title;

    public void setSrc(String src) {
        this.src = src;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return src;
    }

    public String getDisplayText() {
        return title;
    }
}

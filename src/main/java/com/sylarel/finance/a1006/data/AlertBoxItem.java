package com.sylarel.finance.a1006.data;

import java.io.Serializable;

/**
 * One alert of the alert box: its title and its text.
 */
public class AlertBoxItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String title;
    private final String text;

    public AlertBoxItem(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    /**
     * The row text.
     */
    @Override
    public String toString() {
        return title;
    }
}

package com.sylarel.finance.m1010.listener;

/**
 * The host of a tabbed list fragment: told when the drawer opens or closes, and handed the shown
 * tab's name or an error to show.
 */
public interface ConfigNewsListener {

    void setCloseFlag(boolean flag);

    void sendDataMessage(String result);

    void sendErrorMessage(String result);
}

/*
 * Unit of background work that LoadTask runs off the UI thread.
 */
package com.sylarel.finance.home.ui;

public interface Task {
    void run();
}

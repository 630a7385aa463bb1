package com.sylarel.finance.home.ui;

/**
 * The slide timer of Tab_Home2015A: message 273 turns the banner one page and comes again 8 s later.
 */
class HomeSlideHandler extends AutoScrollHandler {

    HomeSlideHandler(Tab_Home2015A home) {
        super(home);
    }
}

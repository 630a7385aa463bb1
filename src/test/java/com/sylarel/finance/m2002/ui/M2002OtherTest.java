/*
 * Checks that a tap on the title bar's back button finishes the M2002Other screen once Robolectric
 * has set it up.
 */
package com.sylarel.finance.m2002.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class M2002OtherTest {

    @Test
    public void titleBackButtonClosesTheRules() {
        M2002Other rules = Robolectric.setupActivity(M2002Other.class);
        rules.findViewById(com.sylarel.finance.R.id.title_back_btn).performClick();
        assertTrue(rules.isFinishing());
    }
}

package com.sylarel.finance.m2002.ui;

import com.sylarel.finance.a1006.ui.PriceFA;

/**
 * The USD index chart of the vote screen: the quote detail screen, for the extras
 * M2002MainActivity puts.
 */
public class M2002PriceFA extends PriceFA {
}

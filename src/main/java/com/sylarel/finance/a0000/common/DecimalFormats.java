package com.sylarel.finance.a0000.common;

import java.text.DecimalFormat;

/**
 * Price formats by number of decimal places.
 */
public final class DecimalFormats {

    public static final DecimalFormat format0 = new DecimalFormat("0");
    public static final DecimalFormat format1 = new DecimalFormat("0.0");
    public static final DecimalFormat format2 = new DecimalFormat("0.00");
    public static final DecimalFormat format3 = new DecimalFormat("0.000");
    public static final DecimalFormat format4 = new DecimalFormat("0.0000");

    private DecimalFormats() {
    }
}

package com.sylarel.finance.a1006.net;

import com.sylarel.finance.a1006.data.PriceData;

import java.util.HashMap;
import java.util.Map;

/**
 * The last pushed quote of each code, kept per list kind (the lists' flag).
 */
public final class QuoteCache {

    private static final Map<String, Map<String, PriceData>> QUOTES =
            new HashMap<String, Map<String, PriceData>>();

    private QuoteCache() {
    }

    /**
     * Forgets the pushed quotes of one list kind.
     */
    public static synchronized void clear(String flag) {
        QUOTES.remove(flag);
    }
}

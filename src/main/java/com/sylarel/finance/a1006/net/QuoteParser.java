package com.sylarel.finance.a1006.net;

import com.sylarel.finance.a1006.data.PriceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a signed quote-list URL of the quote server and reads the quotes it answers.
 */
public class QuoteParser {

    /**
     * The quotes of one exchange, from a list.php URL.
     */
    public List<PriceData> parseList(String url) {
        // GAP 4.2
        return new ArrayList<PriceData>();
    }

    /**
     * The quotes of a custom list, from a custom.php URL.
     */
    public List<PriceData> parseCustom(String url) {
        // GAP 4.2
        return new ArrayList<PriceData>();
    }
}

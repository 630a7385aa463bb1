package com.sylarel.finance.a1006.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sylarel.finance.a1006.data.PriceData;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches a signed quote-list URL of the quote server and reads the quotes it answers: a JSON
 * array of quote objects, the form the quote push sends one at a time. A failed fetch or an
 * answer that is no quote list throws; an empty answer gives null.
 */
public class QuoteParser {

    /** The quote server's name of each PriceData field that has one. */
    private static final Map<String, String> NAMES = new HashMap<String, String>();
    private static final Gson GSON;

    static {
        String[] names = {"type", "decimal", "newPrice", "last", "prevPrice", "open",
                "oldPrice", "lastClose", "change", "upDown", "changePercent", "upDownRate",
                "extraA", "p_start", "extraB", "p_middle", "extraC", "p_end", "extraD", "p_draw"};
        for (int i = 0; i < names.length; i += 2) {
            NAMES.put(names[i], names[i + 1]);
        }
        GSON = new GsonBuilder().setFieldNamingStrategy(f -> NAMES.getOrDefault(f.getName(), f.getName())).create();
    }

    /**
     * The quotes of one exchange, from a list.php URL.
     */
    public List<PriceData> parseList(String url) {
        return fetch(url);
    }

    /**
     * The quotes of a custom list, from a custom.php URL.
     */
    public List<PriceData> parseCustom(String url) {
        return fetch(url);
    }

    /**
     * One pushed quote. Pushed quotes carry no trends: updateQuote works them out.
     */
    public static PriceData parseQuote(String json) {
        return GSON.fromJson(json, PriceData.class);
    }

    private List<PriceData> fetch(String url) {
        List<PriceData> quotes;
        try (Reader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
            quotes = GSON.fromJson(in, new TypeToken<List<PriceData>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Each shown price against the last close.
        for (PriceData quote : quotes) {
            double close = Double.parseDouble(quote.getOldPrice());
            int last = trend(quote.getNewPrice(), close);
            quote.setPriceTrend(last);
            quote.setChangeTrend(last);
            quote.setPercentTrend(last);
            quote.setPrevTrend(trend(quote.getPrevPrice(), close));
            quote.setHighTrend(trend(quote.getHigh(), close));
            quote.setLowTrend(trend(quote.getLow(), close));
        }
        return quotes;
    }

    /** 0 above the last close, 1 below, 2 level. */
    private static int trend(String price, double close) {
        double d = Double.parseDouble(price);
        return d > close ? 0 : d < close ? 1 : 2;
    }
}

// Stands in for the quote server (list.php, custom.php) and its quote push. The quotes start
// from stubs/data/quotes.csv; list.php answers an exchange's quotes, custom.php the requested
// EX|CODE pairs, both as a JSON array and only to a request signed with a known token's secret.
// A change posted to /quote.php (code, last) is kept and pushed to the subscribers of its code
// and of its exchange; a new subscriber is pushed the current quotes of what it subscribed to.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Predicate;

final class QuoteStub {

    /** The app's quote tokens and their secrets (ApiUrls). */
    private static final Map<String, String> SECRETS = Map.of("hq-app-token", "hq-app-secret", "yb-app-token", "yb-app-secret");
    private static final String[] COLUMNS = {"ex", "code", "name", "decimal", "open", "high", "low", "lastClose", "last", "time"};
    private static final List<Map<String, String>> QUOTES = new ArrayList<>();

    private QuoteStub() {
    }

    static void register(StubServer server) throws IOException {
        synchronized (QUOTES) {
            QUOTES.clear();
            for (String line : Files.readAllLines(Paths.get("stubs/data/quotes.csv"))) {
                if (!line.startsWith("#")) {
                    String[] values = line.split(",");
                    Map<String, String> quote = new HashMap<>();
                    for (int i = 0; i < COLUMNS.length; i++) {
                        quote.put(COLUMNS[i], values[i]);
                    }
                    QUOTES.add(quote);
                }
            }
        }
        server.handle("/list.php", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            String ex = query.getOrDefault("excode", "");
            answer(exchange, query, select(quote -> quote.get("ex").equals(ex)));
        });
        server.handle("/custom.php", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            List<Map<String, String>> found = new ArrayList<>();
            for (String pair : query.getOrDefault("code", "").split(",")) {
                found.addAll(select(quote -> pair.equals(quote.get("ex") + "|" + quote.get("code"))));
            }
            answer(exchange, query, found);
        });
        server.handle("/quote.php", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            List<Map<String, String>> changed = select(quote -> quote.get("code").equals(query.get("code")));
            if (changed.isEmpty() || query.get("last") == null) {
                StubServer.respond(exchange, 404, "no such quote");
                return;
            }
            Map<String, String> quote = changed.get(0);
            synchronized (QUOTES) {
                double last = Double.parseDouble(query.get("last"));
                quote.put("last", query.get("last"));
                quote.put("high", format(Math.max(last, Double.parseDouble(quote.get("high"))), quote.get("decimal")));
                quote.put("low", format(Math.min(last, Double.parseDouble(quote.get("low"))), quote.get("decimal")));
                quote.put("time", LocalTime.now(ZoneId.of("GMT+8")).withNano(0).toString());
            }
            server.push(quote.get("code"), json(quote));
            server.push(quote.get("ex"), json(quote));
            StubServer.respond(exchange, 200, json(quote));
        });
    }

    /** Pushes the current quotes of code, a quote code or an exchange, to its subscribers. */
    static void subscribed(StubServer server, String code) {
        try {
            for (Map<String, String> quote : select(q -> q.get("code").equals(code) || q.get("ex").equals(code))) {
                server.push(code, json(quote));
            }
        } catch (IOException e) {
            // The server is closing.
        }
    }

    private static List<Map<String, String>> select(Predicate<Map<String, String>> test) {
        List<Map<String, String>> found = new ArrayList<>();
        synchronized (QUOTES) {
            for (Map<String, String> quote : QUOTES) {
                if (test.test(quote)) {
                    found.add(quote);
                }
            }
        }
        return found;
    }

    /** The quotes as a JSON array, if key signs excode, the encoded time, token and its secret. */
    private static void answer(HttpExchange exchange, Map<String, String> query, List<Map<String, String>> quotes) throws IOException {
        String secret = SECRETS.get(query.getOrDefault("token", ""));
        String time = query.getOrDefault("time", "");
        if (secret == null || !StubServer.md5(query.get("excode") + StubServer.md5(time).substring(8, 24) + query.get("token") + secret).equals(query.get("key"))) {
            StubServer.respond(exchange, 403, "bad key");
            return;
        }
        StringJoiner array = new StringJoiner(",", "[", "]");
        for (Map<String, String> quote : quotes) {
            array.add(json(quote));
        }
        StubServer.respond(exchange, 200, array.toString());
    }

    private static String json(Map<String, String> quote) {
        synchronized (QUOTES) {
            double last = Double.parseDouble(quote.get("last"));
            double close = Double.parseDouble(quote.get("lastClose"));
            StringJoiner object = new StringJoiner(",", "{", "}");
            for (String name : new String[]{"code", "name", "open", "high", "low", "lastClose", "last", "time"}) {
                object.add("\"" + name + "\":\"" + quote.get(name) + "\"");
            }
            return object.add("\"exName\":\"" + quote.get("ex") + "\"").add("\"decimal\":" + quote.get("decimal"))
                    .add("\"upDown\":\"" + format(last - close, quote.get("decimal")) + "\"")
                    .add("\"upDownRate\":\"" + format((last - close) / close * 100, "2") + "\"").toString();
        }
    }

    private static String format(double value, String decimals) {
        return String.format(Locale.ROOT, "%." + decimals + "f", value);
    }

}

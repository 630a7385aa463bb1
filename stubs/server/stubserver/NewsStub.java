// Stand-in for the news server (news.finance.example): the news columns of a news kind (oid), the
// OTC (gold) columns, a quote's news and one item's text. The items are made from the templates in
// stubs/data/news.tsv; a list answers 30 items, newest first, older than the asked timestamp ("0":
// the newest), and every request must carry the app's signature of its fields.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class NewsStub {

    /** RequestSigner's app secret, which every signature covers last. */
    private static final long NEWEST = 1700000000L;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("MM-dd HH:mm").withZone(ZoneOffset.ofHours(8));

    /** One item; key is its column, or excode|code for a quote's news. */
    private record Item(String path, String oid, String key, String id, long time, String title, String text) {

        String json(boolean withText) {
            return "{\"newsID\":\"" + id + "\",\"newsTitle\":\"" + title + "\",\"newsTime\":\""
                    + TIME.format(Instant.ofEpochSecond(time)) + "\",\"firstColImage\":\"\",\"oid\":\"" + oid + "\""
                    + (withText ? ",\"newsContent\":\"" + text + "\"}" : "}");
        }
    }

    private NewsStub() {
    }

    static void register(StubServer server) throws IOException {
        List<Item> items = new ArrayList<>();
        List<String> rows = Files.readAllLines(Paths.get("stubs/data/news.tsv"));
        for (int r = 0; r < rows.size(); r++) {
            String[] f = rows.get(r).split("\t");
            for (int n = 1; f.length == 6 && n <= Integer.parseInt(f[3]); n++) {
                String number = String.valueOf(n);
                items.add(new Item(f[0], f[1], f[2], String.valueOf((r + 1) * 1000 + n), NEWEST - n * 600L,
                        f[4].replace("%d", number), f[5].replace("%d", number)));
            }
        }
        server.handle("/news/list", exchange -> list(exchange, items, "list", "oid", "column", "timestamp"));
        server.handle("/news/otc", exchange -> list(exchange, items, "otc", "oid", "column", "timestamp"));
        server.handle("/news/quote", exchange -> list(exchange, items, "quote", "excode", "code", "nc", "timestamp"));
        server.handle("/news/detail", exchange -> {
            Map<String, String> q = StubServer.query(exchange);
            if (signed(exchange, q, "oid", "id")) {
                for (Item item : items) {
                    if (item.id.equals(q.get("id"))) {
                        StubServer.respond(exchange, 200, item.json(true));
                        return;
                    }
                }
                StubServer.respond(exchange, 404, "{\"code\":\"1\"}");
            }
        });
    }

    /** A page of the items of path that the request's oid and column (or excode and code) name. */
    private static void list(HttpExchange exchange, List<Item> items, String path, String... fields) throws IOException {
        Map<String, String> q = StubServer.query(exchange);
        if (!signed(exchange, q, fields)) {
            return;
        }
        String key = "quote".equals(path) ? q.get("excode") + "|" + q.get("code") : q.get("column");
        long before = "0".equals(q.get("timestamp")) ? Long.MAX_VALUE : Long.parseLong(q.get("timestamp"));
        StringBuilder list = new StringBuilder();
        String timestamp = q.get("timestamp");
        int count = 0;
        for (Item item : items) {
            if (count < 30 && item.path.equals(path) && item.key.equals(key) && item.time < before
                    && ("quote".equals(path) || item.oid.equals(q.get("oid")))) {
                list.append(count++ == 0 ? "" : ",").append(item.json(false));
                timestamp = String.valueOf(item.time);
            }
        }
        StubServer.respond(exchange, 200, "{\"code\":\"0\",\"timestamp\":\"" + timestamp + "\",\"list\":[" + list + "]}");
    }

    /** Whether sign is the MD5 hex of the fields, the time token and the secret; refuses it if not. */
    private static boolean signed(HttpExchange exchange, Map<String, String> q, String... fields) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String field : fields) {
            text.append(q.get(field));
        }
        text.append(q.get("time")).append(StubServer.APP_SECRET);
        if (StubServer.md5(text.toString()).equals(q.get("sign"))) {
            return true;
        }
        StubServer.respond(exchange, 403, "{\"code\":\"1\",\"msg\":\"bad sign\"}");
        return false;
    }

}

// Stand-in for the home feed (feed.finance.example: the signed slide list and notice of the home
// tab), the classic home's slide list (appapi.slides.example), the rates server
// (rates.finance.example) and the slide pictures. Serves stubs/data/home.*; refuses a feed request
// whose signature does not hold.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

final class HomeStub {

    /** RequestSigner's secret: a feed request's sign is the MD5 hex of time + nonce + secret. */

    private HomeStub() {
    }

    static void register(StubServer server) {
        // Both slide lists are at /slides; the host tells them apart.
        server.handle("/slides", exchange -> {
            if (exchange.getRequestHeaders().getFirst("Host").startsWith("appapi.slides.example")) {
                StubServer.respond(exchange, 200, new String(read("home.slides.json"), StandardCharsets.UTF_8));
            } else {
                feed(exchange, "{\"time\":\"" + System.currentTimeMillis() / 1000 + "\",\"data\":"
                        + new String(read("home.feed.json"), StandardCharsets.UTF_8) + "}");
            }
        });
        server.handle("/notice", exchange -> feed(exchange, new String(read("home.notice.json"), StandardCharsets.UTF_8)));
        server.handle("/rmbprice", exchange -> StubServer.respond(exchange, 200, new String(read("home.rates.json"), StandardCharsets.UTF_8)));
        server.handle("/home/slide.png", exchange -> {
            byte[] image = read("home.slide.png");
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
    }

    private static void feed(HttpExchange exchange, String body) throws IOException {
        Map<String, String> query = StubServer.query(exchange);
        if (!StubServer.md5(query.get("time") + query.get("nonce") + StubServer.APP_SECRET).equals(query.get("sign"))) {
            StubServer.respond(exchange, 403, "bad signature");
        } else {
            StubServer.respond(exchange, 200, body);
        }
    }

    private static byte[] read(String name) throws IOException {
        return Files.readAllBytes(Paths.get("stubs/data", name));
    }

}

// Stand-in for the app's servers (quotes and the quote push, charts, news, home feed, account,
// avatar upload, rates, USD vote), which cannot be had here: one small server on this machine,
// HTTP on 127.0.0.1:80 and the quote push on UDP 127.0.0.1:8800. The app's host names reach it
// through stubs/hosts. Each area registers its endpoints with handle().
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {

    public static final int HTTP_PORT = 80;
    public static final int UDP_PORT = 8800;
    /** The app's request secret (RequestSigner), which its signatures cover. */
    static final String APP_SECRET = "f1n4nce-app-secret";

    private final HttpServer http;
    private final DatagramSocket udp;
    private final Thread listener = new Thread(this::listen, "stub-push");
    /** The push subscribers of each quote code. */
    private final Map<String, Set<SocketAddress>> subscribers = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        udp = new DatagramSocket(new InetSocketAddress(loopback, UDP_PORT));
        http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
        http.createContext("/", exchange -> respond(exchange, 404, "no such endpoint: " + exchange.getRequestURI().getPath()));
    }

    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        ChartStub.register(server);
        VoteStub.register(server);
        AccountStub.register(server);
        NewsStub.register(server);
        QuoteStub.register(server);
        HomeStub.register(server);
        server.http.start();
        server.listener.setDaemon(true);
        server.listener.start();
        return server;
    }

    public void handle(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** Sends message to every subscriber of code. */
    public void push(String code, String message) throws IOException {
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        for (SocketAddress address : subscribers.getOrDefault(code, Set.of())) {
            udp.send(new DatagramPacket(data, data.length, address));
        }
    }

    /** Returns once both ports are free again: the push socket is let go when its listener ends. */
    public void stop() {
        http.stop(0);
        udp.close();
        try {
            listener.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** "SUB code" subscribes the sender to code's pushes, "UNSUB code" ends that. */
    private void listen() {
        byte[] buffer = new byte[512];
        while (!udp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                udp.receive(packet);
            } catch (IOException e) {
                return;
            }
            String[] request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim().split(" ", 2);
            if (request.length < 2) {
                continue;
            }
            if ("SUB".equals(request[0])) {
                subscribers.computeIfAbsent(request[1], code -> ConcurrentHashMap.newKeySet()).add(packet.getSocketAddress());
                QuoteStub.subscribed(this, request[1]);
            } else if ("UNSUB".equals(request[0])) {
                subscribers.getOrDefault(request[1], Set.of()).remove(packet.getSocketAddress());
            }
        }
    }

    /** The decoded query parameters of a request. */
    public static Map<String, String> query(HttpExchange exchange) {
        return decode(exchange.getRequestURI().getRawQuery());
    }

    /** The fields of a form-encoded request body. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        return decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** The digest the app signs with (SignUtil): MD5 of the UTF-8 text as lower-case hex. */
    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stub server on 127.0.0.1:" + HTTP_PORT + " (HTTP) and :" + UDP_PORT + " (UDP push)");
    }
}

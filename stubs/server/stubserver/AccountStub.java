// Stand-in for the account server, a sign-in service, and its upload server: the users registered
// to it are kept in memory, a login's password is checked, calls on a signed-in user must carry the
// session token and the app's signature. Answers are JSON, code "1" for success and a message
// otherwise (the avatar change answers code "0"). Uploaded files are kept in memory and served back.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AccountStub {

    /** The app secret every signature covers (RequestSigner). */
    private static final String HOST = "http://account.finance.example";

    private static final class User {
        String id;
        String password;
        String name;
        String token = "";
        String avatar = "";
    }

    private final Map<String, User> byPhone = new ConcurrentHashMap<>();
    private final Map<String, User> byId = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    static void register(StubServer server) {
        AccountStub stub = new AccountStub();
        server.handle("/ip", exchange -> StubServer.respond(exchange, 200, address(exchange)));
        server.handle("/login", exchange -> StubServer.respond(exchange, 200, stub.login(StubServer.form(exchange))));
        server.handle("/register", exchange -> StubServer.respond(exchange, 200, stub.signUp(exchange, StubServer.form(exchange))));
        server.handle("/fast_login", exchange -> StubServer.respond(exchange, 200, stub.fastLogin(StubServer.form(exchange))));
        server.handle("/user/", exchange -> StubServer.respond(exchange, 200, stub.userCall(exchange, StubServer.form(exchange))));
        server.handle("/upload", stub::upload);
        server.handle("/files/", stub::serveFile);
    }

    private String login(Map<String, String> form) {
        User user = byPhone.get(form.getOrDefault("phone", ""));
        if (user == null) {
            return json("code", "0", "message", "用户不存在");
        }
        if (!user.password.equals(form.get("password"))) {
            return json("code", "0", "message", "密码错误");
        }
        user.token = UUID.randomUUID().toString();
        return json("code", "1", "message", "登录成功", "user_id", user.id, "token", user.token, "name", user.name);
    }

    /** The token a register carries is the address the server gave the app (/ip). */
    private synchronized String signUp(HttpExchange exchange, Map<String, String> form) {
        String phone = form.getOrDefault("phone", "");
        if (!address(exchange).equals(form.get("ip"))) {
            return json("code", "0", "message", "请求无效");
        }
        if (byPhone.containsKey(phone)) {
            return json("code", "0", "message", "该手机号已注册");
        }
        String account = form.getOrDefault("account", "");
        add(phone, form.getOrDefault("password", ""), account.isEmpty() ? phone : account);
        return login(form);
    }

    /** A visitor is known by the device id; a new phone number becomes an account on first login. */
    private synchronized String fastLogin(Map<String, String> form) {
        if (form.getOrDefault("device_id", "").isEmpty()) {
            return json("code", "0", "message", "设备未识别");
        }
        String phone = form.getOrDefault("phone", "");
        if (!byPhone.containsKey(phone)) {
            add(phone, form.getOrDefault("password", ""), phone);
        }
        return login(form);
    }

    private void add(String phone, String password, String name) {
        User user = new User();
        user.id = String.valueOf(byId.size() + 1);
        user.password = password;
        user.name = name;
        byPhone.put(phone, user);
        byId.put(user.id, user);
    }

    /** user/info, user/name, user/password and user/avatar: signed calls of a signed-in user. */
    private String userCall(HttpExchange exchange, Map<String, String> form) {
        String call = exchange.getRequestURI().getPath().substring("/user/".length());
        String field = call.equals("info") ? null : call;
        String value = field == null ? "" : form.getOrDefault(field, "");
        User user = byId.get(form.getOrDefault("user_id", ""));
        String failed = call.equals("avatar") ? "-1" : "0";
        if (user == null || user.token.isEmpty() || !user.token.equals(form.get("token"))) {
            return json("code", failed, "message", "请重新登录");
        }
        String signed = user.id + value + user.token + form.getOrDefault("nonce", "");
        if (!StubServer.md5(signed + StubServer.APP_SECRET).equals(form.get("sign"))) {
            return json("code", failed, "message", "签名错误");
        }
        switch (call) {
            case "name":
                user.name = value;
                break;
            case "password":
                user.password = value;
                break;
            case "avatar":
                user.avatar = value;
                return json("code", "0", "message", "修改成功");
            case "info":
                return json("code", "1", "message", "", "avatar", user.avatar);
            default:
                return json("code", "0", "message", "无此接口");
        }
        return json("code", "1", "message", "修改成功");
    }

    /** A multipart form: the folder field and one file; answers the URL the file is served at. */
    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String folder = "";
        String result = json("status", "未收到文件");
        for (String part : text.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.length() - 2);
            if (headers.contains("name=\"folder\"")) {
                folder = content;
            } else if (headers.contains("filename=\"")) {
                String name = headers.substring(headers.indexOf("filename=\"") + 10);
                String path = folder + "/" + name.substring(0, name.indexOf('"'));
                files.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
                result = json("status", "SUCCESS", "url", HOST + "/files/" + path);
            }
        }
        StubServer.respond(exchange, 200, result);
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] file = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (file == null) {
            StubServer.respond(exchange, 404, "no such file");
            return;
        }
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file);
        }
    }

    private static String address(HttpExchange exchange) {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }


    private static String json(String... pairs) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(i == 0 ? "" : ",").append('"').append(pairs[i]).append("\":\"")
                    .append(pairs[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append('}').toString();
    }

}

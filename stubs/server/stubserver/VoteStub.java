// Stand-in for the USD vote game's server (M2002Constant's four URLs on htmdata.finance.example):
// today's totals, one vote a day per user, and the comments, newest first, seeded from
// stubs/data/vote_comments.txt (id|uid|content|created_time a line). Every call is a form POST
// answered in UsdApiClient's envelope: code, msg, usd, comments. The requests are not signed.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class VoteStub {

    private static final String BASE = "/15/m/game_usd/";
    private static final int PAGE = 3;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private VoteStub() {
    }

    static void register(StubServer server) throws IOException {
        Map<String, int[]> totals = new HashMap<>();
        Set<String> voters = new HashSet<>();
        List<String[]> comments = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/data/vote_comments.txt"), StandardCharsets.UTF_8)) {
            comments.add(line.split("\\|", 4));
        }

        server.handle(BASE + "statistic_show.php", exchange -> {
            String today = LocalDate.now(ZONE).toString();
            int[] count = totals.getOrDefault(today, new int[2]);
            answer(exchange, "\"usd\":{\"up\":" + count[0] + ",\"down\":" + count[1] + ",\"usd_date\":\"" + today + "\"}");
        });
        server.handle(BASE + "statistic.php", exchange -> {
            Map<String, String> form = StubServer.form(exchange);
            String today = LocalDate.now(ZONE).toString();
            String vote = form.getOrDefault("vote", "");
            if (!vote.equals("1") && !vote.equals("2")) {
                message(exchange, 0, "投票参数错误");
            } else if (!voters.add(today + "|" + form.get("uid"))) {
                message(exchange, 0, "今日已投票");
            } else {
                totals.computeIfAbsent(today, day -> new int[2])[vote.equals("1") ? 0 : 1]++;
                message(exchange, 1, "投票成功");
            }
        });
        server.handle(BASE + "comment.php", exchange -> {
            Map<String, String> form = StubServer.form(exchange);
            String content = form.getOrDefault("content", "").trim();
            if (content.isEmpty()) {
                message(exchange, 0, "评论内容不能为空");
                return;
            }
            String time = LocalDateTime.now(ZONE).withNano(0).toString().replace('T', ' ');
            comments.add(new String[]{String.valueOf(comments.size() + 1), form.getOrDefault("uid", ""), content, time});
            message(exchange, 1, "评论成功");
        });
        server.handle(BASE + "comment_show.php", exchange -> {
            String lastId = StubServer.form(exchange).getOrDefault("lastid", "");
            int before = lastId.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(lastId);
            StringBuilder page = new StringBuilder();
            int shown = 0;
            for (int i = comments.size() - 1; i >= 0 && shown < PAGE; i--) {
                String[] c = comments.get(i);
                if (Integer.parseInt(c[0]) < before) {
                    page.append(shown++ == 0 ? "" : ",").append("{\"id\":").append(c[0]).append(",\"uid\":").append(text(c[1]))
                            .append(",\"content\":").append(text(c[2])).append(",\"created_time\":").append(text(c[3])).append('}');
                }
            }
            answer(exchange, "\"comments\":[" + page + "]");
        });
    }


    private static void message(HttpExchange exchange, int code, String msg) throws IOException {
        StubServer.respond(exchange, 200, "{\"code\":" + code + ",\"msg\":" + text(msg) + "}");
    }

    private static void answer(HttpExchange exchange, String field) throws IOException {
        StubServer.respond(exchange, 200, "{\"code\":1,\"msg\":\"ok\"," + field + "}");
    }

    private static String text(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "") + "\"";
    }
}

// Stand-in for the chart server (chart.finance.example): GET /chart?code=&ex=&period= answers the
// points of that quote's chart period from stubs/data/charts.csv, oldest first, one
// "time,open,high,low,close" line each, and refuses (404) a quote it has no chart of.
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ChartStub {

    private ChartStub() {
    }

    static void register(StubServer server) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/data/charts.csv"))) {
            if (!line.startsWith("#")) {
                rows.add(line.split(",", 4));
            }
        }
        server.handle("/chart", exchange -> {
            Map<String, String> q = StubServer.query(exchange);
            StringBuilder points = new StringBuilder();
            boolean known = false;
            for (String[] row : rows) {
                if (row[0].equals(q.get("ex")) && row[1].equals(q.get("code"))) {
                    known = true;
                    if (row[2].equals(q.get("period"))) {
                        points.append(row[3]).append('\n');
                    }
                }
            }
            StubServer.respond(exchange, known ? 200 : 404, known ? points.toString() : "no chart of this quote");
        });
    }
}

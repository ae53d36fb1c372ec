/*
 * Stand-in for the data-feed server http://www.datafeed.example, which can't be had here.
 *
 * It answers the tabs' query (/apis/Public/tjjy/?service=Caiji.getCaijiData with c = data, event
 * or holiday, date, and optionally currency, important=1, publish=1) with
 * {"data":{"info":[...]}}: the rows of datafeed.json beside this file for that kind and date,
 * filtered by the query. A flag (/calendar/pc_app/img/NAME.png) is a small PNG of one colour per
 * name. It listens on this machine only; start() points the JVM's http.proxyHost/http.proxyPort
 * at it, so the app's URLs stay as they are.
 */
package datafeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class DataFeedServer {

    /** A row of at least this level is important. */
    private static final int IMPORTANT_LEVEL = 4;

    private static HttpServer server;
    private static final AtomicInteger queries = new AtomicInteger();

    /**
     * Starts the server on a free loopback port, once, and sends the JVM's HTTP through it.
     */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/apis/Public/tjjy/", DataFeedServer::query);
            server.createContext("/calendar/pc_app/img/", DataFeedServer::flag);
            server.start();
        }
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /**
     * How many queries have been answered.
     */
    public static int queries() {
        return queries.get();
    }

    private static void query(HttpExchange exchange) throws IOException {
        try {
            respond(exchange, "application/json; charset=utf-8", answer(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        queries.incrementAndGet();
    }

    /**
     * {"data":{"info":[...]}} with the rows of the query's kind and date that pass its filters.
     */
    private static String answer(String rawQuery) throws IOException, JSONException {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JSONObject feed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/datafeed/datafeed.json")), StandardCharsets.UTF_8));
        LocalDate date = LocalDate.parse(query.get("date"));
        long day = ChronoUnit.DAYS.between(LocalDate.now(), date);
        Set<String> countries = null;
        if (query.containsKey("currency")) {
            countries = new HashSet<>();
            for (String code : query.get("currency").split(",")) {
                countries.add(feed.getJSONObject("codes").optString(code));
            }
        }
        boolean important = "1".equals(query.get("important"));
        boolean unpublished = "1".equals(query.get("publish"));
        JSONArray rows = feed.optJSONArray(String.valueOf(query.get("c")));
        JSONArray info = new JSONArray();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getInt("day") != day
                    || countries != null && !countries.contains(row.getString("country"))
                    || important && row.has("levelvalue") && row.getInt("levelvalue") < IMPORTANT_LEVEL
                    || unpublished && !row.optString("publish").isEmpty()) {
                continue;
            }
            // As the feed sends them: time in epoch seconds and numbers as text.
            JSONObject out = new JSONObject(row.toString());
            out.remove("day");
            if (row.has("time")) {
                long seconds = date.atTime(LocalTime.parse(row.getString("time"))).atZone(ZoneId.systemDefault()).toEpochSecond();
                out.put("time", String.valueOf(seconds));
            }
            if (row.has("levelvalue")) {
                out.put("levelvalue", String.valueOf(row.getInt("levelvalue")));
            }
            if (row.has("publish")) {
                out.put("ispublish", row.getString("publish").isEmpty() ? "0" : "1");
            }
            info.put(out);
        }
        return new JSONObject().put("data", new JSONObject().put("info", info)).toString();
    }

    private static void flag(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[24 * 24];
        Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.7f, 0.9f));
        image.setRGB(0, 0, 24, 24, pixels, 0, 24);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        respond(exchange, "image/png", png.toByteArray());
    }

    private static void respond(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

// Stand-in for the app's backend server (test source root).
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the app's backend (the service-one and service-two hosts), on 127.0.0.1: the
 * configuration (T=3), connects (T=0) against each device's daily allowance, disconnect reports
 * (T=1), one promo code per device and the rewarded ad unit id. point() sets the system
 * properties that the app reads where it builds each URL.
 */
public final class BackendServer {
    public final HttpServer server;
    public int freeLimit = 1200;
    /** Left out of the configuration when null. */
    public String announcement = "";
    public String proxyHost = "127.0.0.1";
    public int proxyPort = 3128;
    public String rewardedId = "rewarded-unit-1";
    /** Added to the clock, so a test can let time pass. */
    public long skewMillis;
    public final Map<String, Long> usedSeconds = new HashMap<>();
    public final Map<String, Long> connectedAt = new HashMap<>();
    public final Map<String, String> promoCodes = new HashMap<>();
    public final List<Map<String, String>> posts = new ArrayList<>();

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/adsgasdf435.php", exchange -> {
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            posts.add(form);
            answer(exchange, form);
        });
        server.createContext("/promocode.php", exchange -> {
            String device = parse(exchange.getRequestURI().getRawQuery()).get("di");
            synchronized (promoCodes) {
                promoCodes.computeIfAbsent(device, d -> String.format("VPN%05d", promoCodes.size() + 1));
                reply(exchange, 200, promoCodes.get(device));
            }
        });
        server.createContext("/rewardid.php", exchange -> reply(exchange, rewardedId == null ? 404 : 200, rewardedId == null ? "" : rewardedId));
        server.start();
    }

    public void point() {
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("streamingvpn.service-one", url);
        System.setProperty("streamingvpn.service-two", url);
    }

    public void stop() {
        server.stop(0);
    }

    public long now() {
        return System.currentTimeMillis() + skewMillis;
    }

    /** The device's allowance is counted per day; the key joins the device id and the day. */
    public String today(String device) {
        return device + "@" + LocalDate.now(ZoneId.systemDefault()).plusDays(skewMillis / 86400000L);
    }

    public synchronized void answer(HttpExchange exchange, Map<String, String> form) throws IOException {
        String type = form.getOrDefault("T", "");
        String device = form.get("DI");
        boolean premium = form.containsKey("GPB") && g2.a.isActiveToken(form.get("GPB"));
        if (type.equals("3")) {
            reply(exchange, 200, "{\"free_limit\": " + freeLimit + (announcement == null ? "" : ", \"announcement\": " + JSONObject.quote(announcement)) + "}");
            return;
        }
        if (device == null || !(type.equals("0") || type.equals("1"))) {
            reply(exchange, 400, "bad request");
            return;
        }
        String key = today(device);
        if (type.equals("1")) {
            Long start = connectedAt.remove(device);
            if (start != null) {
                usedSeconds.merge(key, (now() - start) / 1000, Long::sum);
            }
            reply(exchange, 200, premium ? "-100" : String.valueOf(left(key)));
            return;
        }
        long left = left(key);
        if (!premium && left <= 0) {
            long midnight = LocalDate.now(ZoneId.systemDefault()).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            reply(exchange, 403, String.valueOf((midnight - now()) / 1000));
            return;
        }
        connectedAt.put(device, now());
        String password = Integer.toHexString(key.hashCode());
        reply(exchange, 200, proxyHost + ";" + proxyPort + ";vpn-" + device + ";" + password + ";" + (premium ? -100 : left));
    }

    public long left(String key) {
        return Math.max(0, freeLimit - usedSeconds.getOrDefault(key, 0L));
    }

    public static Map<String, String> parse(String query) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    public static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

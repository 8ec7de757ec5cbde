/*
 * Stand-in for the ad server of the ending-dialog SDK (com.fennera): www.adserver.example's
 * GET /servlet/API/ver3.0/JSON/sNo/{unit}/AD (the unit's ads, for the ending dialog) and
 * GET /servlet/API/ver3.0/JSON/sNo/{unit}/VIEW?key=..&target=..&count=n (an ad's views counted).
 * One small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1; the Java system property
 * "fennera.url" = baseUrl() (e.g. http://127.0.0.1:8093/) points the SDK at it.
 * State kept in memory: each unit's ads (JSON objects as the dialog reads them: pnm, desc, img,
 * purl, increaseViewKey, ...), the unit's info-mark link, and the views counted per view key.
 */
package fennera.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FenneraServer {
    private static final Pattern PATH = Pattern.compile("/servlet/API/ver3\\.0/JSON/sNo/([^/]+)/(AD|VIEW)");

    private final HttpServer server;
    private final Map<String, List<JsonObject>> ads = new ConcurrentHashMap<>();
    private final Map<String, Integer> views = new ConcurrentHashMap<>();

    private FenneraServer(HttpServer server) {
        this.server = server;
    }

    /** Serves on 127.0.0.1:port (0 = any free port). */
    public static FenneraServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        FenneraServer fennera = new FenneraServer(http);
        http.createContext("/", fennera::handle);
        http.start();
        return fennera;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the "fennera.url" system property, e.g. http://127.0.0.1:8093/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an ad (a JSON object) to the unit's list. */
    public void addAd(String unit, String adJson) {
        ads.computeIfAbsent(unit, u -> new ArrayList<>()).add(JsonParser.parseString(adJson).getAsJsonObject());
    }

    /** The views counted under the view key. */
    public int views(String viewKey) {
        return views.getOrDefault(viewKey, 0);
    }

    public static void main(String[] args) throws IOException {
        FenneraServer fennera = start(args.length > 0 ? Integer.parseInt(args[0]) : 8093);
        fennera.addAd("1", "{\"pnm\":\"TV Master\",\"desc\":\"Today's programmes\",\"img\":\"\",\"purl\":\"https://example.com/?sc=tv\",\"increaseViewKey\":\"v1\"}");
        System.out.println("fennera ad server at " + fennera.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        Matcher m = PATH.matcher(ex.getRequestURI().getPath());
        int status = 200;
        String body;
        if (!m.matches()) {
            status = 404;
            body = "{\"result\":\"not found\"}";
        } else if (m.group(2).equals("AD")) {
            body = adList(m.group(1));
        } else {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            int count;
            try {
                count = Integer.parseInt(p.getOrDefault("count", "1"));
            } catch (NumberFormatException e) {
                count = 1;
            }
            views.merge(p.getOrDefault("key", ""), count, Integer::sum);
            body = "{\"result\":\"ok\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The unit's ads under "client", the networks to try under "mediation" (the server's own). */
    private String adList(String unit) {
        JsonArray data = new JsonArray();
        for (JsonObject ad : ads.getOrDefault(unit, List.of())) data.add(ad);
        JsonObject client = new JsonObject();
        client.addProperty("length", data.size());
        client.addProperty("target", "ending");
        client.addProperty("fenneraInfo", baseUrl() + "info");
        client.add("data", data);
        JsonArray clients = new JsonArray();
        clients.add(client);
        JsonArray mediation = new JsonArray();
        mediation.add("fennera");
        JsonObject out = new JsonObject();
        out.add("mediation", mediation);
        out.add("client", clients);
        return out.toString();
    }

    private static Map<String, String> params(String query) {
        Map<String, String> out = new HashMap<>();
        if (query == null || query.isEmpty()) return out;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }
}

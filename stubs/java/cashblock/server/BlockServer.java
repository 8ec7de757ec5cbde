/*
 * Stand-in for the cashblock back end (com.zenrovel.cashblock's BehaviorExecutor, which calls
 * https://{api,api-test,api-dev}.roulette.zenrovel.com/<path>). One small HTTP server (JDK
 * com.sun.net.httpserver) on 127.0.0.1 answers the block API and serves the house banner image
 * under /house/. Point the SDK at it with the Java system property "cashblock.url" = baseUrl()
 * (e.g. http://127.0.0.1:8091/).
 * State kept in memory: the apps (id and secret), the ad units of their placements, the users
 * (signed in with an app's Basic key, then Bearer tokens that expire), each user's tickets,
 * roulettes, reward boxes, offerwall and feed campaigns, notices and contact rewards.
 * Basic calls check the app's secret; Bearer calls check the token (401 when unknown).
 */
package cashblock.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BlockServer {
    /** One unit of an ad unit's waterfall: "banner"/"native" with an SSP placement, or a house banner. */
    public static final class Unit {
        public final String unitID;
        public final String unitValue;
        public final boolean house;

        public Unit(String unitID, String unitValue, boolean house) {
            this.unitID = unitID;
            this.unitValue = unitValue;
            this.house = house;
        }
    }

    /** A signed-in user of an app. */
    public static final class User {
        public final String userID = UUID.randomUUID().toString().replace("-", "");
        public final String appID;
        public final String appUserID;
        public String token = "";
        public String deviceADID = "";
        public boolean ageVerified = false;
        public int tickets = 10;
        public final List<JsonObject> ticketHistory = new ArrayList<>();

        User(String appID, String appUserID) {
            this.appID = appID;
            this.appUserID = appUserID;
        }
    }

    private static final class HttpError extends RuntimeException {
        final int status;
        final String code;

        HttpError(int status, String message) {
            this(status, String.valueOf(status), message);
        }

        HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** A 1x1 PNG, the house banner's image. */
    private static final byte[] HOUSE_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    private final Map<String, List<Unit>> placements = new ConcurrentHashMap<>();
    private final Map<String, String> placementAppKeys = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private long tokenLifetimeSeconds = 3600;

    private BlockServer(HttpServer server) {
        this.server = server;
    }

    /** Serves on 127.0.0.1:port (0 = any free port). */
    public static BlockServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BlockServer block = new BlockServer(http);
        http.createContext("/", block::handle);
        http.start();
        return block;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the "cashblock.url" system property, e.g. http://127.0.0.1:8091/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void addApp(String appID, String secret) {
        secrets.put(appID, secret);
    }

    /** An ad unit: its SSP app key and its waterfall, in order. */
    public void addPlacement(String placementID, String appKey, List<Unit> units) {
        placementAppKeys.put(placementID, appKey);
        placements.put(placementID, units);
    }

    /** Tokens issued from now on expire after this many seconds (negative: already expired). */
    public void setTokenLifetime(long seconds) {
        tokenLifetimeSeconds = seconds;
    }

    public User user(String appID, String appUserID) {
        return users.get(appID + "/" + appUserID);
    }

    /** "METHOD /path" of every request received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public static void main(String[] args) throws IOException {
        BlockServer block = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        block.addApp("demo-app", "demo-secret");
        block.addPlacement("demo-banner", "demo-ssp-key", List.of(
                new Unit("banner", "ssp-banner", false), new Unit("banner", "house", true)));
        System.out.println("cashblock server at " + block.baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        synchronized (this) {
            requests.add(ex.getRequestMethod() + " " + path);
        }
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] bytes;
        try {
            if (path.startsWith("/house/")) {
                contentType = "image/png";
                bytes = HOUSE_PNG;
            } else {
                bytes = gson.toJson(reply(ex, path.substring(1), params(ex))).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            bytes = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            bytes = error("500", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private byte[] error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private JsonElement reply(HttpExchange ex, String path, Map<String, List<String>> params) {
        String method = ex.getRequestMethod();
        switch (method + " " + path) {
            case "GET advertising/appADUnit":
                return adUnit(ex, basic(ex), required(params, "placementID"));
            case "PUT user/login/cashBlock":
                return login(basic(ex), params);
            default:
                throw new HttpError(404, "not found: " + method + " " + path);
        }
    }

    private JsonObject adUnit(HttpExchange ex, String appID, String placementID) {
        List<Unit> units = placements.get(placementID);
        if (units == null) throw new HttpError(404, "err_cannot_find_mediation", "no ad unit " + placementID);
        JsonObject o = new JsonObject();
        o.addProperty("placementID", placementID);
        o.addProperty("placementName", placementID);
        o.addProperty("placementAppKey", placementAppKeys.get(placementID));
        o.addProperty("placementUnit", "banner");
        o.addProperty("timeout", 3000);
        JsonArray list = new JsonArray();
        for (Unit unit : units) {
            JsonObject u = new JsonObject();
            u.addProperty("unitID", unit.unitID);
            u.addProperty("unitValue", unit.unitValue);
            u.addProperty("networkName", unit.house ? "house" : "adpopcorn");
            u.addProperty("isHouseUnit", unit.house);
            if (unit.house) {
                JsonObject house = new JsonObject();
                house.addProperty("imageUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + "/house/" + placementID + ".png");
                house.addProperty("landingUrl", "https://example.com/" + appID + "/" + placementID);
                u.add("houseUnit", house);
            }
            list.add(u);
        }
        o.add("placementList", list);
        return o;
    }

    private JsonObject login(String appID, Map<String, List<String>> params) {
        String appUserID = required(params, "appUserID");
        User user = users.computeIfAbsent(appID + "/" + appUserID, k -> new User(appID, appUserID));
        user.deviceADID = first(params, "deviceADID");
        tokens.remove(user.token);
        user.token = jwt(tokenLifetimeSeconds);
        tokens.put(user.token, user);
        JsonObject o = new JsonObject();
        o.addProperty("userID", user.userID);
        o.addProperty("ageVerified", user.ageVerified);
        o.addProperty("accessToken", user.token);
        o.addProperty("tokenType", "bearer");
        o.addProperty("unitType", "cashblock");
        return o;
    }

    /** An unsigned JWT whose payload carries the expiry ("exp", seconds). */
    private static String jwt(long lifetimeSeconds) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(("{\"exp\":" + (System.currentTimeMillis() / 1000 + lifetimeSeconds)
                + ",\"jti\":\"" + UUID.randomUUID() + "\"}").getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + ".";
    }

    /** The app of a Basic appID:secret Authorization; 401 when it is missing or wrong. */
    private String basic(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) throw new HttpError(401, "basic authorization required");
        String pair = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        String appID = colon < 0 ? pair : pair.substring(0, colon);
        String secret = colon < 0 ? "" : pair.substring(colon + 1);
        if (!secret.equals(secrets.get(appID))) throw new HttpError(401, "unknown app key");
        return appID;
    }

    /** The user of a bearer token; 401 when it is unknown. */
    private User bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("bearer ")) throw new HttpError(401, "sign-in required");
        User user = tokens.get(auth.substring(7));
        if (user == null) throw new HttpError(401, "sign-in required");
        return user;
    }

    private static String first(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    private static String required(Map<String, List<String>> params, String key) {
        String value = first(params, key);
        if (value.isEmpty()) throw new HttpError(400, "missing " + key);
        return value;
    }

    /** Query parameters, plus the fields of a JSON body. */
    private static Map<String, List<String>> params(HttpExchange ex) throws IOException {
        Map<String, List<String>> map = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) map.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(e.getValue().getAsString());
            }
        }
        for (Map.Entry<String, List<String>> header : ex.getRequestHeaders().entrySet()) {
            if (header.getKey().equalsIgnoreCase("keys")) map.put("keys", header.getValue());
        }
        return map;
    }
}

/*
 * Stand-in for the PointHome back end (com.zenrovel.pointhome.core.network.Envelope). One small
 * HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 serves the three PointHome servers under
 * /application, /account and /content, and the dashboard page under /page/. Point the SDK at it
 * with the Java system property "pointhome.url" = baseUrl() (e.g. http://127.0.0.1:8090/).
 * State kept in memory: per service the apps' secrets and daily-active days; per user (service +
 * unique ID) the account, its sign-in token, guest/agreement flags and coin balance.
 * Endpoints: GET /application/settings, GET /application/initialize (Basic appID:secret);
 * PUT /account/signin (Basic), POST /account/signup (Bearer), POST /account/agreement,
 * PUT /account/account/token/encrypt, PUT /account/withdraw (Bearer), GET /account/info (Bearer);
 * GET /content/button (Bearer), GET /content/button/basic (Basic); GET /page/ (HTML).
 */
package pointhome.server;

import com.google.gson.Gson;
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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PointHomeServer {
    /** One user of one service. */
    public static final class Account {
        public final String accountID = UUID.randomUUID().toString();
        public final String serviceID;
        public final String uniqueID;
        public String token = "";
        public boolean guest = true;
        public boolean agreed = false;
        public long cash = 0;

        Account(String serviceID, String uniqueID) {
            this.serviceID = serviceID;
            this.uniqueID = uniqueID;
        }
    }

    private static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    private final Map<String, Set<LocalDate>> activeDays = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();

    private PointHomeServer(HttpServer server) {
        this.server = server;
    }

    /** Serves on 127.0.0.1:port (0 = any free port). */
    public static PointHomeServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PointHomeServer pointHome = new PointHomeServer(http);
        http.createContext("/", pointHome::handle);
        http.start();
        return pointHome;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the "pointhome.url" system property, e.g. http://127.0.0.1:8090/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The account of a user of a service, or null. */
    public Account account(String serviceID, String uniqueID) {
        return accounts.get(serviceID + "/" + uniqueID);
    }

    /** Days on which the service reported itself active. */
    public Set<LocalDate> activeDays(String serviceID) {
        return activeDays.getOrDefault(serviceID, Set.of());
    }

    public static void main(String[] args) throws IOException {
        PointHomeServer pointHome = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("pointhome server at " + pointHome.baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        String body;
        try {
            if (path.equals("/page")) {
                ex.getResponseHeaders().set("Location", "/page/");
                ex.sendResponseHeaders(301, -1);
                ex.close();
                return;
            }
            if (path.equals("/page/")) {
                contentType = "text/html; charset=utf-8";
                body = PAGE;
            } else {
                body = gson.toJson(reply(ex, path, params(ex)));
            }
        } catch (HttpError e) {
            status = e.status;
            body = error(e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = error(String.valueOf(e));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return gson.toJson(o);
    }

    private JsonObject reply(HttpExchange ex, String path, Map<String, List<String>> params) {
        String method = ex.getRequestMethod();
        switch (method + " " + path) {
            case "GET /application/settings": {
                basic(ex);
                JsonObject o = new JsonObject();
                o.addProperty("osType", "android");
                o.addProperty("startPage", "http://" + ex.getRequestHeaders().getFirst("Host") + "/page");
                o.addProperty("renderType", "cashbutton");
                o.addProperty("serviceType", "cashbutton");
                return o;
            }
            case "GET /application/initialize":
                activeDays.computeIfAbsent(basic(ex), k -> ConcurrentHashMap.newKeySet()).add(LocalDate.now());
                return new JsonObject();
            case "PUT /account/signin": {
                String serviceID = basic(ex);
                String uniqueID = required(params, "uniqueID");
                Account account = accounts.computeIfAbsent(serviceID + "/" + uniqueID, k -> new Account(serviceID, uniqueID));
                return signin(account);
            }
            case "POST /account/signup": {
                Account account = bearer(ex);
                account.guest = false;
                account.agreed = true;
                return signin(account);
            }
            case "POST /account/agreement": {
                String serviceID = required(params, "appID");
                String uniqueID = required(params, "uniqueID");
                accounts.computeIfAbsent(serviceID + "/" + uniqueID, k -> new Account(serviceID, uniqueID)).agreed = true;
                return new JsonObject();
            }
            case "PUT /account/account/token/encrypt": {
                // A host-issued access token signs in the user of that unique ID.
                String uniqueID = required(params, "uniqueID");
                required(params, "accessToken");
                Account account = accounts.computeIfAbsent("external/" + uniqueID, k -> new Account("external", uniqueID));
                JsonObject o = new JsonObject();
                o.addProperty("token", signin(account).get("token").getAsString());
                return o;
            }
            case "PUT /account/withdraw": {
                Account account = bearer(ex);
                accounts.remove(account.serviceID + "/" + account.uniqueID);
                tokens.remove(account.token);
                return new JsonObject();
            }
            case "GET /account/info": {
                Account account = bearer(ex);
                JsonObject o = new JsonObject();
                o.add("signinResult", signinResult(account));
                for (String resource : params.getOrDefault("resource", List.of())) {
                    if (resource.equals("profile")) {
                        JsonObject profile = new JsonObject();
                        profile.addProperty("accountID", account.accountID);
                        profile.addProperty("uniqueID", account.uniqueID);
                        profile.addProperty("isGuest", account.guest);
                        o.add("profile", profile);
                    } else if (resource.equals("cash")) {
                        o.addProperty("cash", account.cash);
                    }
                }
                return o;
            }
            case "GET /content/button":
                return button(bearer(ex).cash);
            case "GET /content/button/basic":
                // No user is named: the app-level button shows no coins.
                basic(ex);
                return button(0);
            default:
                throw new HttpError(404, "not found: " + method + " " + path);
        }
    }

    private JsonObject signin(Account account) {
        tokens.remove(account.token);
        account.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(account.token, account);
        return signinResult(account);
    }

    private static JsonObject signinResult(Account account) {
        JsonObject o = new JsonObject();
        o.addProperty("accountID", account.accountID);
        o.addProperty("token", account.token);
        o.addProperty("isGuest", account.guest);
        o.addProperty("success", account.agreed);
        return o;
    }

    private static JsonObject button(long cash) {
        JsonObject o = new JsonObject();
        o.addProperty("cash", String.valueOf(cash));
        o.addProperty("iconUrl", "");
        o.addProperty("color", "");
        o.addProperty("needAgeVerification", false);
        return o;
    }

    /** Checks Basic appID:secret (the first secret seen for an app is kept) and returns the app ID. */
    private String basic(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) throw new HttpError(401, "basic authorization required");
        String credential = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = credential.indexOf(':');
        String appID = colon < 0 ? credential : credential.substring(0, colon);
        String secret = colon < 0 ? "" : credential.substring(colon + 1);
        if (appID.isEmpty()) throw new HttpError(401, "no app ID");
        if (!secrets.computeIfAbsent(appID, k -> secret).equals(secret)) throw new HttpError(401, "wrong secret");
        return appID;
    }

    private Account bearer(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String token = header != null && header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : "";
        Account account = tokens.get(token);
        if (account == null) throw new HttpError(401, "sign-in required");
        return account;
    }

    private static String required(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        if (values == null || values.isEmpty() || values.get(0).isEmpty()) throw new HttpError(400, "missing " + key);
        return values.get(0);
    }

    /** Query parameters (repeated keys kept), plus the fields of a JSON body. */
    private static Map<String, List<String>> params(HttpExchange ex) throws IOException {
        Map<String, List<String>> map = new HashMap<>();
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
                List<String> values = map.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
                if (e.getValue().isJsonArray()) e.getValue().getAsJsonArray().forEach(v -> values.add(v.getAsString()));
                else if (!e.getValue().isJsonNull()) values.add(e.getValue().getAsString());
            }
        }
        return map;
    }

    /** The dashboard page: asks the app bridge for the session and shows it. */
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>Point Home</title></head>"
            + "<body><h1>Point Home</h1><p id=\"state\">Loading...</p>"
            + "<button onclick=\"close_()\">Close</button><script>"
            + "window.onInitialize = function (r) { var s = typeof r === 'string' ? JSON.parse(r) : r;"
            + " document.getElementById('state').textContent = 'Service ' + s.serviceID; };"
            + "function close_() { window.PointHome && window.PointHome.postMessage(JSON.stringify("
            + "{id: 'main', type: 'close', subject: 'main', subType: '', parameter: '', callback: ''})); }"
            + "if (window.PointHome) window.PointHome.postMessage(JSON.stringify({type: 'initialize', callback: 'onInitialize'}));"
            + "</script></body></html>";
}

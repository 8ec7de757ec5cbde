/*
 * Stand-in for the web ad SDK's (com.fenravan) ad hosts: the contents pages the ad WebView loads
 * (img.adhost.example/sdk/js/ver/200/contents.html and contents_movie.html,
 * bridge.adbridge.example/sdk/3.0.0/contents.html), the OM SDK service script
 * (advimg.ad-host.example/sdk/Test/omjs/omsdk-v1.js) and the ad request (GET /ad with the query
 * RequestBuilder2 builds: a_publisher, a_media, a_section, d_adid, ... or pub, media, section).
 * One small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1; the Java system property
 * "fenravan.url" = baseUrl() (e.g. http://127.0.0.1:8092/) points every one of these hosts at it.
 * State kept in memory: the ads by section (the house ad of each section the server is given), a
 * session id per device id, and the requests received.
 */
package fenravan.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class FenravanServer {
    /** The house ad of a section: what it shows and where a click leads. */
    public static final class Ad {
        public final String title;
        public final String clickUrl;
        public final String bgColor;

        public Ad(String title, String clickUrl, String bgColor) {
            this.title = title;
            this.clickUrl = clickUrl;
            this.bgColor = bgColor;
        }
    }

    /** The page the ad WebView loads: adStart(params) asks /ad and reports through BridgeCall. */
    static final String PAGE = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
            + "<script>\n"
            + "var viewable = 'true';\n"
            + "function setIsViewable(v) { viewable = v; }\n"
            + "function setSupports(sms, tel, calendar, storePicture, inlineVideo) {}\n"
            + "function bridgeCallForegroundReturn() {}\n"
            + "function adStart(params) {\n"
            + "  var p = JSON.parse(params), q = [];\n"
            + "  for (var k in p) q.push(encodeURIComponent(k) + '=' + encodeURIComponent(p[k]));\n"
            + "  var x = new XMLHttpRequest(); x.open('GET', '/ad?' + q.join('&'));\n"
            + "  x.onload = function () {\n"
            + "    var ad = JSON.parse(x.responseText);\n"
            + "    if (ad.result != '200') { BridgeCall.adFail(ad.result, 'nofill', ''); return; }\n"
            + "    document.body.style.background = ad.bg_color;\n"
            + "    var a = document.getElementById('ad'); a.textContent = ad.title; a.href = ad.click_url;\n"
            + "    BridgeCall.adSuccuss('success', '200', x.responseText);\n"
            + "    BridgeCall.adEvent('imp', '', '');\n"
            + "  };\n"
            + "  x.onerror = function () { BridgeCall.adFail('499', 'error', 'network'); };\n"
            + "  x.send();\n"
            + "}\n"
            + "</script></head><body><a id=\"ad\"></a></body></html>";

    static final String OMID_SCRIPT = "/* OM SDK service script (stand-in): measures nothing */\n"
            + "window.omidSessionInterface = window.omidSessionInterface || {};\n";

    private final HttpServer server;
    private final Map<Integer, Ad> ads = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private FenravanServer(HttpServer server) {
        this.server = server;
    }

    /** Serves on 127.0.0.1:port (0 = any free port). */
    public static FenravanServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        FenravanServer fenravan = new FenravanServer(http);
        http.createContext("/", fenravan::handle);
        http.start();
        return fenravan;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the "fenravan.url" system property, e.g. http://127.0.0.1:8092/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Gives the section its house ad. */
    public void putAd(int section, Ad ad) {
        ads.put(section, ad);
    }

    /** The paths and queries received, in order (e.g. "/ad?a_publisher=1&..."). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void main(String[] args) throws IOException {
        FenravanServer fenravan = start(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
        fenravan.putAd(1, new Ad("TV Master", "https://example.com/", "#FFFFFF"));
        System.out.println("fenravan ad server at " + fenravan.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        int status = 200;
        String type;
        String body;
        if (path.endsWith("/contents.html") || path.endsWith("/contents_movie.html")) {
            type = "text/html; charset=utf-8";
            body = PAGE;
        } else if (path.endsWith("/omsdk-v1.js")) {
            type = "application/javascript; charset=utf-8";
            body = OMID_SCRIPT;
        } else if (path.equals("/ad")) {
            type = "application/json; charset=utf-8";
            body = ad(params(query));
        } else {
            status = 404;
            type = "text/plain; charset=utf-8";
            body = "not found";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The section's ad with the device's session id, or result "204" (no fill). */
    private String ad(Map<String, String> p) {
        String section = p.getOrDefault("a_section", p.getOrDefault("section", ""));
        Ad ad;
        try {
            ad = ads.get(Integer.parseInt(section));
        } catch (NumberFormatException e) {
            ad = null;
        }
        if (ad == null) return "{\"result\":\"204\"}";
        String device = p.getOrDefault("d_adid", p.getOrDefault("adid", ""));
        String sid = sessions.computeIfAbsent(device, d -> UUID.randomUUID().toString());
        return "{\"result\":\"200\",\"section\":\"" + section + "\",\"title\":\"" + json(ad.title)
                + "\",\"click_url\":\"" + json(ad.clickUrl) + "\",\"bg_color\":\"" + json(ad.bgColor)
                + "\",\"sid\":\"" + sid + "\"}";
    }

    private static String json(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static Map<String, String> params(String query) {
        Map<String, String> out = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return out;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // RequestBuilder2 sends model, carrier and store URL EUC-KR encoded; the rest is UTF-8
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }
}

/*
 * Stand-in for the benefit SDK's back end (com.zenvitec.lib.endpoint.ServerUrlSettings hosts: base,
 * config, auth, inquiry, lottery, ad serving). One small HTTP server (JDK com.sun.net.httpserver) on
 * 127.0.0.1 answers every host; point the SDK at it with the Java system property "benefit.url" =
 * baseUrl() (e.g. http://127.0.0.1:8095). ServerUrlSettings then puts the auth host under /auth,
 * the lottery host under /lottery and the API host under /buzzapi; the others keep their paths.
 * State kept in memory: units (type, feed settings, remote config), a session per device, the SDK
 * start-ups and BI events received, lotteries with each account's ticket and their winners.
 * Endpoints: POST /api/v3/sessions (form), GET /api/v3/units/{id}, GET /api/v1/configs,
 * POST /api/init_sdk/, POST /api/bi/events, GET /lottery/v1/lotteries,
 * GET /lottery/v1/lottery-tickets/active, POST /lottery/v1/lottery-tickets/draw,
 * GET /lottery/v1/lotteries/{id}/winners; a unit's ads (stubs/benefit-ads.json): GET /api/v3/ads (a page of
 * count after the cursor the last page gave back, the ads the user hasn't been shown first), GET
 * /api/v3/ads/{id}/impression and /click, POST
 * /api/v3/ads/{id}/reward; the creatives' images GET /images/{name}.png (plain one-colour PNGs); GET
 * /api/v1/units/{id}/external_profile and /base_reward; GET /api/pop/units/{id}/custom-preview-message (the
 * pop unit's custom preview message, 404 when it has none); external auth: GET /auth/v1/account
 * (issues the Extauth-Session), GET /auth/v1/providers/{key}/authorization, GET /auth/v1/providers
 * (with each link page) and GET /auth/v1/providers/{key}/link (links the account); a unit's articles (the
 * data file's "articles"): GET /api/v3/articles (paged as the ads); the push schedule: GET /api/v3/push/configs;
 * the inquiry page GET /offerwall/inquiry (a form about the user's clicked, unrewarded ads) and its POST. Other
 * parts add theirs with route().
 */
package benefit.server;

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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BenefitServer {
    /** A request as the routes see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Matcher match;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Matcher match, Map<String, String> params, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.match = match;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String required(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) throw new HttpError(400, "missing " + name);
            return value;
        }

        /** The session key of "Authorization: Bearer KEY", or null. */
        public String bearer() {
            String auth = headers.get("authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        }

        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** A reply for a request: any object Gson writes, a JsonElement, or a Raw. */
    public interface Route {
        Object reply(Request request);
    }

    /** A reply that is no JSON (an image, a page): its content type and bytes. */
    public static final class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static final class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A unit of an app: its type, feed settings and remote config. */
    public static final class Unit {
        public final String id;
        public String type;
        public final Map<String, Integer> settings = new LinkedHashMap<>();
        public final Map<String, String> configs = new ConcurrentHashMap<>();
        /** A pop unit's custom preview message (id, message, landing_url, icon_url, dates, hours, caps), or null. */
        public volatile JsonObject customPreviewMessage;

        Unit(String id, String type) {
            this.id = id;
            this.type = type;
        }
    }

    /** One device of one user of one app. */
    public static final class Device {
        public final long id;
        public final String appId;
        public final String userId;
        public final String ifa;
        public final Map<String, String> profile = new ConcurrentHashMap<>();
        public String sessionKey;

        Device(long id, String appId, String userId, String ifa) {
            this.id = id;
            this.appId = appId;
            this.userId = userId;
            this.ifa = ifa;
        }
    }

    /** A six-day lottery: one number may be drawn a day; the winners hold all six winning numbers. */
    public static final class Lottery {
        public final long id;
        public int day = 1;
        public boolean drawable = true;
        public final List<Integer> winningNumbers = new ArrayList<>();
        public final Map<String, List<Integer>> tickets = new ConcurrentHashMap<>();

        Lottery(long id) {
            this.id = id;
        }
    }

    private static final class Handler {
        final String method;
        final Pattern pattern;
        final Route route;

        Handler(String method, Pattern pattern, Route route) {
            this.method = method;
            this.pattern = pattern;
            this.route = route;
        }
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private final AtomicLong nextDeviceId = new AtomicLong(1000);
    public final Map<String, Unit> units = new ConcurrentHashMap<>();
    public final Map<String, Device> devices = new ConcurrentHashMap<>();
    public final Map<String, Device> sessions = new ConcurrentHashMap<>();
    public final List<JsonObject> sdkStarts = new CopyOnWriteArrayList<>();
    public final List<JsonElement> biEvents = new CopyOnWriteArrayList<>();
    public final List<String> biTypeFilter = new CopyOnWriteArrayList<>();
    public final Map<Long, Lottery> lotteries = new ConcurrentHashMap<>();

    private BenefitServer(HttpServer server) {
        this.server = server;
        lotteries.put(1L, new Lottery(1));
        baseRoutes();
        lotteryRoutes();
        adRoutes();
        authRoutes();
        popRoutes();
        articleRoutes();
        pushRoutes();
        imageRoutes();
        inquiryRoutes();
    }

    /** Serves on 127.0.0.1:port (0 = any free port). */
    public static BenefitServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BenefitServer benefit = new BenefitServer(http);
        http.createContext("/", benefit::handle);
        http.start();
        return benefit;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the "benefit.url" system property, e.g. http://127.0.0.1:8095 */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a route; pathRegex must match the whole path, its groups reach the route. */
    public void route(String method, String pathRegex, Route route) {
        handlers.add(new Handler(method, Pattern.compile(pathRegex), route));
    }

    /** The unit of that id, made (as a feed unit) when it is new. */
    public Unit unit(String id) {
        return units.computeIfAbsent(id, k -> new Unit(k, "BENEFIT_FEED"));
    }

    /** The device a session key belongs to; a request without a known key is refused. */
    public Device device(Request request) {
        String key = request.bearer();
        Device device = key == null ? null : sessions.get(key);
        if (device == null) throw new HttpError(401, "no session");
        return device;
    }

    public static void main(String[] args) throws IOException {
        BenefitServer benefit = start(args.length > 0 ? Integer.parseInt(args[0]) : 8095);
        System.out.println("benefit server at " + benefit.baseUrl());
    }

    // ---- base: sessions, units, config, SDK start-ups and BI events ----

    private void baseRoutes() {
        route("POST", "/api/v3/sessions", r -> {
            String appId = r.required("app_id");
            String userId = r.required("publisher_user_id");
            String ifa = r.required("ifa");
            Device device = devices.computeIfAbsent(appId + "/" + userId + "/" + ifa,
                    k -> new Device(nextDeviceId.incrementAndGet(), appId, userId, ifa));
            for (String field : new String[] {"gender", "birth_year", "locale", "device_name"}) {
                if (r.params.containsKey(field)) device.profile.put(field, r.params.get(field));
            }
            if (device.sessionKey != null) sessions.remove(device.sessionKey);
            device.sessionKey = UUID.randomUUID().toString();
            sessions.put(device.sessionKey, device);
            JsonObject o = new JsonObject();
            o.addProperty("session_key", device.sessionKey);
            o.addProperty("device_id", device.id);
            return o;
        });
        route("GET", "/api/v3/units/([^/]+)", r -> {
            Unit unit = units.get(r.match.group(1));
            if (unit == null) throw new HttpError(404, "no unit " + r.match.group(1));
            JsonObject o = new JsonObject();
            o.addProperty("id", unit.id);
            o.addProperty("unit_type", unit.type);
            o.add("settings", gson.toJsonTree(unit.settings));
            return o;
        });
        route("GET", "/api/v1/configs", r -> {
            r.required("app_id");
            Unit unit = units.get(r.required("unit_id"));
            JsonArray configs = new JsonArray();
            if (unit != null) {
                unit.configs.forEach((key, value) -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("key", key);
                    c.addProperty("value", value);
                    configs.add(c);
                });
            }
            JsonObject o = new JsonObject();
            o.add("configs", configs);
            return o;
        });
        route("POST", "/api/init_sdk/", r -> {
            // The app's BI settings: its event ids, the guid its events go under (kept when the
            // SDK sends one), the send period in seconds and the event types it doesn't want.
            String appId = r.required("app_id");
            JsonObject start = new JsonObject();
            r.params.forEach(start::addProperty);
            sdkStarts.add(start);
            JsonObject o = new JsonObject();
            o.addProperty("event_app_id", appId);
            o.addProperty("event_api_key", "key-" + appId);
            o.addProperty("event_guid", r.params.getOrDefault("event_guid", UUID.randomUUID().toString()));
            o.addProperty("event_period", 600);
            o.add("event_type_filter", gson.toJsonTree(biTypeFilter));
            return o;
        });
        route("POST", "/api/bi/events", r -> {
            JsonArray events = r.json().getAsJsonArray("events");
            if (events == null) throw new HttpError(400, "missing events");
            events.forEach(biEvents::add);
            JsonObject o = new JsonObject();
            o.addProperty("received", events.size());
            return o;
        });
    }

    // ---- lottery: the open lotteries, each account's ticket, the draw and the winners ----

    private void lotteryRoutes() {
        route("GET", "/lottery/v1/lotteries", r -> {
            JsonArray list = new JsonArray();
            lotteries.values().forEach(l -> list.add(lotteryJson(l)));
            JsonObject o = new JsonObject();
            o.add("lotteries", list);
            return o;
        });
        route("GET", "/lottery/v1/lottery-tickets/active", r -> ticketJson(activeLottery(), account(r)));
        route("POST", "/lottery/v1/lottery-tickets/draw", r -> {
            Lottery lottery = activeLottery();
            List<Integer> numbers = lottery.tickets.computeIfAbsent(account(r), k -> new CopyOnWriteArrayList<>());
            if (!lottery.drawable || numbers.size() >= lottery.day) throw new HttpError(409, "nothing to draw today");
            int number;
            do {
                number = 1 + random.nextInt(45);
            } while (numbers.contains(number));
            numbers.add(number);
            return ticketJson(lottery, account(r));
        });
        route("GET", "/lottery/v1/lotteries/([0-9]+)/winners", r -> {
            Lottery lottery = lotteries.get(Long.parseLong(r.match.group(1)));
            if (lottery == null) throw new HttpError(404, "no lottery " + r.match.group(1));
            JsonArray winners = new JsonArray();
            if (!lottery.winningNumbers.isEmpty()) {
                lottery.tickets.forEach((account, numbers) -> {
                    if (numbers.size() == 6 && lottery.winningNumbers.containsAll(numbers)) {
                        JsonObject w = new JsonObject();
                        w.addProperty("account_id", account);
                        w.addProperty("lottery_id", String.valueOf(lottery.id));
                        w.add("winning_numbers", strings(lottery.winningNumbers));
                        winners.add(w);
                    }
                });
            }
            JsonObject o = new JsonObject();
            o.add("winners", winners);
            return o;
        });
    }

    private Lottery activeLottery() {
        return lotteries.values().stream().filter(l -> l.drawable).findFirst()
                .orElseThrow(() -> new HttpError(404, "no open lottery"));
    }

    /** The ticket holder: the session's device, or the anonymous account without one. */
    private String account(Request r) {
        String key = r.bearer();
        Device device = key == null ? null : sessions.get(key);
        return device == null ? "anonymous" : String.valueOf(device.id);
    }

    private JsonObject lotteryJson(Lottery l) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(l.id));
        o.addProperty("day", String.valueOf(l.day));
        o.addProperty("drawable", l.drawable);
        o.add("winning_numbers", strings(l.winningNumbers));
        return o;
    }

    private JsonObject ticketJson(Lottery l, String account) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id + "-" + account);
        o.add("lottery", lotteryJson(l));
        o.add("numbers", strings(l.tickets.getOrDefault(account, List.of())));
        return o;
    }

    private static JsonArray strings(List<Integer> numbers) {
        JsonArray a = new JsonArray();
        numbers.forEach(n -> a.add(String.valueOf(n)));
        return a;
    }

    // ---- ads: a unit's ads from the ads data file, their trackers, beacons and rewards;
    // the external profile and the base reward of a unit ----

    /** The ads each unit serves (stubs/benefit-ads.json, or the file named by -Dbenefit.ads). */
    public final Map<String, JsonArray> ads = new ConcurrentHashMap<>();
    /** "adId/deviceId" of each impression, click and reward received. */
    public final List<String> impressions = new CopyOnWriteArrayList<>();
    public final List<String> clicks = new CopyOnWriteArrayList<>();
    public final List<String> rewards = new CopyOnWriteArrayList<>();
    /** "adId/deviceId" of each video click's session id. */
    public final Map<String, String> videoSessions = new ConcurrentHashMap<>();

    private void adRoutes() {
        java.nio.file.Path file = java.nio.file.Paths.get(System.getProperty("benefit.ads", "stubs/benefit-ads.json"));
        if (java.nio.file.Files.exists(file)) {
            try {
                JsonObject data = JsonParser.parseString(java.nio.file.Files.readString(file)).getAsJsonObject();
                data.getAsJsonObject("units").entrySet().forEach(e -> ads.put(e.getKey(), e.getValue().getAsJsonArray()));
            } catch (IOException e) {
                throw new IllegalStateException("can't read " + file, e);
            }
        }
        route("GET", "/api/v3/ads", r -> {
            Device device = device(r);
            // The ads the user (on any of their devices) hasn't been shown come first, those shown after, so a new
            // loader (no cursor) gets an ad not shown yet while the unit has one. The order is that of the
            // impressions received by the first page; the cursor carries their number ("impressions:next"), so
            // the next pages go on in the first page's order.
            String[] cursor = r.params.getOrDefault("cursor", impressions.size() + ":0").split(":");
            List<String> shown = new ArrayList<>(impressions).subList(0, Integer.parseInt(cursor[0]));
            JsonArray ordered = ads.getOrDefault(r.required("unit_id"), new JsonArray()).deepCopy();
            ordered.asList().sort(java.util.Comparator.comparing(ad -> devices.values().stream().anyMatch(d -> d.appId.equals(device.appId)
                    && d.userId.equals(device.userId) && shown.contains(ad.getAsJsonObject().get("id").getAsString() + "/" + d.id))));
            JsonObject o = page(r, Integer.parseInt(cursor[1]), "ads", ordered, ad -> {
                String id = ad.get("id").getAsString();
                String event = baseUrl() + "/api/v3/ads/" + id + "/";
                JsonArray impression = new JsonArray();
                impression.add(event + "impression?device_id=" + device.id);
                ad.add("impression_trackers", impression);
                JsonArray click = new JsonArray();
                click.add(event + "click?device_id=" + device.id);
                ad.add("click_beacons", click);
                servePictures(ad, "icon_url", "image_url");
                if (rewards.contains(id + "/" + device.id)) ad.addProperty("reward", 0);
                JsonObject extra = new JsonObject();
                extra.addProperty("reward_url", event + "reward");
                ad.add("extra", extra);
                ad.addProperty("payload", id + ":" + device.id);
            });
            o.addProperty("cursor", cursor[0] + ":" + o.get("cursor").getAsString());
            return o;
        });
        route("GET", "/api/v3/ads/([^/]+)/impression", r -> {
            impressions.add(r.match.group(1) + "/" + r.required("device_id"));
            return new JsonObject();
        });
        route("GET", "/api/v3/ads/([^/]+)/click", r -> {
            clicks.add(r.match.group(1) + "/" + r.required("device_id"));
            return new JsonObject();
        });
        route("POST", "/api/v3/ads/([^/]+)/reward", r -> {
            Device device = sessions.get(r.required("session_key"));
            if (device == null) throw new HttpError(401, "no session");
            String id = r.match.group(1);
            JsonObject o = new JsonObject();
            if (!r.required("payload").equals(id + ":" + device.id)) throw new HttpError(400, "wrong payload");
            if (rewards.contains(id + "/" + device.id)) {
                o.addProperty("result", "ALREADY_PARTICIPATED");
                return o;
            }
            rewards.add(id + "/" + device.id);
            int reward = 0;
            for (JsonArray unitAds : ads.values()) {
                for (JsonElement ad : unitAds) {
                    if (ad.getAsJsonObject().get("id").getAsString().equals(id)) reward = ad.getAsJsonObject().get("reward").getAsInt();
                }
            }
            o.addProperty("result", "ok");
            o.addProperty("reward", reward);
            return o;
        });
        // a video ad's click answers its reward info (a postback url and a session of
        // that click); the postback with that session rewards the ad once
        route("GET", "/api/v3/ads/([^/]+)/video_click", r -> {
            String id = r.match.group(1);
            String deviceId = r.required("device_id");
            clicks.add(id + "/" + deviceId);
            String session = java.util.UUID.randomUUID().toString();
            videoSessions.put(session, id + "/" + deviceId);
            JsonObject o = new JsonObject();
            o.addProperty("postback_url", baseUrl() + "/api/v3/ads/" + id + "/video_reward");
            o.addProperty("session_id", session);
            return o;
        });
        route("GET", "/api/v3/ads/([^/]+)/video_reward", r -> {
            String rewarded = videoSessions.get(r.required("session_id"));
            if (rewarded == null || !rewarded.startsWith(r.match.group(1) + "/")) throw new HttpError(400, "unknown session");
            if (rewards.contains(rewarded)) throw new HttpError(409, "ALREADY_PARTICIPATED");
            rewards.add(rewarded);
            return new JsonObject();
        });
        route("GET", "/api/v1/units/([^/]+)/external_profile", r -> {
            Device device = device(r);
            JsonObject o = new JsonObject();
            o.addProperty("external_id", String.valueOf(device.id));
            o.addProperty("app_key", device.appId);
            JsonObject extra = new JsonObject();
            extra.addProperty("unit_id", r.match.group(1));
            extra.addProperty("user_id", device.userId);
            o.add("extra", extra);
            return o;
        });
        route("GET", "/api/v1/units/([^/]+)/base_reward", r -> {
            device(r);
            JsonObject o = new JsonObject();
            o.addProperty("reward", unit(r.match.group(1)).settings.getOrDefault("base_reward", 0));
            return o;
        });
    }

    // ---- articles: a unit's articles (content rows of the feed) from the ads data file's
    // "articles" object ----

    /** The articles each unit serves, from the "articles" object of the ads data file. */
    public final Map<String, JsonArray> articles = new ConcurrentHashMap<>();

    private void articleRoutes() {
        java.nio.file.Path file = java.nio.file.Paths.get(System.getProperty("benefit.ads", "stubs/benefit-ads.json"));
        if (java.nio.file.Files.exists(file)) {
            try {
                JsonObject data = JsonParser.parseString(java.nio.file.Files.readString(file)).getAsJsonObject();
                if (data.has("articles")) {
                    data.getAsJsonObject("articles").entrySet().forEach(e -> articles.put(e.getKey(), e.getValue().getAsJsonArray()));
                }
            } catch (IOException e) {
                throw new IllegalStateException("can't read " + file, e);
            }
        }
        route("GET", "/api/v3/articles", r -> {
            device(r);
            return page(r, Integer.parseInt(r.params.getOrDefault("cursor", "0")), "articles", articles.getOrDefault(r.required("unit_id"), new JsonArray()), article -> servePictures(article, "image_url"));
        });
    }

    /**
     * The page a request asks for, under key: count items from the one at cursor (where the last page ended, 0 for
     * the first page), each a copy that fill completes, and the cursor the next page starts from.
     */
    private static JsonObject page(Request r, int cursor, String key, JsonArray all, java.util.function.Consumer<JsonObject> fill) {
        int count = Integer.parseInt(r.params.getOrDefault("count", "1"));
        int from = Math.min(cursor, all.size());
        int to = Math.min(from + count, all.size());
        JsonArray list = new JsonArray();
        for (JsonElement element : all.asList().subList(from, to)) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            fill.accept(item);
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add(key, list);
        o.addProperty("cursor", String.valueOf(to));
        return o;
    }

    /** The creative's pictures that the data file gives as a path (/images/...) are served here: their full URLs. */
    private void servePictures(JsonObject item, String... fields) {
        JsonObject creative = item.getAsJsonObject("creative");
        for (String field : fields) {
            JsonElement url = creative == null ? null : creative.get(field);
            if (url != null && url.getAsString().startsWith("/")) creative.addProperty(field, baseUrl() + url.getAsString());
        }
    }

    // ---- push: the hours reward notifications may go out ----

    /** The push schedule's hours (0-23), each announcing the feed's rewards. */
    public final List<Integer> pushHours = new CopyOnWriteArrayList<>(List.of(9, 17, 21));

    private void pushRoutes() {
        route("GET", "/api/v3/push/configs", r -> {
            r.required("app_id");
            JsonArray configs = new JsonArray();
            for (int hour : pushHours) {
                JsonObject entry = new JsonObject();
                entry.addProperty("title", "리워드 광고 구독하기");
                entry.addProperty("description", "오직 한 시간, 포인트 쌓기에 참여하세요!");
                entry.addProperty("schedule_hour_minute", String.format("%02d:00", hour));
                configs.add(entry);
            }
            JsonObject o = new JsonObject();
            o.add("configs", configs);
            return o;
        });
    }

    // ---- images: the creatives' pictures (/images/NAME.png), each one plain colour (an icon 64 px square, an
    // image 320x180) ----

    private static final int[] COLOURS = {0x1E88E5, 0x43A047, 0xFB8C00, 0x8E24AA, 0xE53935, 0x00897B};

    private void imageRoutes() {
        route("GET", "/images/([^/]+)\\.png", r -> {
            String name = r.match.group(1);
            boolean icon = name.endsWith("-icon");
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(icon ? 64 : 320, icon ? 64 : 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int colour = COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)];
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, colour);
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new Raw("image/png", png.toByteArray());
        });
    }

    // ---- the inquiry page (the SDK's InquiryUrlBuilder: the feed settings' inquiry row, the Pop's and the
    // interstitial's inquiry) opens in a browser: a form about one of the user's clicked, unrewarded ads of the
    // unit, and the inquiries sent ----

    /** The inquiries sent from the page (app_id, unit_id, publisher_user_id, ad_id, message). */
    public final List<JsonObject> inquiries = new CopyOnWriteArrayList<>();

    private void inquiryRoutes() {
        route("GET", "/offerwall/inquiry", r -> {
            String appId = r.required("app_id"), unitId = r.required("unit_id"), userId = r.required("publisher_user_id");
            StringBuilder options = new StringBuilder();
            for (JsonElement element : ads.getOrDefault(unitId, new JsonArray())) {
                JsonObject ad = element.getAsJsonObject();
                String id = ad.get("id").getAsString();
                boolean clicked = devices.values().stream().anyMatch(d -> d.appId.equals(appId) && d.userId.equals(userId)
                        && clicks.contains(id + "/" + d.id) && !rewards.contains(id + "/" + d.id));
                JsonObject creative = ad.getAsJsonObject("creative");
                JsonElement title = creative == null ? null : creative.get("title");
                if (clicked) options.append("<option value=\"").append(html(id)).append("\">").append(html(title == null ? id : title.getAsString())).append("</option>");
            }
            options.append("<option value=\"\">기타 문의</option>");
            return page("문의하기", "<form method=\"post\" action=\"/offerwall/inquiry\">"
                    + "<input type=\"hidden\" name=\"app_id\" value=\"" + html(appId) + "\">"
                    + "<input type=\"hidden\" name=\"unit_id\" value=\"" + html(unitId) + "\">"
                    + "<input type=\"hidden\" name=\"publisher_user_id\" value=\"" + html(userId) + "\">"
                    + "<p><label>적립받지 못한 광고<br><select name=\"ad_id\">" + options + "</select></label></p>"
                    + "<p><label>문의 내용<br><textarea name=\"message\" rows=\"6\" required></textarea></label></p>"
                    + "<p><button type=\"submit\">문의 보내기</button></p></form>");
        });
        route("POST", "/offerwall/inquiry", r -> {
            JsonObject inquiry = new JsonObject();
            for (String field : new String[] {"app_id", "unit_id", "publisher_user_id", "message"}) inquiry.addProperty(field, r.required(field));
            inquiry.addProperty("ad_id", r.params.getOrDefault("ad_id", ""));
            inquiries.add(inquiry);
            return page("문의하기", "<p>문의를 보냈어요. 확인 후 답변해 드릴게요.</p>");
        });
    }

    private static Raw page(String title, String body) {
        return new Raw("text/html; charset=utf-8", ("<!DOCTYPE html><html lang=\"ko\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- pop: the custom preview message of a pop unit ----

    private void popRoutes() {
        route("GET", "/api/pop/units/([^/]+)/custom-preview-message", r -> {
            Unit unit = units.get(r.match.group(1));
            JsonObject message = unit == null ? null : unit.customPreviewMessage;
            if (message == null) throw new HttpError(404, "no custom preview message for " + r.match.group(1));
            return message;
        });
    }

    // ---- external auth: the accounts linked at auth providers, under /auth ----

    /** The providers (e.g. "naverpay") each device's account is linked at. */
    public final Map<Long, java.util.Set<String>> linkedProviders = new ConcurrentHashMap<>();
    /** The auth server's own session of each device, sent back in the Extauth-Session header. */
    public final Map<Long, String> authSessions = new ConcurrentHashMap<>();

    private void authRoutes() {
        route("GET", "/auth/v1/account", r -> {
            Device device = device(r);
            authSessions.computeIfAbsent(device.id, k -> UUID.randomUUID().toString());
            JsonObject o = new JsonObject();
            o.addProperty("account_id", String.valueOf(device.id));
            String gender = device.profile.get("gender");
            if (gender != null) o.addProperty("gender", gender.substring(0, 1));
            String birthYear = device.profile.get("birth_year");
            if (birthYear != null) o.addProperty("year_of_birth", Integer.parseInt(birthYear));
            return o;
        });
        route("GET", "/auth/v1/providers/([^/]+)/authorization", r -> {
            Device device = device(r);
            String session = r.headers.get("extauth-session");
            if (session == null || !session.equals(authSessions.get(device.id))) throw new HttpError(401, "no auth session");
            boolean granted = linkedProviders.getOrDefault(device.id, java.util.Set.of()).contains(r.match.group(1));
            JsonObject o = new JsonObject();
            o.addProperty("success", granted);
            o.addProperty("message", granted ? "linked" : "not linked at " + r.match.group(1));
            return o;
        });
        // the providers one can link (naverpay), each with its link page for this
        // device's auth session; opening that page links the account and names the return URL
        route("GET", "/auth/v1/providers", r -> {
            Device device = device(r);
            String session = authSessions.computeIfAbsent(device.id, k -> UUID.randomUUID().toString());
            JsonObject naverpay = new JsonObject();
            naverpay.addProperty("key", "naverpay");
            naverpay.addProperty("reward_app_name", "네이버페이");
            naverpay.addProperty("reward_app_point_name", "네이버페이 포인트");
            naverpay.addProperty("reward_app_point_unit_name", "원");
            naverpay.addProperty("brand_logo_symbol_url", "");
            naverpay.addProperty("brand_logo_symbol_invert_url", "");
            naverpay.addProperty("auth_url", baseUrl() + "/auth/v1/providers/naverpay/link?session=" + session
                    + "&return_url=" + java.net.URLEncoder.encode(r.params.getOrDefault("return_url", ""), StandardCharsets.UTF_8));
            JsonArray providers = new JsonArray();
            providers.add(naverpay);
            JsonObject o = new JsonObject();
            o.add("providers", providers);
            return o;
        });
        route("GET", "/auth/v1/providers/([^/]+)/link", r -> {
            String session = r.params.get("session");
            Long deviceId = authSessions.entrySet().stream().filter(e -> e.getValue().equals(session))
                    .map(Map.Entry::getKey).findFirst().orElseThrow(() -> new HttpError(401, "no auth session"));
            java.util.Set<String> linked = ConcurrentHashMap.newKeySet();
            linked.addAll(linkedProviders.getOrDefault(deviceId, java.util.Set.of()));
            linked.add(r.match.group(1));
            linkedProviders.put(deviceId, linked);
            JsonObject o = new JsonObject();
            o.addProperty("linked", r.match.group(1));
            o.addProperty("return_url", r.params.get("return_url"));
            return o;
        });
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body = null;
        Raw raw = null;
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) parse(text, params);
            Object reply = null;
            boolean pathKnown = false;
            for (Handler h : handlers) {
                Matcher m = h.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!h.method.equals(method)) continue;
                reply = h.route.reply(new Request(method, path, m, params, headers, text));
                break;
            }
            if (reply == null) throw new HttpError(pathKnown ? 405 : 404, method + " " + path);
            if (reply instanceof Raw) raw = (Raw) reply;
            else body = reply instanceof JsonElement ? gson.toJson((JsonElement) reply) : gson.toJson(reply);
        } catch (HttpError e) {
            status = e.status;
            body = error(e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = error(String.valueOf(e));
        }
        byte[] bytes = raw != null ? raw.bytes : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", raw != null ? raw.type : "application/json; charset=utf-8");
        String bearer = ex.getRequestHeaders().getFirst("Authorization");
        Device sessionDevice = bearer != null && bearer.startsWith("Bearer ") ? sessions.get(bearer.substring(7)) : null;
        if (sessionDevice != null && ex.getRequestURI().getPath().startsWith("/auth/") && authSessions.containsKey(sessionDevice.id)) {
            ex.getResponseHeaders().set("Extauth-Session", authSessions.get(sessionDevice.id));
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    private String error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return gson.toJson(o);
    }
}

/*
 * Stand-in for the programme-guide back end the app calls at https://tvguide.example/jsc/...
 * A small HTTP server (JDK com.sun.net.httpserver) that computes every reply from the data file
 * stubs/guide-data.json (path relative to the working directory; system property
 * "tvguide.data" overrides it). The file is read again on every request.
 * Endpoints (GET query or POST form parameters): getAd, getChannel, getProgramV2?date=yyyyMMdd,
 * getProgramByChannel?date=yyyyMMdd&chId=ID, getKBO, getLiveChannelForA, getRatingV2,
 * getRealTimeRating, getProgramSearch?query=Q, getVersionForA. Times are computed in Asia/Seoul.
 */
package tvguide.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class GuideServer {
    public static final ZoneId SEOUL = ZoneId.of("Asia/Seoul");
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter KBO_DAY = DateTimeFormatter.ofPattern("MM월 dd일 (E)", Locale.KOREAN);
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final String[] DAY_KEYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
    private static final int SEARCH_DAYS = 7;

    private final HttpServer server;
    private final Path dataFile;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private GuideServer(HttpServer server, Path dataFile) {
        this.server = server;
        this.dataFile = dataFile;
    }

    /** Serves on 127.0.0.1:port (0 = any free port) with the data file from "tvguide.data" or stubs/guide-data.json. */
    public static GuideServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("tvguide.data", "stubs/guide-data.json")));
    }

    public static GuideServer start(int port, Path dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        GuideServer guide = new GuideServer(http, dataFile);
        http.createContext("/", guide::handle);
        http.start();
        return guide;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8080/jsc/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/jsc/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GuideServer guide = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("guide server at " + guide.baseUrl() + " (data " + guide.dataFile.toAbsolutePath() + ")");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            Map<String, String> params = params(ex);
            String path = ex.getRequestURI().getPath();
            JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
            body = path.startsWith("/jsc/") ? reply(path.substring(5), params, data) : null;
            if (body == null) {
                status = 404;
                body = error("not found: " + path);
            }
        } catch (IllegalArgumentException | DateTimeParseException e) {
            status = 400;
            body = error(e.getMessage());
        } catch (IOException | RuntimeException e) {
            status = 500;
            body = error(String.valueOf(e));
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    /** Query-string parameters, plus form parameters of a POST body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), map);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), map);
        }
        return map;
    }

    private static void parseForm(String form, Map<String, String> map) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The reply for one endpoint, or null for an unknown one (or an unknown chId). */
    private Object reply(String endpoint, Map<String, String> p, JsonObject data) {
        switch (endpoint) {
            case "getAd": return ads(data);
            case "getChannel": return wrap("channels", channels(data, null));
            case "getProgramV2": return wrap("channels", channels(data, date(p)));
            case "getProgramByChannel": return channelDetail(data, date(p), p.get("chId"));
            case "getKBO": return wrap("days", kbo(data));
            case "getLiveChannelForA": return wrap("liveChannels", live(data));
            case "getRatingV2": return wrap("ratings", ratings(data));
            case "getRealTimeRating": return wrap("realtimerating", realtime(data));
            case "getProgramSearch": return wrap("searchs", search(data, p.getOrDefault("query", "")));
            case "getVersionForA": return wrap("result", data.get("version"));
            default: return null;
        }
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    // ---- endpoints ----

    private static JsonObject ads(JsonObject data) {
        JsonObject ads = data.getAsJsonObject("ads");
        JsonObject out = new JsonObject();
        for (String slot : new String[] {"1", "2", "3", "Big"}) {
            JsonObject s = ads.getAsJsonObject(slot);
            out.addProperty("homeAdEnable" + slot, s.get("enable").getAsBoolean());
            out.addProperty("homeAdImageUrl" + slot, str(s, "image"));
            out.addProperty("homeAdTargetUrl" + slot, str(s, "target"));
        }
        JsonObject kt = ads.getAsJsonObject("KT");
        out.addProperty("homeAdEnableKT", kt.get("enable").getAsBoolean());
        out.addProperty("homeAdImageUrlKTUserKT", str(kt, "imageKT"));
        out.addProperty("homeAdTargetUrlKTUserKT", str(kt, "targetKT"));
        out.addProperty("homeAdImageUrlKTUserETC", str(kt, "imageETC"));
        out.addProperty("homeAdTargetUrlKTUserETC", str(kt, "targetETC"));
        return out;
    }

    /** Every channel; with its programmes of that day when date is given. */
    private static JsonArray channels(JsonObject data, LocalDate date) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            out.add(channel(data, e.getAsJsonObject(), date));
        }
        return out;
    }

    private static JsonObject channelDetail(JsonObject data, LocalDate date, String chId) {
        JsonObject ch = findChannel(data, chId);
        return ch == null ? null : channel(data, ch, date);
    }

    private static JsonObject channel(JsonObject data, JsonObject ch, LocalDate date) {
        JsonObject out = new JsonObject();
        for (String key : new String[] {"id", "Names", "Chs", "Icon_url", "liveTV", "category"}) {
            out.add(key, ch.get(key));
        }
        if (date != null) {
            JsonArray programs = new JsonArray();
            for (JsonObject p : daySchedule(data, str(ch, "id"), date)) {
                JsonObject o = new JsonObject();
                o.addProperty("episodeNo", str(p, "ep"));
                o.addProperty("start", epoch(date, str(p, "start")));
                o.addProperty("end", end(date, p));
                o.addProperty("disPlayName", str(p, "title"));
                o.addProperty("disPlayNameEng", str(p, "eng"));
                o.addProperty("name", str(p, "name"));
                o.addProperty("info", p.has("info") ? p.get("info").getAsLong() : 0L);
                programs.add(o);
            }
            out.add("programs", programs);
        }
        return out;
    }

    /** Every day from three days ago to three days ahead with its games; step past/today/before. */
    private static JsonArray kbo(JsonObject data) {
        LocalDate today = LocalDate.now(SEOUL);
        JsonArray days = new JsonArray();
        for (int offset = -3; offset <= 3; offset++) {
            LocalDate day = today.plusDays(offset);
            JsonArray games = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("kbo")) {
                JsonObject g = e.getAsJsonObject();
                if (!str(g, "day").equals(dayKey(day))) continue;
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (JsonElement id : g.getAsJsonArray("chIds")) {
                    ids.add(id.getAsString());
                    names.add(channelName(data, id.getAsString()));
                }
                boolean past = offset < 0;
                JsonObject o = new JsonObject();
                o.addProperty("chId", String.join(",", ids));
                o.addProperty("chName", String.join(",", names));
                o.addProperty("time", epoch(day, str(g, "time")));
                o.addProperty("location", str(g, "location"));
                o.addProperty("team1", str(g, "team1"));
                o.addProperty("team2", str(g, "team2"));
                o.addProperty("team1Point", past ? str(g, "team1Point") : "");
                o.addProperty("team2Point", past ? str(g, "team2Point") : "");
                o.addProperty("step", past ? "past" : offset == 0 ? "today" : "before");
                o.addProperty("hightLight", past ? str(g, "hightLight") : "");
                o.addProperty("reviewOrPreView", str(g, "reviewOrPreView"));
                games.add(o);
            }
            // a day without games is listed too (the app shows its "no games" text)
            JsonObject d = new JsonObject();
            d.addProperty("date", KBO_DAY.format(day));
            d.add("games", games);
            days.add(d);
        }
        return days;
    }

    private static JsonArray live(JsonObject data) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("live")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject ch = findChannel(data, str(l, "chId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(str(l, "chId")));
            o.addProperty("name", channelName(data, str(l, "chId")));
            o.addProperty("category", ch == null ? "기타" : str(ch, "category"));
            o.addProperty("source", str(l, "source"));
            o.addProperty("etcServiceName", str(l, "etcServiceName"));
            o.addProperty("link", str(l, "link"));
            out.add(o);
        }
        return out;
    }

    /** Ratings by day of week (1 = Sunday .. 7 = Saturday), highest first within a day. */
    private static JsonArray ratings(JsonObject data) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("ratings")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject ch = findChannel(data, str(r, "chId"));
            JsonObject o = new JsonObject();
            o.addProperty("dateOfWeek", DayOfWeek.valueOf(fullDay(str(r, "day"))).getValue() % 7 + 1);
            o.addProperty("chId", str(r, "chId"));
            o.addProperty("chName", channelName(data, str(r, "chId")));
            o.addProperty("pName", str(r, "pName"));
            o.addProperty("pType", r.get("pType").getAsInt());
            o.addProperty("chType", ch == null ? 2 : ch.get("chType").getAsInt());
            o.addProperty("rating", r.get("rating").getAsDouble());
            list.add(o);
        }
        list.sort(Comparator.<JsonObject>comparingInt(o -> o.get("dateOfWeek").getAsInt())
                .thenComparing(o -> -o.get("rating").getAsDouble()));
        JsonArray out = new JsonArray();
        list.forEach(o -> { o.remove("rating"); out.add(o); });
        return out;
    }

    /** Channels by rating, highest first; name is the programme on air now. */
    private static JsonArray realtime(JsonObject data) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("realtime")) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparingDouble(o -> -o.get("rating").getAsDouble()));
        LocalDate today = LocalDate.now(SEOUL);
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (JsonObject r : list) {
            String onAir = channelName(data, str(r, "chId"));
            for (JsonObject p : daySchedule(data, str(r, "chId"), today)) {
                if (epoch(today, str(p, "start")) <= now && now < end(today, p)) onAir = str(p, "title");
            }
            JsonObject o = new JsonObject();
            o.addProperty("chId", str(r, "chId"));
            o.addProperty("name", onAir);
            o.addProperty("rating", r.get("rating").getAsString());
            out.add(o);
        }
        return out;
    }

    /** Programmes not yet ended whose title contains the query (any case), today and the next days, by start. */
    private static JsonArray search(JsonObject data, String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        long now = System.currentTimeMillis();
        LocalDate today = LocalDate.now(SEOUL);
        for (int d = 0; d < SEARCH_DAYS && !q.isEmpty(); d++) {
            LocalDate date = today.plusDays(d);
            for (JsonElement e : data.getAsJsonArray("channels")) {
                JsonObject ch = e.getAsJsonObject();
                for (JsonObject p : daySchedule(data, str(ch, "id"), date)) {
                    long end = end(date, p);
                    if (end <= now || !str(p, "title").toLowerCase(Locale.ROOT).contains(q)) continue;
                    long info = p.has("info") ? p.get("info").getAsLong() : 0L;
                    JsonObject o = new JsonObject();
                    o.addProperty("chId", Integer.parseInt(str(ch, "id")));
                    o.addProperty("chName", str(ch, "Names").split("%", -1)[0]);
                    o.addProperty("name", str(p, "name"));
                    o.addProperty("nameSub", "");
                    o.addProperty("disPlayName", str(p, "title"));
                    o.addProperty("statrTime", str(p, "start"));
                    o.addProperty("start", epoch(date, str(p, "start")));
                    o.addProperty("end", end);
                    o.addProperty("genre", str(ch, "category"));
                    o.addProperty("rebroad", info / 1000000 % 10 == 3 ? 1 : 0);
                    o.addProperty("info", info);
                    o.addProperty("episodeNo", str(p, "ep"));
                    found.add(o);
                }
            }
        }
        found.sort(Comparator.comparingLong(o -> o.get("start").getAsLong()));
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    // ---- helpers ----

    /** The programme list of a channel for a date's weekday ("mon".."sun"), else its "default" list. */
    private static List<JsonObject> daySchedule(JsonObject data, String chId, LocalDate date) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject week = data.getAsJsonObject("schedule").getAsJsonObject(chId);
        if (week == null) return list;
        JsonArray day = week.has(dayKey(date)) ? week.getAsJsonArray(dayKey(date)) : week.getAsJsonArray("default");
        if (day != null) day.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static String dayKey(LocalDate date) {
        return DAY_KEYS[date.getDayOfWeek().getValue() - 1];
    }

    private static String fullDay(String key) {
        for (DayOfWeek d : DayOfWeek.values()) {
            if (d.name().toLowerCase(Locale.ROOT).startsWith(key)) return d.name();
        }
        throw new IllegalArgumentException("bad day: " + key);
    }

    /** Epoch ms of a time of day ("HH:mm", "24:00" = next midnight) on a date in Asia/Seoul. */
    private static long epoch(LocalDate date, String hhmm) {
        if (hhmm.equals("24:00")) return date.plusDays(1).atStartOfDay(SEOUL).toInstant().toEpochMilli();
        return ZonedDateTime.of(date, LocalTime.parse(hhmm, HM), SEOUL).toInstant().toEpochMilli();
    }

    /** A programme's end; an end not after its start falls on the next day. */
    private static long end(LocalDate date, JsonObject p) {
        long start = epoch(date, str(p, "start"));
        long end = epoch(date, str(p, "end"));
        return end > start ? end : epoch(date.plusDays(1), str(p, "end"));
    }

    private static LocalDate date(Map<String, String> p) {
        String d = p.get("date");
        return d == null || d.isEmpty() ? LocalDate.now(SEOUL) : LocalDate.parse(d, YMD);
    }

    private static JsonObject findChannel(JsonObject data, String chId) {
        for (JsonElement e : data.getAsJsonArray("channels")) {
            if (str(e.getAsJsonObject(), "id").equals(chId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The default name (first of "Names") of a channel, or the id when unknown. */
    private static String channelName(JsonObject data, String chId) {
        JsonObject ch = findChannel(data, chId);
        return ch == null ? chId : str(ch, "Names").split("%", -1)[0];
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

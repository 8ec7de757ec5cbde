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
        public String gender = "";
        public String birthDate = "";
        public int rouletteCount = 0;
        public final Map<String, Integer> missionProgress = new ConcurrentHashMap<>();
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
    private final Map<String, String> publishers = new ConcurrentHashMap<>();
    private final List<JsonObject> ranking = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final Map<String, JsonObject> participations = new ConcurrentHashMap<>();
    private final Map<String, String> clicks = new ConcurrentHashMap<>();
    private final Map<String, Boolean> converted = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> contacts = new ConcurrentHashMap<>();
    private final Map<String, Integer> boxOpened = new ConcurrentHashMap<>();
    private final Map<String, Boolean> contentRead = new ConcurrentHashMap<>();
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

    /** A publisher that app/initialize answers with the app key pair of appID. */
    public void addPublisher(String publisherID, String publisherAppKey, String appID) {
        publishers.put(publisherID + "/" + publisherAppKey, appID);
    }

    public void addNotice(String noticeID, String title, String contents) {
        JsonObject o = new JsonObject();
        o.addProperty("noticeID", noticeID);
        o.addProperty("title", title);
        o.addProperty("contents", contents);
        o.addProperty("createDateTime", "2026-01-0" + (notices.size() % 9 + 1) + "T09:00:00Z");
        synchronized (notices) {
            notices.add(o);
        }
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
            case "GET app/settings/cashblock": {
                basic(ex);
                JsonObject o = new JsonObject();
                o.addProperty("updateDateTime", 1767225600000L);
                for (String key : first(params, "keys").isEmpty() ? List.of("roulette", "rewardBox", "offerwall") : List.of(first(params, "keys").split(","))) {
                    JsonObject setting = new JsonObject();
                    setting.addProperty("use", true);
                    o.add(key, setting);
                }
                return o;
            }
            case "GET app/initialize": {
                String appID = publishers.get(first(params, "publisherID") + "/" + first(params, "publisherAppKey"));
                JsonObject o = new JsonObject();
                o.addProperty("code", appID == null ? 404 : 0);
                o.addProperty("appID", appID == null ? "" : appID);
                o.addProperty("appSecret", appID == null ? "" : secrets.get(appID));
                o.addProperty("retryHours", 24);
                return o;
            }
            case "POST app/eventLog":
                basic(ex);
                return new JsonObject();
            case "POST user/deviceADID":
                bearer(ex).deviceADID = required(params, "deviceADID");
                return new JsonObject();
            case "POST user/age": {
                User user = bearer(ex);
                user.birthDate = required(params, "birthDate");
                user.ageVerified = true;
                return new JsonObject();
            }
            case "PUT user/me": {
                User user = bearer(ex);
                user.gender = first(params, "gender");
                user.birthDate = first(params, "birthDate");
                return new JsonObject();
            }
            case "GET inventory/item/ticket/balance": {
                JsonObject o = new JsonObject();
                o.addProperty("balance", bearer(ex).tickets);
                return o;
            }
            case "GET inventory/item/ticket/history": {
                User user = bearer(ex);
                int page = Integer.parseInt(first(params, "page").isEmpty() ? "1" : first(params, "page"));
                int count = Integer.parseInt(first(params, "count").isEmpty() ? "20" : first(params, "count"));
                JsonArray list = new JsonArray();
                List<JsonObject> history = new ArrayList<>(user.ticketHistory);
                java.util.Collections.reverse(history);
                for (int i = (page - 1) * count; i < Math.min(history.size(), page * count); i++) list.add(history.get(i));
                return list;
            }
            case "GET roulette/games": {
                bearer(ex);
                JsonArray list = new JsonArray();
                for (String id : ROULETTES.keySet()) list.add(roulette(id));
                return list;
            }
            case "GET roulette/game":
                bearer(ex);
                return roulette(required(params, "rouletteID"));
            case "POST roulette/participate":
                return participate(bearer(ex), required(params, "rouletteID"));
            case "POST roulette/ranking": {
                User user = bearer(ex);
                JsonObject participation = participations.get(required(params, "participateID"));
                if (participation == null) throw new HttpError(404, "unknown participation");
                JsonObject o = new JsonObject();
                o.addProperty("nickname", user.appUserID);
                o.addProperty("rewardText", participation.get("rewardText").getAsString() + " - " + required(params, "message"));
                o.addProperty("createDateTime", "2026-01-01T09:00:00Z");
                synchronized (ranking) {
                    ranking.add(0, o);
                }
                return new JsonObject();
            }
            case "GET roulette/ranking": {
                bearer(ex);
                JsonArray list = new JsonArray();
                synchronized (ranking) {
                    ranking.forEach(list::add);
                }
                return list;
            }
            case "GET rewardbox/list": {
                User user = bearer(ex);
                JsonObject o = new JsonObject();
                JsonArray list = new JsonArray();
                for (String id : BOXES) list.add(box(user, id));
                o.add("box", list);
                return o;
            }
            case "GET rewardbox": {
                User user = bearer(ex);
                JsonObject box = box(user, required(params, "boxID"));
                box.addProperty("startTitle", "Turn the box");
                box.addProperty("startMessage", "Turn your phone to shake it");
                box.addProperty("touchTitle", "Tap the box");
                box.addProperty("touchMessage", "Tap until it opens");
                box.addProperty("touchCount", 5);
                box.addProperty("rewardButtonText", "Open");
                JsonObject o = new JsonObject();
                o.add("box", box);
                return o;
            }
            case "POST rewardbox/open": {
                User user = bearer(ex);
                String boxID = required(params, "boxID");
                JsonObject box = box(user, boxID);
                if (box.get("remainCount").getAsInt() <= 0) throw new HttpError(409, "box_limit_exceeded", "no opening left today");
                boxOpened.merge(user.userID + "/" + boxID, 1, Integer::sum);
                int amount = box.get("lotteryReward").getAsInt();
                user.tickets += amount;
                history(user, 1, amount, "Reward box", box.get("boxName").getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("rewardAmount", String.valueOf(amount));
                o.addProperty("rewardTitle", box.get("boxName").getAsString());
                o.addProperty("rewardMessage", amount + " tickets");
                return o;
            }
            case "GET advertising/rc/list": {
                User user = bearer(ex);
                JsonObject o = new JsonObject();
                JsonArray list = new JsonArray();
                for (int i = 1; i <= 3; i++) {
                    JsonObject rc = new JsonObject();
                    rc.addProperty("rcID", "rc-" + i);
                    rc.addProperty("title", "Story " + i);
                    rc.addProperty("link", "https://example.com/story/" + i);
                    rc.addProperty("image", "https://example.com/story/" + i + ".png");
                    rc.addProperty("amount", contentRead.containsKey(user.userID + "/rc-" + i) ? "0" : "1");
                    rc.addProperty("author", "Newsroom");
                    rc.addProperty("pubDate", "2026-01-0" + i);
                    list.add(rc);
                }
                o.add("RCList", list);
                return o;
            }
            case "GET advertising/rc/participate": {
                User user = bearer(ex);
                boolean first = contentRead.putIfAbsent(user.userID + "/" + required(params, "rcID"), true) == null;
                if (first) {
                    user.tickets += 1;
                    history(user, 1, 1, "Reward content", required(params, "rcID"));
                }
                JsonObject o = new JsonObject();
                o.addProperty("result", first);
                return o;
            }
            case "GET advertising/offerwall/tabs": {
                basic(ex);
                JsonArray list = new JsonArray();
                for (int i = 0; i < 2; i++) {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("tabID", "tab-" + i);
                    tab.addProperty("tabName", i == 0 ? "All" : "Install");
                    tab.addProperty("listType", 0);
                    tab.addProperty("sortOrder", i);
                    list.add(tab);
                }
                return list;
            }
            case "GET advertising/offerwalls": {
                User user = bearer(ex);
                JsonObject o = new JsonObject();
                o.addProperty("tabID", first(params, "tabID"));
                JsonObject category = new JsonObject();
                category.addProperty("categoryID", "cat-1");
                category.addProperty("categoryName", "Apps");
                category.addProperty("sortOrder", 1);
                JsonArray items = new JsonArray();
                for (String id : CAMPAIGNS) items.add(campaign(user, id));
                category.add("items", items);
                JsonArray categories = new JsonArray();
                categories.add(category);
                o.add("categories", categories);
                return o;
            }
            case "GET advertising/offerwalls/blockMain": {
                User user = bearer(ex);
                JsonObject section = new JsonObject();
                section.addProperty("sectionID", "main");
                section.addProperty("title", "Earn tickets");
                JsonArray items = new JsonArray();
                for (String id : CAMPAIGNS) items.add(campaign(user, id));
                section.add("items", items);
                JsonArray list = new JsonArray();
                list.add(section);
                return list;
            }
            case "GET advertising/offerwalls/available": {
                User user = bearer(ex);
                int total = 0;
                for (String id : CAMPAIGNS) if (!converted.containsKey(user.userID + "/" + id)) total += REWARD;
                JsonObject o = new JsonObject();
                o.addProperty("totalAvailableReward", total);
                return o;
            }
            case "POST advertising/offerwall/impression": {
                User user = bearer(ex);
                return campaign(user, campaignID(required(params, "advertiseID")));
            }
            case "POST advertising/offerwall/click": {
                User user = bearer(ex);
                String id = campaignID(required(params, "advertiseID"));
                String clickID = "click-" + UUID.randomUUID();
                clicks.put(user.userID + "/" + id, clickID);
                JsonObject o = new JsonObject();
                o.addProperty("clickID", clickID);
                o.addProperty("landingUrl", "https://example.com/offer/" + id + "?click=" + clickID);
                return o;
            }
            case "POST advertising/offerwall/conversion": {
                User user = bearer(ex);
                String id = campaignID(required(params, "advertiseID"));
                if (!required(params, "clickID").equals(clicks.get(user.userID + "/" + id))) throw new HttpError(400, "unknown click");
                if (converted.putIfAbsent(user.userID + "/" + id, true) == null) {
                    user.tickets += REWARD;
                    history(user, 1, REWARD, "Offerwall", id);
                }
                return new JsonObject();
            }
            case "POST advertising/offerwall/close":
                bearer(ex);
                campaignID(required(params, "advertiseID"));
                return new JsonObject();
            case "GET advertising/rewardCPC": {
                bearer(ex);
                JsonObject o = new JsonObject();
                o.addProperty("cpcID", "cpc-1");
                o.addProperty("imageUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + "/house/cpc-1.png");
                o.addProperty("reward", 2);
                o.addProperty("limitSeconds", 10);
                return o;
            }
            case "POST advertising/rewardCPC": {
                User user = bearer(ex);
                if (!"cpc-1".equals(required(params, "cpcID"))) throw new HttpError(404, "unknown campaign");
                String clickID = "cpc-click-" + UUID.randomUUID();
                clicks.put(clickID, user.userID);
                JsonObject o = new JsonObject();
                o.addProperty("clickID", clickID);
                o.addProperty("landingUrl", "https://example.com/cpc-1?click=" + clickID);
                return o;
            }
            case "PUT advertising/rewardCPC": {
                User user = bearer(ex);
                String clickID = required(params, "clickID");
                if (!user.userID.equals(clicks.remove(clickID))) throw new HttpError(400, "unknown click");
                user.tickets += 2;
                history(user, 1, 2, "Reward CPC", "cpc-1");
                return new JsonObject();
            }
            case "GET advertising/banner/direct/reward": {
                User user = bearer(ex);
                JsonObject o = new JsonObject();
                o.addProperty("rewardable", !converted.containsKey(user.userID + "/banner/" + required(params, "bannerID")));
                o.addProperty("reward", 1);
                return o;
            }
            case "POST advertising/banner/direct/reward": {
                User user = bearer(ex);
                if (converted.putIfAbsent(user.userID + "/banner/" + required(params, "bannerID"), true) == null) {
                    user.tickets += 1;
                    history(user, 1, 1, "Banner", required(params, "bannerID"));
                }
                return new JsonObject();
            }
            case "GET advertising/feed/zenvitec": {
                bearer(ex);
                JsonObject o = new JsonObject();
                o.addProperty("cursor", "");
                JsonArray items = new JsonArray();
                for (String id : CAMPAIGNS) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    item.addProperty("name", "Feed " + id);
                    item.add("impression_urls", new JsonArray());
                    item.addProperty("reward", REWARD);
                    item.addProperty("reward_condition", "click");
                    item.addProperty("type", "cpc");
                    JsonObject creative = new JsonObject();
                    creative.addProperty("title", "Feed " + id);
                    creative.addProperty("description", "Tap to earn");
                    creative.addProperty("click_url", "https://example.com/feed/" + id);
                    creative.addProperty("width", 320);
                    creative.addProperty("height", 100);
                    item.add("creative", creative);
                    item.addProperty("payload", "payload-" + id);
                    items.add(item);
                }
                o.add("items", items);
                return o;
            }
            case "POST advertising/feed/zenvitec": {
                User user = bearer(ex);
                String id = required(params, "id");
                if (!("payload-" + id).equals(first(params, "payload"))) throw new HttpError(400, "bad payload");
                boolean first = converted.putIfAbsent(user.userID + "/feed/" + id, true) == null;
                if (first) {
                    user.tickets += REWARD;
                    history(user, 1, REWARD, "Feed", id);
                }
                JsonObject o = new JsonObject();
                o.addProperty("description", first ? REWARD + " tickets" : "already rewarded");
                o.addProperty("landingUrl", "https://example.com/feed/" + id);
                return o;
            }
            case "GET news/list": {
                bearer(ex);
                return new JsonArray();
            }
            case "GET support/notices": {
                basic(ex);
                int offset = Integer.parseInt(first(params, "offset").isEmpty() ? "0" : first(params, "offset"));
                int limit = Integer.parseInt(first(params, "limit").isEmpty() ? "50" : first(params, "limit"));
                JsonArray list = new JsonArray();
                synchronized (notices) {
                    for (int i = offset; i < Math.min(notices.size(), offset + limit); i++) list.add(notices.get(i));
                }
                return list;
            }
            case "GET support/notice": {
                basic(ex);
                String id = required(params, "noticeID");
                synchronized (notices) {
                    for (JsonObject notice : notices) if (notice.get("noticeID").getAsString().equals(id)) return notice;
                }
                throw new HttpError(404, "no notice " + id);
            }
            case "GET mission/user": {
                User user = bearer(ex);
                return mission(user, required(params, "missionID"));
            }
            case "POST mission/action": {
                User user = bearer(ex);
                String missionID = required(params, "missionID");
                JsonObject before = mission(user, missionID);
                if (before.get("isComplete").getAsBoolean()) throw new HttpError(409, "mission_completed", "the mission is already complete");
                int value = Integer.parseInt(required(params, "actionValue"));
                user.missionProgress.merge(missionID, value, Integer::sum);
                JsonObject after = mission(user, missionID);
                if (after.get("isComplete").getAsBoolean()) {
                    user.tickets += MISSION_TARGET;
                    history(user, 1, MISSION_TARGET, "Mission", missionID);
                }
                return after;
            }
            case "GET support/popups":
                basic(ex);
                return new JsonArray();
            case "GET support/contact/reward/info": {
                bearer(ex);
                JsonObject o = new JsonObject();
                o.addProperty("advertiseID", campaignID(required(params, "advertiseID")));
                o.addProperty("message", "Tell us when you finished the campaign");
                JsonArray fields = new JsonArray();
                fields.add("title");
                fields.add("contents");
                o.add("requireFields", fields);
                return o;
            }
            case "POST support/contact/reward": {
                User user = bearer(ex);
                JsonObject contact = new JsonObject();
                contact.addProperty("contactID", "contact-" + UUID.randomUUID());
                contact.addProperty("advertiseID", campaignID(required(params, "advertiseID")));
                contact.addProperty("title", first(params, "title"));
                contact.addProperty("contents", first(params, "contents"));
                contact.addProperty("state", 0);
                contact.addProperty("createDateTime", "2026-01-01T09:00:00Z");
                contacts.computeIfAbsent(user.userID, k -> new ArrayList<>()).add(contact);
                return new JsonObject();
            }
            case "GET support/contact/reward": {
                User user = bearer(ex);
                JsonArray list = new JsonArray();
                contacts.getOrDefault(user.userID, List.of()).forEach(list::add);
                return list;
            }
            default:
                throw new HttpError(404, "not found: " + method + " " + path);
        }
    }

    // ---- the block's content ----

    /** Roulettes: id -> title, ticket cost, and the rewards it turns to, in order. */
    private static final Map<String, Object[]> ROULETTES = new LinkedHashMap<>();
    private static final String TICKET_ITEM = "2cb21818f26346fbb86173ae6b39bd14";
    private static final List<String> BOXES = List.of("box-daily", "box-weekly");
    private static final List<String> CAMPAIGNS = List.of("ad-1", "ad-2");
    private static final int REWARD = 5;
    private static final int MISSION_TARGET = 3;

    static {
        ROULETTES.put("roulette-1", new Object[]{"Daily roulette", 1, new String[]{"10 points", "50 points", "100 points"}});
        ROULETTES.put("roulette-2", new Object[]{"Lucky roulette", 3, new String[]{"500 points", "1000 points"}});
    }

    private JsonObject roulette(String id) {
        Object[] roulette = ROULETTES.get(id);
        if (roulette == null) throw new HttpError(404, "no roulette " + id);
        JsonObject o = new JsonObject();
        o.addProperty("rouletteID", id);
        o.addProperty("title", (String) roulette[0]);
        o.addProperty("displayTitle", (String) roulette[0]);
        o.addProperty("imageUrl", "https://example.com/" + id + ".png");
        o.addProperty("iconUrl", "https://example.com/" + id + "-icon.png");
        o.addProperty("textColor", "212121");
        JsonArray items = new JsonArray();
        JsonObject ticket = new JsonObject();
        ticket.addProperty("itemID", TICKET_ITEM);
        ticket.addProperty("amount", (Integer) roulette[1]);
        items.add(ticket);
        o.add("participateItems", items);
        return o;
    }

    /** Spends the roulette's tickets and gives its next reward in turn; 409 without enough tickets. */
    private JsonObject participate(User user, String rouletteID) {
        Object[] roulette = ROULETTES.get(rouletteID);
        if (roulette == null) throw new HttpError(404, "no roulette " + rouletteID);
        int cost = (Integer) roulette[1];
        if (user.tickets < cost) throw new HttpError(409, "not_enough_ticket", "not enough tickets");
        user.tickets -= cost;
        history(user, 2, -cost, "Roulette", (String) roulette[0]);
        String[] rewards = (String[]) roulette[2];
        int grade = user.rouletteCount++ % rewards.length;
        JsonObject o = new JsonObject();
        o.addProperty("participateID", "participate-" + UUID.randomUUID());
        o.addProperty("rewardID", rouletteID + "-reward-" + grade);
        o.addProperty("rewardGrade", grade + 1);
        o.addProperty("rewardText", rewards[grade]);
        participations.put(o.get("participateID").getAsString(), o);
        return o;
    }

    private JsonObject box(User user, String boxID) {
        if (!BOXES.contains(boxID)) throw new HttpError(404, "no box " + boxID);
        boolean daily = boxID.equals("box-daily");
        int limit = daily ? 3 : 1;
        JsonObject o = new JsonObject();
        o.addProperty("boxID", boxID);
        o.addProperty("boxName", daily ? "Daily box" : "Weekly box");
        o.addProperty("isActive", true);
        o.addProperty("period", daily ? 1 : 7);
        o.addProperty("limitCount", limit);
        o.addProperty("remainCount", limit - boxOpened.getOrDefault(user.userID + "/" + boxID, 0));
        o.addProperty("lotteryReward", daily ? 1 : 5);
        return o;
    }

    /** A mission of one step: reach MISSION_TARGET actions; done, it gives as many tickets. */
    private static JsonObject mission(User user, String missionID) {
        if (!missionID.equals("mission-1")) throw new HttpError(404, "no mission " + missionID);
        int progress = user.missionProgress.getOrDefault(missionID, 0);
        boolean complete = progress >= MISSION_TARGET;
        JsonObject o = new JsonObject();
        o.addProperty("actionID", "action-" + missionID);
        o.addProperty("actionValue", String.valueOf(progress));
        o.addProperty("isComplete", complete);
        o.addProperty("rewardMessage", complete ? MISSION_TARGET + " tickets" : "");
        JsonObject state = new JsonObject();
        state.addProperty("stateID", "step-1");
        state.addProperty("currentValue", progress);
        state.addProperty("targetValue", MISSION_TARGET);
        state.addProperty("actionAvailable", !complete);
        JsonArray states = new JsonArray();
        states.add(state);
        o.add("stateItems", states);
        return o;
    }

    private static String campaignID(String advertiseID) {
        if (!CAMPAIGNS.contains(advertiseID)) throw new HttpError(404, "no campaign " + advertiseID);
        return advertiseID;
    }

    private JsonObject campaign(User user, String id) {
        String key = user.userID + "/" + id;
        JsonObject o = new JsonObject();
        o.addProperty("advertiseID", id);
        o.addProperty("productID", 1);
        o.addProperty("title", "Install app " + id);
        o.addProperty("displayTitle", "Install app " + id);
        o.addProperty("iconUrl", "https://example.com/" + id + ".png");
        o.addProperty("reward", REWARD);
        o.addProperty("packageName", "com.example." + id.replace("-", ""));
        o.addProperty("impressionID", "impression-" + id);
        o.addProperty("journeyState", converted.containsKey(key) ? 3 : clicks.containsKey(key) ? 2 : 1);
        o.addProperty("clickID", clicks.getOrDefault(key, ""));
        return o;
    }

    private static void history(User user, int type, int amount, String title, String subject) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("subType", 0);
        o.addProperty("amount", amount);
        o.addProperty("balance", user.tickets);
        o.addProperty("title", title);
        o.addProperty("subject", subject);
        o.addProperty("description", title + ": " + subject);
        o.addProperty("createDateTime", "2026-01-01T09:00:00Z");
        user.ticketHistory.add(o);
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

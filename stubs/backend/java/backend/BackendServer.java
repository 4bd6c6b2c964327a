/*
 * Stand-in for the app's HTTP backend, which can't be had: the video API (ApiConstants.HOST), the m3u8 store
 * that DisposeM3u8Utils calls, the parse-script update host, and the image, media and web-page hosts the
 * catalog names. Not the real service. It runs in-process (tests, launcher) on 127.0.0.1, where the JVM's
 * http.proxyHost/http.proxyPort send every http request of the app in proxy form; it routes by Host and path.
 * API replies are computed from the request's form fields and backend/catalog.json, per-user follows and
 * chases are kept in memory, and images, media and pages are made from their address.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Serves every HTTP request through one handler that branches on the Host header (or the URI
 * authority) and the path. Named calls on the API host are answered from the bundled catalog JSON;
 * most replies are wrapped as {result, resptime, token}, a refused behaviour call as {error,
 * resptime, token}, and an unknown name gets an empty 404. The store host keeps uploaded playlists
 * by vid. The update host returns the parse script from the source tree, with its MD5, when that
 * file exists, and any other host gets content made from its path. Follow and chase calls fill the
 * in-memory behaviors map, play calls fill plays, and view adds both into the FansCount and
 * PlayCount of later listings. The securityKey from get_Config_IndexUrl is the public half of an
 * RSA pair made in the constructor, and protect encrypts with its private half, so each new
 * instance hands out a different key and differently protected addresses.
 */
public class BackendServer {
    private static final String API_HOST = "videoapi.example";
    private static final String STORE_HOST = "media.example";
    private static final String UPDATE_HOST = "update.flvurl.cn";
    /** The word spliced into the AES key at index 20 of the public key (RSAUtils.getDecryptUrl). */
    private static final String HJTVM_KEY = "hjtvm";
    /** Behaviour collections of the catalog's "behaviors" map. */
    private static final String STARS = "stars";
    private static final String SERIES = "series";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject catalog;
    private final KeyPair keyPair;
    private final String securityKey;
    private final Random random = new Random();
    private final List<String> statisticsRows = new CopyOnWriteArrayList<>();
    private final List<String> errorLogRows = new CopyOnWriteArrayList<>();
    /** userId → behaviour value → item ids, in the order they were added. */
    private final Map<String, Map<String, Set<String>>> behaviors = new ConcurrentHashMap<>();
    /** vid → uploaded playlist. */
    private final Map<String, String> m3u8Store = new ConcurrentHashMap<>();
    private final Map<String, Integer> plays = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/catalog.json")) {
            catalog = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        securityKey = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts the server on 127.0.0.1:port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The rows dataStatistics received. */
    public List<String> getStatisticsRows() {
        return statisticsRows;
    }

    /** The rows errorParsingLog received. */
    public List<String> getErrorLogRows() {
        return errorLogRows;
    }

    /** userId → behaviour value → item ids. */
    public Map<String, Map<String, Set<String>>> getBehaviors() {
        return behaviors;
    }

    /** vid → playlist uploaded to the m3u8 store. */
    public Map<String, String> getM3u8Store() {
        return m3u8Store;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String authority = exchange.getRequestHeaders().getFirst("Host");
            if (authority == null) {
                authority = exchange.getRequestURI().getAuthority();
            }
            String host = authority.replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            if (API_HOST.equals(host)) {
                api(exchange, path.substring(1), params);
            } else if (STORE_HOST.equals(host) && path.startsWith("/api/")) {
                store(exchange, path, params);
            } else if (UPDATE_HOST.equals(host)) {
                update(exchange, authority, path);
            } else {
                media(exchange, authority, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Form fields of the body (urlencoded) and of the query. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String text : new String[]{exchange.getRequestURI().getRawQuery(), body}) {
            if (text == null || text.isEmpty()) {
                continue;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    // ---------------------------------------------------------------- the video API

    private void api(HttpExchange exchange, String name, Map<String, String> p) throws IOException {
        JsonElement result;
        switch (name) {
            case "get_Config_IndexUrl": {
                JsonObject config = new JsonObject();
                config.addProperty("msg", catalog.get("shopUrl").getAsString());
                config.addProperty("securityKey", securityKey);
                config.addProperty("upVersion", catalog.get("upVersion").getAsString());
                config.addProperty("token", token());
                result = config;
                break;
            }
            case "version_Check": {
                JsonObject check = new JsonObject();
                check.addProperty("code", catalog.getAsJsonArray("versions").contains(new JsonPrimitive(p.getOrDefault("versionNum", ""))) ? "1" : "0");
                result = check;
                break;
            }
            case "getChannel":
                result = catalog.get("channels");
                break;
            case "getBannerList":
                result = toArray(filter(list("banners"), b -> text(b, "Module").equals(p.get("module"))));
                break;
            case "getPageByChannel": {
                JsonObject page = new JsonObject();
                JsonArray show = new JsonArray();
                for (JsonObject module : channelModules(p.get("channel"))) {
                    if (module.has("Top") && module.get("Top").getAsBoolean()) {
                        page.add("PageTopShow", moduleView(module));
                    } else {
                        show.add(moduleView(module));
                    }
                }
                page.add("PageShow", show);
                result = page;
                break;
            }
            case "getSeriesByModule": {
                JsonObject module = find("modules", "ModuleId", p.get("id"));
                result = page(module == null ? new ArrayList<>() : moduleItems(module), p);
                break;
            }
            case "getNewSeriesInfo":
                result = seriesInfo(p.get("id"));
                break;
            case "getPageIndex":
                result = page(views(filter(list("videos"), v -> has(v, "Tags", p.get("tag")))), p);
                break;
            case "getTags":
                result = catalog.getAsJsonObject("tags").has(p.getOrDefault("tagClass", ""))
                        ? catalog.getAsJsonObject("tags").get(p.get("tagClass")) : new JsonArray();
                break;
            case "getVideoSearchType":
                result = catalog.get("searchTypes");
                break;
            case "getSeriesListOnNew": {
                String type = p.getOrDefault("videoType", "");
                String typeName = type;
                for (JsonObject t : list(catalog.getAsJsonObject("searchTypes").getAsJsonArray("VideoType"))) {
                    if (text(t, "Code").equals(type)) {
                        typeName = text(t, "Name");
                    }
                }
                String wanted = typeName;
                result = page(views(sorted(filter(list("series"), s -> wanted.isEmpty() || has(s, "VideoType", wanted)), p.get("orderType"))), p);
                break;
            }
            case "getStarPage": {
                JsonObject page = new JsonObject();
                page.add("PageStar", toArray(views(rankedStars()).subList(0, Math.min(10, list("stars").size()))));
                JsonArray videos = new JsonArray();
                channelModules(p.get("channel")).forEach(module -> videos.add(moduleView(module)));
                page.add("PageVideo", videos);
                result = page;
                break;
            }
            case "getStarInfo": {
                JsonObject star = find("stars", "id", p.get("id"));
                result = star == null ? null : view(star);
                break;
            }
            case "getStarDynamic":
                result = page(views(sorted(filter(list("videos"), v -> has(v, "Stars", p.get("starName"))),
                        "new".equals(p.get("type")) ? "new" : "hot")), p);
                break;
            case "getStarWorks":
                result = page(views(filter(list("Video".equals(p.get("type")) ? "videos" : "series"),
                        item -> has(item, "Video".equals(p.get("type")) ? "Stars" : "Actors", p.get("starName")))), p);
                break;
            case "getStarPageIndex":
                result = page(views(rankedStars()), p);
                break;
            case "getHotWords": {
                JsonArray words = new JsonArray();
                JsonElement tags = catalog.getAsJsonObject("tags").get(p.getOrDefault("tagClass", ""));
                for (JsonObject tag : tags == null ? new ArrayList<JsonObject>() : list(tags.getAsJsonArray())) {
                    words.add(text(tag, "Name"));
                }
                result = words;
                break;
            }
            case "searchPage": {
                JsonObject found = new JsonObject();
                found.add("SeriesList", toArray(views(search("series", p.get("source")))));
                found.add("VideoList", toArray(views(search("videos", p.get("source")))));
                found.add("StarList", toArray(views(search("stars", p.get("source")))));
                result = found;
                break;
            }
            case "searchSeriesPageIndex":
                result = page(views(search("series", p.get("source"))), p);
                break;
            case "searchStarPageIndex":
                result = page(views(search("stars", p.get("source"))), p);
                break;
            case "searchVideoPageIndex":
                result = page(views(search("videos", p.get("source"))), p);
                break;
            case "operateUser_Behavior_Data": {
                String failure = behave(p.getOrDefault("userId", ""), p.get("itemId"), p.get("behavior"), p.get("type"));
                if (failure != null) {
                    JsonObject error = new JsonObject();
                    error.addProperty("code", "1");
                    error.addProperty("msg", failure);
                    JsonObject reply = new JsonObject();
                    reply.add("error", error);
                    reply(exchange, reply);
                    return;
                }
                result = new JsonPrimitive("true");
                break;
            }
            case "getFocus_Behavior":
                result = toArray(views(behaviourItems(p.getOrDefault("userId", ""), STARS)));
                break;
            case "getChase_Behavior":
                result = toArray(views(behaviourItems(p.getOrDefault("userId", ""), SERIES)));
                break;
            case "payCount_Plus":
                plays.merge(p.getOrDefault("itemId", ""), 1, Integer::sum);
                result = new JsonPrimitive("true");
                break;
            case "dataStatistics":
            case "errorParsingLog":
                keepRows("dataStatistics".equals(name) ? statisticsRows : errorLogRows, p.get("json"));
                result = new JsonPrimitive("true");
                break;
            default:
                send(exchange, 404, "text/plain", new byte[0]);
                return;
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        reply(exchange, reply);
    }

    private void reply(HttpExchange exchange, JsonObject reply) throws IOException {
        reply.addProperty("resptime", String.valueOf(System.currentTimeMillis()));
        reply.addProperty("token", token());
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private synchronized String token() {
        return Long.toHexString(random.nextLong());
    }

    /** Follows or chases (by the catalog's "behaviors") and creates or cleans (by its "types"); null when done. */
    private String behave(String userId, String itemId, String behavior, String type) {
        if (userId.isEmpty()) {
            return "请先登录";
        }
        JsonElement collection = behavior == null ? null : catalog.getAsJsonObject("behaviors").get(behavior);
        JsonElement create = type == null ? null : catalog.getAsJsonObject("types").get(type);
        if (collection == null || create == null) {
            return "不支持的操作";
        }
        if (find(collection.getAsString(), "id", itemId) == null) {
            return "内容不存在";
        }
        Set<String> items = behaviors.computeIfAbsent(userId, u -> new ConcurrentHashMap<>())
                .computeIfAbsent(behavior, b -> Collections.synchronizedSet(new LinkedHashSet<>()));
        if (create.getAsBoolean()) {
            items.add(itemId);
        } else {
            items.remove(itemId);
        }
        return null;
    }

    /** The user's items of that collection, newest first. */
    private List<JsonObject> behaviourItems(String userId, String collection) {
        List<JsonObject> items = new ArrayList<>();
        Map<String, Set<String>> byBehavior = behaviors.getOrDefault(userId, Collections.emptyMap());
        for (Map.Entry<String, JsonElement> behavior : catalog.getAsJsonObject("behaviors").entrySet()) {
            if (collection.equals(behavior.getValue().getAsString()) && byBehavior.containsKey(behavior.getKey())) {
                synchronized (byBehavior.get(behavior.getKey())) {
                    for (String id : byBehavior.get(behavior.getKey())) {
                        JsonObject item = find(collection, "id", id);
                        if (item != null) {
                            items.add(0, item);
                        }
                    }
                }
            }
        }
        return items;
    }

    private void keepRows(List<String> rows, String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JsonElement parsed = JsonParser.parseString(json);
            if (parsed.isJsonArray()) {
                for (JsonElement row : parsed.getAsJsonArray()) {
                    rows.add(row.toString());
                }
                return;
            }
        } catch (RuntimeException e) {
            // not JSON: kept as it came
        }
        rows.add(json);
    }

    // ---------------------------------------------------------------- catalog queries

    private List<JsonObject> list(String name) {
        return list(catalog.getAsJsonArray(name));
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : array) {
            items.add(element.getAsJsonObject());
        }
        return items;
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonObject item : list(name)) {
            if (text(item, key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static String text(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsString() : "";
    }

    /** Whether the item's array field holds the value. */
    private static boolean has(JsonObject item, String key, String value) {
        if (item.has(key)) {
            for (JsonElement element : item.getAsJsonArray(key)) {
                if (element.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> test) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject item : items) {
            if (test.test(item)) {
                kept.add(item);
            }
        }
        return kept;
    }

    /** Series, videos and stars whose title or name holds the keyword. */
    private List<JsonObject> search(String name, String keyword) {
        String word = keyword == null ? "" : keyword.trim();
        return filter(list(name), item -> text(item, "stars".equals(name) ? "Name" : "Title").contains(word));
    }

    private List<JsonObject> rankedStars() {
        List<JsonObject> stars = list("stars");
        stars.sort(Comparator.comparingInt(s -> Integer.parseInt(text(s, "Rank"))));
        return stars;
    }

    /** Orders by "hot" (plays), "new" (update or creation time) or "score"; any other order keeps the catalog's. */
    private List<JsonObject> sorted(List<JsonObject> items, String order) {
        if ("hot".equals(order)) {
            items.sort(Comparator.comparingLong((JsonObject i) -> playCount(i)).reversed());
        } else if ("new".equals(order)) {
            items.sort(Comparator.comparingLong((JsonObject i) -> i.has("UpdateTime") ? i.get("UpdateTime").getAsLong()
                    : i.get("CreateTime").getAsLong()).reversed());
        } else if ("score".equals(order)) {
            items.sort(Comparator.comparingDouble((JsonObject i) -> Double.parseDouble(text(i, "Score"))).reversed());
        }
        return items;
    }

    private long playCount(JsonObject item) {
        return item.get("PlayCount").getAsLong() + plays.getOrDefault(text(item, "id"), 0);
    }

    private List<JsonObject> channelModules(String channel) {
        return filter(list("modules"), m -> text(m, "Channel").equals(channel));
    }

    /** A module's series (of its VideoType, if it names one) or videos, in its order. */
    private List<JsonObject> moduleItems(JsonObject module) {
        if ("Video".equals(text(module, "Type"))) {
            return views(sorted(list("videos"), text(module, "Order")));
        }
        String type = text(module, "VideoType");
        return views(sorted(filter(list("series"), s -> type.isEmpty() || has(s, "VideoType", type)), text(module, "Order")));
    }

    private JsonObject moduleView(JsonObject module) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"ModuleId", "Name", "Code", "Type", "ShowType"}) {
            view.addProperty(key, text(module, key));
        }
        List<JsonObject> items = moduleItems(module);
        view.add("Data", toArray(items.subList(0, Math.min(module.get("Show").getAsInt(), items.size()))));
        return view;
    }

    private JsonArray page(List<JsonObject> items, Map<String, String> p) {
        int index = Integer.parseInt(p.getOrDefault("pageIndex", "0"));
        int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
        int from = Math.min(items.size(), index * size);
        return toArray(items.subList(from, Math.min(items.size(), from + size)));
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private List<JsonObject> views(List<JsonObject> items) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject item : items) {
            views.add(view(item));
        }
        return views;
    }

    /** A list entry: the catalog item less its own links, with plays and fans counted in. */
    private JsonObject view(JsonObject item) {
        JsonObject view = item.deepCopy();
        view.remove("Episodes");
        view.remove("Actors");
        view.remove("Stars");
        view.remove("Tags");
        if (item.has("PlayCount")) {
            view.addProperty("PlayCount", playCount(item));
        }
        if (item.has("Episodes")) {
            view.addProperty("EpisodeNum", item.getAsJsonArray("Episodes").size());
        }
        if (item.has("FansCount")) {
            long followers = 0;
            for (Map<String, Set<String>> byBehavior : behaviors.values()) {
                for (Map.Entry<String, Set<String>> entry : byBehavior.entrySet()) {
                    JsonElement collection = catalog.getAsJsonObject("behaviors").get(entry.getKey());
                    if (collection != null && STARS.equals(collection.getAsString()) && entry.getValue().contains(text(item, "id"))) {
                        followers++;
                    }
                }
            }
            view.addProperty("FansCount", item.get("FansCount").getAsLong() + followers);
        }
        return view;
    }

    /** The detail of a series with its episodes ("only" addresses protected) and actors; msg for an unknown id. */
    private JsonObject seriesInfo(String id) {
        JsonObject series = find("series", "id", id);
        if (series == null) {
            JsonObject missing = new JsonObject();
            missing.addProperty("msg", "该剧集不存在或已下架");
            return missing;
        }
        JsonObject info = view(series);
        JsonArray episodes = new JsonArray();
        for (JsonObject episode : list(series.getAsJsonArray("Episodes"))) {
            JsonObject copy = episode.deepCopy();
            copy.addProperty("id", id + "_" + episode.get("NumStr").getAsInt());
            if ("only".equals(text(episode, "LinkType"))) {
                copy.addProperty("VideoUrl", protect(text(episode, "VideoUrl")));
            }
            episodes.add(copy);
        }
        info.add("EpisodeArr", episodes);
        JsonArray actors = new JsonArray();
        for (JsonElement name : series.getAsJsonArray("Actors")) {
            JsonObject star = find("stars", "Name", name.getAsString());
            JsonObject actor = new JsonObject();
            if (star != null) {
                actor.addProperty("id", text(star, "id"));
                actor.addProperty("PreviewImageUrl", text(star, "PreviewImageUrl"));
            }
            actor.addProperty("Name", name.getAsString());
            actors.add(actor);
        }
        info.add("ActorArr", actors);
        return info;
    }

    /**
     * What RSAUtils.getDecryptUrl undoes: AES/ECB/PKCS5 with the UTF-8 bytes of
     * md5hex(key[0,20) + "hjtvm" + key[20,)) as key, base64, RSA with the private key in 117-byte chunks, base64.
     */
    private String protect(String url) {
        try {
            String aesKey = md5Hex((securityKey.substring(0, 20) + HJTVM_KEY + securityKey.substring(20)).getBytes(StandardCharsets.UTF_8)).toLowerCase();
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] inner = Base64.getEncoder().encode(aes.doFinal(url.getBytes(StandardCharsets.UTF_8)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, keyPair.getPrivate());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < inner.length; offset += 117) {
                out.write(rsa.doFinal(inner, offset, Math.min(117, inner.length - offset)));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5Hex(byte[] data) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    // ---------------------------------------------------------------- the m3u8 store, the script update, media

    private void store(HttpExchange exchange, String path, Map<String, String> p) throws IOException {
        String vid = p.getOrDefault("vid", "");
        JsonObject reply = new JsonObject();
        if (path.equals("/api/exists")) {
            reply.addProperty("code", "0");
            reply.addProperty("exists", m3u8Store.containsKey(vid) ? "1" : "0");
        } else if (path.equals("/api/m3u8/get")) {
            reply.addProperty("code", m3u8Store.containsKey(vid) ? "0" : "1");
            reply.addProperty("data", m3u8Store.getOrDefault(vid, ""));
        } else if (path.equals("/api/m3u8/upload") && !vid.isEmpty() && !p.getOrDefault("content", "").isEmpty()) {
            m3u8Store.put(vid, p.get("content"));
            reply.addProperty("code", "0");
        } else {
            reply.addProperty("code", "1");
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** {hash, url} of the parse script, and the script: the app's own asset, as the newest rules. */
    private void update(HttpExchange exchange, String authority, String path) throws IOException, GeneralSecurityException {
        File script = new File("src/main/assets/script.spp");
        if (!script.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else if (path.endsWith(".json")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("hash", md5Hex(Files.readAllBytes(script.toPath())));
            reply.addProperty("url", "http://" + authority + path.substring(0, path.lastIndexOf('/') + 1) + "script.spp");
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(script.toPath()));
        }
    }

    /** Images, playlists, segments and files, and web pages, made from their address. */
    private void media(HttpExchange exchange, String authority, String path) throws IOException {
        String lower = path.toLowerCase();
        if (lower.matches(".*\\.(png|jpe?g|gif|webp)")) {
            send(exchange, 200, "image/png", images.computeIfAbsent(path, BackendServer::png));
        } else if (lower.endsWith("m3u8")) {
            // a playlist named index.m3u8 names its segments beside it (index_0.ts), the others by their full address
            String base = lower.endsWith("/index.m3u8") ? "index" : "http://" + authority + path.replaceFirst("\\.?m3u8$", "");
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < 3; i++) {
                playlist.append("#EXTINF:10.000,\n").append(base).append('_').append(i).append(".ts\n");
            }
            playlist.append("#EXT-X-ENDLIST\n");
            send(exchange, 200, "application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
        } else if (lower.matches(".*\\.(ts|mp4|flv)")) {
            // Segment and file bodies are random bytes seeded by the path's hash, so the same
            // address always gives the same bytes, but they are not decodable video as a real
            // media host would serve; a segment is 6016 bytes (4 × 188 × 8) and any other file is
            // 8192.
            byte[] media = new byte[lower.endsWith(".ts") ? 4 * 188 * 8 : 8192];
            new Random(path.hashCode()).nextBytes(media);
            String type = lower.endsWith(".ts") ? "video/mp2t" : "video/mp4";
            // the store answers a Range; the sites' servers send the whole file
            if (authority.startsWith(STORE_HOST)) {
                ranged(exchange, type, media);
            } else {
                send(exchange, 200, type, media);
            }
        } else {
            // Any address that is not an image, playlist or media file gets this page naming its
            // own address, whatever the real page would hold.
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>"
                    + authority + path + "</h1></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The whole file, or from a Range's offset with 206. */
    private static void ranged(HttpExchange exchange, String type, byte[] media) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range == null || !range.matches("bytes=\\d+-\\d*")) {
            send(exchange, 200, type, media);
            return;
        }
        String[] bounds = range.substring(6).split("-", -1);
        int start = Integer.parseInt(bounds[0]);
        int end = bounds[1].isEmpty() ? media.length - 1 : Math.min(media.length - 1, Integer.parseInt(bounds[1]));
        if (start >= media.length || start > end) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + media.length);
            send(exchange, 416, type, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + media.length);
        byte[] part = new byte[end - start + 1];
        System.arraycopy(media, start, part, 0, part.length);
        send(exchange, 206, type, part);
    }

    /** A small solid PNG whose colour comes from the address. */
    private static byte[] png(String path) {
        // Every image is a 96 × 64 PNG of one colour rather than the picture the address names;
        // masking the hash with 0x7f7f7f and setting 0x404040 keeps each channel between 0x40 and
        // 0x7f.
        BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        int colour = (path.hashCode() & 0x7f7f7f) | 0x404040;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        }
        exchange.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

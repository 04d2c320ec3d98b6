// Stand-in for the app's content API server, for tests and the start example:
// answers each API path from data.json (the two POSTs are kept in memory).
package apistub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ContentApiServer {
    private static final Gson GSON = new Gson();
    private static final Comparator<JsonObject> BY_POPULARITY =
            Comparator.comparingInt((JsonObject c) -> c.get("popularity").getAsInt()).reversed();
    private static final Comparator<JsonObject> BY_YEAR =
            Comparator.comparing((JsonObject c) -> str(c, "year")).reversed().thenComparing(BY_POPULARITY);

    private interface Route {
        Object handle(Map<String, List<String>> q, String body);
    }

    private record Envelope(int code, String msg, Object data) {}

    private record Page(List<JsonObject> records, int total, int current, int size) {}

    private record Home(List<JsonObject> hot, List<JsonObject> latest) {}

    private record Label(String label, int sort) {}

    private record Group(String label, int sort, List<Label> children) {}

    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<Long, JsonObject> pushed = new HashMap<>();
    private final JsonArray messages = new JsonArray();
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final HttpServer server;

    private ContentApiServer(int port) throws IOException {
        try (var in = new InputStreamReader(ContentApiServer.class.getResourceAsStream("data.json"), UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        addRoutes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    public static ContentApiServer start(int port) throws IOException {
        ContentApiServer s = new ContentApiServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ContentApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + s.port() + "/");
    }

    private void addRoutes() {
        String v1 = "GET /v1/api/app/channel/";
        String v2 = "GET /v2/api/app/hongkongtaiwan/";
        String v3 = "GET /v3/api/app/hongkongtaiwan/";
        Route tabs = (q, b) -> {
            JsonArray a = new JsonArray();
            a.add(JsonParser.parseString("{\"title\":\"推荐\",\"param\":-1}"));
            a.addAll(data.getAsJsonArray("tabs"));
            return a;
        };
        Route home = (q, b) -> new Home(ofKind(q).sorted(BY_POPULARITY).limit(6).toList(),
                ofKind(q).sorted(BY_YEAR).limit(6).toList());
        Route byId = (q, b) -> {
            String id = str(q, "channelId");
            long n = id == null || id.isEmpty() ? Long.MIN_VALUE : Long.parseLong(id);
            return list("channels").filter(c -> c.get("id").getAsLong() == n).findFirst()
                    .orElseThrow(() -> new NoSuchElementException("channel not found"));
        };
        Route filtered = (q, b) -> page(q, sorted(ofKind(q)
                .filter(c -> matches(str(q, "region"), c, "region"))
                .filter(c -> "-1".equals(str(q, "plot")) || matches(str(q, "plot"), c, "plot"))
                .filter(c -> matches(str(q, "year"), c, "year")), str(q, "sort")));
        routes.put(v1 + "getTabCategory", tabs);
        routes.put(v2 + "getTabCategory", tabs);
        routes.put(v3 + "getRankTabCategory", (q, b) -> data.get("tabs"));
        routes.put(v1 + "getHomeChannel", home);
        routes.put(v2 + "getHomeChannel", home);
        routes.put(v1 + "getChannelById", byId);
        routes.put(v2 + "getChannelById", byId);
        routes.put(v2 + "findChannelsByType", (q, b) -> {
            List<String> regions = q.getOrDefault("types", List.of()).stream().filter(s -> !s.isEmpty()).toList();
            return page(q, ofKind(q).filter(c -> regions.isEmpty() || regions.contains(str(c, "region")))
                    .sorted(num(q, "sortType", 0) == 1 ? BY_YEAR : BY_POPULARITY));
        });
        routes.put(v2 + "findChannelsByPopularity", (q, b) -> page(q, ofKind(q).sorted(BY_POPULARITY)));
        routes.put(v3 + "findChannels", filtered);
        routes.put(v3 + "findChannelsByCategory", filtered);
        routes.put(v2 + "findChannelsBySortType", (q, b) -> page(q, sorted(ofKind(q), str(q, "sort"))));
        routes.put(v3 + "findChannelsBySearch", (q, b) -> {
            String t = Objects.requireNonNullElse(str(q, "title"), "").toLowerCase(Locale.ROOT);
            return page(q, list("channels").filter(c -> str(c, "title").toLowerCase(Locale.ROOT).contains(t)));
        });
        routes.put(v3 + "getSearchHotChannels", (q, b) -> list("channels").sorted(BY_POPULARITY).limit(10)
                .map(c -> pick(c, "id", "title", "type")).toList());
        routes.put(v1 + "getVideoVip", (q, b) -> ofKind(q).filter(c -> c.get("vip").getAsBoolean())
                .map(c -> pick(c, "id", "title", "imageUrl", "type")).toList());
        routes.put(v3 + "getChannelCategory", (q, b) -> List.of(
                group("排序", 0, Stream.of("最热", "最新")),
                group("全部地区", 1, ofKind(q).map(c -> str(c, "region"))),
                group("全部年份", 2, ofKind(q).map(c -> str(c, "year")).sorted(Comparator.reverseOrder()))));
        routes.put("POST /v1/api/app/channel/addChannelPushMore", (q, b) -> {
            JsonObject c = JsonParser.parseString(b).getAsJsonObject();
            synchronized (pushed) {
                return pushed.putIfAbsent(c.get("id").getAsLong(), c) == null;
            }
        });
        routes.put("POST /v2/api/app/hongkongtaiwan/addGBook", (q, b) -> {
            JsonObject m = JsonParser.parseString(b).getAsJsonObject();
            synchronized (messages) {
                messages.add(m);
                return messages.deepCopy();
            }
        });
        routes.put(v3 + "getNewAppVersion", (q, b) -> list("appVersions")
                .filter(v -> str(v, "packageName").equals(str(q, "packageName")))
                .max(Comparator.comparingInt(v -> v.get("versionCode").getAsInt()))
                .orElseThrow(() -> new NoSuchElementException("app version not found")));
        routes.put("GET /v1/api/ujar/getAPPJarResource", (q, b) -> {
            String v = str(q, "appVersion");
            long max = v == null ? Long.MAX_VALUE : Long.parseLong(v);
            return list("jars").filter(j -> str(j, "appPackage").equals(str(q, "appPackage"))
                    && j.get("appVersion").getAsLong() <= max).toList();
        });
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Route r = routes.get(ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            if (!str(data, "token").equals(ex.getRequestHeaders().getFirst("TOKEN"))) {
                reply(ex, 401, 401, "unauthorized", null);
            } else if (r == null) {
                reply(ex, 404, 404, "not found", null);
            } else {
                String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
                try {
                    reply(ex, 200, 200, "ok", r.handle(query(ex.getRequestURI().getRawQuery()), body));
                } catch (NoSuchElementException e) {
                    reply(ex, 200, 404, e.getMessage(), null);
                } catch (RuntimeException e) {
                    reply(ex, 400, 400, "bad request", null);
                }
            }
        }
    }

    private static void reply(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        byte[] bytes = GSON.toJson(new Envelope(code, msg, data)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            int i = part.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? part : part.substring(0, i), UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    private static String str(Map<String, List<String>> q, String name) {
        List<String> v = q.get(name);
        return v == null ? null : v.get(0);
    }

    private static String str(JsonObject o, String field) {
        return o.get(field).getAsString();
    }

    private static int num(Map<String, List<String>> q, String name, int def) {
        String v = str(q, name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private Stream<JsonObject> list(String name) {
        return data.getAsJsonArray(name).asList().stream().map(JsonElement::getAsJsonObject);
    }

    private Stream<JsonObject> ofKind(Map<String, List<String>> q) {
        int type = num(q, "type", -1);
        return list("channels").filter(c -> type == -1 || c.get("type").getAsInt() == type);
    }

    private static boolean matches(String value, JsonObject c, String field) {
        return value == null || value.isEmpty() || value.startsWith("全部") || str(c, field).equals(value);
    }

    private static Stream<JsonObject> sorted(Stream<JsonObject> s, String sort) {
        return "最热".equals(sort) ? s.sorted(BY_POPULARITY) : "最新".equals(sort) ? s.sorted(BY_YEAR) : s;
    }

    private static Page page(Map<String, List<String>> q, Stream<JsonObject> s) {
        List<JsonObject> all = s.toList();
        int page = num(q, "page", 1);
        int size = num(q, "offset", 10);
        int from = (int) Math.min(all.size(), Math.max(0, (page - 1L) * size));
        int to = (int) Math.min(all.size(), from + (long) Math.max(0, size));
        return new Page(all.subList(from, to), all.size(), page, size);
    }

    private static JsonObject pick(JsonObject c, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, c.get(k));
        }
        return o;
    }

    private static Group group(String label, int sort, Stream<String> labels) {
        List<String> l = labels.distinct().toList();
        return new Group(label, sort, IntStream.range(0, l.size()).mapToObj(i -> new Label(l.get(i), i)).toList());
    }
}

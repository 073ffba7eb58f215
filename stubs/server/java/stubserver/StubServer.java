// Stand-in for the app's HTTP server (not served): a small working server for tests and manual runs. It answers
// /api/<Constant member name> (the envelope {"status","msg","data"}), /h5/... web pages, /files/... images and
// downloads, and /polyv/<vid> lesson files, from seed.json and from the state that the app's own calls change.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long HOUR = 3600000L;
    static final long DAY = 24 * HOUR;

    interface Api {
        Object call(Req r) throws Exception;
    }

    /** An answer with a status other than "0". */
    static class Fail extends RuntimeException {
        final String status;
        final Object data;

        Fail(String status, String msg) {
            this(status, msg, null);
        }

        Fail(String status, String msg, Object data) {
            super(msg);
            this.status = status;
            this.data = data;
        }
    }

    /** One request: its parameters from the query string, a form or a JSON body, and its headers. */
    class Req {
        final Map<String, String> params = new HashMap<>();
        JsonObject json = new JsonObject();
        String method;
        String headerToken;
        String token;

        String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int intParam(String key, int def) {
            try {
                return Integer.parseInt(param(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject userOpt() {
            for (String t : new String[]{headerToken, params.get("token"), params.get("appToken")}) {
                if (t != null && tokens.containsKey(t)) {
                    token = t;
                    return tokens.get(t);
                }
            }
            return null;
        }

        /** The caller's user; an absent or unknown token answers "6101". */
        JsonObject user() {
            JsonObject u = userOpt();
            if (u == null) {
                throw new Fail("6101", "登录已失效,请重新登录");
            }
            return u;
        }
    }

    final long t0 = System.currentTimeMillis();
    final Map<String, Api> apis = new HashMap<>();
    final JsonObject seed;
    final JsonArray users;
    final JsonArray orders = new JsonArray();
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> tries = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    HttpServer http;
    ExecutorService pool;
    String base;

    StubServer() {
        seed = JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        users = seed.getAsJsonArray("users");
        for (JsonObject u : objs(users)) {
            u.addProperty("password", md5b64(s(u, "password")));
        }
        Accounts.register(this);
        Catalog.register(this);
        Study.register(this);
        Orders.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.start();
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        return s;
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS/voice code issued for a phone ("86-138..." or bare), or image code for a uniqueId. */
    public synchronized String lastCode(String phoneOrUniqueId) {
        String code = codes.get(phone(phoneOrUniqueId));
        return code != null ? code : codes.get(phoneOrUniqueId);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.baseUrl());
        Thread.currentThread().join();
    }

    void on(String name, Api api) {
        apis.put(name, api);
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            byte[] body = readAll(ex);
            synchronized (this) {
                if (path.startsWith("/api/")) {
                    out = api(ex, path.substring(5), body);
                } else if (path.startsWith("/files/") || path.startsWith("/polyv/")) {
                    out = file(path);
                    type = path.endsWith(".json") ? type : path.startsWith("/polyv/") || path.endsWith(".apk")
                            ? "application/octet-stream" : "image/png";
                } else {
                    out = page(path).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                }
            }
        } catch (Fail f) {
            code = 404;
            out = f.getMessage().getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    byte[] api(HttpExchange ex, String name, byte[] body) throws Exception {
        Api api = apis.get(name);
        if (api == null) {
            throw new Fail("404", "no endpoint " + name);
        }
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.headerToken = ex.getRequestHeaders().getFirst("token");
        form(r.params, ex.getRequestURI().getRawQuery());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            r.json = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    r.params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } else {
            form(r.params, text);
        }
        JsonObject answer = new JsonObject();
        try {
            Object data = api.call(r);
            answer.addProperty("status", "0");
            answer.addProperty("msg", "成功");
            answer.add("data", j(data == null ? "" : data));
        } catch (Fail f) {
            answer.addProperty("status", f.status);
            answer.addProperty("msg", f.getMessage());
            answer.add("data", j(f.data == null ? "" : f.data));
        }
        return GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    static void form(Map<String, String> p, String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** /files/<name>: an upload, the area-code list, the update apk, or else a generated PNG; /polyv/<vid>. */
    byte[] file(String path) throws IOException {
        String name = path.substring(path.indexOf('/', 1) + 1);
        if (path.startsWith("/polyv/")) {
            if (Catalog.lesson(this, name) == null) {
                throw new Fail("404", "no video " + name);
            }
            return lessonBytes(name);
        }
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        if (name.equals("areaCode.json")) {
            return GSON.toJson(o("zoneList", seed.get("zoneList"))).getBytes(StandardCharsets.UTF_8);
        }
        if (name.endsWith(".apk")) {
            return "stub apk".getBytes(StandardCharsets.UTF_8);
        }
        return png(name);
    }

    /** The bytes of a lesson file: Catalog.VIDEO_SIZE bytes that depend on the vid only. */
    static byte[] lessonBytes(String vid) {
        byte[] bytes = new byte[Catalog.VIDEO_SIZE];
        byte[] head = ("POLYV-STUB " + vid + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = i < head.length ? head[i] : (byte) (i * 31 + vid.hashCode());
        }
        return bytes;
    }

    /** A 64x36 PNG of one colour that depends on the name. */
    static byte[] png(String name) throws IOException {
        int w = 64;
        int h = 36;
        int rgb = name.hashCode();
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + w * 3);
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(z)) {
            deflater.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The web pages the app opens (webUnbind + i/..., the pay redirects, share links): plain HTML. */
    String page(String path) {
        String[][] titles = {{"/i/homework", "我的作业"}, {"/i/manual", "学习手册"}, {"/i/contract", "学员协议"},
                {"/i/logout", "注销账号"}, {"/i/agreement", "用户协议"}, {"/i/problemFeedback", "问题反馈"}, {"/i/headTeacher", "我的班主任"},
                {"/i/historyHeadTeacher", "历史班主任"}, {"/user/unBind", "解除绑定"}, {"/bargin/", "砍价活动"},
                {"ixlelor/pay", "分期支付:订单未支付"}, {"/share/", "课程分享"}};
        for (String[] t : titles) {
            if (path.contains(t[0])) {
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t[1] + "</title></head><body><h1>"
                        + t[1] + "</h1><p>" + path + "</p></body></html>";
            }
        }
        throw new Fail("404", "no page " + path);
    }

    // ---- shared helpers ----

    /** A JSON object from key, value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], j(kv[i + 1]));
            }
        }
        return o;
    }

    static JsonElement j(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static JsonArray a(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(j(item));
        }
        return a;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    /** The array under key, created when missing. */
    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    /** The object under key, created when missing. */
    static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    static boolean has(JsonArray a, Object value) {
        return a.contains(j(value)) || a.contains(j(String.valueOf(value)));
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonObject o : objs(a)) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Page pageIndex (first page = first) of size items. */
    static <T> List<T> page(List<T> all, int pageIndex, int size, int first) {
        int from = Math.max(0, (pageIndex - first) * size);
        return from >= all.size() || size <= 0 ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** "86-13800000001" for "13800000001", "+86 138...", "86-138..."; other areas keep their prefix. */
    static String phone(String phone) {
        String p = phone.replace("+", "").replace(" ", "");
        return p.isEmpty() || p.contains("-") ? p : "86-" + p;
    }

    /** The password digest the app sends: Base64(raw MD5) without the trailing "==". */
    static String md5b64(String text) {
        String b64 = Base64.getEncoder().encodeToString(md5(text));
        return b64.substring(0, b64.length() - 2);
    }

    static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String url(String path) {
        return path.startsWith("http") ? path : base + path;
    }

    String newCode(String key, int digits) {
        String code = String.valueOf((int) Math.pow(10, digits - 1) + random.nextInt(9 * (int) Math.pow(10, digits - 1)));
        codes.put(key, code);
        System.out.println("[stubserver] code for " + key + ": " + code);
        return code;
    }
}

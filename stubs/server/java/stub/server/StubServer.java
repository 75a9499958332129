/*
 * Stand-in for the app's backend (the server behind RequestApi.BASE_URL), for tests and local runs:
 * the real server cannot be had. It answers every path the app posts to (ConstactPort) with the
 * envelope the app reads ({"code": 0 on success, "msg", "data"}), working on in-memory data loaded
 * from seed.json and on what earlier calls stored. It also keeps the uploaded files and the
 * object store of the Tencent-COS stand-in. Payment is billing and is never done here: an order
 * becomes paid only through the test hook markOrderPaid.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One endpoint: returns the reply's data (a JsonElement, String, Number, Boolean or null). */
    interface Handler {
        Object handle(Req r);
    }

    /** Ends a request with code != 0 and a message the app shows. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply whose data comes with its own success message. */
    static final class Ok {
        final Object data;
        final String msg;

        Ok(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    static final int NOT_LOGGED_IN = 401;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    final Db db;
    final FileApi files;
    final AccountApi accounts;
    final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Handler> routes = new HashMap<>();
    /** session id -> user id */
    final Map<String, String> sessions = new HashMap<>();
    /** phone -> last SMS code issued (test hook) */
    private final Map<String, String> lastSms = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        db = new Db(loadSeed(url()));
        files = new FileApi(this);
        accounts = new AccountApi(this);
        new OrganApi(this);
        new OrderApi(this);
        new QaApi(this);
        new PostApi(this);
        new ChildApi(this);
        new MessageApi(this);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the data of seed.json. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Test hook: the last SMS code the gateway stand-in issued for this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Test hook, read-only: whether this session id is logged in. */
    public synchronized boolean loggedIn(String sessionId) {
        return sessions.containsKey(sessionId);
    }

    /** Test hook, read-only: copies of a table's stored rows (e.g. "users", "children"). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db.t(table)) out.add(o.deepCopy());
        return out;
    }

    /** Test hook, read-only: the COS stand-in's stored objects, "bucket/key" -> bytes (copies). */
    public synchronized Map<String, byte[]> cosObjects() {
        return files.cosObjects();
    }

    /**
     * Test hook, the only way an order becomes paid (payment is billing). Takes the order's id or
     * its orderCode; returns false if there is no such order or it is not waiting for payment.
     */
    public synchronized boolean markOrderPaid(String orderId) {
        return OrderApi.markPaid(this, orderId);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer s = start(port);
        System.out.println("Stub server on " + s.url());
    }

    // ---- used by the areas ----

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** The SMS gateway stand-in: issues a random 4-6 digit code, logs it and keeps it. */
    synchronized String issueSms(String phone, String type) {
        int len = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int n = 0; n < len; n++) code.append(random.nextInt(10));
        lastSms.put(phone, code.toString());
        System.out.println("[sms] to " + phone + " (" + type + "): 验证码 " + code);
        return code.toString();
    }

    String newSession(String userId) {
        String sid;
        do {
            sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        } while (sessions.containsKey(sid));
        sessions.put(sid, userId);
        return sid;
    }

    String url(String path) {
        return url() + path;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceAll("^/", "");
            String method = ex.getRequestMethod();
            if (files.serves(path)) {
                synchronized (this) {
                    files.http(ex, method, path);
                }
                return;
            }
            byte[] raw = readAll(ex.getRequestBody());
            Handler h = routes.get(path);
            JsonObject reply;
            if (h == null) {
                reply = envelope(404, "接口不存在: " + path, null);
            } else if (!"POST".equals(method)) {
                reply = envelope(405, "请求方式错误，请使用POST", null);
            } else {
                Req r = new Req(this, path, ex, raw);
                synchronized (this) {
                    reply = call(h, r);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(envelope(500, "服务器错误", null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject call(Handler h, Req r) {
        try {
            Object out = h.handle(r);
            if (out instanceof Ok) return envelope(0, ((Ok) out).msg, ((Ok) out).data);
            return envelope(0, "成功", out);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return envelope(500, "请求参数有误", null);
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? null : GSON.toJsonTree(data));
        return o;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** seed.json, with "{base}" in it standing for this server's URL. */
    private static JsonObject loadSeed(String base) throws IOException {
        byte[] bytes;
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json not on the class path (stubs/server/data)");
            bytes = readAll(in);
        }
        String text = new String(bytes, StandardCharsets.UTF_8).replace("{base}", base);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** One request: its JSON body, the session's user and paging. */
    static final class Req {
        final StubServer srv;
        final String path;
        final HttpExchange ex;
        final byte[] raw;
        final JsonObject body;

        Req(StubServer srv, String path, HttpExchange ex, byte[] raw) {
            this.srv = srv;
            this.path = path;
            this.ex = ex;
            this.raw = raw;
            JsonObject b = null;
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct == null || !ct.startsWith("multipart/")) {
                try {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) b = e.getAsJsonObject();
                    else if (e.isJsonArray()) (b = new JsonObject()).add("array", e);
                } catch (RuntimeException ignored) {
                    // an empty or malformed body reads as {}
                }
            }
            body = b == null ? new JsonObject() : b;
        }

        /** The field as text, null when absent or JSON null. */
        String s(String k) {
            return Db.s(body, k);
        }

        /** True when the field is present and not empty. */
        boolean has(String k) {
            return Db.has(body, k);
        }

        String need(String k) {
            if (!has(k)) throw new Fail(400, "缺少参数: " + k);
            return s(k);
        }

        Integer i(String k) {
            String v = s(k);
            if (v == null || v.isEmpty()) return null;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The logged-in user, or null. */
        JsonObject userOpt() {
            String sid = header("session_id");
            String uid = sid == null ? null : srv.sessions.get(sid);
            return uid == null ? null : srv.db.get("users", uid);
        }

        /** The logged-in user; fails with "请先登录" when the session header is missing or stale. */
        JsonObject user() {
            JsonObject u = userOpt();
            if (u == null) throw new Fail(NOT_LOGGED_IN, "请先登录");
            return u;
        }

        String uid() {
            return Db.s(user(), "id");
        }

        /** The userId the app sent, else the session's user. */
        String userIdOrSelf() {
            return has("userId") ? s("userId") : uid();
        }

        /** Who the reply is for: the session's user, else the loginUserId the app sent. */
        String viewer() {
            JsonObject u = userOpt();
            if (u != null) return Db.s(u, "id");
            return has("loginUserId") ? s("loginUserId") : null;
        }

        /** offset/limit paging; no limit (null or <= 0) means all from offset. */
        <T> List<T> page(List<T> rows) {
            int off = Math.max(0, i("offset") == null ? 0 : i("offset"));
            int lim = i("limit") == null ? 0 : i("limit");
            if (off >= rows.size()) return new ArrayList<>();
            int end = lim <= 0 ? rows.size() : Math.min(rows.size(), off + lim);
            return new ArrayList<>(rows.subList(off, end));
        }
    }
}

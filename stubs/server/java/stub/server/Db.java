/*
 * Keeps in-memory tables of JSON rows built from a seed object: each top-level array becomes a
 * table, and other entries are skipped. Lookups scan a table's list in order and match "id" as a
 * string. insert fills a missing id from a counter that starts above 100000, and a missing
 * createDate with the current local time. The static helpers read fields leniently, so null, JSON
 * null or an unparsable number gives null or 0. Dates parse with four patterns; an unparsable one
 * gives 0, which displayTime shows unchanged and newestFirst sorts last.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * In-memory tables of JSON records (one JsonObject per row, keyed by "id"), loaded from seed.json,
 * plus the small JSON helpers every area uses. Record keys follow the app's entity convention:
 * key = getter name without get/is, lower camel case. Not thread-safe by itself: StubServer runs
 * every request under one lock.
 */
final class Db {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private long seq = 100000;

    Db(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = t(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
        }
    }

    /** The table, created empty on first use. */
    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    String newId() {
        return String.valueOf(++seq);
    }

    JsonObject get(String table, String id) {
        if (id == null) return null;
        for (JsonObject o : t(table)) if (id.equals(s(o, "id"))) return o;
        return null;
    }

    JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject o : t(table)) if (p.test(o)) return o;
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) if (p.test(o)) out.add(o);
        return out;
    }

    int count(String table, Predicate<JsonObject> p) {
        int n = 0;
        for (JsonObject o : t(table)) if (p.test(o)) n++;
        return n;
    }

    /** Adds the row, giving it an id and createDate when it has none. */
    JsonObject insert(String table, JsonObject o) {
        if (!has(o, "id")) o.addProperty("id", newId());
        if (!has(o, "createDate")) o.addProperty("createDate", now());
        t(table).add(o);
        return o;
    }

    boolean remove(String table, String id) {
        return t(table).removeIf(o -> id != null && id.equals(s(o, "id")));
    }

    int removeWhere(String table, Predicate<JsonObject> p) {
        List<JsonObject> rows = t(table);
        int before = rows.size();
        rows.removeIf(p);
        return before - rows.size();
    }

    // ---- JSON helpers ----

    static String s(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean has(JsonObject o, String k) {
        String v = s(o, k);
        return v != null && !v.isEmpty();
    }

    static int i(JsonObject o, String k) {
        try {
            String v = s(o, k);
            return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        try {
            String v = s(o, k);
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean eq(JsonObject o, String k, String v) {
        return v != null && v.equals(s(o, k));
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Builds an object from key/value pairs; values are JsonElements, strings, numbers or booleans. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) o.add((String) kv[n], el(kv[n + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray toArr(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static long millis(String date) {
        if (date == null) return 0;
        String[] fmts = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"};
        for (String f : fmts) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(f);
                sdf.setLenient(false);
                return sdf.parse(date.trim()).getTime();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /** The relative time the app shows under posts and answers ("刚刚", "5分钟前", ...). */
    static String displayTime(String date) {
        long t = millis(date);
        if (t == 0) return date == null ? "" : date;
        long min = (System.currentTimeMillis() - t) / 60000;
        if (min < 1) return "刚刚";
        if (min < 60) return min + "分钟前";
        if (min < 24 * 60) return (min / 60) + "小时前";
        if (min < 30L * 24 * 60) return (min / (24 * 60)) + "天前";
        return date.length() >= 10 ? date.substring(0, 10) : date;
    }

    /** Newest first by createDate. */
    static void newestFirst(List<JsonObject> rows) {
        java.util.Collections.reverse(rows); // rows added in the same second: the later one first
        rows.sort((a, b) -> Long.compare(millis(s(b, "createDate")), millis(s(a, "createDate"))));
    }
}

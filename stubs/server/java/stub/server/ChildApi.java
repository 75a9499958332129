package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import stub.server.StubServer.Fail;
import stub.server.StubServer.Ok;
import stub.server.StubServer.Req;

import static stub.server.Db.arr;
import static stub.server.Db.d;
import static stub.server.Db.eq;
import static stub.server.Db.has;
import static stub.server.Db.obj;
import static stub.server.Db.s;

/**
 * Children and their records: a child belongs to the parents in its "guardians" list (its
 * creator first); others follow it with its code plus an SMS code sent to a guardian's phone.
 * Scores (成绩) with the assessment over them, and harvest photos (成果: "note" and "other").
 */
final class ChildApi {

    private final StubServer srv;
    private final Db db;

    ChildApi(StubServer srv) {
        this.srv = srv;
        this.db = srv.db;
        srv.on("children/getUserAllChildrens", this::list);
        srv.on("children/save", r -> new Ok(view(srv, addChild(srv, r.uid(), r.body)), "添加成功"));
        srv.on("children/update", this::update);
        srv.on("children/remove", this::remove);
        srv.on("children/checkChildrenCode", r -> view(srv, verify(r)));
        srv.on("children/attentionChildren", this::follow);
        srv.on("children/score/save", this::saveScore);
        srv.on("children/score/remove", r -> removeOwned(r, "scores", "成绩"));
        srv.on("children/score/filterScore", this::filterScore);
        srv.on("children/score/childrenEvaluation", this::evaluate);
        srv.on("children/harvest/save", this::saveHarvest);
        srv.on("children/harvest/remove", r -> removeOwned(r, "harvests", "成果"));
        srv.on("children/harvest/filterHarvest", this::filterHarvest);
        srv.on("children/harvest/getHarvestData", this::harvestData);
    }

    static List<JsonObject> childrenOf(Db db, String userId) {
        return db.where("children", c -> guardian(c, userId));
    }

    static boolean guardian(JsonObject child, String userId) {
        for (JsonElement g : arr(child, "guardians")) if (g.getAsString().equals(userId)) return true;
        return false;
    }

    /** A new child of userId, or (with a known code) the existing child the parent now follows. */
    static JsonObject addChild(StubServer srv, String userId, JsonObject in) {
        Db db = srv.db;
        if (has(in, "code")) {
            JsonObject c = db.first("children", o -> eq(o, "code", s(in, "code")));
            if (c == null) throw new Fail(1004, "孩子编码不存在");
            if (!guardian(c, userId)) c.getAsJsonArray("guardians").add(userId);
            return c;
        }
        if (!has(in, "name")) throw new Fail(1002, "请填写孩子姓名");
        JsonObject c = obj("userId", userId, "name", s(in, "name"), "code", code(srv),
                "guardians", Db.el(java.util.Collections.singletonList(userId)));
        for (String k : new String[]{"childrenSex", "childrenBirth", "childrenGrade"}) c.addProperty(k, s(in, k));
        c.addProperty("childrenImg", srv.files.resolve(s(in, "childrenImg")));
        return db.insert("children", c);
    }

    private static String code(StubServer srv) {
        while (true) {
            String c = String.valueOf(10000000 + srv.random.nextInt(90000000));
            if (srv.db.first("children", o -> eq(o, "code", c)) == null) return c;
        }
    }

    /** ChildEntity: with the grade's name and its guardians (userList). */
    static JsonObject view(StubServer srv, JsonObject c) {
        JsonObject v = c.deepCopy();
        v.remove("guardians");
        JsonObject grade = srv.db.first("dicts", o -> eq(o, "type", "grade") && eq(o, "value", s(c, "childrenGrade")));
        v.addProperty("childrenGradeName", grade == null ? "" : s(grade, "name"));
        v.addProperty("sel", 0);
        JsonArray users = new JsonArray();
        for (JsonElement g : arr(c, "guardians")) {
            JsonObject u = srv.db.get("users", g.getAsString());
            if (u != null) users.add(obj("id", s(u, "id"), "userId", s(u, "id"), "name", s(u, "name"), "headImg", s(u, "headImg")));
        }
        v.add("userList", users);
        return v;
    }

    private Object list(Req r) {
        String uid = r.userIdOrSelf();
        r.user();
        JsonArray out = new JsonArray();
        for (JsonObject c : childrenOf(db, uid)) out.add(view(srv, c));
        return out;
    }

    /** The child the request names, which the caller must be a guardian of. */
    private JsonObject own(Req r, String id) {
        JsonObject c = db.get("children", id);
        if (c == null) throw new Fail(1004, "孩子不存在");
        if (!guardian(c, r.uid())) throw new Fail(403, "无权操作该孩子");
        return c;
    }

    private Object update(Req r) {
        JsonObject c = own(r, r.need("id"));
        for (String k : new String[]{"name", "childrenSex", "childrenBirth", "childrenGrade"}) if (r.has(k)) c.addProperty(k, r.s(k));
        if (r.has("childrenImg")) c.addProperty("childrenImg", srv.files.resolve(r.s("childrenImg")));
        return new Ok(view(srv, c), "修改成功");
    }

    /** The creator deletes the child and its records; a follower just stops following. */
    private Object remove(Req r) {
        JsonObject c = own(r, r.need("id"));
        String uid = r.uid();
        if (eq(c, "userId", uid)) {
            db.remove("children", s(c, "id"));
            db.removeWhere("scores", o -> eq(o, "childrenId", s(c, "id")));
            db.removeWhere("harvests", o -> eq(o, "childrenId", s(c, "id")));
        } else {
            JsonArray keep = new JsonArray();
            for (JsonElement g : arr(c, "guardians")) if (!g.getAsString().equals(uid)) keep.add(g);
            c.add("guardians", keep);
        }
        return new Ok(true, "删除成功");
    }

    /** Checks the child code and the SMS code sent to one of its guardians' phones. */
    private JsonObject verify(Req r) {
        r.user();
        String phone = r.need("phone");
        JsonObject c = db.first("children", o -> eq(o, "code", r.has("code") ? r.s("code").trim() : null));
        if (c == null) throw new Fail(1004, "孩子编码不存在");
        boolean ok = false;
        for (JsonElement g : arr(c, "guardians")) ok |= eq(db.get("users", g.getAsString()), "phone", phone);
        if (!ok) throw new Fail(1003, "该手机号不是孩子的监护人");
        srv.accounts.useCode(phone, r.s("smsCode"), null);
        return c;
    }

    private Object follow(Req r) {
        JsonObject c = verify(r);
        String uid = r.uid();
        if (guardian(c, uid)) throw new Fail(1003, "您已关注该孩子");
        c.getAsJsonArray("guardians").add(uid);
        MessageApi.system(db, s(c, "userId"), "孩子被关注", s(r.user(), "name") + "关注了" + s(c, "name"));
        return new Ok(view(srv, c), "关注成功");
    }

    // ---- scores ----

    private Object saveScore(Req r) {
        JsonObject c = own(r, r.need("childrenId"));
        BigDecimal score;
        try {
            score = new BigDecimal(r.need("score"));
        } catch (NumberFormatException e) {
            throw new Fail(1002, "成绩格式不正确");
        }
        JsonObject row = r.has("id") ? db.get("scores", r.s("id")) : new JsonObject();
        if (row == null) throw new Fail(1004, "成绩不存在");
        row.addProperty("childrenId", s(c, "id"));
        row.addProperty("userId", r.uid());
        // An edit sends only what changed (the editor keeps no subject or type codes): the rest stays.
        for (String k : new String[]{"scoreDate", "subject", "type"}) row.addProperty(k, r.has("id") && !r.has(k) ? s(row, k) : r.need(k));
        row.addProperty("score", score);
        row.add("childrenScorePics", r.body.has("childrenScorePics") ? r.body.get("childrenScorePics") : new JsonArray());
        if (!r.has("id")) db.insert("scores", row);
        return new Ok(true, "保存成功");
    }

    private Object removeOwned(Req r, String table, String what) {
        JsonObject row = db.get(table, r.need("id"));
        if (row == null) throw new Fail(1004, what + "不存在");
        own(r, s(row, "childrenId"));
        db.remove(table, s(row, "id"));
        return new Ok(true, "删除成功");
    }

    private List<JsonObject> scores(Req r) {
        own(r, r.need("childrenId"));
        long from = Db.millis(r.s("startDate")), to = Db.millis(r.s("endDate"));
        if (to > 0 && r.has("endDate") && r.s("endDate").length() <= 10) to += 24 * 3600 * 1000L - 1;
        final long f = from, t = to;
        List<String> types = new ArrayList<>();
        for (JsonElement e : arr(r.body, "types")) types.add(e.getAsString());
        if (r.has("type")) types.add(r.s("type"));
        List<JsonObject> rows = db.where("scores", o -> eq(o, "childrenId", r.s("childrenId"))
                && (!r.has("subject") || eq(o, "subject", r.s("subject")))
                && (types.isEmpty() || types.contains(s(o, "type")))
                && (f == 0 || Db.millis(s(o, "scoreDate")) >= f) && (t == 0 || Db.millis(s(o, "scoreDate")) <= t));
        rows.sort((a, b) -> Long.compare(Db.millis(s(b, "scoreDate")), Db.millis(s(a, "scoreDate"))));
        return rows;
    }

    private String dictName(String type, String value) {
        JsonObject d = db.first("dicts", o -> eq(o, "type", type) && eq(o, "value", value));
        return d == null ? value : s(d, "name");
    }

    private Object filterScore(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject o : scores(r)) {
            // ChildGradeEntity: the list and the score screens show subject and type as they come.
            JsonObject v = o.deepCopy();
            v.addProperty("subject", dictName("subject", s(o, "subject")));
            v.addProperty("type", dictName("testType", s(o, "type")));
            out.add(v);
        }
        return out;
    }

    /** AssessEntity: average, best and worst score per subject over the chosen period and types. */
    private Object evaluate(Req r) {
        List<JsonObject> rows = scores(r);
        if (rows.isEmpty()) throw new Fail(1004, "所选时间段内暂无成绩");
        Map<String, List<Double>> bySubject = new LinkedHashMap<>();
        double sum = 0;
        for (JsonObject o : rows) {
            bySubject.computeIfAbsent(s(o, "subject"), k -> new ArrayList<>()).add(d(o, "score"));
            sum += d(o, "score");
        }
        String[] colors = {"#00cccc", "#ffa008", "#856dfe", "#ff3366", "#2965b1"};
        JsonArray rep = new JsonArray();
        int n = 0;
        for (Map.Entry<String, List<Double>> e : bySubject.entrySet()) {
            double a = 0, max = Double.MIN_VALUE, min = Double.MAX_VALUE;
            for (double x : e.getValue()) {
                a += x;
                max = Math.max(max, x);
                min = Math.min(min, x);
            }
            rep.add(obj("name", dictName("subject", e.getKey()), "avgScore", round(a / e.getValue().size()),
                    "maxScore", round(max), "minScore", round(min), "color", colors[n++ % colors.length]));
        }
        double avg = round(sum / rows.size());
        int above90 = 0, above80 = 0;
        for (JsonObject o : rows) {
            if (d(o, "score") >= 90) above90++;
            else if (d(o, "score") >= 80) above80++;
        }
        String level = avg >= 90 ? "A" : avg >= 80 ? "B" : avg >= 60 ? "C" : "D";
        String[] scheme = {"成绩优秀，继续保持良好的学习习惯。", "成绩良好，建议查漏补缺，巩固薄弱科目。",
                "成绩中等，建议制定学习计划，加强基础练习。", "成绩有待提高，建议家长多陪伴，必要时寻求专业辅导。"};
        return obj("scoreRep", rep, "avgScore", avg, "level", level,
                "perA", Math.round(100.0 * above90 / rows.size()) + "%", "perB", Math.round(100.0 * above80 / rows.size()) + "%",
                "schemeText", scheme["ABCD".indexOf(level)], "chartUrl", srv.url("files/seed/chart-" + r.s("childrenId") + ".html"));
    }

    private static double round(double x) {
        return new BigDecimal(x).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    // ---- harvests ----

    private Object saveHarvest(Req r) {
        JsonObject c = own(r, r.need("childrenId"));
        JsonObject row = r.has("id") ? db.get("harvests", r.s("id")) : new JsonObject();
        if (row == null) throw new Fail(1004, "成果不存在");
        String type = r.need("harvestType");
        if (!type.equals("note") && !type.equals("other")) throw new Fail(1002, "成果类型有误");
        row.addProperty("childrenId", s(c, "id"));
        row.addProperty("userId", r.uid());
        row.addProperty("harvestType", type);
        // An edit sends the date and class only when they were changed: the rest stays.
        for (String k : new String[]{"harvestDate", "classification"}) row.addProperty(k, r.has("id") && !r.has(k) ? s(row, k) : r.need(k));
        row.addProperty("remark", r.s("remark"));
        row.addProperty("isOpen", r.has("isOpen") ? r.s("isOpen") : "Y");
        row.add("childrenHarvestPics", r.body.has("childrenHarvestPics") ? r.body.get("childrenHarvestPics") : new JsonArray());
        if (!r.has("id")) {
            db.insert("harvests", row);
            AccountApi.award(db, r.user(), "resultEntry");
        }
        return new Ok(true, "保存成功");
    }

    private String classType(String harvestType) {
        return "note".equals(harvestType) ? "noteClassify" : "otherClassify";
    }

    /** Harvests of one class, newest first, with the year -> months index of their dates. */
    private Object filterHarvest(Req r) {
        JsonObject c = db.get("children", r.need("childrenId"));
        if (c == null) throw new Fail(1004, "孩子不存在");
        boolean mine = r.userOpt() != null && guardian(c, r.uid());
        List<JsonObject> rows = db.where("harvests", o -> eq(o, "childrenId", s(c, "id")) && eq(o, "harvestType", r.s("harvestType"))
                && (!r.has("classification") || eq(o, "classification", r.s("classification"))) && (mine || eq(o, "isOpen", "Y")));
        rows.sort((a, b) -> Long.compare(Db.millis(s(b, "harvestDate")), Db.millis(s(a, "harvestDate"))));
        JsonArray list = new JsonArray();
        Map<String, TreeSet<String>> dates = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject o : rows) {
            JsonObject v = o.deepCopy();
            v.addProperty("classificationName", dictName(classType(s(o, "harvestType")), s(o, "classification")));
            list.add(v);
            String d = s(o, "harvestDate");
            if (d != null && d.length() >= 7) dates.computeIfAbsent(d.substring(0, 4), k -> new TreeSet<>((a, b) -> b.compareTo(a))).add(d.substring(5, 7));
        }
        JsonObject dateObj = new JsonObject();
        for (Map.Entry<String, TreeSet<String>> e : dates.entrySet()) dateObj.add(e.getKey(), Db.el(new ArrayList<>(e.getValue())));
        return obj("list", list, "dates", dateObj);
    }

    /** One card per class of the harvest type, showing the newest picture of that class. */
    private Object harvestData(Req r) {
        JsonObject c = db.get("children", r.need("childrenId"));
        if (c == null) throw new Fail(1004, "孩子不存在");
        String type = r.has("harvestType") ? r.s("harvestType") : "note";
        JsonArray out = new JsonArray();
        for (JsonObject k : db.where("dicts", o -> eq(o, "type", classType(type)))) {
            List<JsonObject> rows = db.where("harvests", o -> eq(o, "childrenId", s(c, "id")) && eq(o, "harvestType", type)
                    && eq(o, "classification", s(k, "value")));
            rows.sort((a, b) -> Long.compare(Db.millis(s(b, "harvestDate")), Db.millis(s(a, "harvestDate"))));
            String pic = null, path = null, fileType = null;
            for (JsonObject h : rows) {
                JsonArray pics = arr(h, "childrenHarvestPics");
                if (pics.size() == 0) continue;
                JsonObject p = pics.get(0).getAsJsonObject();
                pic = has(p, "showPicUrl") ? s(p, "showPicUrl") : s(p, "fileUrl");
                path = s(p, "path");
                fileType = s(p, "fileType");
                break;
            }
            out.add(obj("childrenId", s(c, "id"), "harvestType", type, "name", s(k, "name"), "englishName", s(k, "englishName"),
                    "value", s(k, "value"), "picUrl", pic == null ? s(k, "url") : pic, "path", path, "fileType", fileType,
                    "url", s(k, "url"), "count", rows.size()));
        }
        return out;
    }
}

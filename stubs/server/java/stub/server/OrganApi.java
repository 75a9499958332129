package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.StubServer.Fail;
import stub.server.StubServer.Ok;
import stub.server.StubServer.Req;

import static stub.server.Db.arr;
import static stub.server.Db.d;
import static stub.server.Db.eq;
import static stub.server.Db.has;
import static stub.server.Db.i;
import static stub.server.Db.obj;
import static stub.server.Db.s;

/**
 * Organisations and courses: dictionaries and districts, the home page, organisation search
 * (keyword, category, district, landmark, price, recommend/distance order), organisation,
 * course, teacher and brand pages, terms, coupons, following organisations, free-listen bookings,
 * course collections, browsing history, the finder articles and the online courses with their
 * chapters (bought, or redeemed chapter by chapter with points).
 */
final class OrganApi {

    private final StubServer srv;
    private final Db db;

    OrganApi(StubServer srv) {
        this.srv = srv;
        this.db = srv.db;
        // dictionaries and home page
        srv.on("common/dict/getDistrictData", this::districts);
        srv.on("common/dict/getSubjectAndTestTypeData", r -> obj("subjects", dictList("subject", null), "testTypes", dictList("testType", null)));
        srv.on("common/dict/getVedioPublishDuration", r -> config("videoPublishDuration").getAsString());
        srv.on("common/dict/listCourseClassify", r -> dictList("courseClassifyOne", null));
        srv.on("common/dict/listByParentId", r -> dictList(r.has("type") ? r.s("type").trim() : "", r.s("parentId")));
        srv.on("common/dict/getHomePageType", r -> homeEntities(db.where("dicts", o -> eq(o, "type", "courseClassifyOne"))));
        srv.on("course/home", this::home);
        srv.on("ad/homeAd", r -> obj("top", ads("top"), "middle", ads("middle")));
        srv.on("onlinecourse/newHome", this::universityHead);
        // organisations
        srv.on("company/search", this::search);
        srv.on("company/getCompanyInfo", r -> organ(r, company(r.need("id")), true));
        srv.on("company/getCompanyHome", r -> organ(r, company(r.has("id") ? r.s("id") : r.s("companyId")), false));
        srv.on("company/getCourseTypeByCompanyId", r -> courseTypes(company(r.need("id"))));
        srv.on("course/listNumByCompanyId", r -> courseTypes(company(r.has("companyId") ? r.s("companyId") : r.s("id"))));
        srv.on("company/getCompanyBrand", r -> {
            JsonObject c = company(r.need("id"));
            return obj("environmental", arr(c, "environmental"), "companyHonor", arr(c, "companyHonor"));
        });
        srv.on("company/comment/list", this::companyComments);
        srv.on("company/getCompanyByName", r -> {
            JsonObject c = db.first("companies", o -> eq(o, "name", r.has("name") ? r.s("name").trim() : null));
            return c == null ? new Ok(null, "未找到该机构") : companyItem(c, null);
        });
        srv.on("company/listCompanyNameByName", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : db.where("companies", o -> contains(s(o, "name"), r.s("name")))) out.add(companyItem(c, null));
            return out;
        });
        // organisation accounts: registering an organisation (checked by the platform) or joining one
        srv.on("company/save", this::saveCompany);
        srv.on("company/update", this::updateCompany);
        srv.on("companyUser/saveCompanyUser", this::joinCompany);
        srv.on("companyuser/getbyuserid", this::companyUserState);
        srv.on("company/getCompanyStatus", r -> s(company(r.need("id")), "status"));
        srv.on("company/getCompanyIsAuth", r -> {
            JsonObject c = db.get("companies", s(r.user(), "companyId"));
            return c == null ? "noCheck" : s(c, "status");
        });
        srv.on("companyUser/getUserStatus", r -> {
            JsonObject cu = db.first("companyUsers", o -> eq(o, "userId", r.uid()));
            return cu == null ? "" : s(cu, "status");
        });
        srv.on("teacher/getTeacherInfo", this::teacher);
        srv.on("course/getCourseInfo", this::courseInfo);
        srv.on("course/list", this::courseList);
        srv.on("courseTerm/list", this::terms);
        // coupons
        srv.on("userCoupon/gainCoupon", this::gainCoupon);
        srv.on("userCoupon/getUserCouponList", this::userCoupons);
        // following organisations
        srv.on("userMyAttention/save", this::follow);
        srv.on("userMyAttention/updateAttention", this::follow);
        srv.on("usermyattention/remove", this::unfollow);
        srv.on("userMyAttention/list", this::followList);
        // free-listen bookings
        srv.on("userMySubscribe/save", this::subscribe);
        srv.on("userMySubscribe/list", this::subscribeList);
        srv.on("userMySubscribe/updateStatus", this::subscribeStatus);
        srv.on("userMySubscribe/getSubscribeInfo", r -> subscribeView(ownSubscribe(r, r.need("id"))));
        // collections and history
        srv.on("userMyCollection/save", this::collect);
        srv.on("userMyCollection/remove", this::uncollect);
        srv.on("userMyCollection/list", this::collectList);
        srv.on("userBrowseHistory/listByCourse", r -> history(r, "course"));
        srv.on("userBrowseHistory/listByCompany", r -> history(r, "company"));
        srv.on("userBrowseHistory/batchRemove", this::removeHistory);
        srv.on("userBrowseHistory/playChapter", this::playChapter);
        // finder articles
        srv.on("finder/list", this::finders);
        srv.on("finder/getFinderInfo", r -> {
            JsonObject f = db.get("finders", r.need("id"));
            if (f == null) throw new Fail(1004, "文章不存在");
            return f;
        });
        // online courses
        srv.on("onlinecourse/list", this::onlineList);
        srv.on("onlinecourse/detail", this::onlineDetail);
        srv.on("redeem/redeem", this::redeem);
        srv.on("redeem/list", this::redeemList);
    }

    private JsonElement config(String key) {
        JsonObject c = db.first("config", o -> eq(o, "key", key));
        if (c == null) throw new Fail(500, "缺少配置: " + key);
        return c.get("value");
    }

    static boolean contains(String text, String keyword) {
        return keyword == null || keyword.trim().isEmpty() || (text != null && text.contains(keyword.trim()));
    }

    // ---- dictionaries ----

    /** HomeEntity rows of a dictionary. */
    private static JsonArray homeEntities(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject d : rows) {
            out.add(obj("id", s(d, "id"), "name", s(d, "name"), "value", s(d, "value"), "parentId", s(d, "parentId"),
                    "url", s(d, "url"), "sourceId", s(d, "id"), "selected", false));
        }
        return out;
    }

    /** ParentTypeEntity rows of a dictionary type, each with its children as dicts. */
    private JsonArray dictList(String type, String parentId) {
        JsonArray out = new JsonArray();
        boolean byParent = parentId != null && !parentId.isEmpty();
        for (JsonObject d : db.where("dicts", o -> eq(o, "type", type) && (!byParent || eq(o, "parentId", parentId)))) {
            JsonObject v = obj("id", s(d, "id"), "name", s(d, "name"), "value", s(d, "value"), "parentId", s(d, "parentId"),
                    "remark", s(d, "remark"), "url", s(d, "url"), "lng", s(d, "lng"), "lat", s(d, "lat"));
            v.add("dicts", homeEntities(db.where("dicts", o -> eq(o, "parentId", s(d, "id")))));
            out.add(v);
        }
        return out;
    }

    /** The districts, business areas or landmarks under a district code. */
    private Object districts(Req r) {
        String code = r.has("value") ? r.s("value") : "430100";
        JsonArray out = new JsonArray();
        for (JsonObject d : db.where("districts", o -> eq(o, "parentId", code))) {
            out.add(obj("id", s(d, "id"), "name", s(d, "name"), "value", s(d, "value"), "parentId", code,
                    "lng", s(d, "lng"), "lat", s(d, "lat")));
        }
        return out;
    }

    // ---- home page ----

    private JsonArray ads(String position) {
        JsonArray out = new JsonArray();
        for (JsonObject a : db.where("ads", o -> eq(o, "position", position))) out.add(a.deepCopy());
        return out;
    }

    private Object home(Req r) {
        JsonArray courses = new JsonArray();
        List<JsonObject> rows = db.where("onlineCourses", o -> eq(o, "showHome", "Y"));
        for (JsonObject c : rows) courses.add(online(c, r.viewer(), false));
        JsonArray types = homeEntities(db.where("dicts", o -> eq(o, "type", "courseClassifyOne")));
        // the grid ends with "全部", which opens every category (value "all")
        types.add(obj("id", "all", "name", "全部", "value", "all", "sourceId", "all", "selected", false));
        return obj("dictList", types, "courseList", courses);
    }

    private Object universityHead(Req r) {
        String crowd = r.s("crowd");
        JsonArray vip = new JsonArray();
        for (JsonObject c : db.where("onlineCourses", o -> i(o, "vip") == 1 && (crowd == null || eq(o, "crowd", crowd)))) {
            vip.add(online(c, r.viewer(), false));
        }
        return obj("adList", ads(crowd == null ? "parent" : crowd), "courseList", vip);
    }

    // ---- organisations ----

    private JsonObject company(String id) {
        JsonObject c = db.get("companies", id);
        if (c == null) throw new Fail(1004, "机构不存在");
        return c;
    }

    private List<JsonObject> coursesOf(JsonObject company) {
        return db.where("courses", o -> eq(o, "companyId", s(company, "id")));
    }

    /** Great-circle distance in metres, or -1 without both points. */
    static double distance(String lng1, String lat1, String lng2, String lat2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.sin((a2 - a1) / 2) * Math.sin((a2 - a1) / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String distanceText(double metres) {
        if (metres < 0) return "";
        return metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000);
    }

    /** CompanyEntity: one row of the search list. */
    private JsonObject companyItem(JsonObject c, Req r) {
        JsonObject v = obj("id", s(c, "id"), "name", s(c, "name"), "displayName", s(c, "displayName"), "logo", s(c, "logo"),
                "businessScope", s(c, "businessScope"), "grade", i(c, "grade"), "featureone", s(c, "featureone"),
                "featuretwo", s(c, "featuretwo"), "featurethree", s(c, "featurethree"), "address", s(c, "address"),
                "lng", s(c, "lng"), "lat", s(c, "lat"), "status", s(c, "status"));
        // metres, as the list formats it (getDistanceMonad); "" without the viewer's place
        double m = r == null ? -1 : distance(r.s("lng"), r.s("lat"), s(c, "lng"), s(c, "lat"));
        v.addProperty("distance", m < 0 ? "" : String.valueOf(Math.round(m)));
        return v;
    }

    /** Keyword, category, district, landmark and price filters; recommend (grade) or distance order. */
    private Object search(Req r) {
        String one = r.s("courseClassificationOne"), two = r.s("courseClassificationTwo");
        String price = r.s("priceScope");
        List<JsonObject> rows = db.where("companies", c -> {
            if (!eq(c, "status", "checkSuccess")) return false;
            List<JsonObject> courses = coursesOf(c);
            if (has(r.body, "name")) {
                boolean hit = contains(s(c, "name"), r.s("name")) || contains(s(c, "businessScope"), r.s("name"));
                for (JsonObject k : courses) hit |= contains(s(k, "name"), r.s("name"));
                if (!hit) return false;
            }
            if (r.has("districtCode") && !eq(c, "districtCode", r.s("districtCode"))) return false;
            if (r.has("landmarkName") && !contains(s(c, "landmarkName"), r.s("landmarkName"))
                    && !contains(s(c, "address"), r.s("landmarkName"))) return false;
            if ((one != null && !one.isEmpty()) || (two != null && !two.isEmpty()) || (price != null && !price.isEmpty())) {
                boolean hit = false;
                for (JsonObject k : courses) {
                    hit |= (one == null || one.isEmpty() || eq(k, "courseClassificationOne", one))
                            && (two == null || two.isEmpty() || eq(k, "courseClassificationTwo", two))
                            && inPrice(d(k, "price"), price);
                }
                if (!hit) return false;
            }
            return true;
        });
        if ("distance".equals(r.s("searchType")) && r.has("lng") && r.has("lat")) {
            rows.sort(Comparator.comparingDouble(c -> {
                double m = distance(r.s("lng"), r.s("lat"), s(c, "lng"), s(c, "lat"));
                return m < 0 ? Double.MAX_VALUE : m;
            }));
        } else {
            rows.sort((a, b) -> Integer.compare(i(b, "grade"), i(a, "grade")));
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : r.page(rows)) out.add(companyItem(c, r));
        return out;
    }

    /** priceScope "min-max", "min-" or "-max" (yuan). */
    private static boolean inPrice(double price, String scope) {
        if (scope == null || scope.trim().isEmpty()) return true;
        String[] p = scope.trim().split("-", -1);
        try {
            if (!p[0].isEmpty() && price < Double.parseDouble(p[0])) return false;
            return p.length < 2 || p[1].isEmpty() || price <= Double.parseDouble(p[1]);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** OrganEntity: the organisation page; a logged-in visit goes into the browsing history. */
    JsonObject organ(Req r, JsonObject c, boolean visit) {
        String viewer = r.viewer();
        if (visit && r.userOpt() != null) addHistory(viewer, "company", s(c, "id"));
        JsonObject v = c.deepCopy();
        v.remove("environmental");
        v.remove("companyHonor");
        JsonArray teachers = new JsonArray();
        for (JsonObject t : db.where("teachers", o -> eq(o, "companyId", s(c, "id")))) teachers.add(teacherView(t));
        v.add("teacherList", teachers);
        if (!has(v, "teacherNum")) v.addProperty("teacherNum", String.valueOf(teachers.size()));
        JsonArray coupons = new JsonArray();
        for (JsonObject k : db.where("coupons", o -> eq(o, "companyId", s(c, "id")) && Db.millis(s(o, "endDate")) >= System.currentTimeMillis() - 86400000L)) {
            JsonObject cv = k.deepCopy();
            boolean taken = viewer != null && db.first("userCoupons", o -> eq(o, "userId", viewer) && eq(o, "couponId", s(k, "id"))) != null;
            cv.addProperty("isEnabled", taken ? "N" : "Y");
            cv.addProperty("displayTime", "有效期至" + s(k, "endDate"));
            coupons.add(cv);
        }
        v.add("couponList", coupons);
        v.addProperty("isAttention", viewer != null && db.first("companyFollows",
                o -> eq(o, "userId", viewer) && eq(o, "companyId", s(c, "id"))) != null ? "Y" : "N");
        return v;
    }

    private static final String[] COMPANY_FIELDS = {"name", "displayName", "foundDate", "road", "landmarkName", "provinceName",
            "provinceCode", "cityName", "cityCode", "districtName", "districtCode", "address", "lat", "lng", "businessScope",
            "teacherNum", "studentNum", "phone"};

    private static void copyCompany(JsonObject from, JsonObject to) {
        for (String k : COMPANY_FIELDS) if (has(from, k)) to.addProperty(k, s(from, k));
        if (!has(to, "displayName")) to.addProperty("displayName", s(to, "name"));
        if (!has(to, "address")) to.addProperty("address", (has(to, "cityName") ? s(to, "cityName") : "") + (has(to, "districtName") ? s(to, "districtName") : "") + (has(to, "road") ? s(to, "road") : ""));
    }

    /** The app sends the chosen main businesses as dictionary ids ("k21,k41"); the organisation shows their names. */
    private void scopeNames(JsonObject c) {
        if (!has(c, "businessScope")) return;
        List<String> names = new ArrayList<>();
        for (String id : s(c, "businessScope").split(",")) {
            JsonObject d = db.get("dicts", id.trim());
            if (d == null) return;
            names.add(s(d, "name"));
        }
        c.addProperty("businessScope", String.join("、", names));
    }

    /**
     * Registers an organisation and its owner's profile. It starts "noCheck" (not yet certified: the
     * organisation home offers to certify it or to change the name); the platform's check moves it on.
     */
    private Object saveCompany(Req r) {
        JsonObject u = r.user();
        JsonObject in = r.body.has("company") && r.body.get("company").isJsonObject() ? r.body.getAsJsonObject("company") : r.body;
        String name = has(in, "name") ? s(in, "name").trim() : "";
        if (name.isEmpty()) throw new Fail(1002, "请填写机构名称");
        if (db.first("companies", o -> eq(o, "name", name)) != null) throw new Fail(1003, "该机构已入驻，请直接申请加入");
        if (db.get("companies", s(u, "companyId")) != null) throw new Fail(1003, "您已绑定机构");
        JsonObject b = r.body.has("businessUser") && r.body.get("businessUser").isJsonObject() ? r.body.getAsJsonObject("businessUser").deepCopy() : new JsonObject();
        if (!has(b, "name")) b.addProperty("name", s(u, "name"));
        b.addProperty("companyName", name);
        AccountApi.saveBusiness(srv, u, b);
        JsonObject c = obj("userId", s(u, "id"), "status", "noCheck", "grade", 3, "isContract", "N",
                "logo", s(b, "headImg"), "carouselList", new JsonArray(), "environmental", new JsonArray(), "companyHonor", new JsonArray());
        copyCompany(in, c);
        scopeNames(c);
        db.insert("companies", c);
        db.insert("companyUsers", obj("userId", s(u, "id"), "companyId", s(c, "id"), "name", s(b, "name"),
                "position", s(b, "position"), "status", "SUCCESS"));
        u.addProperty("companyId", s(c, "id"));
        u.addProperty("companyName", name);
        u.addProperty("indexUserType", "B");
        MessageApi.system(db, s(u, "id"), "机构入驻申请已提交", "您提交的" + name + "入驻资料正在审核中，请耐心等待。");
        return new Ok(organ(r, c, false), "提交成功，等待审核");
    }

    /** The owner corrects the organisation's data and sends it to be checked again. */
    private Object updateCompany(Req r) {
        JsonObject u = r.user();
        JsonObject in = r.body.has("company") && r.body.get("company").isJsonObject() ? r.body.getAsJsonObject("company") : r.body;
        JsonObject c = company(has(in, "id") ? s(in, "id") : r.has("id") ? r.s("id") : s(u, "companyId"));
        if (!eq(c, "userId", s(u, "id"))) throw new Fail(403, "只有机构创建者可以修改");
        copyCompany(in, c);
        scopeNames(c);
        if (!eq(c, "status", "checkSuccess")) c.addProperty("status", "checking");
        return new Ok(organ(r, c, false), "提交成功，等待审核");
    }

    /** Asks to join an existing organisation as its staff (status WAIT until the organisation accepts). */
    private Object joinCompany(Req r) {
        JsonObject u = r.user();
        JsonObject c = company(r.need("companyId"));
        // a user belongs to one organisation: joining another one replaces the membership
        if (db.first("companyUsers", o -> eq(o, "userId", s(u, "id")) && eq(o, "companyId", s(c, "id"))) != null) throw new Fail(1003, "您已提交过机构认证");
        db.removeWhere("companyUsers", o -> eq(o, "userId", s(u, "id")));
        JsonObject b = obj("name", r.has("name") ? r.s("name") : s(u, "name"), "headImg", r.s("headImg"),
                "position", r.s("position"), "companyName", s(c, "name"));
        AccountApi.saveBusiness(srv, u, b);
        db.insert("companyUsers", obj("userId", s(u, "id"), "companyId", s(c, "id"), "name", s(b, "name"),
                "position", s(b, "position"), "status", "WAIT"));
        u.addProperty("companyId", s(c, "id"));
        u.addProperty("companyName", s(c, "name"));
        u.addProperty("indexUserType", "B");
        MessageApi.system(db, s(c, "userId"), "新的机构认证申请", s(b, "name") + "申请加入" + s(c, "name"));
        return new Ok(true, "提交成功，等待机构确认");
    }

    /** CompanyStateEntity: SUCCESS / WAIT / FAIL of the user's organisation account, with the management site. */
    private Object companyUserState(Req r) {
        String uid = r.userIdOrSelf();
        r.user();
        JsonObject cu = db.first("companyUsers", o -> eq(o, "userId", uid));
        if (cu == null) throw new Fail(1004, "尚未提交机构认证");
        JsonObject c = db.get("companies", s(cu, "companyId"));
        String status = s(cu, "status");
        if (eq(c, "userId", uid)) {
            String cs = s(c, "status");
            status = "checkSuccess".equals(cs) ? "SUCCESS" : "checkFaild".equals(cs) ? "FAIL" : "WAIT";
        }
        return obj("status", status, "url", srv.url("organ/" + s(c, "id")), "companyId", s(c, "id"), "companyName", s(c, "name"));
    }

    private JsonArray courseTypes(JsonObject c) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject k : coursesOf(c)) counts.merge(s(k, "courseClassificationTwo"), 1, Integer::sum);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject d = db.first("dicts", o -> eq(o, "type", "courseClassifyTwo") && eq(o, "value", e.getKey()));
            out.add(obj("code", e.getKey(), "name", d == null ? e.getKey() : s(d, "name"), "num", e.getValue()));
        }
        return out;
    }

    private Object companyComments(Req r) {
        String id = r.has("companyId") ? r.s("companyId") : r.need("id");
        List<JsonObject> rows = db.where("companyComments", o -> eq(o, "companyId", id));
        Db.newestFirst(rows);
        JsonArray out = new JsonArray();
        for (JsonObject o : r.page(rows)) {
            JsonObject v = o.deepCopy();
            AccountApi.author(db, v, s(o, "userId"));
            v.addProperty("url", s(v, "headImg"));
            v.addProperty("displayTime", Db.displayTime(s(o, "createDate")));
            out.add(v);
        }
        return out;
    }

    private static JsonObject teacherView(JsonObject t) {
        JsonObject v = t.deepCopy();
        v.addProperty("userId", s(t, "id"));
        return v;
    }

    private Object teacher(Req r) {
        String id = r.has("userId") ? r.s("userId") : r.need("id");
        JsonObject t = db.get("teachers", id);
        if (t == null) throw new Fail(1004, "老师不存在");
        return teacherView(t);
    }

    // ---- courses ----

    private JsonObject course(String id) {
        JsonObject c = db.get("courses", id);
        if (c == null) throw new Fail(1004, "课程不存在");
        return c;
    }

    /** CourseInfoEntity: a course with its organisation's name, phone and place. */
    JsonObject courseView(JsonObject k, String viewer) {
        JsonObject v = k.deepCopy();
        JsonObject c = db.get("companies", s(k, "companyId"));
        v.remove("teacherIds");
        v.addProperty("companyName", s(c, "name"));
        v.addProperty("companyPhone", s(c, "phone"));
        v.addProperty("lng", s(c, "lng"));
        v.addProperty("lat", s(c, "lat"));
        if (!has(v, "courseSite")) v.addProperty("courseSite", s(c, "address"));
        JsonArray teachers = new JsonArray();
        for (JsonElement t : arr(k, "teacherIds")) {
            JsonObject tv = db.get("teachers", t.getAsString());
            if (tv != null) teachers.add(teacherView(tv));
        }
        v.add("teacherList", teachers);
        v.addProperty("isCollection", viewer != null && db.first("collections",
                o -> eq(o, "userId", viewer) && eq(o, "courseId", s(k, "id"))) != null ? "Y" : "N");
        return v;
    }

    private Object courseInfo(Req r) {
        // the course history holds the online courses played (playChapter), not these pages
        JsonObject k = course(r.need("id"));
        return courseView(k, r.viewer());
    }

    private Object courseList(Req r) {
        List<JsonObject> rows = db.where("courses", k -> (!r.has("companyId") || eq(k, "companyId", r.s("companyId")))
                && (!r.has("courseClassificationTwo") || eq(k, "courseClassificationTwo", r.s("courseClassificationTwo")))
                && (!r.has("showHome") || eq(k, "showHome", r.s("showHome"))));
        JsonArray out = new JsonArray();
        for (JsonObject k : r.page(rows)) out.add(courseView(k, r.viewer()));
        return out;
    }

    private Object terms(Req r) {
        JsonObject k = course(r.need("courseId"));
        JsonArray out = new JsonArray();
        for (JsonObject t : db.where("terms", o -> eq(o, "courseId", s(k, "id")))) out.add(t.deepCopy());
        return out;
    }

    // ---- coupons ----

    private Object gainCoupon(Req r) {
        String uid = r.uid();
        JsonObject k = db.get("coupons", r.s("couponId"));
        if (k == null) throw new Fail(1004, "优惠券不存在");
        final JsonObject coupon = k;
        if (Db.millis(s(k, "endDate")) + 86400000L < System.currentTimeMillis()) throw new Fail(1003, "优惠券已过期");
        if (db.first("userCoupons", o -> eq(o, "userId", uid) && eq(o, "couponId", s(coupon, "id"))) != null) {
            throw new Fail(1003, "您已领取过该优惠券");
        }
        db.insert("userCoupons", obj("userId", uid, "couponId", s(k, "id"), "companyId", s(k, "companyId"), "status", "notUsed"));
        return new Ok(true, "领取成功");
    }

    /** CouponsUseEntity rows; a coupon past its end date reads "expired". */
    private Object userCoupons(Req r) {
        String uid = r.uid();
        JsonArray out = new JsonArray();
        List<JsonObject> rows = db.where("userCoupons", o -> eq(o, "userId", uid));
        Db.newestFirst(rows);
        for (JsonObject uc : rows) {
            JsonObject v = userCouponView(uc);
            if (r.has("status") && !eq(v, "status", r.s("status"))) continue;
            out.add(v);
        }
        return out;
    }

    static JsonObject userCouponView(Db db, JsonObject uc) {
        JsonObject k = db.get("coupons", s(uc, "couponId"));
        String status = s(uc, "status");
        if ("notUsed".equals(status) && Db.millis(s(k, "endDate")) + 86400000L < System.currentTimeMillis()) status = "expired";
        return obj("id", s(uc, "id"), "couponId", s(k, "id"), "companyId", s(k, "companyId"), "name", s(k, "name"),
                "money", d(k, "money"), "usedMoney", d(k, "usedMoney"), "expireTime", s(k, "endDate"), "status", status);
    }

    private JsonObject userCouponView(JsonObject uc) {
        return userCouponView(db, uc);
    }

    // ---- following organisations ----

    private Object follow(Req r) {
        String uid = r.uid();
        JsonObject c = company(r.need("companyId"));
        if (db.first("companyFollows", o -> eq(o, "userId", uid) && eq(o, "companyId", s(c, "id"))) != null) {
            if ("userMyAttention/updateAttention".equals(r.path)) return unfollow(r);
            throw new Fail(1003, "您已关注该机构");
        }
        db.insert("companyFollows", obj("userId", uid, "companyId", s(c, "id")));
        return new Ok(true, "关注成功");
    }

    private Object unfollow(Req r) {
        String uid = r.uid();
        int n = db.removeWhere("companyFollows", o -> eq(o, "userId", uid) && eq(o, "companyId", r.s("companyId")));
        if (n == 0) throw new Fail(1003, "您尚未关注该机构");
        return new Ok(true, "已取消关注");
    }

    private Object followList(Req r) {
        String uid = r.uid();
        List<JsonObject> rows = db.where("companyFollows", o -> eq(o, "userId", uid));
        Db.newestFirst(rows);
        JsonArray out = new JsonArray();
        for (JsonObject f : r.page(rows)) {
            JsonObject c = db.get("companies", s(f, "companyId"));
            if (c == null) continue;
            JsonObject v = companyItem(c, r);
            v.addProperty("companyId", s(c, "id"));
            v.addProperty("id", s(f, "id"));
            out.add(v);
        }
        return out;
    }

    // ---- free-listen bookings ----

    private Object subscribe(Req r) {
        JsonObject u = r.user();
        JsonObject k = course(r.need("courseId"));
        if (!r.has("subscribeDate")) throw new Fail(1002, "请选择试听时间");
        if (!r.has("phone") || !r.s("phone").matches("1\\d{10}")) throw new Fail(1002, "请填写正确的手机号");
        if (db.first("subscribes", o -> eq(o, "userId", s(u, "id")) && eq(o, "courseId", s(k, "id")) && eq(o, "status", "submitted")) != null) {
            throw new Fail(1003, "您已预约过该课程的试听");
        }
        JsonObject row = db.insert("subscribes", obj("userId", s(u, "id"), "courseId", s(k, "id"), "companyId", s(k, "companyId"),
                "userName", r.has("userName") ? r.s("userName") : s(u, "name"), "phone", r.s("phone"),
                "subscribeDate", r.s("subscribeDate"), "remark", r.s("remark"), "status", "submitted",
                "orderCode", "SY" + System.currentTimeMillis() % 100000000 + srv.random.nextInt(10)));
        AccountApi.award(db, u, "freeListen");
        MessageApi.system(db, s(u, "id"), "预约成功", "您已成功预约《" + s(k, "name") + "》的免费试听，请按时到达。");
        return new Ok(subscribeView(row), "预约成功");
    }

    private JsonObject subscribeView(JsonObject row) {
        JsonObject k = db.get("courses", s(row, "courseId"));
        JsonObject v = courseView(k, null);
        for (String key : new String[]{"teacherList", "isCollection", "content"}) v.remove(key);
        for (Map.Entry<String, JsonElement> e : row.entrySet()) v.add(e.getKey(), e.getValue());
        v.addProperty("courseName", s(k, "name"));
        v.addProperty("address", s(db.get("companies", s(k, "companyId")), "address"));
        return v;
    }

    private JsonObject ownSubscribe(Req r, String id) {
        JsonObject row = db.get("subscribes", id);
        if (row == null || !eq(row, "userId", r.uid())) throw new Fail(1004, "预约不存在");
        return row;
    }

    private Object subscribeList(Req r) {
        String uid = r.uid();
        List<JsonObject> rows = db.where("subscribes", o -> eq(o, "userId", uid) && (!r.has("status") || eq(o, "status", r.s("status"))));
        Db.newestFirst(rows);
        JsonArray out = new JsonArray();
        for (JsonObject o : r.page(rows)) out.add(subscribeView(o));
        return out;
    }

    /** submitted -> cancel, or submitted -> done (attended). */
    private Object subscribeStatus(Req r) {
        JsonObject row = ownSubscribe(r, r.need("id"));
        String to = r.need("status");
        if (!to.equals("cancel") && !to.equals("done")) throw new Fail(1002, "状态有误");
        if (!eq(row, "status", "submitted")) throw new Fail(1003, "该预约已" + ("cancel".equals(s(row, "status")) ? "取消" : "完成"));
        row.addProperty("status", to);
        return new Ok(true, to.equals("cancel") ? "已取消预约" : "已完成试听");
    }

    // ---- collections ----

    private Object collect(Req r) {
        String uid = r.uid();
        String id = r.need("courseId");
        int courseType = r.i("courseType") == null ? 0 : r.i("courseType");
        JsonObject k = db.get(courseType == 1 ? "onlineCourses" : "courses", id);
        if (k == null) throw new Fail(1004, "课程不存在");
        if (db.first("collections", o -> eq(o, "userId", uid) && eq(o, "courseId", id)) != null) throw new Fail(1003, "您已收藏该课程");
        db.insert("collections", obj("userId", uid, "courseId", id, "courseType", courseType,
                "classType", courseType == 1 ? i(k, "classType") : -1));
        return new Ok(true, "收藏成功");
    }

    /** Takes back the collection of each course in courseId (one id, or several joined by commas). */
    private Object uncollect(Req r) {
        String uid = r.uid();
        List<String> ids = Arrays.asList(String.valueOf(r.s("courseId")).split(","));
        if (db.removeWhere("collections", o -> eq(o, "userId", uid) && ids.contains(s(o, "courseId"))) == 0) {
            throw new Fail(1003, "您尚未收藏该课程");
        }
        return new Ok(true, "已取消收藏");
    }

    private Object collectList(Req r) {
        String uid = r.uid();
        List<JsonObject> rows = db.where("collections", o -> eq(o, "userId", uid));
        Db.newestFirst(rows);
        JsonArray out = new JsonArray();
        for (JsonObject o : r.page(rows)) {
            JsonObject v = o.deepCopy();
            if (i(o, "courseType") == 1) {
                JsonObject k = db.get("onlineCourses", s(o, "courseId"));
                v.addProperty("title", s(k, "title"));
                v.addProperty("cover", s(k, "cover"));
                v.addProperty("price", d(k, "price"));
                v.addProperty("author", s(k, "author"));
            } else {
                JsonObject k = db.get("courses", s(o, "courseId"));
                v.addProperty("title", s(k, "name"));
                v.addProperty("cover", s(k, "coursePic"));
                v.addProperty("price", d(k, "price"));
                v.addProperty("companyName", s(db.get("companies", s(k, "companyId")), "name"));
            }
            v.addProperty("courseName", s(v, "title"));
            out.add(v);
        }
        return out;
    }

    // ---- browsing history ----

    void addHistory(String userId, String type, String targetId) {
        db.removeWhere("history", o -> eq(o, "userId", userId) && eq(o, "type", type) && eq(o, "targetId", targetId));
        db.insert("history", obj("userId", userId, "type", type, "targetId", targetId));
    }

    private Object history(Req r, String type) {
        String uid = r.uid();
        List<JsonObject> rows = db.where("history", o -> eq(o, "userId", uid) && eq(o, "type", type));
        Db.newestFirst(rows);
        JsonArray out = new JsonArray();
        for (JsonObject h : r.page(rows)) {
            JsonObject v = obj("id", s(h, "id"), "createDate", s(h, "createDate"), "classType", -1);
            if (type.equals("company")) {
                JsonObject c = db.get("companies", s(h, "targetId"));
                if (c == null) continue;
                v.addProperty("companyId", s(c, "id"));
                v.addProperty("name", s(c, "name"));
                v.addProperty("logo", s(c, "logo"));
                v.addProperty("businessScope", s(c, "businessScope"));
            } else if (db.get("courses", s(h, "targetId")) != null) {
                JsonObject k = db.get("courses", s(h, "targetId"));
                v.addProperty("courseId", s(k, "id"));
                v.addProperty("title", s(k, "name"));
                v.addProperty("cover", s(k, "coursePic"));
                v.addProperty("price", d(k, "price"));
                v.addProperty("companyId", s(k, "companyId"));
                v.addProperty("name", s(db.get("companies", s(k, "companyId")), "name"));
            } else {
                JsonObject k = db.get("onlineCourses", s(h, "targetId"));
                if (k == null) continue;
                v.addProperty("courseId", s(k, "id"));
                v.addProperty("title", s(k, "title"));
                v.addProperty("cover", s(k, "cover"));
                v.addProperty("classType", i(k, "classType"));
                v.addProperty("price", d(k, "price"));
            }
            out.add(v);
        }
        return out;
    }

    /** The body is the JSON array of history ids. */
    private Object removeHistory(Req r) {
        String uid = r.uid();
        JsonArray ids = arr(r.body, "array");
        if (ids.size() == 0) ids = arr(r.body, "del");
        if (ids.size() == 0) throw new Fail(1002, "请选择要删除的记录");
        List<String> list = new ArrayList<>();
        for (JsonElement e : ids) list.add(e.getAsString());
        db.removeWhere("history", o -> eq(o, "userId", uid) && list.contains(s(o, "id")));
        return new Ok(true, "删除成功");
    }

    /** Records that a chapter of an online course was played (history of online courses). */
    private Object playChapter(Req r) {
        String uid = r.uid();
        JsonObject k = db.get("onlineCourses", r.need("courseId"));
        if (k == null) throw new Fail(1004, "课程不存在");
        addHistory(uid, "course", s(k, "id"));
        JsonObject ch = db.get("chapters", r.s("chapterId"));
        if (ch != null) ch.addProperty("playCount", i(ch, "playCount") + 1);
        return new Ok(true, "已记录");
    }

    // ---- finder articles ----

    private Object finders(Req r) {
        List<JsonObject> rows = db.where("finders", o -> !r.has("isChoice") || eq(o, "isChoice", r.s("isChoice")));
        Db.newestFirst(rows);
        return Db.toArr(r.page(rows));
    }

    // ---- online courses ----

    private boolean bought(String userId, JsonObject course) {
        return userId != null && db.first("orders", o -> eq(o, "userId", userId) && eq(o, "courseId", s(course, "id"))
                && i(o, "courseType") == 1 && eq(o, "orderStatus", "done")) != null;
    }

    private boolean redeemed(String userId, JsonObject chapter) {
        return userId != null && db.first("redeems", o -> eq(o, "userId", userId) && eq(o, "chapterId", s(chapter, "id"))) != null;
    }

    /** CourseOnlineEntity, with the viewer's pay and collect state; chapters when asked. */
    JsonObject online(JsonObject k, String viewer, boolean withChapters) {
        JsonObject v = k.deepCopy();
        boolean paid = bought(viewer, k);
        List<JsonObject> chapters = db.where("chapters", o -> eq(o, "courseId", s(k, "id")));
        int total = 0;
        JsonArray list = new JsonArray();
        for (JsonObject ch : chapters) {
            total += i(ch, "duration");
            JsonObject cv = ch.deepCopy();
            cv.remove("playCount");
            cv.addProperty("payType", s(k, "payType"));
            cv.addProperty("isPay", paid ? "Y" : "N");
            cv.addProperty("isChange", redeemed(viewer, ch) ? 1 : 0);
            list.add(cv);
        }
        v.addProperty("chapterCount", chapters.size());
        v.addProperty("chapterDuration", (total / 60) + "分钟");
        v.addProperty("isPay", paid ? "Y" : "N");
        // "1" collected, "0" not: what the course page compares with
        v.addProperty("isCollect", viewer != null && db.first("collections",
                o -> eq(o, "userId", viewer) && eq(o, "courseId", s(k, "id"))) != null ? "1" : "0");
        if (withChapters) v.add("chapterList", list);
        return v;
    }

    /** courseType 1 = the VIP list; classType 0 video, 1 audio, -1 all; crowd parent/child. */
    private Object onlineList(Req r) {
        Integer classType = r.i("classType");
        boolean vip = r.i("courseType") != null && r.i("courseType") == 1;
        List<JsonObject> rows = db.where("onlineCourses", o -> (classType == null || classType < 0 || i(o, "classType") == classType)
                && (!vip || i(o, "vip") == 1) && (!r.has("crowd") || eq(o, "crowd", r.s("crowd")))
                && (!r.has("showHome") || eq(o, "showHome", r.s("showHome"))));
        JsonArray out = new JsonArray();
        for (JsonObject k : r.page(rows)) out.add(online(k, r.viewer(), false));
        return out;
    }

    private Object onlineDetail(Req r) {
        JsonObject k = db.get("onlineCourses", r.need("courseId"));
        if (k == null) throw new Fail(1004, "课程不存在");
        return online(k, r.viewer(), true);
    }

    /** Redeems one chapter with points; "chapter" is its place in the course's list, kept to play it from there. */
    private Object redeem(Req r) {
        JsonObject u = r.user();
        String uid = s(u, "id");
        JsonObject ch = db.get("chapters", r.need("chapterId"));
        if (ch == null) throw new Fail(1004, "章节不存在");
        JsonObject k = db.get("onlineCourses", s(ch, "courseId"));
        if (!"integral".equals(s(k, "payType"))) throw new Fail(1003, "该课程不支持学分兑换");
        if (redeemed(uid, ch)) throw new Fail(1003, "已兑换过该章节");
        int cost = i(ch, "integral");
        AccountApi.spend(db, uid, cost, "兑换《" + s(k, "title") + "》", "redeem");
        db.insert("redeems", obj("userId", uid, "courseId", s(k, "id"), "chapterId", s(ch, "id"), "chapter", r.i("chapter") == null ? 0 : r.i("chapter")));
        return new Ok(true, "兑换成功，消耗" + cost + "学分");
    }

    private Object redeemList(Req r) {
        String uid = r.uid();
        List<JsonObject> rows = db.where("redeems", o -> eq(o, "userId", uid));
        Db.newestFirst(rows);
        JsonArray out = new JsonArray();
        for (JsonObject o : r.page(rows)) {
            JsonObject ch = db.get("chapters", s(o, "chapterId"));
            JsonObject k = db.get("onlineCourses", s(o, "courseId"));
            if (ch == null || k == null) continue;
            out.add(obj("id", s(o, "id"), "courseId", s(k, "id"), "courseName", s(k, "title"), "chapterId", s(ch, "id"),
                    "chapterName", s(ch, "title"), "cover", s(k, "cover"), "duration", String.valueOf(i(ch, "duration")),
                    "chapter", i(o, "chapter"), "classType", i(k, "classType"), "payType", s(k, "payType")));
        }
        return out;
    }
}

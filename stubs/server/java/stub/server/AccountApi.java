package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.StubServer.Fail;
import stub.server.StubServer.Ok;
import stub.server.StubServer.Req;

import static stub.server.Db.arr;
import static stub.server.Db.eq;
import static stub.server.Db.has;
import static stub.server.Db.i;
import static stub.server.Db.obj;
import static stub.server.Db.s;

/**
 * Users and accounts: SMS codes, register/login (password or SMS code), sessions, passwords,
 * phone, identity (C parent / B organisation), parent profile, feedback, WeChat wallet binding,
 * points (tasks, details, cash, withdrawals, gifts), update check and "about us".
 */
final class AccountApi {

    /** Points earned in all from which member levels LV1..LV5 start */
    static final int[] LEVELS = {0, 100, 500, 1000, 2000};
    /** 100 points = 1 yuan */
    static final int CREDIT_RATIO = 100;
    private static final long CODE_TTL = 10 * 60 * 1000L;

    private final StubServer srv;
    private final Db db;
    /** phone -> {code, type, time} of the last code sent */
    private final Map<String, String[]> codes = new HashMap<>();
    /** phone -> time its resetPwd code was checked */
    private final Map<String, Long> resetChecked = new HashMap<>();

    AccountApi(StubServer srv) {
        this.srv = srv;
        this.db = srv.db;
        srv.on("common/sms/sendVerifyCode", this::sendCode);
        srv.on("common/sms/checkVerifyCode", this::checkCode);
        srv.on("login", this::login);
        srv.on("logout", this::logout);
        srv.on("resetPwd", this::resetPwd);
        srv.on("user/changePwd", this::changePwd);
        srv.on("user/changePhone", this::changePhone);
        srv.on("user/changeUserType", this::changeUserType);
        srv.on("customerUser/save", this::saveCustomer);
        srv.on("customerUser/findCustomerUserInfo", r -> userView(srv, user(r, r.s("userId"))));
        srv.on("customerUser/myInfoCustom", r -> integralInfo(user(r, r.s("userId"))));
        srv.on("businessUser/save", this::saveBusiness);
        srv.on("businessUser/findBusinessUserInfo", r -> businessView(user(r, r.s("userId"))));
        srv.on("userFeedback/save", this::feedback);
        srv.on("auth/saveAuthUser", this::saveAuthUser);
        srv.on("task/list", this::tasks);
        srv.on("integral/detail/save", this::taskDone);
        srv.on("integral/detail/listByUserId", this::integralList);
        srv.on("integral/shareIncome", this::shareIncome);
        srv.on("integral/redeemCash", this::redeemCash);
        srv.on("integarl/awarded/exchange", this::giftPoints);
        srv.on("withdraw/withdraw", this::withdraw);
        srv.on("withdraw/getWithdrawList", r -> Db.toArr(newest(db.where("withdraws", o -> eq(o, "userId", r.uid())))));
        srv.on("common/update/checkUpdate", this::checkUpdate);
        srv.on("common/about/media", r -> db.first("config", o -> eq(o, "key", "about")).get("value"));
    }

    // ---- SMS codes ----

    private Object sendCode(Req r) {
        String phone = r.need("phone");
        String type = r.has("smsType") ? r.s("smsType").trim() : "register";
        if (!phone.matches("1\\d{10}")) throw new Fail(1002, "手机号格式不正确");
        JsonObject owner = byPhone(phone);
        if ("resetPwd".equals(type) && owner == null) throw new Fail(1003, "该手机号尚未注册");
        if ("changePhone".equals(type) && owner != null) throw new Fail(1003, "该手机号已被注册");
        String[] last = codes.get(phone);
        if (last != null && System.currentTimeMillis() - Long.parseLong(last[2]) < 1000) {
            throw new Fail(1005, "验证码发送过于频繁，请稍后再试");
        }
        String code = srv.issueSms(phone, type);
        codes.put(phone, new String[]{code, type, String.valueOf(System.currentTimeMillis())});
        return new Ok(true, "验证码已发送");
    }

    /** Checks and uses up the code sent to this phone (any scene when type is null). */
    void useCode(String phone, String code, String type) {
        String[] c = phone == null ? null : codes.get(phone);
        if (code == null || code.isEmpty()) throw new Fail(1006, "请输入验证码");
        if (c == null || System.currentTimeMillis() - Long.parseLong(c[2]) > CODE_TTL) {
            throw new Fail(1006, "验证码已失效，请重新获取");
        }
        if (!c[0].equals(code.trim()) || (type != null && !type.equals(c[1]))) throw new Fail(1006, "验证码错误");
        codes.remove(phone);
    }

    private Object checkCode(Req r) {
        String phone = r.need("phone");
        String type = r.has("smsType") ? r.s("smsType").trim() : null;
        useCode(phone, r.s("smsCode"), type);
        if ("resetPwd".equals(type)) resetChecked.put(phone, System.currentTimeMillis());
        return new Ok(true, "验证成功");
    }

    // ---- login, sessions, passwords ----

    private Object login(Req r) {
        String phone = r.need("phone");
        JsonObject u = byPhone(phone);
        if (r.has("smsCode")) {
            useCode(phone, r.s("smsCode"), null);
            if (u == null) { // the first SMS login registers the phone
                u = db.insert("users", obj("phone", phone, "name", "用户" + phone.substring(7),
                        "inviteCode", inviteCode(), "indexUserType", ""));
            }
        } else {
            if (!r.has("password")) throw new Fail(1002, "请输入密码");
            if (u == null) throw new Fail(1003, "该手机号尚未注册");
            if (!has(u, "password")) throw new Fail(1003, "尚未设置密码，请使用验证码登录");
            if (!r.s("password").equals(s(u, "password"))) throw new Fail(1003, "手机号或密码错误");
        }
        if (r.has("deviceToken")) u.addProperty("deviceToken", r.s("deviceToken"));
        return new Ok(userType(u, srv.newSession(s(u, "id"))), "登录成功");
    }

    private Object logout(Req r) {
        String sid = r.header("session_id");
        if (sid != null) srv.sessions.remove(sid);
        return new Ok(true, "已退出登录");
    }

    /** Resets after a resetPwd code check, or sets the first password of the logged-in owner of the phone. */
    private Object resetPwd(Req r) {
        String phone = r.need("phone");
        Long at = resetChecked.get(phone);
        JsonObject me = r.userOpt();
        boolean first = me != null && eq(me, "phone", phone) && !has(me, "password");
        if (!first && (at == null || System.currentTimeMillis() - at > CODE_TTL)) throw new Fail(1006, "请先验证手机号");
        JsonObject u = byPhone(phone);
        if (u == null) throw new Fail(1003, "该手机号尚未注册");
        u.addProperty("password", password(r.s("password")));
        resetChecked.remove(phone);
        srv.sessions.values().removeIf(id -> id.equals(s(u, "id")));
        return new Ok(true, "密码重置成功");
    }

    private Object changePwd(Req r) {
        JsonObject u = r.user();
        if (has(u, "password") && !s(u, "password").equals(r.s("password"))) throw new Fail(1003, "原密码错误");
        u.addProperty("password", password(r.s("newPassword")));
        return new Ok(true, "密码修改成功");
    }

    private Object changePhone(Req r) {
        JsonObject u = r.user();
        String phone = r.need("phone");
        if (byPhone(phone) != null) throw new Fail(1003, "该手机号已被注册");
        useCode(phone, r.s("smsCode"), "changePhone");
        u.addProperty("phone", phone);
        return new Ok(true, "手机号修改成功");
    }

    private static String password(String p) {
        if (p == null || p.length() < 6) throw new Fail(1002, "密码至少6位");
        return p;
    }

    /** Switches identity; data is null when the user has no profile for that identity yet. */
    private Object changeUserType(Req r) {
        JsonObject u = r.user();
        String type = r.need("indexUserType");
        if (!type.equals("B") && !type.equals("C")) throw new Fail(1002, "身份类型有误");
        if (!hasProfile(u, type)) return new Ok(null, "请先完善资料");
        u.addProperty("indexUserType", type);
        return new Ok(userView(srv, u), "身份切换成功");
    }

    // ---- profiles ----

    private static final String[] PROFILE = {"name", "sex", "birth", "provinceName", "provinceCode", "cityName", "cityCode",
            "districtName", "districtCode", "road", "contactPhone", "hasChild", "latelyCompanyName", "latelyTrainingContent",
            "latelyIsExpect", "latelyTrainingExpect"};

    /** Parent profile; answers like a login (UserTypeEntity). */
    private Object saveCustomer(Req r) {
        JsonObject u = r.user();
        for (String k : PROFILE) if (r.body.has(k) && !r.body.get(k).isJsonNull()) u.addProperty(k, r.s(k));
        if (r.has("headImg")) u.addProperty("headImg", srv.files.resolve(r.s("headImg")));
        if (!has(u, "name")) throw new Fail(1002, "请填写姓名");
        if (r.has("acceptCode") && !has(u, "acceptCode")) { // invited by someone: the inviter earns points
            JsonObject inviter = db.first("users", o -> eq(o, "inviteCode", r.s("acceptCode").trim()));
            if (inviter == null) throw new Fail(1002, "邀请码不存在");
            if (inviter != u) {
                u.addProperty("acceptCode", r.s("acceptCode").trim());
                award(inviter, "invite");
            }
        }
        for (JsonElement c : arr(r.body, "childrens")) ChildApi.addChild(srv, s(u, "id"), c.getAsJsonObject());
        boolean first = !has(u, "customer");
        u.addProperty("customer", "Y");
        u.addProperty("indexUserType", "C");
        u.addProperty("perfectInfo", "Y");
        if (first) award(u, "personalInfo");
        return new Ok(userType(u, r.header("session_id")), "保存成功");
    }

    private Object saveBusiness(Req r) {
        JsonObject u = r.user();
        JsonObject b = obj("userId", s(u, "id"));
        for (String k : new String[]{"name", "cardNo", "position", "companyName"}) b.addProperty(k, r.s(k));
        b.addProperty("headImg", srv.files.resolve(r.s("headImg")));
        saveBusiness(srv, u, b);
        return new Ok(true, "保存成功");
    }

    /** Stores the organisation-side profile (BusinessUser) of a user. */
    static void saveBusiness(StubServer srv, JsonObject u, JsonObject b) {
        if (!has(b, "name")) throw new Fail(1002, "请填写姓名");
        b.addProperty("userId", s(u, "id"));
        b.addProperty("displayName", s(b, "name"));
        if (has(b, "headImg")) b.addProperty("headImg", srv.files.resolve(s(b, "headImg")));
        u.add("business", b);
        if (!has(u, "name")) u.addProperty("name", s(b, "name"));
        if (!has(u, "headImg") && has(b, "headImg")) u.addProperty("headImg", s(b, "headImg"));
    }

    private static JsonObject businessView(JsonObject u) {
        return u.has("business") ? u.getAsJsonObject("business").deepCopy() : null;
    }

    private Object feedback(Req r) {
        JsonObject u = r.user();
        String content = r.has("content") ? r.s("content").trim() : "";
        if (content.isEmpty()) throw new Fail(1002, "请填写反馈内容");
        db.insert("feedback", obj("userId", s(u, "id"), "phone", r.s("phone"), "content", content));
        return new Ok(true, "感谢您的反馈");
    }

    private Object saveAuthUser(Req r) {
        JsonObject u = r.user();
        String openid = r.need("openid");
        JsonObject other = db.first("users", o -> o != u && o.has("weChatUser") && eq(o.getAsJsonObject("weChatUser"), "openid", openid));
        if (other != null) throw new Fail(1008, "该微信已被授权");
        String id = r.has("idCardNum") ? r.s("idCardNum").trim() : "";
        if (!r.has("realName") || !id.matches("\\d{17}[\\dXx]")) throw new Fail(1007, "姓名与身份证信息不匹配");
        JsonObject w = obj("isAllOk", "Y");
        for (String k : new String[]{"openid", "nickname", "headimgurl", "sex", "city", "province", "country", "realName", "idCardNum"}) {
            w.addProperty(k, r.s(k));
        }
        u.add("weChatUser", w);
        return new Ok(true, "保存成功");
    }

    // ---- points ----

    /** Awards a task's points when the task still has room (once, or its daily limit); returns the points. */
    static int award(Db db, JsonObject u, String sign) {
        JsonObject task = db.first("tasks", o -> eq(o, "sign", sign));
        if (task == null || u == null) return 0;
        int done = doneCount(db, s(u, "id"), task);
        if (i(task, "num") != -1 && done >= i(task, "num")) return 0;
        db.insert("integralDetails", obj("userId", s(u, "id"), "sign", sign, "title", s(task, "title"), "value", i(task, "value")));
        return i(task, "value");
    }

    private int award(JsonObject u, String sign) {
        return award(db, u, sign);
    }

    private static int doneCount(Db db, String userId, JsonObject task) {
        boolean daily = "everyDay".equals(s(task, "classify"));
        String today = Db.today();
        return db.count("integralDetails", o -> eq(o, "userId", userId) && eq(o, "sign", s(task, "sign"))
                && (!daily || s(o, "createDate").startsWith(today)));
    }

    static int available(Db db, String userId) {
        int sum = 0;
        for (JsonObject o : db.where("integralDetails", o -> eq(o, "userId", userId))) sum += i(o, "value");
        return sum;
    }

    /** Adds a points line (negative to spend); fails with 1012 when the balance is short. */
    static void spend(Db db, String userId, int points, String title, String sign) {
        if (available(db, userId) < points) throw new Fail(1012, "积分不足");
        db.insert("integralDetails", obj("userId", userId, "sign", sign, "title", title, "value", -points));
    }

    private Object tasks(Req r) {
        JsonObject u = r.user();
        JsonObject out = obj("bannerPic", "files/seed/task-banner.png");
        for (String c : new String[]{"novice", "everyDay", "other"}) {
            JsonArray list = new JsonArray();
            for (JsonObject t : db.where("tasks", o -> eq(o, "classify", c))) {
                JsonObject v = t.deepCopy();
                int done = doneCount(db, s(u, "id"), t);
                v.addProperty("cNum", done);
                v.addProperty("cStatus", i(t, "num") != -1 && done >= i(t, "num") ? "Y" : "N");
                list.add(v);
            }
            out.add(c + "List", list);
        }
        return out;
    }

    private Object taskDone(Req r) {
        JsonObject u = r.user();
        String sign = r.need("taskSign");
        if (db.first("tasks", o -> eq(o, "sign", sign)) == null) throw new Fail(1002, "任务不存在");
        int got = award(u, sign);
        return new Ok(true, got > 0 ? "获得" + got + "学分" : "今日该任务已完成");
    }

    private Object integralList(Req r) {
        List<JsonObject> rows = newest(db.where("integralDetails", o -> eq(o, "userId", r.uid())));
        JsonArray out = new JsonArray();
        for (JsonObject o : r.page(rows)) {
            JsonObject v = o.deepCopy();
            v.addProperty("displayTime", Db.displayTime(s(o, "createDate")));
            v.addProperty("value", (i(o, "value") > 0 ? "+" : "") + i(o, "value")); // shown as is: "+5", "-50"
            out.add(v);
        }
        return out;
    }

    /** A share made for income earns the share task's points; answers the points earned from the people this user invited (IncomeEntity). */
    private Object shareIncome(Req r) {
        JsonObject u = r.user();
        award(u, "shareContent");
        JsonArray out = new JsonArray();
        for (JsonObject f : db.where("users", o -> has(u, "inviteCode") && eq(o, "acceptCode", s(u, "inviteCode")))) {
            out.add(obj("userId", s(f, "id"), "name", s(f, "name"), "headImg", s(f, "headImg"),
                    "value", i(db.first("tasks", o -> eq(o, "sign", "invite")), "value"), "createDate", s(f, "createDate"),
                    "displayTime", Db.displayTime(s(f, "createDate"))));
        }
        return out;
    }

    JsonObject integralInfo(JsonObject u) {
        String id = s(u, "id");
        int total = 0, today = 0;
        for (JsonObject o : db.where("integralDetails", o -> eq(o, "userId", id))) {
            if (i(o, "value") <= 0) continue;
            total += i(o, "value");
            if (s(o, "createDate").startsWith(Db.today())) today += i(o, "value");
        }
        int available = available(db, id);
        int level = 1; // member level by the points earned in all
        while (level < LEVELS.length && total >= LEVELS[level]) level++;
        int next = level < LEVELS.length ? LEVELS[level] : total;
        String tips = level < LEVELS.length ? "LV" + level + "，再获得" + (next - total) + "学分升至LV" + (level + 1) : "LV" + level + "，已是最高等级";
        return obj("id", id, "name", s(u, "name"), "username", s(u, "name"), "headImg", s(u, "headImg"),
                "available", available, "total", total, "today", today, "maxIntegral", Math.max(next, 1),
                "creditRatio", String.valueOf(CREDIT_RATIO), "moneyRatio", "1",
                "money", new BigDecimal(available).divide(new BigDecimal(CREDIT_RATIO), 2, RoundingMode.DOWN).toPlainString(),
                "msgNum", MessageApi.unread(db, id), "perfectInfo", has(u, "customer") ? "Y" : "N",
                "tips", tips, "url", s(u, "gradeUrl"), "integralGradePic", s(u, "gradeUrl"),
                "withdrawCash", cash(u).toPlainString(), "weChatUser", u.get("weChatUser"));
    }

    private static BigDecimal cash(JsonObject u) {
        return has(u, "withdrawCash") ? new BigDecimal(s(u, "withdrawCash")) : BigDecimal.ZERO.setScale(2);
    }

    /** Points to cash: cash yuan cost cash * CREDIT_RATIO points and go to the wallet. */
    private Object redeemCash(Req r) {
        JsonObject u = r.user();
        BigDecimal cash;
        try {
            cash = new BigDecimal(r.need("cash")).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            throw new Fail(1002, "金额有误");
        }
        if (cash.signum() <= 0) throw new Fail(1002, "金额有误");
        int points = cash.multiply(new BigDecimal(CREDIT_RATIO)).intValue();
        spend(db, s(u, "id"), points, "学分兑换现金", "redeemCash");
        u.addProperty("withdrawCash", cash(u).add(cash).toPlainString());
        return new Ok(integralInfo(u), "兑换成功");
    }

    /** Withdraws wallet cash to the bound WeChat account; answers the cash left. */
    private Object withdraw(Req r) {
        JsonObject u = r.user();
        if (!u.has("weChatUser")) throw new Fail(1009, "请先绑定微信并完成实名认证");
        BigDecimal amount = new BigDecimal(r.need("amount")).setScale(2, RoundingMode.DOWN);
        JsonObject min = db.first("dicts", o -> eq(o, "type", "minWithdrawAmount"));
        BigDecimal minimum = new BigDecimal(min == null ? "1" : s(min, "value"));
        if (amount.compareTo(minimum) < 0) throw new Fail(1002, "单次提现金额不能低于" + minimum.toPlainString() + "元");
        if (amount.compareTo(cash(u)) > 0) throw new Fail(1010, "可提现金额不足");
        BigDecimal left = cash(u).subtract(amount);
        u.addProperty("withdrawCash", left.toPlainString());
        db.insert("withdraws", obj("userId", s(u, "id"), "amount", amount.toPlainString(), "withdrawStatus", "examine")); // examine, then down or fail
        return new Ok(left.doubleValue(), "提现申请已提交");
    }

    /** Gives num of the caller's points to another user. */
    private Object giftPoints(Req r) {
        JsonObject u = r.user();
        String to = r.has("userId") && !r.s("userId").equals(s(u, "id")) ? r.s("userId") : r.s("loginUserId");
        JsonObject target = db.get("users", to);
        if (target == null || target == u) throw new Fail(1002, "赠送对象不存在");
        Integer num = r.i("num");
        if (num == null || num <= 0) throw new Fail(1002, "请输入赠送学分");
        spend(db, s(u, "id"), num, "赠送学分给" + s(target, "name"), "gift");
        db.insert("integralDetails", obj("userId", to, "sign", "gift", "title", s(u, "name") + "赠送学分", "value", num));
        MessageApi.system(db, to, "收到学分", s(u, "name") + "赠送给您" + num + "学分");
        return new Ok(true, "赠送成功");
    }

    private Object checkUpdate(Req r) {
        JsonObject v = db.first("config", o -> eq(o, "key", "version")).getAsJsonObject("value").deepCopy();
        Integer mine = r.i("versionCode");
        v.addProperty("isUpdate", mine != null && mine < i(v, "versionCode") ? "Y" : "N");
        return v;
    }

    // ---- views shared with other areas ----

    JsonObject byPhone(String phone) {
        return db.first("users", o -> eq(o, "phone", phone));
    }

    private String inviteCode() {
        while (true) {
            String c = Integer.toString(100000 + srv.random.nextInt(900000), 36).toUpperCase();
            if (db.first("users", o -> eq(o, "inviteCode", c)) == null) return c;
        }
    }

    /** The user named by the request, or the session's user; requires a login. */
    private JsonObject user(Req r, String id) {
        JsonObject me = r.user();
        if (id == null || id.isEmpty() || id.equals(s(me, "id"))) return me;
        JsonObject u = db.get("users", id);
        if (u == null) throw new Fail(1004, "用户不存在");
        return u;
    }

    static boolean hasProfile(JsonObject u, String type) {
        return "B".equals(type) ? u.has("business") : has(u, "customer");
    }

    /** UserTypeEntity: the login reply. */
    private JsonObject userType(JsonObject u, String sessionId) {
        String type = s(u, "indexUserType");
        return obj("id", s(u, "id"), "phone", s(u, "phone"), "indexUserType", type == null ? "" : type,
                "inviteCode", s(u, "inviteCode"), "sessionId", sessionId,
                "user", type != null && !type.isEmpty() && hasProfile(u, type) ? userView(srv, u) : null);
    }

    /** UserEntity: a user's profile as the app reads it (no password). */
    static JsonObject userView(StubServer srv, JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("deviceToken");
        v.addProperty("userId", s(u, "id"));
        v.addProperty("isSettingPwd", has(u, "password") ? "Y" : "N");
        v.addProperty("perfectInfo", has(u, "customer") ? "Y" : "N");
        JsonObject company = srv.db.get("companies", s(u, "companyId"));
        if (company != null) {
            v.addProperty("companyName", s(company, "name"));
            JsonObject cu = srv.db.first("companyUsers", o -> eq(o, "userId", s(u, "id")));
            v.addProperty("approveStatus", cu == null || eq(cu, "status", "SUCCESS") ? "" : s(cu, "status"));
        }
        JsonArray kids = new JsonArray();
        for (JsonObject c : ChildApi.childrenOf(srv.db, s(u, "id"))) kids.add(ChildApi.view(srv, c));
        v.add("childrens", kids);
        return v;
    }

    /** The few author fields lists show next to a post, question, answer or comment. */
    static void author(Db db, JsonObject target, String userId) {
        JsonObject u = db.get("users", userId);
        target.addProperty("userId", userId);
        target.addProperty("name", u == null ? "已注销用户" : s(u, "name"));
        target.addProperty("userName", u == null ? "已注销用户" : s(u, "name"));
        target.addProperty("headImg", u == null ? null : s(u, "headImg"));
        target.addProperty("gradeUrl", u == null ? null : s(u, "gradeUrl"));
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        Db.newestFirst(rows);
        return rows;
    }
}

package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import stub.server.StubServer.Fail;
import stub.server.StubServer.Ok;
import stub.server.StubServer.Req;

import static stub.server.Db.d;
import static stub.server.Db.eq;
import static stub.server.Db.has;
import static stub.server.Db.i;
import static stub.server.Db.obj;
import static stub.server.Db.s;

/**
 * Orders for an organisation's course term (courseType 0) or an online course (courseType 1).
 * States: toPay -> (paid) toConfirm -> done for a course term, toPay -> (paid) done for an online
 * course; toPay -> cancel by the user, toPay -> payExpired after 30 minutes. Payment is billing
 * and never happens here: the app's own calls cannot mark an order paid, only the test hook
 * StubServer.markOrderPaid can.
 */
final class OrderApi {

    static final long PAY_TIMEOUT = 30 * 60 * 1000L;

    private final StubServer srv;
    private final Db db;

    OrderApi(StubServer srv) {
        this.srv = srv;
        this.db = srv.db;
        srv.on("order/buyCourseNew", this::buy);
        srv.on("order/list", this::list);
        srv.on("order/getOrderInfo", r -> view(own(r, find(r.s("orderCode"), r.s("outTradeOrder")))));
        srv.on("order/update", r -> change(r, find(r.s("orderCode"), null)));
        srv.on("order/updateByOrderCode", r -> change(r, find(r.s("orderCode"), null)));
        srv.on("order/updateByOutTradeOrder", r -> change(r, find(null, r.s("outTradeOrder"))));
    }

    private JsonObject find(String orderCode, String outTradeOrder) {
        JsonObject o = null;
        if (orderCode != null && !orderCode.isEmpty()) o = db.first("orders", x -> eq(x, "orderCode", orderCode));
        if (o == null && outTradeOrder != null && !outTradeOrder.isEmpty()) {
            // WXPayEntryActivity looks the order up by the prepay id WeChat hands back
            o = db.first("orders", x -> eq(x, "outTradeOrder", outTradeOrder)
                    || outTradeOrder.equals("stub-prepay-" + s(x, "orderCode")));
        }
        if (o == null) throw new Fail(1004, "订单不存在");
        expire(o);
        return o;
    }

    private JsonObject own(Req r, JsonObject o) {
        if (!eq(o, "userId", r.uid())) throw new Fail(1004, "订单不存在");
        return o;
    }

    /** An unpaid order past its time limit becomes payExpired and gives its coupon back. */
    private void expire(JsonObject o) {
        if (eq(o, "orderStatus", "toPay") && System.currentTimeMillis() - Db.millis(s(o, "createDate")) > PAY_TIMEOUT) {
            setStatus(o, "payExpired");
        }
    }

    private void setStatus(JsonObject o, String status) {
        o.addProperty("orderStatus", status);
        if ((status.equals("cancel") || status.equals("payExpired")) && has(o, "userCouponId")) {
            JsonObject uc = db.get("userCoupons", s(o, "userCouponId"));
            if (uc != null) uc.addProperty("status", "notUsed");
        }
    }

    private Object buy(Req r) {
        JsonObject u = r.user();
        if (r.has("orderCode")) { // paying an order placed before: the same order, by the pay method now chosen
            JsonObject o = own(r, find(r.s("orderCode"), null));
            if (!eq(o, "orderStatus", "toPay")) throw new Fail(1003, "订单当前状态不能支付");
            if (r.has("payType")) o.addProperty("payType", r.s("payType"));
            return view(o);
        }
        int courseType = r.i("courseType") == null ? 0 : r.i("courseType");
        int volume = r.i("orderVolume") == null ? 1 : r.i("orderVolume");
        if (volume < 1 || volume > 99) throw new Fail(1002, "购买数量有误");
        JsonObject o = obj("userId", s(u, "id"), "courseType", courseType, "orderVolume", volume,
                "userName", r.has("userName") ? r.s("userName") : s(u, "name"),
                "phone", r.has("phone") ? r.s("phone") : s(u, "phone"),
                "payType", r.has("payType") ? r.s("payType") : "alipay", "orderStatus", "toPay");
        BigDecimal unit;
        if (courseType == 1) {
            JsonObject k = db.get("onlineCourses", r.need("courseId"));
            if (k == null) throw new Fail(1004, "课程不存在");
            if (!"cash".equals(s(k, "payType"))) throw new Fail(1003, "该课程需用学分兑换");
            if (db.first("orders", x -> eq(x, "userId", s(u, "id")) && eq(x, "courseId", s(k, "id"))
                    && (eq(x, "orderStatus", "done") || (eq(x, "orderStatus", "toPay") && !expired(x)))) != null) {
                throw new Fail(1003, "您已购买或有未支付的该课程订单");
            }
            volume = 1;
            o.addProperty("orderVolume", 1);
            unit = new BigDecimal(s(k, "price"));
            o.addProperty("courseId", s(k, "id"));
            o.addProperty("courseName", s(k, "title"));
            o.addProperty("coursePic", s(k, "cover"));
            o.addProperty("classType", i(k, "classType"));
        } else {
            JsonObject k = db.get("courses", r.need("courseId"));
            if (k == null) throw new Fail(1004, "课程不存在");
            JsonObject term = db.get("terms", r.need("courseTermId"));
            if (term == null || !eq(term, "courseId", s(k, "id"))) throw new Fail(1004, "开课班期不存在");
            JsonObject c = db.get("companies", s(k, "companyId"));
            unit = new BigDecimal(has(k, "discount") && d(k, "discount") > 0 ? s(k, "discount") : s(k, "price"));
            o.addProperty("courseId", s(k, "id"));
            o.addProperty("courseName", s(k, "name"));
            o.addProperty("coursePic", s(k, "coursePic"));
            o.addProperty("companyId", s(c, "id"));
            o.addProperty("companyName", s(c, "name"));
            o.addProperty("courseTermId", s(term, "id"));
            o.addProperty("courseTermStartDate", s(term, "startDate"));
            o.addProperty("courseTermEndDate", s(term, "endDate"));
            o.addProperty("ageScope", s(k, "ageScope"));
            o.addProperty("basics", s(k, "basics"));
            o.addProperty("scaleScope", s(k, "scaleScope"));
            o.addProperty("classType", -1);
            o.addProperty("coursePrice", d(k, "price"));
        }
        BigDecimal total = unit.multiply(new BigDecimal(volume));
        BigDecimal coupon = BigDecimal.ZERO;
        if (r.has("userCouponId")) {
            JsonObject uc = db.get("userCoupons", r.s("userCouponId"));
            if (uc == null || !eq(uc, "userId", s(u, "id"))) throw new Fail(1004, "优惠券不存在");
            JsonObject cv = OrganApi.userCouponView(db, uc);
            if (!eq(cv, "status", "notUsed")) throw new Fail(1003, "优惠券不可用");
            if (has(o, "companyId") && !eq(cv, "companyId", s(o, "companyId"))) throw new Fail(1003, "该优惠券不适用于此课程");
            if (total.compareTo(new BigDecimal(s(cv, "usedMoney"))) < 0) throw new Fail(1003, "未达到优惠券使用条件");
            coupon = new BigDecimal(s(cv, "money")).min(total);
            uc.addProperty("status", "used");
            o.addProperty("userCouponId", s(uc, "id"));
        }
        if (!has(o, "coursePrice")) o.addProperty("coursePrice", unit);
        o.addProperty("unitPrice", unit);
        o.addProperty("couponAmount", coupon);
        o.addProperty("payAmount", total.subtract(coupon).setScale(2, RoundingMode.HALF_UP));
        o.addProperty("orderCode", orderCode());
        db.insert("orders", o);
        return new Ok(view(o), "下单成功");
    }

    private boolean expired(JsonObject o) {
        expire(o);
        return !eq(o, "orderStatus", "toPay");
    }

    private String orderCode() {
        while (true) {
            String c = Db.now().replaceAll("\\D", "") + (1000 + srv.random.nextInt(9000));
            if (db.first("orders", o -> eq(o, "orderCode", c)) == null) return c;
        }
    }

    /** OrderDetailsEntity. An unpaid order carries the data a payment SDK would start from. */
    private JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        if (eq(o, "orderStatus", "toPay")) {
            String code = s(o, "orderCode");
            // In this stub the prepay id is built from the order code and sign is the fixed text
            // STUB, whereas a WeChat Pay app payment uses the prepay id returned by WeChat's
            // unified order and a sign computed over these fields.
            v.add("payRep", obj("prepayId", "stub-prepay-" + code, "nonceStr", Long.toHexString(code.hashCode()),
                    "timestamp", String.valueOf(Db.millis(s(o, "createDate")) / 1000), "sign", "STUB"));
            // In this stub aliPayRep is an unsigned string of just two fields, unlike the signed
            // order string that an Alipay app payment starts from.
            v.addProperty("aliPayRep", "stub_order=" + code + "&total_amount=" + s(o, "payAmount"));
        }
        if (eq(o, "orderStatus", "toConfirm") && has(o, "courseTermStartDate")) {
            long at = Db.millis(s(o, "courseTermStartDate")) + 7 * 86400000L;
            v.addProperty("autoConfirmDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(at)));
        }
        return v;
    }

    private Object list(Req r) {
        String uid = r.uid();
        List<JsonObject> rows = db.where("orders", o -> eq(o, "userId", uid));
        for (JsonObject o : rows) expire(o);
        rows.removeIf(o -> r.has("orderStatus") && !eq(o, "orderStatus", r.s("orderStatus")));
        Db.newestFirst(rows);
        JsonArray out = new JsonArray();
        for (JsonObject o : r.page(rows)) out.add(view(o));
        return out;
    }

    /** The user's own moves: cancel an unpaid order, confirm a course term ("done"). */
    private Object change(Req r, JsonObject o) {
        own(r, o);
        String to = r.has("orderStatus") ? r.s("orderStatus") : "";
        String now = s(o, "orderStatus");
        if (to.equals(now)) return new Ok(view(o), "订单状态未变");
        if (to.equals("cancel")) {
            if (!now.equals("toPay")) throw new Fail(1003, "订单当前状态不能取消");
            setStatus(o, "cancel");
            return new Ok(view(o), "订单已取消");
        }
        if (to.equals("done")) {
            if (!now.equals("toConfirm")) throw new Fail(1003, "订单当前状态不能确认");
            setStatus(o, "done");
            o.addProperty("confirmDate", Db.now());
            return new Ok(view(o), "已确认入学");
        }
        if (to.equals("toConfirm") || to.equals("paid")) throw new Fail(1003, "支付结果以支付平台通知为准");
        if (to.isEmpty() && r.has("payType") && now.equals("toPay")) { // changing the pay method only
            o.addProperty("payType", r.s("payType"));
            return new Ok(view(o), "支付方式已更新");
        }
        throw new Fail(1002, "订单状态有误");
    }

    /** Test hook behind StubServer.markOrderPaid: the order (id or orderCode) is paid. */
    static boolean markPaid(StubServer srv, String orderId) {
        Db db = srv.db;
        JsonObject o = db.get("orders", orderId);
        if (o == null) o = db.first("orders", x -> eq(x, "orderCode", orderId));
        if (o == null || !eq(o, "orderStatus", "toPay")) return false;
        if (System.currentTimeMillis() - Db.millis(s(o, "createDate")) > PAY_TIMEOUT) return false; // expired unpaid
        o.addProperty("orderStatus", i(o, "courseType") == 1 ? "done" : "toConfirm");
        o.addProperty("payDate", Db.now());
        o.addProperty("outTradeOrder", "T" + s(o, "orderCode"));
        JsonObject u = db.get("users", s(o, "userId"));
        MessageApi.system(db, s(o, "userId"), "支付成功", "订单" + s(o, "orderCode") + "已支付成功，课程：" + s(o, "courseName"));
        if (u != null) AccountApi.award(db, u, "buyCourse");
        return true;
    }
}

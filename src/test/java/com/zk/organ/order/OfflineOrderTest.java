/*
 * Walks an order for a term of course k101: the form, the payment page and the order details.
 * form() opens the form and waits for its terms, and filledForm() chooses the second term and two
 * places. orderAndPayByAlipay() submits and pays, and Alipay's "not paid" leaves the order at 待付款.
 * The stored order is read through lastOrder(), and WeChat's answers arrive through
 * weChatAnswers(), which opens WXPayEntryActivity. The last test checks that the form refuses to
 * go on until name, phone and term are valid.
 */
package com.zk.organ.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.CouponUseListActivity;
import com.zk.organ.ui.activity.CourseInfoActivity;
import com.zk.organ.ui.activity.OrderDetailsActivity;
import com.zk.organ.ui.activity.PaySuccesActivity;
import com.zk.organ.ui.activity.PaymentActivity;
import com.zk.organ.ui.activity.SubmitOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** An order for a course term: fill it in, pay it (never paid by the SDKs here), its details; WeChat's answer. */
@RunWith(RobolectricTestRunner.class)
public class OfflineOrderTest extends Flow {
    /** The course page k101 opens the order form; its terms arrive. */
    private SubmitOrderActivity form() throws Exception {
        // The page is tapped only after the course name has loaded; the apply button starts
        // SubmitOrderActivity.
        CourseInfoActivity course = open(CourseInfoActivity.class, new Intent().putExtra("courseID", "k101"));
        StubBackend.await(() -> text(course, R.id.txt_course_info_activity_name).length() > 0);
        click(course, R.id.txt_course_info_activity_apply);
        SubmitOrderActivity submit = follow(course, SubmitOrderActivity.class);
        // The second term's button gets its text only once the terms arrive, and filledForm() taps
        // it.
        StubBackend.await(() -> text(submit, R.id.btn_submit_study_time_two).length() > 0);
        return submit;
    }

    /** Fills in the form (second term, two places), submits it and pays by Alipay, which answers "not paid". */
    private SubmitOrderActivity filledForm() throws Exception {
        SubmitOrderActivity submit = form();
        click(submit, R.id.btn_submit_study_time_two);
        type(submit, R.id.edit_submit_name, "张妈妈");
        type(submit, R.id.edit_submit_phone, "13800000001");
        click(submit, R.id.txt_submit_plus);
        // Two places of the second term come to ￥6400.00 before any coupon.
        assertEquals("￥6400.00", text(submit, R.id.txt_submit_price));
        return submit;
    }

    /** Opens the coupon list from the form and taps its first coupon. */
    private void tapFirstCoupon(SubmitOrderActivity submit) throws Exception {
        // The coupon list is opened by hand from the recorded intent, so its result must be fed
        // back to the form with receiveResult. Without that the form would never learn of the
        // choice.
        click(submit, R.id.relat_discount_coupon);
        Intent pick = next(submit, CouponUseListActivity.class);
        CouponUseListActivity coupons = open(CouponUseListActivity.class, pick);
        StubBackend.await(() -> ((RecyclerView) coupons.findViewById(R.id.recyclerView)).getAdapter() != null);
        // The tap goes to the row's "layout" view. Tapping the same coupon again takes it off, as
        // aCouponTappedAgainIsTakenOffTheOrder shows.
        row(coupons, R.id.recyclerView, 0).findViewById(R.id.layout).performClick();
        shadowOf(submit).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    private OrderDetailsActivity orderAndPayByAlipay(boolean coupon) throws Exception {
        SubmitOrderActivity submit = filledForm();
        if (coupon) {
            // The label reads 选择优惠券 once the form is ready to offer coupons, and the coupon is
            // picked only after that.
            StubBackend.await(() -> "选择优惠券".equals(text(submit, R.id.tv_discount_coupon)));
            tapFirstCoupon(submit);
            assertEquals("-￥50", text(submit, R.id.tv_discount_coupon));
        }
        // txt_submit_price doubles as the submit control.
        click(submit, R.id.txt_submit_price);
        PaymentActivity pay = follow(submit, PaymentActivity.class);
        // No payment method is chosen, so the Alipay path runs; it toasts 支付失败 and moves on to the
        // details.
        click(pay, R.id.linear_sure_pay);
        OrderDetailsActivity details = follow(pay, OrderDetailsActivity.class);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        StubBackend.await(() -> text(details, R.id.tv_order_number).length() > 0);
        assertEquals("待付款", text(details, R.id.tv_ui_info));
        return details;
    }

    @Test
    public void orderWithCouponAlipayNotPaidThenCancelled() throws Exception {
        OrderDetailsActivity details = orderAndPayByAlipay(true);
        JsonObject order = lastOrder();
        // Worked amounts: 6400 minus the 50 coupon gives payAmount 6350. The order records two
        // places of term k101b, and coupon ucp1 becomes "used".
        assertEquals("toPay", order.get("orderStatus").getAsString());
        assertEquals("k101b", order.get("courseTermId").getAsString());
        assertEquals(2, order.get("orderVolume").getAsInt());
        assertEquals("ucp1", order.get("userCouponId").getAsString());
        assertEquals(6350, order.get("payAmount").getAsInt());
        assertEquals("¥6350", text(details, R.id.tv_pay_money));
        assertEquals("used", server.rows("userCoupons").get(0).get("status").getAsString());

        // Cancelling needs a confirmation. It closes the details, sets the order to "cancel" and
        // returns the coupon to "notUsed".
        click(details, R.id.tv_wait_cancel);
        confirm();
        StubBackend.await(details::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("cancel", lastOrder().get("orderStatus").getAsString());
        assertEquals("notUsed", server.rows("userCoupons").get(0).get("status").getAsString());
    }

    @Test
    public void aCouponTappedAgainIsTakenOffTheOrder() throws Exception {
        SubmitOrderActivity submit = filledForm();
        StubBackend.await(() -> "选择优惠券".equals(text(submit, R.id.tv_discount_coupon)));
        tapFirstCoupon(submit);
        // The second tap takes the coupon off, so the price is back to ￥6400.00 and the stored
        // order carries no coupon.
        tapFirstCoupon(submit);
        assertEquals("￥6400.00", text(submit, R.id.txt_submit_price));
        click(submit, R.id.txt_submit_price);
        PaymentActivity pay = follow(submit, PaymentActivity.class);
        click(pay, R.id.linear_sure_pay);
        follow(pay, OrderDetailsActivity.class);
        JsonObject order = lastOrder();
        assertEquals(6400, order.get("payAmount").getAsInt());
        // Accepts the coupon field either missing or JSON null.
        assertTrue(!order.has("userCouponId") || order.get("userCouponId").isJsonNull());
    }

    @Test
    public void payFromDetailsByWeChatWhichOnlyTheTestReportsPaid() throws Exception {
        OrderDetailsActivity details = orderAndPayByAlipay(false);
        click(details, R.id.tv_wait_pay);
        PaymentActivity pay = follow(details, PaymentActivity.class);
        // With no coupon the payment page shows the full 6400.0.
        assertEquals("确认支付￥6400.0", text(pay, R.id.tv_price_money));
        click(pay, R.id.relat_payment_wx);
        // The earlier Alipay toast had the same text, so the test waits for the toast count to
        // rise rather than for the text.
        int toasts = ShadowToast.shownToastCount();
        click(pay, R.id.linear_sure_pay);
        StubBackend.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        JsonObject order = lastOrder();
        assertEquals(3, server.rows("orders").size());
        assertEquals("wxPay", order.get("payType").getAsString());
        // This order code ties WeChat's answers and markOrderPaid to the order just created.
        String code = order.get("orderCode").getAsString();

        // A non-zero code brings the user back to the details, which still read 待付款.
        OrderDetailsActivity unpaid = follow(weChatAnswers(-2, code), OrderDetailsActivity.class);
        StubBackend.await(() -> "待付款".equals(text(unpaid, R.id.tv_ui_info)));

        // The backend is marked paid before the success answer, so the details opened from the
        // success screen load a paid order. The call returns true when it finds the code.
        assertEquals(true, server.markOrderPaid(code));
        PaySuccesActivity ok = follow(weChatAnswers(0, code), PaySuccesActivity.class);
        assertEquals("¥ 6400.0", text(ok, R.id.txt_pay_success_price));
        click(ok, R.id.txt_pay_success_look_order);
        OrderDetailsActivity paid = follow(ok, OrderDetailsActivity.class);
        StubBackend.await(() -> "已报名".equals(text(paid, R.id.tv_ui_info)));
        // A paid course order reads 已报名, hides tv_apply and is stored as "toConfirm".
        assertEquals(View.GONE, paid.findViewById(R.id.tv_apply).getVisibility());
        assertEquals("toConfirm", lastOrder().get("orderStatus").getAsString());
    }

    @Test
    public void formAsksForNamePhoneAndTerm() throws Exception {
        SubmitOrderActivity submit = form();
        // The checks run in a fixed order: name, then phone, then term. The 7-digit "1380000" is
        // refused as a phone number.
        click(submit, R.id.txt_submit_price);
        assertEquals("请填写学员姓名", ShadowToast.getTextOfLatestToast());
        type(submit, R.id.edit_submit_name, "张妈妈");
        type(submit, R.id.edit_submit_phone, "1380000");
        click(submit, R.id.txt_submit_price);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        type(submit, R.id.edit_submit_phone, "13800000001");
        click(submit, R.id.txt_submit_price);
        assertEquals("请选择上课时间", ShadowToast.getTextOfLatestToast());
        // Tapping the first term twice leaves no term chosen, so the term is asked for again.
        click(submit, R.id.btn_submit_study_time_one);
        click(submit, R.id.btn_submit_study_time_one);
        click(submit, R.id.txt_submit_price);
        assertEquals("请选择上课时间", ShadowToast.getTextOfLatestToast());
        // Drains every intent the form started; none may name a component, so no screen was
        // opened.
        for (Intent i; (i = shadowOf(submit).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
    }
}

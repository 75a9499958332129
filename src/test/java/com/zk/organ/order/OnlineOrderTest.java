/*
 * Buys the online course oc5 for ¥49. buy() goes from the course page through a confirmation to
 * PaymentOnLineActivity, and buyByAlipay() pays there. Alipay's "not paid" leaves an unpaid order
 * whose details follow. The first test then pays from that order by WeChat: the test marks the
 * order paid on the backend and sends WeChat's success answer through weChatAnswers(). The second
 * test shows that a second order for the same course is refused while one is unpaid, and that the
 * unpaid one can be cancelled.
 */
package com.zk.organ.order;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.OnLineDetailActivity;
import com.zk.organ.ui.activity.OrderOnLineDetailsActivity;
import com.zk.organ.ui.activity.PaySuccesActivity;
import com.zk.organ.ui.activity.PaymentOnLineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Buying an online course: Alipay and WeChat answer "not paid" here; only the test reports WeChat's success. */
@RunWith(RobolectricTestRunner.class)
public class OnlineOrderTest extends Flow {
    /** The online course oc5 (¥49): buy, confirm, and the pay page opens. */
    private PaymentOnLineActivity buy() throws Exception {
        OnLineDetailActivity course = open(OnLineDetailActivity.class,
                new Intent().putExtra("Id", "oc5").putExtra("classType", 0));
        // The buy control is used only after the price has loaded.
        StubBackend.await(() -> text(course, R.id.tv_pay).startsWith("¥49"));
        // frame_pay asks for confirmation before the payment page opens.
        click(course, R.id.frame_pay);
        confirm();
        return follow(course, PaymentOnLineActivity.class);
    }

    /** Pays by Alipay, which answers "not paid": the unpaid order's details follow. */
    private OrderOnLineDetailsActivity buyByAlipay() throws Exception {
        PaymentOnLineActivity pay = buy();
        assertEquals("49.00", text(pay, R.id.tv_pay_money));
        click(pay, R.id.linear_sure_pay);
        OrderOnLineDetailsActivity details = follow(pay, OrderOnLineDetailsActivity.class);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        StubBackend.await(() -> "待付款".equals(text(details, R.id.tv_ui_info)));
        return details;
    }

    @Test
    public void alipayNotPaidThenWeChatPaysFromTheOrder() throws Exception {
        OrderOnLineDetailsActivity details = buyByAlipay();
        assertEquals("幼小衔接家长必修课", text(details, R.id.tv_submit_name));
        JsonObject order = lastOrder();
        assertEquals("oc5", order.get("courseId").getAsString());
        // The stored order has courseType 1, although the course page was opened with classType 0.
        assertEquals(1, order.get("courseType").getAsInt());
        assertEquals("toPay", order.get("orderStatus").getAsString());

        click(details, R.id.tv_wait_pay);
        PaymentOnLineActivity pay = follow(details, PaymentOnLineActivity.class);
        click(pay, R.id.relat_payment_wx);
        // The earlier Alipay toast had the same text, so the test waits for the toast count to
        // rise.
        int toasts = ShadowToast.shownToastCount();
        click(pay, R.id.linear_sure_pay);
        StubBackend.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("wxPay", lastOrder().get("payType").getAsString());
        assertEquals(3, server.rows("orders").size());

        // order was read right after the Alipay attempt; its code is the one the backend marks
        // paid and WeChat's answer carries.
        String code = order.get("orderCode").getAsString();
        assertTrue(server.markOrderPaid(code));
        PaySuccesActivity ok = follow(weChatAnswers(0, code), PaySuccesActivity.class);
        // For an online course the success screen's back button reads 查看课程.
        assertEquals("查看课程", text(ok, R.id.txt_pay_success_back_home));
        click(ok, R.id.txt_pay_success_look_order);
        OrderOnLineDetailsActivity paid = follow(ok, OrderOnLineDetailsActivity.class);
        // A paid online order reads 已完成, shows its pay date, hides the pay and cancel buttons and
        // is stored as "done", not "toConfirm".
        StubBackend.await(() -> "已完成".equals(text(paid, R.id.tv_ui_info)));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tv_pay_date).getVisibility());
        assertFalse(paid.findViewById(R.id.tv_wait_pay).isShown());
        assertFalse(paid.findViewById(R.id.tv_wait_cancel).isShown());
        assertEquals("done", lastOrder().get("orderStatus").getAsString());
    }

    @Test
    public void secondUnpaidOrderRefusedAndOrderCancelled() throws Exception {
        OrderOnLineDetailsActivity details = buyByAlipay();
        // The same course is bought again while the first order is unpaid. The backend refuses it
        // with a toast and stores no new order, so the count stays at three.
        PaymentOnLineActivity again = buy();
        click(again, R.id.linear_sure_pay);
        StubBackend.await(() -> "您已购买或有未支付的该课程订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.rows("orders").size());

        // Cancelling the first order still works after the refusal and sets the last stored order
        // to "cancel".
        click(details, R.id.tv_wait_cancel);
        confirm();
        StubBackend.await(details::isFinishing);
        assertEquals("cancel", lastOrder().get("orderStatus").getAsString());
    }
}

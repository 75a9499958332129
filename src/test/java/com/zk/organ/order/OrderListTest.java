/*
 * Drives the order screens under Robolectric against the StubBackend: the order list reached from
 * a me-tab entry and filtered by state, an order confirmed from its row or from its details
 * screen, and the coupon list. Each test waits with StubBackend.await until an asynchronous load
 * shows on screen before reading rows. It then checks both the UI and the stub server's stored
 * rows, so the screen text and the server state must change together. A screen's result reaches
 * the list only when the test hands it over with receiveResult.
 */
package com.zk.organ.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.entity.OrderDetailsEntity;
import com.zk.organ.ui.activity.CouponUseListActivity;
import com.zk.organ.ui.activity.OrderDetailsActivity;
import com.zk.organ.ui.activity.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders by state with confirming enrolment, an order's details confirmed, and my coupons. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends Flow {
    /** My orders, from the me tab's entry. */
    private static OrderListActivity orders(int entry) throws Exception {
        // fromMeTab starts the list through the given me-tab entry id, and that id decides which
        // orders the list shows first.
        OrderListActivity list = fromMeTab(entry, OrderListActivity.class);
        // Rows are read only after the loading view rll_load is gone; counting earlier would count
        // an adapter that has not yet received the server's answer.
        StubBackend.await(() -> list.findViewById(R.id.rll_load).getVisibility() == View.GONE);
        return list;
    }

    /**
     * Reads the text of one TextView inside the bound row at that position of R.id.recyclerView.
     */
    private static String rowText(Activity a, int position, int id) {
        return ((TextView) row(a, R.id.recyclerView, position).findViewById(id)).getText().toString();
    }

    /**
     * Counts the adapter's items rather than the laid-out children, so rows off screen still
     * count; it fails on a null adapter, which is why callers wait first.
     */
    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void ordersByStateAndConfirmEnrolment() throws Exception {
        OrderListActivity list = orders(R.id.linear_self_wait_sure);
        // The entry's state filter leaves a single order, and its row offers the confirm button.
        assertEquals(1, rows(list));
        assertEquals("少儿钢琴启蒙班", rowText(list, 0, R.id.tv_course_name));
        assertEquals("待入学", rowText(list, 0, R.id.tv_order_status));
        row(list, R.id.recyclerView, 0).findViewById(R.id.tv_confirm).performClick();
        assertEquals("确认学员已入学？", dialogText());
        // Accepting the dialog is expected to move both the row and the stored order to the
        // finished state.
        confirm();
        StubBackend.await(() -> "入学成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已完成", rowText(list, 0, R.id.tv_order_status));
        // The confirmed order is the second row of the stub's orders table (index 1), which is the
        // order this filtered list showed at position 0.
        assertEquals("done", server.rows("orders").get(1).get("orderStatus").getAsString());

        click(list, R.id.ll_wait_pay);
        // The other state tab has no orders, so the test waits for the empty view ll_look to
        // appear.
        StubBackend.await(() -> list.findViewById(R.id.ll_look).getVisibility() == View.VISIBLE);
        // the empty view is drawn over the previous tab's rows, filling the list's place
        View look = list.findViewById(R.id.ll_look), rows = list.findViewById(R.id.recyclerView);
        // Heights are compared on the laid-out decor view, because views report a height of 0
        // before a layout pass.
        ViewGroup place = (ViewGroup) laidOut(list.getWindow().getDecorView()).findViewById(R.id.ll_look).getParent();
        // A ViewGroup draws its children in index order by default, so a higher index for ll_look
        // than for the list means the empty view is drawn on top.
        assertTrue(place.indexOfChild(look) > place.indexOfChild(rows));
        assertEquals(rows.getHeight(), look.getHeight());
        // The background stops the earlier tab's rows underneath from showing through the empty
        // view.
        assertNotNull(look.getBackground());
        click(list, R.id.ll_order);
        StubBackend.await(() -> list.findViewById(R.id.ll_look).getVisibility() == View.GONE);
        // Going back to ll_order hides the empty view and shows two orders again, including the
        // confirmed one.
        assertEquals(2, rows(list));
    }

    @Test
    public void offlineOrderDetailsConfirmed() throws Exception {
        // Row 0 of this entry's list is the same stored order at index 1 that the details screen
        // will confirm.
        OrderListActivity list = orders(R.id.linear_self_all_order);
        row(list, R.id.recyclerView, 0).performClick();
        // The intent started toward the details screen is kept, because the details' result is
        // later delivered to the list with it.
        Intent open = next(list, OrderDetailsActivity.class);
        OrderDetailsActivity details = open(OrderDetailsActivity.class, open);
        // Details load asynchronously, and the status header text shows that the order has
        // arrived.
        StubBackend.await(() -> "已报名".equals(text(details, R.id.tv_ui_info)));
        assertEquals("订单编号：202503051000002002", text(details, R.id.tv_order_number));
        assertEquals("2026-03-08自动确认入学", text(details, R.id.tv_remain_time));
        // The coupon discount is shown as a negative amount with one decimal place, so 100 appears
        // as -￥100.0.
        assertEquals("-￥100.0", text(details, R.id.tv_pay_coupon));
        click(details, R.id.tv_apply);
        // Confirming from the details screen finishes it once the server accepts, so the test
        // waits for isFinishing rather than for a toast.
        StubBackend.await(details::isFinishing);
        assertEquals("done", server.rows("orders").get(1).get("orderStatus").getAsString());
        // The result intent carries the updated entity under the Entity key, with its orderStatus
        // already done.
        assertEquals("done", ((OrderDetailsEntity) shadowOf(details).getResultIntent()
                .getSerializableExtra("Entity")).getOrderStatus());
        // Robolectric does not deliver activity results by itself; receiveResult passes the
        // details' result code and intent to the list, which then updates row 0.
        shadowOf(list).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals("已完成", rowText(list, 0, R.id.tv_order_status));
        row(list, R.id.recyclerView, 0).performClick();
        // Reopening the order checks how a done order's details look: the status header reads
        // finished, and the pay and cancel actions are not shown.
        OrderDetailsActivity done = open(OrderDetailsActivity.class, next(list, OrderDetailsActivity.class));
        StubBackend.await(() -> "已完成".equals(text(done, R.id.tv_ui_info)));
        assertFalse(done.findViewById(R.id.tv_wait_pay).isShown());
        assertFalse(done.findViewById(R.id.tv_wait_cancel).isShown());
    }

    @Test
    public void myCouponsFromTheMeTab() throws Exception {
        // The coupon list is opened from its own me-tab entry rather than from an order.
        CouponUseListActivity coupons = fromMeTab(R.id.linear_self_coupons, CouponUseListActivity.class);
        // Waits for the adapter to be set, because rows() would throw while it is still null.
        StubBackend.await(() -> ((RecyclerView) coupons.findViewById(R.id.recyclerView)).getAdapter() != null);
        assertEquals("我的优惠券", text(coupons, R.id.titleInfo));
        assertEquals(1, rows(coupons));
        View row = row(coupons, R.id.recyclerView, 0);
        // The price shows the whole amount without decimals, while the scope threshold keeps one
        // decimal, as in 500.0.
        assertEquals("50", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("满500.0元可用", ((TextView) row.findViewById(R.id.tv_scope)).getText().toString());
        // Tapping a coupon row's layout leaves the screen open; the test checks only that it is
        // not finishing.
        row.findViewById(R.id.layout).performClick();
        assertEquals(false, coupons.isFinishing());
    }
}

package com.zk.organ.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.AddressMapActivity;
import com.zk.organ.ui.activity.CourseInfoActivity;
import com.zk.organ.ui.activity.ReservationActivity;
import com.zk.organ.ui.activity.ReservationDetailsActivity;
import com.zk.organ.ui.activity.ReservationListActivity;
import com.zk.organ.ui.activity.ReservationSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import stub.server.StubServer;

import static com.bigkoo.pickerview.view.TimePickerView.TAG_SUBMIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Free trial bookings: book from the course page, then my bookings with their details, cancel and attended. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        StubBackend.saveState("parent");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The course page k101 opens the booking form. */
    private ReservationActivity openForm() throws Exception {
        CourseInfoActivity course = Flow.start(CourseInfoActivity.class, new Intent().putExtra("courseID", "k101"));
        StubBackend.await(() -> Flow.text(course, R.id.txt_course_info_activity_name).length() > 0);
        Flow.click(course, R.id.txt_course_info_activity_reservation);
        return Flow.follow(course, ReservationActivity.class);
    }

    /** Picks the day in three days, then the hour the picker offers. */
    private void pickTime(ReservationActivity a) {
        Flow.click(a, R.id.txt_reservation_choose_year);
        Dialog d = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 3);
        Flow.find(d.getWindow().getDecorView(), DatePicker.class)
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getWindow().getDecorView().findViewWithTag(TAG_SUBMIT).performClick();
        Flow.click(a, R.id.txt_reservation_choose_hour);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(TAG_SUBMIT).performClick();
    }

    @Test
    public void bookTrialAndSeeConfirmationWithCallAndMap() throws Exception {
        ReservationActivity a = openForm();
        assertEquals("少儿钢琴启蒙班", Flow.text(a, R.id.txt_reservation_name));
        Flow.type(a, R.id.edit_reservation_name, "张妈妈");
        Flow.type(a, R.id.edit_reservation_phone, "13900001111");
        Flow.type(a, R.id.edit_reservation_remarks, "孩子六岁");
        pickTime(a);
        String date = Flow.text(a, R.id.txt_reservation_choose_year);
        String hour = Flow.text(a, R.id.txt_reservation_choose_hour);
        Flow.click(a, R.id.btn_reservation_update);
        ReservationSuccessActivity ok = Flow.follow(a, ReservationSuccessActivity.class);

        JsonObject row = server.rows("subscribes").get(1);
        assertEquals("k101", row.get("courseId").getAsString());
        assertEquals("submitted", row.get("status").getAsString());
        assertEquals(date + " " + hour + ":00", row.get("subscribeDate").getAsString());
        assertEquals("13900001111", row.get("phone").getAsString());
        assertEquals(row.get("orderCode").getAsString(), Flow.text(ok, R.id.txt_reservation_number));
        assertEquals("少儿钢琴启蒙班", Flow.text(ok, R.id.txt_reservation_success_course_name));
        assertEquals(date + "　" + hour, Flow.text(ok, R.id.txt_reservation_time));

        Flow.click(ok, R.id.iv_reservation_success_call);
        Intent call = shadowOf(ok).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0731-86666661", call.getDataString());
        Flow.click(ok, R.id.relat_reservation_success_address);
        Intent map = Flow.next(ok, AddressMapActivity.class);
        assertEquals("112.882", map.getStringExtra("LNG"));
        assertEquals("28.191", map.getStringExtra("LAT"));
    }

    @Test
    public void missingFieldsAreAskedForAndServerRefusalIsShown() throws Exception {
        ReservationActivity a = openForm();
        Flow.type(a, R.id.edit_reservation_name, "张妈妈");
        Flow.click(a, R.id.btn_reservation_update);
        assertEquals("请先完善个人信息", Flow.dialogText());
        assertEquals(1, server.rows("subscribes").size());

        Flow.type(a, R.id.edit_reservation_phone, "13900001111");
        pickTime(a);
        Flow.click(a, R.id.btn_reservation_update);
        Flow.next(a, ReservationSuccessActivity.class);
        ReservationActivity again = openForm();
        Flow.type(again, R.id.edit_reservation_name, "张妈妈");
        Flow.type(again, R.id.edit_reservation_phone, "13900001111");
        pickTime(again);
        Flow.click(again, R.id.btn_reservation_update);
        StubBackend.await(() -> "您已预约过该课程的试听".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.rows("subscribes").size());
    }

    private ReservationListActivity list() throws Exception {
        ReservationListActivity list = Flow.start(ReservationListActivity.class, new Intent());
        StubBackend.await(() -> ((RecyclerView) list.findViewById(R.id.recyclerView_reservation)).getAdapter() != null);
        return list;
    }

    private ReservationDetailsActivity openDetails(ReservationListActivity list, Intent[] opened) throws Exception {
        Flow.row(list, R.id.recyclerView_reservation, 0).performClick();
        opened[0] = Flow.next(list, ReservationDetailsActivity.class);
        ReservationDetailsActivity d = Flow.start(ReservationDetailsActivity.class, opened[0]);
        StubBackend.await(() -> Flow.text(d, R.id.txt_reservation_details_number).length() > 0);
        return d;
    }

    @Test
    public void myBookingsByStateWithDetailsMarkedAttended() throws Exception {
        ReservationListActivity list = list();
        View row = Flow.row(list, R.id.recyclerView_reservation, 0);
        assertEquals("待预约", ((TextView) row.findViewById(R.id.txt_reservation_statue)).getText().toString());
        Intent[] opened = new Intent[1];
        ReservationDetailsActivity d = openDetails(list, opened);
        assertEquals("SY250301001", Flow.text(d, R.id.txt_reservation_details_number));
        assertEquals("待预约", Flow.text(d, R.id.txt_reservation_details_status));

        Flow.click(d, R.id.btn_reservation_details_finish);
        Flow.confirmDialog();
        StubBackend.await(() -> "预约已完成".equals(Flow.text(d, R.id.txt_reservation_details_status)));
        assertEquals(View.GONE, d.findViewById(R.id.linear_reservation_details_btn).getVisibility());
        assertEquals("done", server.rows("subscribes").get(0).get("status").getAsString());

        Flow.click(d, R.id.frame_left_back);
        shadowOf(list).receiveResult(opened[0], shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        row = Flow.row(list, R.id.recyclerView_reservation, 0);
        assertEquals("已完成", ((TextView) row.findViewById(R.id.txt_reservation_statue)).getText().toString());

        Flow.click(list, R.id.linear_reservation_list_wait_reservation);
        StubBackend.await(() -> list.findViewById(R.id.linear_look).getVisibility() == View.VISIBLE);
        Flow.click(list, R.id.linear_reservation_finished);
        StubBackend.await(() -> list.findViewById(R.id.recyclerView_reservation).getVisibility() == View.VISIBLE);
        assertEquals("已完成", ((TextView) Flow.row(list, R.id.recyclerView_reservation, 0)
                .findViewById(R.id.txt_reservation_statue)).getText().toString());
    }

    @Test
    public void cancelBookingFromDetails() throws Exception {
        ReservationDetailsActivity d = openDetails(list(), new Intent[1]);
        Flow.click(d, R.id.btn_reservation_details_cancel);
        Flow.confirmDialog();
        StubBackend.await(() -> "预约已取消".equals(Flow.text(d, R.id.txt_reservation_details_status)));
        assertEquals("cancel", server.rows("subscribes").get(0).get("status").getAsString());
        Flow.click(d, R.id.frame_left_back);
        assertEquals("cancel", shadowOf(d).getResultIntent().getStringExtra("status"));
        assertTrue(d.isFinishing());
    }
}

/*
 * Tests trial bookings end to end: the course page opens the booking form, and the form is filled
 * and sent. The success screen offers dial and map actions. The me-tab booking list leads to a
 * details screen, where a booking is marked attended or cancelled. Form tests compare the picked
 * date and hour with what the stub server stores. List tests pass the details screen's result back
 * to the list with receiveResult, so the row reflects the new status. The stub's subscribes table
 * holds one booking before any test adds one, and the row indexes used below rely on that.
 */
package com.zk.organ.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Free trial bookings: book from the course page, then my bookings with their details, cancel and attended. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest extends Flow {
    /** The course page k101 opens the booking form. */
    private ReservationActivity openForm() throws Exception {
        // Course k101 is opened directly through its courseID extra.
        CourseInfoActivity course = open(CourseInfoActivity.class, new Intent().putExtra("courseID", "k101"));
        // Waits for the course name to load before booking, so the form opens for a course whose
        // data has arrived.
        StubBackend.await(() -> text(course, R.id.txt_course_info_activity_name).length() > 0);
        click(course, R.id.txt_course_info_activity_reservation);
        // follow returns the booking form that the click started.
        return follow(course, ReservationActivity.class);
    }

    /** Picks the day in three days, then the hour the picker offers. */
    private void pickTime(ReservationActivity a) throws Exception {
        click(a, R.id.txt_reservation_choose_year);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 3);
        // Calendar.MONTH counts from 0, so one is added before the month is passed to pickDate;
        // add() rolls over month ends, so three days after the 30th of a 31-day month is the 2nd
        // of the next month.
        pickDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        click(a, R.id.txt_reservation_choose_hour);
        // The hour is whichever option pickFirst chooses, so callers read it back from the label
        // instead of assuming a value.
        pickFirst();
    }

    @Test
    public void bookTrialAndSeeConfirmationWithCallAndMap() throws Exception {
        ReservationActivity a = openForm();
        assertEquals("少儿钢琴启蒙班", text(a, R.id.txt_reservation_name));
        type(a, R.id.edit_reservation_name, "张妈妈");
        type(a, R.id.edit_reservation_phone, "13900001111");
        type(a, R.id.edit_reservation_remarks, "孩子六岁");
        pickTime(a);
        // Date and hour are read from the form's labels after picking, so later checks compare
        // against what the screen actually showed.
        String date = text(a, R.id.txt_reservation_choose_year);
        String hour = text(a, R.id.txt_reservation_choose_hour);
        click(a, R.id.btn_reservation_update);
        ReservationSuccessActivity ok = follow(a, ReservationSuccessActivity.class);

        // The new booking is row index 1, after the one row the table starts with.
        JsonObject row = server.rows("subscribes").get(1);
        assertEquals("k101", row.get("courseId").getAsString());
        // A fresh booking is stored with status submitted.
        assertEquals("submitted", row.get("status").getAsString());
        // The stored time joins date and hour with a space and appends ':00', while the success
        // screen joins them with a full-width space and adds no suffix.
        assertEquals(date + " " + hour + ":00", row.get("subscribeDate").getAsString());
        assertEquals("13900001111", row.get("phone").getAsString());
        // The booking number on the success screen is the server's orderCode for the stored row.
        assertEquals(row.get("orderCode").getAsString(), text(ok, R.id.txt_reservation_number));
        assertEquals("少儿钢琴启蒙班", text(ok, R.id.txt_reservation_success_course_name));
        assertEquals(date + "　" + hour, text(ok, R.id.txt_reservation_time));

        click(ok, R.id.iv_reservation_success_call);
        // The call button starts an ACTION_DIAL intent with a tel: URI, which opens the dialer
        // rather than placing a call.
        Intent call = shadowOf(ok).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0731-86666661", call.getDataString());
        click(ok, R.id.relat_reservation_success_address);
        // The address row opens the map with the coordinates passed as the string extras LNG and
        // LAT.
        Intent map = next(ok, AddressMapActivity.class);
        assertEquals("112.882", map.getStringExtra("LNG"));
        assertEquals("28.191", map.getStringExtra("LAT"));
    }

    @Test
    public void missingFieldsAreAskedForAndServerRefusalIsShown() throws Exception {
        ReservationActivity a = openForm();
        type(a, R.id.edit_reservation_name, "张妈妈");
        // Only the name is filled, so sending asks for the rest in a dialog, and the table still
        // holds just its starting row.
        click(a, R.id.btn_reservation_update);
        assertEquals("请先完善个人信息", dialogText());
        assertEquals(1, server.rows("subscribes").size());

        type(a, R.id.edit_reservation_phone, "13900001111");
        pickTime(a);
        click(a, R.id.btn_reservation_update);
        // The success screen's start intent is taken without opening it, and a second form books
        // the same course again.
        next(a, ReservationSuccessActivity.class);
        ReservationActivity again = openForm();
        type(again, R.id.edit_reservation_name, "张妈妈");
        type(again, R.id.edit_reservation_phone, "13900001111");
        pickTime(again);
        click(again, R.id.btn_reservation_update);
        // The server refuses a second trial of the same course, and the refusal arrives as a
        // toast.
        StubBackend.await(() -> "您已预约过该课程的试听".equals(ShadowToast.getTextOfLatestToast()));
        // The table holds two rows, the starting one and this test's first booking, which shows
        // that the refused booking was not stored.
        assertEquals(2, server.rows("subscribes").size());
    }

    /**
     * Opens my bookings from its me-tab entry and waits until the list has an adapter.
     */
    private ReservationListActivity list() throws Exception {
        ReservationListActivity list = fromMeTab(R.id.linear_self_reservation, ReservationListActivity.class);
        StubBackend.await(() -> ((RecyclerView) list.findViewById(R.id.recyclerView_reservation)).getAdapter() != null);
        return list;
    }

    /**
     * Opens the details of row 0. The start intent is written into opened[0] because the method
     * returns the activity while the caller still needs the intent for receiveResult.
     */
    private ReservationDetailsActivity openDetails(ReservationListActivity list, Intent[] opened) throws Exception {
        row(list, R.id.recyclerView_reservation, 0).performClick();
        opened[0] = next(list, ReservationDetailsActivity.class);
        ReservationDetailsActivity d = open(ReservationDetailsActivity.class, opened[0]);
        // Details are filled asynchronously, and a non-empty booking number means they have
        // arrived.
        StubBackend.await(() -> text(d, R.id.txt_reservation_details_number).length() > 0);
        return d;
    }

    @Test
    public void myBookingsByStateWithDetailsMarkedAttended() throws Exception {
        ReservationListActivity list = list();
        View row = row(list, R.id.recyclerView_reservation, 0);
        // Row 0 is the stub's starting booking, stored at index 0 and shown as awaiting.
        assertEquals("待预约", ((TextView) row.findViewById(R.id.txt_reservation_statue)).getText().toString());
        Intent[] opened = new Intent[1];
        ReservationDetailsActivity d = openDetails(list, opened);
        assertEquals("SY250301001", text(d, R.id.txt_reservation_details_number));
        assertEquals("待预约", text(d, R.id.txt_reservation_details_status));

        click(d, R.id.btn_reservation_details_finish);
        // Marking a booking attended goes through the confirm dialog, and the status text then
        // changes in place on the details screen.
        confirm();
        StubBackend.await(() -> "预约已完成".equals(text(d, R.id.txt_reservation_details_status)));
        // Once the booking is done, the container of action buttons is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.linear_reservation_details_btn).getVisibility());
        assertEquals("done", server.rows("subscribes").get(0).get("status").getAsString());

        click(d, R.id.frame_left_back);
        // The back button finished the details screen with a result, and receiveResult delivers it
        // to the list so row 0 shows finished.
        shadowOf(list).receiveResult(opened[0], shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        row = row(list, R.id.recyclerView_reservation, 0);
        assertEquals("已完成", ((TextView) row.findViewById(R.id.txt_reservation_statue)).getText().toString());

        click(list, R.id.linear_reservation_list_wait_reservation);
        // The awaiting tab is now empty, which shows as the empty view linear_look.
        StubBackend.await(() -> list.findViewById(R.id.linear_look).getVisibility() == View.VISIBLE);
        click(list, R.id.linear_reservation_finished);
        // The finished tab waits for the list itself to become visible again, then shows the
        // attended booking without cancel or finish actions.
        StubBackend.await(() -> list.findViewById(R.id.recyclerView_reservation).getVisibility() == View.VISIBLE);
        View done = row(list, R.id.recyclerView_reservation, 0);
        assertEquals("已完成", ((TextView) done.findViewById(R.id.txt_reservation_statue)).getText().toString());
        assertFalse(done.findViewById(R.id.txt_reservation_cancel).isShown());
        assertFalse(done.findViewById(R.id.txt_reservation_finished).isShown());
    }

    @Test
    public void cancelBookingFromDetails() throws Exception {
        // A throwaway array is passed because this test never routes the result back to the list.
        ReservationDetailsActivity d = openDetails(list(), new Intent[1]);
        click(d, R.id.btn_reservation_details_cancel);
        confirm();
        StubBackend.await(() -> "预约已取消".equals(text(d, R.id.txt_reservation_details_status)));
        // Cancelling stores status cancel on the same starting row at index 0.
        assertEquals("cancel", server.rows("subscribes").get(0).get("status").getAsString());
        click(d, R.id.frame_left_back);
        // Back returns the new status as the plain string extra status.
        assertEquals("cancel", shadowOf(d).getResultIntent().getStringExtra("status"));
        assertTrue(d.isFinishing());
    }
}

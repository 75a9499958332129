/*
 * Tests the offline course page, CourseInfoActivity, by opening it with intent extras and reading
 * what it shows. It also reads the resource behind its collect mark and the rows the server stores
 * for user u1. The private open helper waits for a line of the course description before
 * returning, so every later check sees a loaded course. The icon helper turns the collect mark's
 * background into the drawable resource it was made from. The tests tap the page and then check
 * the next intent, the result intent set on back, or the collections table.
 */
package com.zk.organ.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.CourseInfoEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.CourseInfoActivity;
import com.zk.organ.ui.activity.SubmitOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An offline course, opened from its organisation's course list or from the collections. */
public class CourseTest extends Home {
    /**
     * Waiting for that description text means callers start from a filled page rather than an
     * empty layout.
     */
    private static CourseInfoActivity open(Intent intent) throws Exception {
        CourseInfoActivity page = open(CourseInfoActivity.class, intent);
        await(() -> texts(page).contains("培养兴趣，掌握基础技能"));
        return page;
    }

    /**
     * Returns 0 when the view has no background, so a comparison with a mipmap id fails instead of
     * throwing on a null drawable.
     */
    private static int icon(CourseInfoActivity page) {
        Drawable icon = page.findViewById(R.id.iv_course_info_activity_collect).getBackground();
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void detailsCollectBookAndApply() throws Exception {
        // The company extras go in so the booking intent can be checked to carry the company ID
        // onward.
        CourseInfoActivity page = open(new Intent().putExtra("companyName", "星辰艺术培训中心").putExtra("companyID", "c1").putExtra("courseID", "k101"));
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("少儿钢琴启蒙班", "¥ 3200", "¥ 3600", "4-8岁", "零基础", "6-10人",
                "2026-03-01至2026-06-30", "每周六 9:00-10:30", "长沙市岳麓区梅溪湖路100号", "小班教学，课后反馈，阶段汇报演出")));
        // The course starts uncollected for u1, shown by the plain collection icon.
        assertEquals(R.mipmap.collection, icon(page));
        // Two taps toggle the collection. The first adds exactly one collections row for u1 and
        // k101 and switches to the selected star. The second removes that row and restores the
        // plain icon.
        click(page.findViewById(R.id.relat_collection));
        await(() -> icon(page) == R.mipmap.start_big_icon_sel);
        assertEquals(1, stored("collections", "userId", "u1", "courseId", "k101"));
        click(page.findViewById(R.id.relat_collection));
        await(() -> icon(page) == R.mipmap.collection);
        assertEquals(0, stored("collections", "userId", "u1", "courseId", "k101"));

        click(page.findViewById(R.id.txt_course_info_activity_reservation));
        // Booking forwards the company ID from the launching intent and the course entity the page
        // loaded, so the screen name and both values are checked in one string.
        Intent book = next(page);
        assertEquals("ReservationActivity c1 k101", screen(book) + " " + book.getStringExtra("companyID") + " "
                + ((CourseInfoEntity) book.getSerializableExtra("courseInfoEntity")).getId());
        click(page.findViewById(R.id.txt_course_info_activity_apply));
        // The apply intent is opened as an order page, which must show the course's terms and its
        // name.
        SubmitOrderActivity order = open(SubmitOrderActivity.class, next(page));
        // the course's terms to choose from
        await(() -> order.findViewById(R.id.btn_submit_study_time_two).getVisibility() == View.VISIBLE);
        assertTrue(texts(order).contains("少儿钢琴启蒙班"));
    }

    @Test
    public void collectingWantsALoginAndAChangeGoesBackToTheList() throws Exception {
        // A click_position extra marks a page opened from a list row, and course k201 starts
        // collected.
        CourseInfoActivity listed = open(new Intent().putExtra("courseID", "k201").putExtra("click_position", 1));
        assertEquals(R.mipmap.start_big_icon_sel, icon(listed));
        click(listed.findViewById(R.id.relat_collection));
        await(() -> icon(listed) == R.mipmap.collection);
        // Going back after un-collecting sets result code 20502 with collection "N" and the same
        // click_position 1, so the list can update that row.
        click(listed.findViewById(R.id.relat_back));
        Intent result = shadowOf(listed).getResultIntent();
        assertEquals("20502 N 1", shadowOf(listed).getResultCode() + " " + result.getStringExtra("collection") + " "
                + result.getIntExtra("click_position", -1));

        // Clearing shared preferences logs the parent out, so the collect tap leads to the code
        // login screen instead of changing anything.
        SPUtils.clearSp(RuntimeEnvironment.getApplication());
        CourseInfoActivity page = open(new Intent().putExtra("courseID", "k201"));
        click(page.findViewById(R.id.relat_collection));
        assertEquals("CodeLoginActivity", nextScreen(page));
    }
}

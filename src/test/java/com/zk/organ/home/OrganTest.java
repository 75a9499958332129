/*
 * Drives the organisation page the way the home list opens it and checks both what the page
 * renders and what the backend tables hold afterwards. It uses helpers inherited from Home for
 * opening screens, waiting on conditions, reading texts and following started intents. Every test
 * first goes through the private open helper, which returns only once the page has shown the name
 * and the "全部" filter label, so later assertions do not race the page's loading. The coupon checks
 * read whichever popup window the application shadow recorded last, so claim() has to be called
 * after the coupon popup has been opened.
 */
package com.zk.organ.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zk.organ.R;
import com.zk.organ.ui.activity.AddressMapActivity;
import com.zk.organ.ui.activity.OrganInfoActivity;
import com.zk.organ.ui.activity.TeacherInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An organisation's page as the home list opens it, its teachers' profiles, and following, coupons, call and map. */
public class OrganTest extends Home {
    /**
     * Builds the same extras the home list sends: the company id, openType 20498, the display name
     * and the saved place under tip_bean. The await on the name and the filter label is what makes
     * the returned activity ready for assertions.
     */
    private static OrganInfoActivity open(String id, String name) throws Exception {
        OrganInfoActivity organ = open(OrganInfoActivity.class, new Intent().putExtra("companyID", id)
                .putExtra("openType", 20498).putExtra("companyName", name).putExtra("tip_bean", place()));
        await(() -> texts(organ).contains(name) && texts(organ).contains("全部"));
        return organ;
    }

    /** The claim button of the first coupon in the coupon popup shown last. */
    private static View claim() {
        // getLatestPopupWindow is global to the application, so with two pages open it returns
        // whichever popup was shown last, not necessarily one belonging to this page.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return row(popup.findViewById(R.id.recycler_popup_coupon), 0).findViewById(R.id.tv_bg);
    }

    @Test
    public void showsInfoCoursesBrandAndComments() throws Exception {
        OrganInfoActivity organ = open("c1", "星辰艺术培训中心");
        // The joined texts are passed as the assertion message, so a failure prints everything the
        // page shows.
        assertTrue(texts(organ).toString(), texts(organ).containsAll(Arrays.asList("2015年", "9.3km", "300", "钢琴、美术、舞蹈",
                "长沙市岳麓区梅溪湖路100号", "0731-86666661", "新生立减100元; 春季班立减50元", "刘晓琴", "美术")));
        RecyclerView courses = organ.findViewById(R.id.recycler_vertical);
        assertEquals("少儿钢琴启蒙班 创意美术班", names(courses));
        // Tapping the category filter reloads the course list. The await waits for it to shrink
        // from two rows to one before the remaining row is tapped.
        clickRow(organ, "钢琴");
        await(() -> rows(courses) == 1);
        row(courses, 0).performClick();
        Intent course = next(organ);
        // The screen name and the courseID extra are joined so that a single assertEquals checks
        // both.
        assertEquals("CourseInfoActivity k101", screen(course) + " " + course.getStringExtra("courseID"));

        click(organ.findViewById(R.id.ll_brand_layout));
        // The brand tab's recycler may not exist until the tab is chosen, so the null check has to
        // come before the adapter count is read.
        await(() -> organ.findViewById(R.id.recycler_course_brand) != null
                && ((RecyclerView) organ.findViewById(R.id.recycler_course_brand)).getAdapter().getItemCount() == 2);
        assertEquals(1, ((RecyclerView) organ.findViewById(R.id.recycler_course_brand_honour)).getAdapter().getItemCount());
        click(organ.findViewById(R.id.ll_evaluate_layout));
        await(() -> texts(organ).contains("老师很耐心，孩子很喜欢上钢琴课。"));
        assertTrue(texts(organ.findViewById(R.id.ll_comment_list)).contains("张妈妈"));
        // The empty-state view has to stay hidden once comments have loaded.
        assertTrue(!organ.findViewById(R.id.tv_no_content).isShown());
    }

    @Test
    public void aTeachersProfile() throws Exception {
        OrganInfoActivity organ = open("c1", "星辰艺术培训中心");
        RecyclerView teachers = organ.findViewById(R.id.recycler_teacher_cefiro);
        assertEquals(2, teachers.getAdapter().getItemCount());
        row(teachers, 0).performClick();
        // The intent the first teacher row started is opened as its own activity, because
        // Robolectric does not launch it.
        TeacherInfoActivity teacher = open(TeacherInfoActivity.class, next(organ));
        await(() -> texts(teacher).contains("刘晓琴"));
        assertTrue(texts(teacher).containsAll(Arrays.asList("钢琴", "教龄：10年", "湖南师范大学音乐学院本科", "长沙市优秀教师")));
    }

    @Test
    public void followCouponCallAndMap() throws Exception {
        OrganInfoActivity organ = open("c2", "思维乐数学学堂");
        ImageView follow = organ.findViewById(R.id.iv_course_follow);
        click(follow);
        // The drawable's source resource is the only visible sign of follow state. After the first
        // tap, stored counts exactly one matching companyFollows row.
        await(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.followed);
        assertEquals(1, stored("companyFollows", "userId", "u1", "companyId", "c2"));
        click(follow);
        await(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.follow);
        // The second tap must remove the row, not just flip the icon, so the count drops to 0.
        assertEquals(0, stored("companyFollows", "userId", "u1", "companyId", "c2"));

        click(organ.findViewById(R.id.relat_course_coupons));
        // claim() is looked up again after each step because the row is rebound when the coupon's
        // state changes.
        assertEquals("[立即领取]", texts(claim()).toString());
        claim().performClick();
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, stored("userCoupons", "userId", "u1", "couponId", "cp3"));
        assertEquals("[已领取]", texts(claim()).toString());

        click(organ.findViewById(R.id.relat_course_phone));
        Intent dial = shadowOf(organ).getNextStartedActivity();
        // The action and the tel: URI are joined so one assertion checks that the phone row starts
        // a dial intent with the right number.
        assertEquals(Intent.ACTION_DIAL + " tel:0731-86666662", dial.getAction() + " " + dial.getDataString());
        click(organ.findViewById(R.id.relat_course_address));
        Intent map = next(organ);
        // The map screen receives its coordinates as strings under LNG and LAT.
        assertEquals("112.979 28.196", map.getStringExtra("LNG") + " " + map.getStringExtra("LAT"));
        assertTrue(texts(open(AddressMapActivity.class, map)).contains("地图"));
    }

    @Test
    public void followingWantsALoginAndACouponTakenElsewhereIsRefused() throws Exception {
        OrganInfoActivity here = open("c2", "思维乐数学学堂");
        // Two pages for the same organisation make it possible for a coupon to be claimed on one
        // while the other still shows it as claimable.
        OrganInfoActivity elsewhere = open("c2", "思维乐数学学堂");
        click(here.findViewById(R.id.relat_course_coupons));
        // The claim button is captured from the first page's popup before the second popup
        // replaces it as the latest one.
        View stale = claim();
        click(elsewhere.findViewById(R.id.relat_course_coupons));
        claim().performClick();
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stale button claims after the other page already has, so the server answers with its
        // already-claimed message. The table ends with 3 rows.
        stale.performClick();
        await(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.rows("userCoupons").size());

        // Clearing the saved preferences logs the user out. The follow tap then opens
        // CodeLoginActivity, and companyFollows keeps its single row.
        com.zk.organ.trunk.util.SPUtils.clearSp(RuntimeEnvironment.getApplication());
        OrganInfoActivity loggedOut = open("c1", "星辰艺术培训中心");
        click(loggedOut.findViewById(R.id.iv_course_follow));
        assertEquals("CodeLoginActivity", nextScreen(loggedOut));
        assertEquals(1, server.rows("companyFollows").size());
    }
}

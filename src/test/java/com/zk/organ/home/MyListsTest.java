/*
 * Tests the parent's own lists: followed organisations, collected courses, browsing history, and
 * redeemed and member courses. Each list activity is opened directly, its rows are read through
 * names, and row taps are checked by the intent they produce. roundTrip covers a detail page
 * opened from a row. It undoes the follow or collection there, presses back, and passes that
 * page's result to the list, which must then drop the row. Deletions are checked both on screen,
 * by the empty view, and in the server's stored rows.
 */
package com.zk.organ.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.RedeemCourseEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.AudioPlayActivity;
import com.zk.organ.ui.activity.CourseInfoActivity;
import com.zk.organ.ui.activity.ExchangedCourseActivity;
import com.zk.organ.ui.activity.HistoryListActivity;
import com.zk.organ.ui.activity.MyAttentionActivity;
import com.zk.organ.ui.activity.MyCollectActivity;
import com.zk.organ.ui.activity.OrganInfoActivity;
import com.zk.organ.ui.activity.VipWelfareActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parent's own lists, as the me tab opens them: follows, collections, history, redeemed and member courses. */
public class MyListsTest extends Home {
    /** Opens the row's page for a result, takes back its follow or collection there, and hands the result back. */
    private static void roundTrip(Activity list, String name, boolean organ) throws Exception {
        // This must follow a row tap on the list, since the intent it opens is the one that tap
        // started.
        Intent open = next(list);
        // The organ flag picks the page type and also the mark view, expected drawable and back
        // button, because organisation and course pages use different ids.
        Activity page = organ ? open(OrganInfoActivity.class, open) : open(CourseInfoActivity.class, open);
        await(() -> texts(page).contains(name));
        View mark = page.findViewById(organ ? R.id.iv_course_follow : R.id.iv_course_info_activity_collect);
        click(page.findViewById(organ ? R.id.iv_course_follow : R.id.relat_collection));
        // The organisation page shows its mark as an ImageView drawable and the course page as a
        // background, so the resource is read from whichever applies.
        await(() -> shadowOf(organ ? ((ImageView) mark).getDrawable() : mark.getBackground()).getCreatedFromResId()
                == (organ ? R.mipmap.follow : R.mipmap.collection));
        click(page.findViewById(organ ? R.id.ll_back : R.id.relat_back));
        // Delivering the result under the original intent lets the list react as it would on a
        // real return.
        shadowOf(list).receiveResult(open, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void followedOrganisations() throws Exception {
        // Following c2 adds a second follow for u1, so the list starts with two organisations.
        OrganInfoActivity c2 = open(OrganInfoActivity.class, new Intent().putExtra("companyID", "c2"));
        await(() -> texts(c2).contains("思维乐数学学堂"));
        click(c2.findViewById(R.id.iv_course_follow));
        await(() -> stored("companyFollows", "userId", "u1") == 2);

        MyAttentionActivity follows = open(MyAttentionActivity.class, new Intent());
        RecyclerView list = follows.findViewById(R.id.recycler_attention);
        // The newest follow comes first.
        assertEquals("思维乐数学学堂 星辰艺术培训中心", names(list));
        row(list, 1).performClick();
        roundTrip(follows, "星辰艺术培训中心", true);
        assertEquals("思维乐数学学堂", names(list));
        // tv_next switches the list to edit mode, where a row tap selects the row instead of
        // opening it.
        click(follows.findViewById(R.id.tv_next));
        row(list, 0).performClick();
        click(follows.findViewById(R.id.btn_attention_delete));
        // Deleting the last follow shows the empty view, toasts "删除成功" and leaves no follow rows
        // for u1.
        await(() -> follows.findViewById(R.id.linear_no_attention).isShown());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored("companyFollows", "userId", "u1"));
    }

    @Test
    public void collectedCourses() throws Exception {
        MyCollectActivity collect = open(MyCollectActivity.class, new Intent());
        RecyclerView list = collect.findViewById(R.id.recycler_collect);
        assertEquals("亲子沟通的艺术 三年级数学思维班", names(list));
        // The first collection is an online course, so it opens the online detail page instead of
        // a round trip.
        row(list, 0).performClick();
        Intent online = next(collect);
        assertEquals("OnLineDetailActivity oc2", screen(online) + " " + online.getStringExtra("Id"));
        row(list, 1).performClick();
        roundTrip(collect, "三年级数学思维班", false);
        assertEquals("亲子沟通的艺术", names(list));
        // In edit mode, selecting the one remaining row and deleting it empties both the list and
        // u1's collections.
        click(collect.findViewById(R.id.txt_collect_edit));
        row(list, 0).performClick();
        click(collect.findViewById(R.id.btn_collect_delete));
        await(() -> collect.findViewById(R.id.linear_no_collect).isShown());
        assertEquals(0, stored("collections", "userId", "u1"));
    }

    @Test
    public void checkedCoursesAreAllTakenBackAtOnce() throws Exception {
        MyCollectActivity collect = open(MyCollectActivity.class, new Intent());
        RecyclerView list = collect.findViewById(R.id.recycler_collect);
        assertEquals("亲子沟通的艺术 三年级数学思维班", names(list));
        // Both rows are checked before a single delete, which must remove both collections.
        click(collect.findViewById(R.id.txt_collect_edit));
        row(list, 0).performClick();
        row(list, 1).performClick();
        click(collect.findViewById(R.id.btn_collect_delete));
        await(() -> collect.findViewById(R.id.linear_no_collect).isShown());
        assertEquals(0, stored("collections", "userId", "u1"));
    }

    @Test
    public void browsingHistoryIsShownAndCleared() throws Exception {
        HistoryListActivity history = open(HistoryListActivity.class, new Intent());
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertEquals("睡前英语故事", names(list));
        row(list, 0).performClick();
        assertEquals("oc4", next(history).getStringExtra("Id"));
        // Edit mode, select all and delete clear the course history on screen and on the server.
        click(history.findViewById(R.id.tv_next));
        click(history.findViewById(R.id.ll_check_all));
        click(history.findViewById(R.id.tv_history_del));
        await(() -> history.findViewById(R.id.ll_look).isShown());
        assertEquals(0, stored("history", "userId", "u1", "type", "course"));

        // Switches the same recycler to organisation history, whose rows open organisation pages.
        click(history.findViewById(R.id.ll_history_organ));
        assertEquals("思维乐数学学堂", names(list));
        row(list, 0).performClick();
        Intent organ = next(history);
        assertEquals("OrganInfoActivity c2", screen(organ) + " " + organ.getStringExtra("companyID"));
    }

    @Test
    public void redeemedAndMemberCourses() throws Exception {
        ExchangedCourseActivity redeemed = open(ExchangedCourseActivity.class, new Intent());
        RecyclerView list = redeemed.findViewById(R.id.recycler);
        assertEquals("正面管教", names(list));
        row(list, 0).performClick();
        Intent play = next(redeemed);
        // The redeemed row opens the player with code 20560 and the entity's chapter 1.
        assertEquals("20560 1", play.getIntExtra("code", 0) + " " + ((RedeemCourseEntity) play.getSerializableExtra("Entity")).getChapter());
        // The chapter file is registered with Robolectric's media player at 540000 ms, so the
        // player can show its length as 00:09:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "files/seed/oc2-2.mp3"), new ShadowMediaPlayer.MediaInfo(540000, 0));
        AudioPlayActivity audio = open(AudioPlayActivity.class, play);
        await(() -> texts(audio).contains("00:09:00"));
        assertTrue(texts(audio).contains("正面管教"));

        // classType 0 with crowd "parent" lists the parents' member courses.
        VipWelfareActivity welfare = open(VipWelfareActivity.class, new Intent().putExtra("classType", 0).putExtra("crowd", "parent"));
        assertEquals("如何培养孩子的专注力", names(welfare.findViewById(R.id.recycler)));
        row(welfare.findViewById(R.id.recycler), 0).performClick();
        assertEquals("oc1", next(welfare).getStringExtra("Id"));
    }

    @Test
    public void aListWithoutALoginSaysSo() throws Exception {
        // With preferences cleared no one is logged in, so the list toasts "请先登录" and shows
        // ll_not_net instead of rows.
        SPUtils.clearSp(RuntimeEnvironment.getApplication());
        MyCollectActivity collect = open(MyCollectActivity.class, new Intent());
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collect.findViewById(R.id.ll_not_net).isShown());
    }
}

/*
 * Tests online courses: the catalogue for parents and children, a course's detail page, redeeming
 * chapters with points, and the audio and video players. detail opens OnLineDetailActivity with an
 * Id and a classType and waits for its title view. catalogue switches that page to its chapter
 * list, and icon reads which resource the audio play button shows. Chapter files are registered
 * with ShadowMediaPlayer before the audio player opens, so their lengths can be shown. Stored
 * server rows confirm redeems, history and collections.
 */
package com.zk.organ.home;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.tencent.liteav.cos.play.SuperPlayerView;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.ui.activity.AudioPlayActivity;
import com.zk.organ.ui.activity.OnLineCourseActivity;
import com.zk.organ.ui.activity.OnLineDetailActivity;
import com.zk.organ.ui.activity.VideoPlayActivity;
import com.zk.organ.ui.activity.VipWelfareActivity;
import com.zk.organ.ui.fragment.ChildFragment;
import com.zk.organ.ui.fragment.ParentFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online courses: the catalogue, a course's page, redeeming and playing chapters, the players. */
public class OnlineTest extends Home {
    private static OnLineDetailActivity detail(String id, int classType) throws Exception {
        // Waiting for the title view means the layout is in place, not that the course data has
        // arrived.
        OnLineDetailActivity page = open(OnLineDetailActivity.class, new Intent().putExtra("Id", id).putExtra("classType", classType));
        await(() -> page.findViewById(R.id.tv_course_title) != null);
        return page;
    }

    /** The page's catalogue tab, shown. */
    private static RecyclerView catalogue(OnLineDetailActivity page) throws Exception {
        // The chapter recycler exists only after the directory tab is tapped.
        click(page.findViewById(R.id.ll_directory));
        await(() -> page.findViewById(R.id.recycler) != null);
        return page.findViewById(R.id.recycler);
    }

    private static int icon(AudioPlayActivity audio) {
        // Returns the play button's drawable resource, which is play before the first tap and
        // suspend after it.
        return shadowOf(((ImageView) audio.findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void catalogueForParentsAndChildren() throws Exception {
        OnLineCourseActivity online = open(OnLineCourseActivity.class, new Intent());
        View parent = shownFragment(online, ParentFragment.class).getView();
        RecyclerView courses = parent.findViewById(R.id.course_recycler);
        // The parents' fragment shows first, and its courses and member courses sit in separate
        // recyclers.
        assertEquals("如何培养孩子的专注力 亲子沟通的艺术 幼小衔接家长必修课", names(courses));
        assertEquals("如何培养孩子的专注力", names(parent.findViewById(R.id.vip_recycler)));
        // the banner of the parents' ads, with a dot each
        assertEquals(2, ((android.view.ViewGroup) parent.findViewById(R.id.linear_point)).getChildCount());
        ((android.view.ViewGroup) parent.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.sdv_img).performClick();
        // The first banner page opens course oc5.
        assertEquals("oc5", next(online).getStringExtra("Id"));
        row(courses, 1).performClick();
        Intent course = next(online);
        // A parents' course row opens with payType "integral".
        assertEquals("OnLineDetailActivity oc2 integral", screen(course) + " " + course.getStringExtra("Id") + " " + course.getStringExtra("payType"));

        // The children tab swaps in ChildFragment, whose tv_all link opens the member list holding
        // only the children's member course.
        click(online.findViewById(R.id.tv_child));
        View child = shownFragment(online, ChildFragment.class).getView();
        assertEquals("趣味数学动画课 睡前英语故事", names(child.findViewById(R.id.course_recycler)));
        click(child.findViewById(R.id.tv_all));
        VipWelfareActivity welfare = open(VipWelfareActivity.class, next(online));
        assertEquals("趣味数学动画课", names(welfare.findViewById(R.id.recycler)));
    }

    @Test
    public void redeemPlayAndCollectAnAudioCourse() throws Exception {
        OnLineDetailActivity page = detail("oc2", 1);
        assertTrue(texts(page).containsAll(Arrays.asList("亲子沟通的艺术", "讲师：陈老师", "积分兑换")));
        RecyclerView chapters = catalogue(page);
        // Row 2 is chapter 3, priced at 50 points, and tapping a chapter not yet redeemed asks
        // before spending.
        assertEquals("[3, 化解亲子冲突, 50学分]", texts(row(chapters, 2)).toString());
        row(chapters, 2).performClick();
        assertEquals("是否使用50学分兑换该节课程？", dialogText());
        confirm();
        await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored redeem has chapterId oc2-3 and chapter "2", the same number as the row index
        // that was tapped.
        assertEquals(1, stored("redeems", "userId", "u1", "chapterId", "oc2-3", "chapter", "2"));
        // Once redeemed, the same tap opens the audio player at position 2 and records one history
        // row for the course.
        row(chapters, 2).performClick();
        Intent play = next(page);
        assertEquals("AudioPlayActivity 2", screen(play) + " " + play.getIntExtra("click_position", -1));
        await(() -> stored("history", "userId", "u1", "targetId", "oc2") == 1);

        // the audio player plays the chapter (the device's player knows the file)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "files/seed/oc2-3.mp3"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The 600000 ms registered for the file shows as 00:10:00.
        AudioPlayActivity audio = open(AudioPlayActivity.class, play);
        await(() -> texts(audio).containsAll(Arrays.asList("00:10:00", "化解亲子冲突")));
        // The player starts paused, and one tap switches its button to suspend.
        assertEquals(R.mipmap.play, icon(audio));
        click(audio.findViewById(R.id.play));
        assertEquals(R.mipmap.suspend, icon(audio));

        // collected already: the heart takes it back
        click(page.findViewById(R.id.ll_collection));
        // The course was already collected, so the tap deletes u1's collection row.
        await(() -> stored("collections", "userId", "u1", "courseId", "oc2") == 0);
    }

    @Test
    public void videoCoursesPlayInThePlayerAndUnboughtOnesAreForSale() throws Exception {
        // A bought video course starts playing its first chapter's file when the page opens.
        OnLineDetailActivity bought = detail("oc1", 0);
        SuperPlayerView player = bought.findViewById(R.id.superVodPlayerView);
        assertEquals(server.url() + "files/seed/oc1-1.mp4 " + SuperPlayerView.PLAY_STATE_PLAYING, player.getModel().videoURL + " " + player.getPlayState());
        assertTrue(texts(bought).contains("已购买"));

        // oc5 is not bought, so its price shows, and playing the preview still records history.
        // Paying asks for confirmation before the payment screen.
        OnLineDetailActivity forSale = detail("oc5", 0);
        assertTrue(texts(forSale).contains("¥49.0购买"));
        click(forSale.findViewById(R.id.frame_play));
        await(() -> stored("history", "userId", "u1", "targetId", "oc5") == 1);
        click(forSale.findViewById(R.id.frame_pay));
        confirm();
        assertEquals("PaymentOnLineActivity", nextScreen(forSale));

        // a post's video plays from its address
        FileCloudEntity video = new FileCloudEntity();
        // The player must use fileUrl as given, not the file path.
        video.setFileUrl(server.url() + "cos/default/video/a.mp4");
        video.setFilePath("/video/a.mp4");
        // The cast picks the Parcelable overload of putExtra for the entity.
        SuperPlayerView full = open(VideoPlayActivity.class, new Intent().putExtra("Entity", (Parcelable) video)).findViewById(R.id.super_PlayerView);
        assertEquals(video.getFileUrl() + " " + SuperPlayerView.PLAY_STATE_PLAYING, full.getModel().videoURL + " " + full.getPlayState());
    }

    @Test
    public void tooFewPointsLeadToTheTasks() throws Exception {
        // Logs in as a second user, who first spends points on an oc3 chapter.
        StubBackend.login("13800000002");
        row(catalogue(detail("oc3", 0)), 1).performClick();
        confirm();
        await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        OnLineDetailActivity other = detail("oc2", 1);
        // Too few points remain for this chapter, so the dialog turns into a prompt, and
        // confirming it opens the task screen without storing a redeem for u2.
        row(catalogue(other), 1).performClick();
        confirm();
        await(() -> "积分不足，快去赚取学分吧！".equals(dialogText()));
        confirm();
        assertEquals("TaskActivity", nextScreen(other));
        assertEquals(0, stored("redeems", "userId", "u2", "courseId", "oc2"));
    }
}

/*
 * Checks the point-earning tasks, the about-us task with its video, sharing for income, a task
 * that sends the user back to the home tab, the member level page and friend invitations, all
 * against the test server. Earned credit is detected by earned(), which scans the server's
 * integralDetails rows for user u1 with a given sign. tasks() opens the task screen and waits
 * until its second list has loaded, so taps by position land on the intended items. The share
 * outcome is static state on UMShareAPI that two tests change, so the @After method sets it back
 * to success.
 */
package com.zk.organ.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.tencent.liteav.cos.play.SuperPlayerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.*;
import com.zk.organ.ui.fragment.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Point-earning tasks (about us with its video, sharing for income), the member level and inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest extends Me {

    /**
     * setOutcome is static, so a test that sets cancel would otherwise carry that outcome into the
     * next test.
     */
    @After
    public void shareSucceedsAgain() {
        UMShareAPI.setOutcome(UMShareAPI.OUTCOME_SUCCESS);
    }

    /**
     * True once any integralDetails row pairs user u1 with that sign; false when the table is
     * empty.
     */
    private boolean earned(String sign) {
        for (JsonObject o : server.rows("integralDetails")) {
            if ("u1".equals(o.get("userId").getAsString()) && sign.equals(o.get("sign").getAsString())) return true;
        }
        return false;
    }

    private TaskActivity tasks(HomeActivity home) throws Exception {
        tapEntry(home, R.id.relat_make_integral);
        TaskActivity tasks = follow(home, TaskActivity.class);
        RecyclerView other = tasks.findViewById(R.id.friend_task_recycler);
        // The other-tasks list fills from the server after the screen opens; taps by index only
        // make sense once all five items are present.
        StubBackend.await(() -> other.getAdapter().getItemCount() == 5);
        return tasks;
    }

    @Test
    public void aboutUsEarnsItsCreditAndPlaysItsVideo() throws Exception {
        TaskActivity tasks = tasks(meTab());
        RecyclerView novice = tasks.findViewById(R.id.new_task_recycler);
        assertEquals(4, novice.getAdapter().getItemCount());
        tapItem(novice, 1); // 了解我们
        AboutOurActivity about = follow(tasks, AboutOurActivity.class);
        // the page's picture and video arrive apart from the credit: a tap before them does nothing
        StubBackend.await(() -> earned("aboutUs") && ((SimpleDraweeView) about.findViewById(R.id.sdv_img)).getController() != null);
        click(about, R.id.frame_img);
        Intent video = next(about, AboutScreenActivity.class);
        // The video address travels as the imageUrls extra and is the server's base URL plus the
        // seeded file path.
        assertEquals(server.url() + "files/seed/about.mp4", video.getStringExtra("imageUrls"));
        // The started Intent is opened directly so the player can be inspected; it must already be
        // playing that same URL.
        SuperPlayerView player = open(AboutScreenActivity.class, video).findViewById(R.id.superVodPlayerView);
        assertEquals(SuperPlayerView.PLAY_STATE_PLAYING, player.getPlayState());
        assertEquals(server.url() + "files/seed/about.mp4", player.getModel().videoURL);
    }

    @Test
    public void sharingForIncomeEarnsTheSharePointsUnlessCancelled() throws Exception {
        TaskActivity tasks = tasks(meTab());
        RecyclerView other = tasks.findViewById(R.id.friend_task_recycler);
        // The first run is cancelled and the second succeeds, both through the popup's WeChat
        // button; only the await at the end shows the credit, written asynchronously.
        UMShareAPI.setOutcome(UMShareAPI.OUTCOME_CANCEL);
        tapItem(other, 4); // 分享收益
        click(popup(), R.id.tv_wechat);
        toast("取消分享");
        UMShareAPI.setOutcome(UMShareAPI.OUTCOME_SUCCESS);
        tapItem(other, 4);
        click(popup(), R.id.tv_wechat);
        toast("分享成功");
        // The shared link ends with the user id u1.
        assertTrue(ShareAction.getLastShare().getMedia().getUrl().endsWith("/u1"));
        StubBackend.await(() -> earned("shareContent"));
    }

    @Test
    public void aTaskDoneElsewhereTakesTheHomeScreenToItsTab() throws Exception {
        HomeActivity home = meTab();
        tapEntry(home, R.id.relat_make_integral);
        // The Intent is kept and opened with open rather than follow, because it is needed later
        // to hand the task screen's result back to home.
        Intent toTasks = next(home, TaskActivity.class);
        TaskActivity tasks = open(TaskActivity.class, toTasks);
        RecyclerView other = tasks.findViewById(R.id.friend_task_recycler);
        StubBackend.await(() -> other.getAdapter().getItemCount() == 5);
        // This task is done on the home page, so tapping it finishes the task screen with a result
        // code.
        tapItem(other, 2); // 预约试听: on the home page
        assertTrue(tasks.isFinishing());
        // Robolectric does not pass results between activities by itself, so the finished screen's
        // result code is delivered to home by hand; home must then show MainFragment.
        shadowOf(home).receiveResult(toTasks, shadowOf(tasks).getResultCode(), null);
        StubBackend.await(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MainFragment && f.isVisible()));
    }

    @Test
    public void theMemberLevelShowsProgressToTheNextLevel() throws Exception {
        HomeActivity home = meTab();
        tapEntry(home, R.id.relat_my_vip);
        VipLevelActivity vip = follow(home, VipLevelActivity.class);
        // The level data arrives asynchronously; tv_number reading 920 marks it as loaded.
        StubBackend.await(() -> "920".equals(text(vip, R.id.tv_number)));
        assertEquals("张妈妈", text(vip, R.id.tv_name_user));
        // With 970 of 1000 credits the text says 30 more are needed for LV4, and the seek bar
        // shows 97, that is 970/1000 as a percentage.
        assertEquals("970/1000", text(vip, R.id.tv_integral));
        assertEquals("LV3，再获得30学分升至LV4", text(vip, R.id.tv_level));
        assertEquals(97, ((SeekBar) vip.findViewById(R.id.timeline)).getProgress());
        click(vip, R.id.tv_number);
        next(vip, ScoreInfoActivity.class);
    }

    @Test
    public void invitingSharesTheInviteLinkFromTheInvitePage() throws Exception {
        HomeActivity home = meTab();
        tapEntry(home, R.id.relat_invite_friends);
        InviteFriendActivity invite = follow(home, InviteFriendActivity.class);
        WebView page = invite.findViewById(R.id.webview);
        // The page is loaded from the user's invite-code URL.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/u1/inviteCode"));
        ((InviteFriendActivity.AndroidToJs) shadowOf(page).getJavascriptInterface("androidShare")).share();
        click(popup(), R.id.tv_wechat);
        toast("分享成功");
        // The shared link is not the page's URL: it points at inviteByPhone for u1, and the title
        // carries the user's name.
        assertTrue(ShareAction.getLastShare().getMedia().getUrl().endsWith("/inviteByPhone/u1"));
        assertTrue(ShareAction.getLastShare().getMedia().getTitle().contains("张妈妈"));
    }
}

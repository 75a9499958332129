/*
 * Shares from an answer, an article, a followed user's post and a course. Each test taps the
 * screen's share control, then a platform in the popup. shared() then waits for ShareAction's last
 * share to be on that platform and returns it, so its URL, title and description can be checked.
 * Share points are counted as u1's integralDetails rows signed "shareContent". UMShareAPI's
 * outcome is static and set per share, which is why @After puts it back to success.
 */
package com.zk.organ.msg;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.CheckMyAnswerActivity;
import com.zk.organ.ui.activity.FindDetailsActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.OnLineDetailActivity;
import com.zk.organ.ui.fragment.AttentionFragment;
import com.zk.organ.ui.fragment.ProveFragment;
import com.zk.organ.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Shares through the share stand-in from the screens the other areas' tests don't share from (an answer
 * opened from a message, an article, a course, a post in the followed tab), the share task's points that
 * follow (5 a share, three times a day), and the WeChat callback screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends Msg {

    @After
    public void shareSucceedsAgain() {
        // Without this, a test that fails partway through the outcome loop would leave error or
        // cancel set for the tests after it.
        UMShareAPI.setOutcome(UMShareAPI.OUTCOME_SUCCESS);
    }

    private int rewards() {
        // Counts rows, not their values; each granted reward is one row. The course test checks
        // the value of 5 separately.
        return rows("integralDetails", o -> "u1".equals(s(o, "userId")) && "shareContent".equals(s(o, "sign"))).size();
    }

    private static ShareAction shared(SHARE_MEDIA platform) throws Exception {
        // The share is sent asynchronously. Matching the platform keeps a last share left from
        // another platform from being taken for this one.
        StubBackend.await(() -> ShareAction.getLastShare() != null && ShareAction.getLastShare().getPlatform() == platform);
        return ShareAction.getLastShare();
    }

    @Test
    public void anAnswerGoesToQQAndEarnsTheSharePoints() throws Exception {
        CheckMyAnswerActivity answer = open(CheckMyAnswerActivity.class, new Intent().putExtra("answer_id", "a5"));
        StubBackend.await(() -> "少儿编程有必要学吗？".equals(text(answer, R.id.tv_answer_title)));
        // iv_next opens a popup whose tv_share opens a second popup listing the platforms; popup()
        // returns whichever is showing.
        click(answer, R.id.iv_next);
        click(popup().findViewById(R.id.tv_share));
        click(popup().findViewById(R.id.tv_tencent_qq));
        ShareAction share = shared(SHARE_MEDIA.QQ);
        assertTrue(share.getMedia().getUrl().endsWith("?id=a5"));
        assertEquals("少儿编程有必要学吗？", share.getMedia().getTitle());
        assertEquals("编程锻炼逻辑思维，关键是培养兴趣而不是刷证书。", share.getMedia().getDescription());
        StubBackend.await(() -> rewards() == 1);
    }

    @Test
    public void anArticleGoesToMoments() throws Exception {
        FindDetailsActivity article = open(FindDetailsActivity.class, new Intent().putExtra("findId", "f1"));
        // The share control only becomes clickable once the article has loaded, so the test waits
        // for that before tapping.
        StubBackend.await(() -> article.findViewById(R.id.share).isClickable());
        click(article, R.id.share);
        click(popup().findViewById(R.id.tv_wechat_circle));
        ShareAction share = shared(SHARE_MEDIA.WEIXIN_CIRCLE);
        // The shared link is the article's page on the test server, built from server.url().
        assertEquals(server.url() + "files/seed/finder-1.html", share.getMedia().getUrl());
        assertEquals("孩子学钢琴，几岁开始最合适？", share.getMedia().getTitle());
    }

    @Test
    public void aFollowedUsersPostGoesToWeChatAndIsCountedOnce() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        // tv_attention switches ProveFragment to the followed tab, whose recycler holds one post.
        click(view(home, ProveFragment.class), R.id.tv_attention);
        RecyclerView posts = view(home, AttentionFragment.class).findViewById(R.id.recycler);
        StubBackend.await(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 1);
        click(row(posts, 0), R.id.ll_share_icon);
        click(popup().findViewById(R.id.tv_wechat));
        ShareAction share = shared(SHARE_MEDIA.WEIXIN);
        assertTrue(share.getMedia().getUrl().endsWith("sh2"));
        assertEquals("乐乐的第一幅水彩画，画的是橘子洲。", share.getMedia().getTitle());
        StubBackend.await(() -> rewards() == 1);
        Thread.sleep(300); // a second report of the same share would have landed by now
        assertEquals(1, rewards());
    }

    @Test
    public void aCourseShareEarnsFivePointsThreeTimesADayWhateverItsOutcome() throws Exception {
        OnLineDetailActivity course = open(OnLineDetailActivity.class, new Intent().putExtra("Id", "oc1").putExtra("classType", 0));
        StubBackend.await(() -> course.findViewById(R.id.tv_course_title) != null
                && "如何培养孩子的专注力".equals(text(course, R.id.tv_course_title)));
        int[] platforms = {R.id.tv_weibo, R.id.tv_tencent_qq, R.id.tv_wechat, R.id.tv_wechat_circle};
        int[] outcomes = {UMShareAPI.OUTCOME_SUCCESS, UMShareAPI.OUTCOME_ERROR, UMShareAPI.OUTCOME_CANCEL, UMShareAPI.OUTCOME_SUCCESS};
        String[] toasts = {"分享成功", "分享失败", "取消分享", "分享成功"};
        for (int n = 0; n < 4; n++) {
            UMShareAPI.setOutcome(outcomes[n]);
            click(course, R.id.iv_share);
            click(popup().findViewById(platforms[n]));
            toast(toasts[n]);
            int earned = Math.min(n + 1, 3);
            StubBackend.await(() -> rewards() == earned);
        }
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getLastShare().getPlatform());
        assertTrue(ShareAction.getLastShare().getMedia().getUrl().endsWith("courseVideo.html?id=oc1"));
        // Every shareContent row on the server, not only u1's, must be worth 5.
        assertTrue(server.rows("integralDetails").stream().filter(o -> "shareContent".equals(s(o, "sign")))
                .allMatch(o -> o.get("value").getAsInt() == 5));
    }

    @Test
    public void theWeChatCallbackScreenClosesAtOnce() {
        // The callback screen is already finishing right after it opens.
        assertTrue(open(WXEntryActivity.class).isFinishing());
    }
}

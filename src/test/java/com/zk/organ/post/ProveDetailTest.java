/*
 * Opens a single post's screen by share_id and checks four cases: another user's post, one's own
 * post, an id with no post, and a video post. loaded waits for the author title to fill before the
 * test acts, while the missing-post case waits for the deleted panel instead. The edit flow hands
 * the editor's result back to the detail screen with receiveResult, and each change is confirmed
 * in the stored rows.
 */
package com.zk.organ.post;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zk.organ.R;
import com.zk.organ.http.RequestApi;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.ui.activity.ProveAddEditActivity;
import com.zk.organ.ui.activity.ProveDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a post (ProveDetailActivity): its media and comments, follow, like, comment, share, edit and delete. */
public class ProveDetailTest extends PostScreens {

    /**
     * Only the share id is passed; the screen loads the post itself.
     */
    private static ProveDetailActivity detail(String shareId) {
        return open(ProveDetailActivity.class, intent(ProveDetailActivity.class).putExtra("share_id", shareId));
    }

    private static ProveDetailActivity loaded(String shareId) throws Exception {
        ProveDetailActivity detail = detail(shareId);
        // A non-empty author title marks the post as loaded.
        await(() -> text(detail, R.id.titleInfo_hor).length() > 0);
        return detail;
    }

    @Test
    public void readsAnotherUsersPostAndFollowsLikesCommentsShares() throws Exception {
        ProveDetailActivity detail = loaded("sh2");
        assertEquals("李爸爸", text(detail, R.id.titleInfo_hor));
        assertTrue(shown(detail.findViewById(R.id.tv_content)).contains("乐乐的第一幅水彩画"));
        // The count on tv_to_like starts at 1 before the test acts.
        assertEquals("1", text(detail, R.id.tv_to_like));
        RecyclerView comments = detail.findViewById(R.id.recycler);
        await(() -> comments.getAdapter() != null);
        assertTrue(shown(row(comments, 0)).contains("颜色好漂亮"));

        click(detail.findViewById(R.id.iv_attention_hor)); // u1 follows u2 already: unfollow
        // Unfollowing is checked in the stored rows: u1 follows nobody afterwards.
        await(() -> rows("userFollows", f -> "u1".equals(s(f, "userId"))).isEmpty());
        click(detail.findViewById(R.id.tv_to_like)); // and liked the post: take it back
        await(() -> "0".equals(text(detail, R.id.tv_to_like)));
        assertTrue(rows("applauds", l -> "sh2".equals(s(l, "typeId"))).isEmpty());

        click(detail.findViewById(R.id.tv_write_comment));
        ((EditText) popup().findViewById(R.id.edit_comment)).setText("下次画长沙的夜景吧");
        click(popup(), R.id.iv_send);
        // The new comment shows first in the comment list.
        await(() -> shown(row(comments, 0)).contains("下次画长沙的夜景吧"));
        assertTrue(stored("comments", "remark", "下次画长沙的夜景吧", "rootId", "sh2"));

        click(detail.findViewById(R.id.iv_next));
        // Another user's post offers no edit entry in the menu.
        assertEquals(View.GONE, popup().findViewById(R.id.tv_edit_question).getVisibility());
        click(popup(), R.id.tv_share);
        click(popup(), R.id.tv_wechat);
        // Sharing is confirmed by the points row it stores for u1.
        await(() -> stored("integralDetails", "userId", "u1", "sign", "shareContent"));
    }

    @Test
    public void editsThenDeletesOnesOwnPost() throws Exception {
        ProveDetailActivity detail = loaded("sh1");
        click(detail.findViewById(R.id.iv_next));
        click(popup(), R.id.tv_edit_question);
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        // Edit is started for result with code 20551; the same intent is used below to hand the
        // editor's result back.
        assertEquals(20551, edit.requestCode);
        ProveAddEditActivity editor = open(ProveAddEditActivity.class, edit.intent);
        assertEquals(View.GONE, editor.findViewById(R.id.tv_next).getVisibility()); // published: no draft
        ((EditText) editor.findViewById(R.id.et_input_des)).setText("小明练琴两小时");
        click(editor.findViewById(R.id.tv_submit));
        await(editor::isFinishing);
        // Handing the result back is what updates the detail text checked next.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(shown(detail.findViewById(R.id.tv_content)).contains("小明练琴两小时"));
        assertEquals("小明练琴两小时", s(row("shares", "sh1"), "content"));
        // The edit keeps the post's single picture.
        assertEquals(1, row("shares", "sh1").getAsJsonArray("sharePicList").size());

        click(detail.findViewById(R.id.iv_next));
        click(popup(), R.id.tv_delete_question);
        // Delete asks for confirmation before it runs.
        confirm();
        await(detail::isFinishing);
        // A deleted post finishes the detail screen with result code 20548.
        assertEquals(20548, shadowOf(detail).getResultCode());
        assertEquals(null, row("shares", "sh1"));
    }

    @Test
    public void aDeletedPostShowsItsNotice() throws Exception {
        // 'gone' is an id with no stored share.
        ProveDetailActivity detail = detail("gone");
        await(() -> detail.findViewById(R.id.linear_content_deleted).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("内容已删除")); // the post's or its comments' reply
        assertEquals(View.GONE, detail.findViewById(R.id.iv_next).getVisibility());
        // The like and comment taps are still made; no applaud row may appear for 'gone'.
        click(detail.findViewById(R.id.tv_to_like)); // nothing there to like or comment on
        click(detail.findViewById(R.id.tv_write_comment));
        assertTrue(rows("applauds", l -> "gone".equals(s(l, "typeId"))).isEmpty());
    }

    @Test
    public void playsAVideoPost() throws Exception {
        FileCloudEntity video = new FileCloudEntity();
        video.setFileType("video");
        // The file path holds the video id, the same one used in the recorder result of the add
        // test.
        video.setFilePath("5285890781763144364");
        video.setFileUrl(server.url() + "files/seed/video-1.mp4");
        video.setShowPicUrl(server.url() + "files/seed/share-1.png");
        // The video post is created through the backend first, so the screen loads it like any
        // other post.
        ShareEntity share = RequestApi.getInstance().<ShareEntity>requestKey("share/save", RequestBuilder.newBuilder()
                .content("第一次上台").status("Y").sharePicList(Collections.singletonList(video)).build(), ShareEntity.class)
                .toBlocking().single();
        ProveDetailActivity detail = loaded(share.getId());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_video).getVisibility());
        // 播放中 (playing) in the player view shows that playback has started.
        assertTrue(shown(detail.findViewById(R.id.prove_superVodPlayerView)).contains("播放中"));
    }
}

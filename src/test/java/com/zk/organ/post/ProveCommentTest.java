/*
 * Checks a post's comment list and one comment's reply screen against the comments seeded on sh1.
 * comments fetches the share first and opens the list with it and its comment count. It keeps the
 * screen in a static field, which the tests use for the send box, the sort control and started
 * activities. Each change is polled with await, then confirmed in the stored comments and applauds
 * rows.
 */
package com.zk.organ.post;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zk.organ.R;
import com.zk.organ.http.RequestApi;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.ui.activity.ProveCommentListActivity;
import com.zk.organ.ui.activity.ProveCommentReplyDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comments of a post (ProveCommentListActivity) and the replies to one comment (ProveCommentReplyDetailsActivity). */
public class ProveCommentTest extends PostScreens {

    /** The comment list as a post in a list opens it: with the post and its comment count. */
    private static RecyclerView comments(String shareId) throws Exception {
        // The share is fetched from the backend so the intent carries the same entity a list would
        // pass.
        ShareEntity share = RequestApi.getInstance().<ShareEntity>requestKey("share/getShareInfo",
                RequestBuilder.newBuilder().id(shareId).build(), ShareEntity.class).toBlocking().single();
        screen = open(ProveCommentListActivity.class, intent(ProveCommentListActivity.class)
                .putExtra("Entity", share).putExtra("tag", share.getCommentNum()));
        RecyclerView list = screen.findViewById(R.id.recycler);
        await(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Static because comments() is static; each test sets it through comments() before use.
     */
    private static ProveCommentListActivity screen;

    @Test
    public void writesSortsLikesAndDeletesComments() throws Exception {
        RecyclerView list = comments("sh1");
        // Row 0 is the seeded comment, with its reply nested inside it.
        assertTrue(shown(row(list, 0)).contains("弹得真棒！") && shown(row(list, 0)).contains("谢谢鼓励～")); // with its reply

        ((EditText) screen.findViewById(R.id.edit_comment_info)).setText("继续加油");
        click(screen.findViewById(R.id.iv_send_comment));
        await(() -> shown(row(list, 0)).contains("继续加油")); // the newest first while neither is liked
        // The new comment pushed the seeded one down to row 1.
        click(row(list, 1).findViewById(R.id.tv_like));
        await(() -> "1".equals(text(row(list, 1), R.id.tv_like)));
        // The like is stored with typeId cm4, the seeded comment's id.
        assertTrue(stored("applauds", "userId", "u1", "typeId", "cm4"));

        click(screen.findViewById(R.id.tv_sort));
        click(popup(), R.id.tv_time_sort);
        // Choosing time order closes the popup and relabels the button 按时间.
        await(() -> "按时间".equals(text(screen, R.id.tv_sort)) && !popupWindow().isShowing());
        assertTrue(shown(row(list, 0)).contains("继续加油"));
        click(screen.findViewById(R.id.tv_sort));
        click(popup(), R.id.tv_like_sort);
        await(() -> shown(row(list, 0)).contains("弹得真棒！")); // the liked one first

        // A long press, not a click, on the new comment, now row 1 under like order, opens the
        // delete popup.
        row(list, 1).findViewById(R.id.tv_comment_content).performLongClick();
        click(popup(), R.id.tv_popup_delete);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The deletion must reach the stored rows, not only the list.
        assertTrue(rows("comments", c -> "继续加油".equals(s(c, "remark"))).isEmpty());
    }

    @Test
    public void repliesToAComment() throws Exception {
        // The nested reply list of the first comment.
        RecyclerView replies = row(comments("sh1"), 0).findViewById(R.id.recycler);
        click(row(replies, 0).findViewById(R.id.tv_reply_content));
        // Tapping a reply starts the reply screen; its intent is taken from the comment screen and
        // opened here.
        ProveCommentReplyDetailsActivity details = open(ProveCommentReplyDetailsActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("弹得真棒！", text(details, R.id.tv_comment_content));
        RecyclerView all = details.findViewById(R.id.recycler);
        await(() -> all.getAdapter() != null);
        assertTrue(shown(row(all, 0)).contains("谢谢鼓励～"));

        click(details.findViewById(R.id.tv_reply_to_him));
        ((EditText) popup().findViewById(R.id.edit_comment)).setText("我们也练起来");
        click(popup(), R.id.iv_send);
        await(() -> all.getAdapter().getItemCount() == 2);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // Exactly one stored reply with that text under cm4, addressed to u2.
        assertEquals(1, rows("comments", c -> "我们也练起来".equals(s(c, "remark")) && "cm4".equals(s(c, "parentId"))
                && "u2".equals(s(c, "toUserId"))).size());

        click(row(all, 0).findViewById(R.id.tv_praise));
        await(() -> "1".equals(text(row(all, 0), R.id.tv_praise)));
        // Liking the first reply row stores an applaud with typeId cm5.
        assertTrue(stored("applauds", "userId", "u1", "typeId", "cm5"));
    }
}

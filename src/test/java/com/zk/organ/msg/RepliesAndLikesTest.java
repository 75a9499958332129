/*
 * Exercises the reply and like lists of PraiseMessageActivity, chosen by the "type" extra. It
 * follows a row to the screen that shows the comment or post, then likes, replies and reads the
 * conversation there. Each step is checked twice: on screen, and in the stub backend's comments,
 * messages and applauds tables. reply() fills and sends the popup that a tv_reply tap opens, and
 * stored() checks that the resulting comment row exists. The last test covers a comment id the
 * backend does not hold and a list with no messages.
 */
package com.zk.organ.msg;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.CommentPraisedActivity;
import com.zk.organ.ui.activity.DialogueActivity;
import com.zk.organ.ui.activity.NewAddCommentActivity;
import com.zk.organ.ui.activity.PraiseMessageActivity;
import com.zk.organ.ui.activity.ProveDetailActivity;
import com.zk.organ.ui.activity.ProveDetailListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Replies and likes: each message opens what it is about, where the user likes and replies; the conversation under a comment. */
@RunWith(RobolectricTestRunner.class)
public class RepliesAndLikesTest extends Msg {

    /** Types into the reply popup and sends it. */
    private static void reply(String text) {
        // popup() is looked up again for each step, and a tv_reply click must already have opened
        // it; the text goes into edit_comment and iv_send submits it.
        type(popup().findViewById(R.id.edit_comment), text);
        click(popup(), R.id.iv_send);
    }

    /**
     * True when at least one comments row matches all three fields at once: the text, the comment
     * it hangs under and the user it is addressed to.
     */
    private boolean stored(String remark, String parentId, String toUserId) {
        return !rows("comments", c -> remark.equals(s(c, "remark")) && parentId.equals(s(c, "parentId"))
                && toUserId.equals(s(c, "toUserId"))).isEmpty();
    }

    @Test
    public void aReplyMessageOpensTheCommentWhereTheUserRepliesAndLikes() throws Exception {
        // The "reply" type gives the list titled 评论与回复; the second test opens the "praise" type,
        // titled 点赞列表.
        PraiseMessageActivity list = open(PraiseMessageActivity.class, new Intent().putExtra("type", "reply"));
        assertEquals("评论与回复", text(list, R.id.tv_title));
        RecyclerView rows = list(list, 1);
        View row = item(rows, 0);
        assertTrue(shown(row).startsWith("|李爸爸|弹得真棒！|") && shown(row).contains("2025-03-01"));
        assertTrue(shows(row, R.id.iv_unread));
        // Tapping the row clears its unread dot at once and marks backend message m3 as read. It
        // also starts NewAddCommentActivity with reply_type "share_comment", which the test opens
        // by hand from the recorded intent.
        click(row);
        assertFalse(shows(item(rows, 0), R.id.iv_unread));
        Intent toComment = next(list, NewAddCommentActivity.class);
        assertEquals("share_comment", toComment.getStringExtra("reply_type"));
        NewAddCommentActivity comment = open(NewAddCommentActivity.class, toComment);
        StubBackend.await(() -> "李爸爸".equals(text(comment, R.id.tv_user_name)));
        assertEquals("弹得真棒！", text(comment, R.id.tv_content));
        assertEquals("心情详情", text(comment, R.id.tv_more));
        assertTrue(shows(comment.getWindow().getDecorView(), R.id.tv_check_dialogue)); // u1 answered it before
        assertEquals("1", s(row("messages", "m3"), "isRead"));

        // The reply is stored under comment cm4 and addressed to its author u2. The backend also
        // files a message row for u2 carrying the same text.
        click(comment, R.id.tv_reply);
        reply("下周一起去琴行看看");
        toast("回复成功");
        assertTrue(stored("下周一起去琴行看看", "cm4", "u2"));
        assertFalse(rows("messages", m -> "u2".equals(s(m, "userId")) && "下周一起去琴行看看".equals(s(m, "remark"))).isEmpty());
        // The like count reads 1 only after the backend answers, and an applauds row links u1 to
        // cm4.
        click(comment, R.id.tv_praise);
        StubBackend.await(() -> "1".equals(text(comment, R.id.tv_praise)));
        assertFalse(rows("applauds", l -> "u1".equals(s(l, "userId")) && "cm4".equals(s(l, "typeId"))).isEmpty());
        // On this screen tv_more leads to the post's list page, ProveDetailListActivity, with
        // share sh1.
        click(comment, R.id.tv_more);
        assertEquals("sh1", next(comment, ProveDetailListActivity.class).getStringExtra("share_id"));

        click(comment, R.id.tv_check_dialogue);
        DialogueActivity dialogue = follow(comment, DialogueActivity.class);
        RecyclerView talk = list(dialogue, 3); // oldest first: 李爸爸's comment, then the two replies to him
        assertTrue(shown(item(talk, 0)).startsWith("|李爸爸|1|弹得真棒！"));
        assertTrue(shown(item(talk, 1)).startsWith("|张妈妈|0|李爸爸谢谢鼓励～"));
        assertFalse(shows(item(talk, 1), R.id.tv_reply)); // one's own
        // Liking the user's own reply cm5 works even though that row has no reply button.
        click(item(talk, 1).findViewById(R.id.tv_praise));
        StubBackend.await(() -> "1".equals(text(item(talk, 1), R.id.tv_praise)));
        assertFalse(rows("applauds", l -> "u1".equals(s(l, "userId")) && "cm5".equals(s(l, "typeId"))).isEmpty());
        // Replying from the dialogue's first row still files the reply under cm4 to u2. The list
        // grows to four and the new reply shows last.
        click(item(talk, 0).findViewById(R.id.tv_reply));
        reply("周六上午有空吗？");
        list(dialogue, 4);
        assertTrue(shown(item(talk, 3)).contains("周六上午有空吗？"));
        assertTrue(stored("周六上午有空吗？", "cm4", "u2"));
    }

    @Test
    public void aLikeOfACommentOpensItWhereTheUserLikesItBack() throws Exception {
        // Opening the likes list marks both of its messages, m8 and m4, as read without any tap.
        PraiseMessageActivity list = open(PraiseMessageActivity.class, new Intent().putExtra("type", "praise"));
        assertEquals("点赞列表", text(list, R.id.tv_title));
        RecyclerView rows = list(list, 2);
        assertTrue(shown(item(rows, 0)).startsWith("|陈奶奶|春天的烈士公园真漂亮|") && shown(item(rows, 0)).contains("2025-03-16"));
        assertTrue(shows(item(rows, 0), R.id.iv_unread));
        assertTrue(shown(item(rows, 1)).contains("|共1张|小明今天练琴一小时，终于弹会了《小星星》变奏！|"));
        assertEquals("1", s(row("messages", "m8"), "isRead")); // seen
        assertEquals("1", s(row("messages", "m4"), "isRead"));
        // Row 1 is a like of a post, so tapping it opens ProveDetailListActivity for sh1. Row 0 is
        // a like of a comment and opens CommentPraisedActivity instead.
        click(item(rows, 1));
        assertEquals("sh1", next(list, ProveDetailListActivity.class).getStringExtra("share_id"));

        click(item(rows, 0));
        Intent toLiked = next(list, CommentPraisedActivity.class);
        assertEquals("cm7", toLiked.getStringExtra("Id"));
        CommentPraisedActivity liked = open(CommentPraisedActivity.class, toLiked);
        assertEquals("评论被点赞", text(liked, R.id.tv_title));
        // The count starts at the existing like, 1, and the user's own like raises it to 2.
        StubBackend.await(() -> "1".equals(text(liked, R.id.tv_praise)));
        assertEquals("张妈妈", text(liked, R.id.tv_user_name));
        assertEquals("春天的烈士公园真漂亮", text(liked, R.id.tv_content));
        assertFalse(shows(liked.getWindow().getDecorView(), R.id.tv_check_dialogue));
        click(liked, R.id.tv_praise);
        StubBackend.await(() -> "2".equals(text(liked, R.id.tv_praise)));
        assertFalse(rows("applauds", l -> "u1".equals(s(l, "userId")) && "cm7".equals(s(l, "typeId"))).isEmpty());
        // Unlike the reply screen, tv_more here opens the single post view ProveDetailActivity,
        // for sh3.
        click(liked, R.id.tv_more); // 去往心情
        assertEquals("sh3", next(liked, ProveDetailActivity.class).getStringExtra("share_id"));
    }

    @Test
    public void aMessageAboutADeletedCommentSaysSoAndNoMessagesShowTheEmptyPanel() throws Exception {
        // cm404 is an id the backend holds no comment for, so the screen only toasts that the
        // comment was deleted.
        open(NewAddCommentActivity.class, new Intent().putExtra("reply_type", "answer_comment").putExtra("Id", "cm404"));
        toast("该评论已删除");

        // The reply list opened after this call is expected to show the linear_no_content panel in
        // place of rows.
        StubBackend.saveState("organ");
        PraiseMessageActivity list = open(PraiseMessageActivity.class, new Intent().putExtra("type", "reply"));
        StubBackend.await(() -> shows(list.getWindow().getDecorView(), R.id.linear_no_content));
    }
}

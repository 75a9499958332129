/*
 * Drives the answer screens of the Q&A section. It covers paging through the answers of q1 from
 * its details screen, one's own answer a3, a comment thread under an answer of q1, and an answer
 * id the server does not have. pagesOfQ1 is the shared entry point: it opens q1, taps the first
 * answer and waits until that answer's comments load. Each action is checked twice: on screen and
 * in the stored rows that row() returns. Popups opened by buttons are fetched with popup() after
 * the click that shows them.
 */
package com.zk.organ.qa;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.zk.organ.R;
import com.zk.organ.ui.activity.AnswerAddEditActivity;
import com.zk.organ.ui.activity.AnswerDetailsActivity;
import com.zk.organ.ui.activity.CheckMyAnswerActivity;
import com.zk.organ.ui.activity.CommentDetailsActivity;
import com.zk.organ.ui.activity.QuestionDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The answers of a question page by page, one's own answer, and a comment thread. */
@RunWith(RobolectricTestRunner.class)
public class AnswerPagesTest extends Qa {
    /** The answers of q1 as its details screen opens them (a1, liked by the user, first). */
    private static AnswerDetailsActivity pagesOfQ1() throws Exception {
        // Question q1 is opened by its question_id extra. The list must have a row before a holder
        // for position 0 can be tapped.
        QuestionDetailsActivity d = open(QuestionDetailsActivity.class, new Intent().putExtra("question_id", "q1"));
        RecyclerView list = d.findViewById(R.id.recycler);
        await(() -> rows(list).size() > 0);
        // Tapping row 0's answer text starts AnswerDetailsActivity, which is opened from the
        // intent that next(d) returns.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_answer_content).performClick();
        AnswerDetailsActivity pages = open(AnswerDetailsActivity.class, next(d));
        // A seeded comment of the first answer appearing shows that its page has loaded.
        await(() -> comments(pages).contains("这个办法好，试试看！"));
        return pages;
    }

    /** The rows of the (first shown) comment list. */
    private static String comments(Activity a) {
        // Only the first RecyclerView found under the decor view is read. With no list yet it
        // returns an empty string, so contains() checks keep waiting instead of failing.
        RecyclerView list = find(a.getWindow().getDecorView(), RecyclerView.class);
        return list == null ? "" : String.join("|", rows(list));
    }

    /**
     * Clicks the given button, types the text into edit_comment in the popup that appears, then
     * sends it.
     */
    private static void comment(Activity a, int button, String text) {
        click(a, button);
        View popup = popup();
        ((EditText) popup.findViewById(R.id.edit_comment)).setText(text);
        click(popup, R.id.iv_send);
    }

    @Test
    public void pagesLikesCommentsAndShares() throws Exception {
        AnswerDetailsActivity pages = pagesOfQ1();
        assertTrue(shows(pages, "可以把练琴拆成几个小目标"));
        // The answer starts with two likes, one of them the user's own, so the tap unlikes and the
        // count drops to 1.
        assertEquals("2", text(pages, R.id.tv_to_like));
        click(pages, R.id.tv_to_like); // liked before: unlike
        await(() -> "1".equals(text(pages, R.id.tv_to_like)));
        // The user's like was stored as ap1, and unliking deletes that row.
        assertNull(row("applauds", "id", "ap1"));

        comment(pages, R.id.tv_write_comment, "学到了，谢谢");
        await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The comment button also shows the comment count, which is 3 after the new comment.
        assertEquals("3", text(pages, R.id.tv_write_comment));
        // The new comment is stored with rootId a1, the answer it was written on.
        assertEquals("a1", row("comments", "remark", "学到了，谢谢").get("rootId").getAsString());

        // iv_next opens a popup. Its share item opens a second popup, which holds the share
        // targets.
        click(pages, R.id.iv_next);
        click(popup(), R.id.tv_share);
        click(popup(), R.id.tv_wechat);
        assertTrue(ShareAction.getLastShare().getMedia().getUrl().endsWith("id=a1"));
        // Sharing also stores an integralDetails row signed shareContent.
        await(() -> row("integralDetails", "sign", "shareContent") != null);

        ((ViewPager) pages.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Moving the pager to the second answer rebinds both counters to that answer, which has 0
        // likes and 0 comments.
        await(() -> "0".equals(text(pages, R.id.tv_to_like)));
        assertEquals("0", text(pages, R.id.tv_write_comment));
    }

    @Test
    public void editsAndDeletesOwnAnswer() throws Exception {
        // Opened directly by its answer id, title and the single extra, not through the question's
        // list.
        AnswerDetailsActivity pages = open(AnswerDetailsActivity.class, new Intent().putExtra("question_id", "q2")
                .putExtra("answer_id", "a3").putExtra("question_title", "三年级数学应用题怎么辅导？").putExtra("single", "single"));
        awaitText(pages, "让孩子画图理解题意");
        click(pages, R.id.iv_next);
        assertTrue(texts(popup()).contains("删除回答"));
        click(popup(), R.id.tv_edit_question);
        Intent editIntent = next(pages);
        AnswerAddEditActivity edit = open(AnswerAddEditActivity.class, editIntent);
        EditText body = find(edit.findViewById(R.id.et_rich), EditText.class);
        assertTrue(body.getText().toString().startsWith("让孩子画图理解题意"));
        body.setText("画线段图，一步一步来");
        click(edit, R.id.tv_next);
        await(edit::isFinishing);
        // The edit screen's result code and intent are handed back to the answer pages by hand
        // with receiveResult. Then idle() lets the pages show the new text.
        shadowOf(pages).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
        assertTrue(shows(pages, "画线段图，一步一步来"));
        // The edited body is stored in the answer's text field.
        assertEquals("画线段图，一步一步来", row("answers", "id", "a3").get("text").getAsString());

        click(pages, R.id.iv_next);
        click(popup(), R.id.tv_delete_question);
        // confirm() answers the delete dialog. The screen then finishes and a3 is gone from
        // storage.
        confirm();
        await(pages::isFinishing);
        assertNull(row("answers", "id", "a3"));
    }

    @Test
    public void ownAnswerWithItsComments() throws Exception {
        CheckMyAnswerActivity mine = open(CheckMyAnswerActivity.class, new Intent().putExtra("answer_id", "a3"));
        await(() -> comments(mine).contains("画图法确实有用，谢谢！"));
        awaitText(mine, "三年级数学应用题怎么辅导？"); // the answer comes in a request of its own
        // The tap adds a like, raising the count to 2 and storing an applauds row for a3.
        click(mine, R.id.tv_to_like);
        await(() -> "2".equals(text(mine, R.id.tv_to_like)));
        assertNotNull(row("applauds", "typeId", "a3"));
        comment(mine, R.id.tv_write_comment, "补充一下：多举生活中的例子");
        await(() -> comments(mine).contains("补充一下：多举生活中的例子"));
        // Comments on one's own answer are also stored with the answer as rootId.
        assertEquals("a3", row("comments", "remark", "补充一下：多举生活中的例子").get("rootId").getAsString());
    }

    @Test
    public void commentThreadRepliesLikesAndDeletes() throws Exception {
        AnswerDetailsActivity pages = pagesOfQ1();
        // The comment list is found inside the pager. rows() is called for its effect on the list
        // before a holder is looked up for position 0.
        RecyclerView comments = find(pages.findViewById(R.id.viewpager), RecyclerView.class);
        rows(comments);
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_content).performClick();
        CommentDetailsActivity thread = open(CommentDetailsActivity.class, next(pages));
        RecyclerView rows = thread.findViewById(R.id.recycler);
        await(() -> String.join("|", rows(rows)).contains("坚持一周就能看到效果"));
        assertTrue(rows(rows).contains("这个办法好，试试看！"));
        // the head's like state comes in a request of its own: a tap before it has no state to toggle
        await(() -> ((TextView) row(rows, 0).findViewById(R.id.tv_praise)).getCompoundDrawables()[0] != null);

        // the head row is bound again when the like state arrives: always tap the row that is on screen now
        click(row(rows, 0), R.id.tv_praise);
        // The head comment's like is stored with typeId cm1.
        await(() -> row("applauds", "typeId", "cm1") != null);
        // A reply to the head row is stored with parentId cm1, as checked below.
        click(row(rows, 0), R.id.tv_reply_to_him);
        View popup = popup();
        ((EditText) popup.findViewById(R.id.edit_comment)).setText("已经坚持三天了");
        click(popup, R.id.iv_send);
        await(() -> String.join("|", rows(rows)).contains("已经坚持三天了"));
        assertEquals("cm1", row("comments", "remark", "已经坚持三天了").get("parentId").getAsString());
        rows(rows);
        View mine = null;
        // Row 0 is the head comment, so the search for one's own reply starts at 1. If several
        // rows match, the last one wins.
        for (int i = 1; i < rows.getAdapter().getItemCount(); i++) {
            View item = rows.findViewHolderForAdapterPosition(i).itemView;
            if (texts(item).contains("已经坚持三天了")) mine = item;
        }
        click(mine, R.id.tv_edit);
        click(popup(), R.id.tv_delete_reply);
        // Deleting the reply removes it from the list and from storage.
        await(() -> !String.join("|", rows(rows)).contains("已经坚持三天了"));
        assertNull(row("comments", "remark", "已经坚持三天了"));

        // Deleting the head comment finishes the thread with result code 20537 and removes both
        // cm1 and cm2 from storage.
        click(thread, R.id.iv_next);
        click(popup(), R.id.tv_delete_question);
        confirm();
        await(thread::isFinishing);
        assertEquals(20537, shadowOf(thread).getResultCode());
        assertNull(row("comments", "id", "cm1"));
        assertNull(row("comments", "id", "cm2"));
    }

    @Test
    public void deletedAnswerShowsTheServersError() throws Exception {
        // The server does not know a404, so the error toast shows and the content-deleted layout
        // turns visible.
        CheckMyAnswerActivity gone = open(CheckMyAnswerActivity.class, new Intent().putExtra("answer_id", "a404"));
        await(() -> ShadowToast.showedToast("该回答已删除"));
        assertEquals(View.VISIBLE, gone.findViewById(R.id.linear_content_deleted).getVisibility());
    }
}

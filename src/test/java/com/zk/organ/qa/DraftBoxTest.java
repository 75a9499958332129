/*
 * Checks the draft box, opened from the Q&A user home and from the user home. The first test
 * stores an answer draft with status N directly through RequestApi and deletes it from the answers
 * page. The second test deletes a seeded post draft from the posts page. page() reads the pager's
 * nth child view, and delete() removes the first row through its iv_more popup and a confirmation.
 */
package com.zk.organ.qa;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zk.organ.R;
import com.zk.organ.http.RequestApi;
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.ui.activity.DraftListActivity;
import com.zk.organ.ui.activity.QuestionAndAnswerUserHome;
import com.zk.organ.ui.activity.UserHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** The draft box: answer drafts and post drafts, opened from the user pages, each deletable. */
@RunWith(RobolectricTestRunner.class)
public class DraftBoxTest extends Qa {
    /** The list of draft page n (0 answers, 1 posts). */
    private static RecyclerView page(DraftListActivity box, int n) {
        return find(((ViewGroup) box.findViewById(R.id.view_pager)).getChildAt(n), RecyclerView.class);
    }

    private static void delete(RecyclerView list) {
        // Called for its effect on the list before the holder for position 0 is looked up.
        rows(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_more).performClick();
        click(popup(), R.id.tv_delete_question);
        confirm();
    }

    @Test
    public void qaHomeOpensTheBoxAndAnswerDraftsAreDeleted() throws Exception {
        // Blocks until the request returns, so the draft exists and its id is known before the box
        // opens.
        AnswerEntity draft = RequestApi.getInstance().<AnswerEntity>requestKey("answer/answer", RequestBuilder.newBuilder()
                .questionId("q4").content("还没想好").text("还没想好").status("N").build(), AnswerEntity.class).toBlocking().single();
        QuestionAndAnswerUserHome home = open(QuestionAndAnswerUserHome.class, new Intent().putExtra("UserID", "u1"));
        awaitText(home, "张妈妈");
        click(home, R.id.draft_box);
        DraftListActivity box = open(DraftListActivity.class, next(home));
        RecyclerView answers = page(box, 0);
        await(() -> rows(answers).contains("还没想好"));
        // The draft's row also shows the title of the question it answers, q4.
        assertTrue(rows(answers).contains("少儿编程有必要学吗？"));

        delete(answers);
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(row("answers", "id", draft.getId()));
        // After the deletion, page 0's no-content layout must be visible.
        assertEquals(View.VISIBLE, ((ViewGroup) box.findViewById(R.id.view_pager)).getChildAt(0)
                .findViewById(R.id.linear_no_content).getVisibility());
    }

    @Test
    public void userHomeOpensTheBoxAndPostDraftsAreDeleted() throws Exception {
        UserHomeActivity user = open(UserHomeActivity.class, new Intent().putExtra("UserID", "u1"));
        click(user, R.id.tv_draft);
        DraftListActivity box = open(DraftListActivity.class, next(user));
        // The posts tab is selected before page 1's list is read.
        click(box, R.id.rl_tab_share);
        RecyclerView posts = page(box, 1);
        await(() -> rows(posts).contains("（草稿）明天要去看钢琴比赛"));
        delete(posts);
        // The seeded post draft sh5 must leave storage, and then the list must become empty.
        await(() -> row("shares", "id", "sh5") == null);
        await(() -> rows(posts).isEmpty());
    }
}

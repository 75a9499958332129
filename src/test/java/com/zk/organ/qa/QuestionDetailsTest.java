/*
 * Tests QuestionDetailsActivity against the stub backend: showing a question with its answers,
 * switching the sort order, following and unfollowing, answering or opening one's own answer,
 * deleting, and the error for a missing question. The local open(id) launches the screen and waits
 * until both count texts have appeared, so later assertions see loaded data. first compares where
 * two answer texts fall in the joined rows to tell which one is on top. One test creates a
 * question through RequestApi so that u1 owns an unanswered question it can delete.
 */
package com.zk.organ.qa;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zk.organ.R;
import com.zk.organ.http.RequestApi;
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.trunk.entity.QuestionEntity;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.ui.activity.AnswerAddEditActivity;
import com.zk.organ.ui.activity.AnswerDetailsActivity;
import com.zk.organ.ui.activity.QuestionDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;

/** A question with its answers: sorting, following, answering, and deleting one's own. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailsTest extends Qa {
    /**
     * Two answers of q1; which one comes first shows the current sort order.
     */
    private static final String A1 = "可以把练琴拆成几个小目标", A2 = "家长陪着一起练";
    /**
     * This hides the inherited open(Class, Intent). The waited texts are the endings of the
     * answer-count and follower-count labels, such as "2个回答" and "0人关注".
     */
    private static QuestionDetailsActivity open(String id) throws Exception {
        QuestionDetailsActivity d = open(QuestionDetailsActivity.class, new Intent().putExtra("question_id", id));
        await(() -> shows(d, "个回答") && shows(d, "人关注"));
        return d;
    }

    /**
     * Returns 0 when a's index is lower, otherwise 1. For example, "A2|A1" gives 1. A missing a
     * has index -1 and also gives 0.
     */
    private static int first(List<String> rows, String a, String b) {
        String all = String.join("|", rows);
        return all.indexOf(a) < all.indexOf(b) ? 0 : 1;
    }

    @Test
    public void showsAnswersSortsThemAndOpensOne() throws Exception {
        QuestionDetailsActivity d = open("q1");
        assertTrue(shows(d, "孩子练琴总是坐不住怎么办？"));
        assertTrue(shows(d, "钢琴 专注力"));
        assertTrue(shows(d, "2个回答"));
        RecyclerView list = d.findViewById(R.id.recycler);
        // The list can be empty just after loading, so the test waits for any row before comparing
        // order.
        await(() -> rows(list).size() > 0);
        assertEquals(0, first(rows(list), A1, A2)); // hot: the most liked first

        click(d, R.id.tv_sort);
        // Choosing time sort from the popup reverses the order of the two answers, as the
        // following await checks.
        click(popup(), R.id.tv_time_sort);
        await(() -> first(rows(list), A1, A2) == 1); // newest first
        assertTrue(shows(d, "按时间"));

        // Once sorted by time, position 0 is A2. The Intent carries the whole answer list, the
        // tapped position 0 and the question entity.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_answer_content).performClick();
        Intent pages = next(d);
        assertEquals(AnswerDetailsActivity.class.getName(), pages.getComponent().getClassName());
        assertEquals(0, pages.getIntExtra("click_position", -1));
        assertTrue(((List<AnswerEntity>) pages.getSerializableExtra("answer_entity_list")).get(0).getText().startsWith(A2));
        assertEquals("q1", ((QuestionEntity) pages.getSerializableExtra("question_entity")).getId());
    }

    @Test
    public void followsAndUnfollows() throws Exception {
        QuestionDetailsActivity d = open("q2");
        assertTrue(shows(d, "0人关注"));
        // The same button toggles: the first click follows, the second unfollows. Each step is
        // checked by the count, the toast and the follow record.
        click(d, R.id.tv_to_attention);
        await(() -> shows(d, "1人关注"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(d, "已关注"));
        assertNotNull(row("questionFollows", "questionId", "q2"));

        click(d, R.id.tv_to_attention);
        await(() -> shows(d, "0人关注"));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertNull(row("questionFollows", "questionId", "q2"));
    }

    @Test
    public void answersOrOpensOnesOwnAnswer() throws Exception {
        // u1 has not answered q4, so tv_to_answer opens the editor with the question id.
        QuestionDetailsActivity notAnswered = open("q4");
        awaitText(notAnswered, "去回答");
        awaitText(notAnswered, "少儿编程有必要学吗？");
        click(notAnswered, R.id.tv_to_answer);
        Intent write = next(notAnswered);
        assertEquals(AnswerAddEditActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("q4", write.getStringExtra("question_id"));

        // u1's answer a3 belongs to q2, so the same button opens that answer alone, marked by the
        // "single" extra.
        QuestionDetailsActivity answered = open("q2");
        awaitText(answered, "查看回答");
        click(answered, R.id.tv_to_answer);
        Intent mine = next(answered);
        assertEquals(AnswerDetailsActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("a3", mine.getStringExtra("answer_id"));
        assertEquals("single", mine.getStringExtra("single"));
    }

    @Test
    public void deletesOwnQuestionOnlyWhileUnanswered() throws Exception {
        // q4 already has an answer, so its menu offers editing but not deleting.
        QuestionDetailsActivity answered = open("q4");
        click(answered, R.id.iv_next);
        assertTrue(texts(popup()).contains("修改问题"));
        assertTrue(!texts(popup()).contains("删除问题"));

        // Creates a new question as u1 through the API the app itself uses. toBlocking().single()
        // waits for the one reply, so the id is known before the screen opens.
        QuestionEntity q = RequestApi.getInstance().<QuestionEntity>requestKey("questions/question",
                RequestBuilder.newBuilder().title("周末带孩子去哪儿玩？").text("").remark("").build(), QuestionEntity.class).toBlocking().single();
        QuestionDetailsActivity mine = open(q.getId());
        click(mine, R.id.iv_next);
        click(popup(), R.id.tv_delete_question);
        // Confirming the dialog deletes the question; the activity then finishes and the questions
        // record is gone.
        confirm();
        await(mine::isFinishing);
        assertNull(row("questions", "id", q.getId()));
    }

    @Test
    public void deletedQuestionShowsTheServersError() throws Exception {
        // This calls the inherited open directly because the local open would wait for count texts
        // that a deleted question never shows.
        QuestionDetailsActivity d = open(QuestionDetailsActivity.class, new Intent().putExtra("question_id", "q404"));
        await(() -> ShadowToast.showedToast("该问题已删除"));
        assertEquals(android.view.View.VISIBLE, d.findViewById(R.id.linear_content_deleted).getVisibility());
    }
}

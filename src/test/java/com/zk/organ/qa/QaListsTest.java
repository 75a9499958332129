/*
 * Drives the Q&A list screens under Robolectric: the hot and new tabs of QuestionFragment, the
 * search screen with its history, and a user's Q&A home with the lists it opens. Each test opens a
 * screen, waits with await until the rows the server sends have appeared, then taps a row or
 * button and checks the Intent that the next screen would receive. The helpers list, before and
 * row all read the first RecyclerView under a root, and they lay it out through rows so that view
 * holders exist. follow taps, asserts the target class and opens it. Some checks also look up the
 * backend's stored records, and they read a null result as meaning the record is gone.
 */
package com.zk.organ.qa;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zk.organ.R;
import com.zk.organ.ui.activity.AnswerDetailsActivity;
import com.zk.organ.ui.activity.AnswerListActivity;
import com.zk.organ.ui.activity.PraiseListActivity;
import com.zk.organ.ui.activity.QuestionAddActivity;
import com.zk.organ.ui.activity.QuestionAndAnswerUserHome;
import com.zk.organ.ui.activity.QuestionListActivity;
import com.zk.organ.ui.activity.QuestionSearchListActivity;
import com.zk.organ.ui.activity.QuestionUserListActivity;
import com.zk.organ.ui.fragment.QuestionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Hot and new questions, the search, and a user's Q&A home with its lists. */
@RunWith(RobolectricTestRunner.class)
public class QaListsTest extends Qa {
    /** The rows of the first shown list under root, joined. */
    private static String list(View root) {
        // If no RecyclerView exists yet, the empty string is returned, so an await condition built
        // on it stays false instead of throwing.
        RecyclerView list = find(root, RecyclerView.class);
        // Rows are joined with "|" so that one contains or indexOf call can test text and order
        // across rows; for example, rows ["A", "B"] become "A|B".
        return list == null ? "" : String.join("|", rows(list));
    }

    /**
     * True only when both texts are present and first comes earlier. If then is still missing,
     * indexOf returns -1 and no index is below it, so await keeps waiting until both rows show.
     */
    private static boolean before(String all, String first, String then) {
        return all.contains(first) && all.indexOf(first) < all.indexOf(then);
    }

    /**
     * rows is called only to lay the list out. Without that step, findViewHolderForAdapterPosition
     * can return null because no holder is bound yet.
     */
    private static RecyclerView.ViewHolder row(View root, int position) {
        RecyclerView list = find(root, RecyclerView.class);
        rows(list);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The class assertion catches a tap that starts some other screen. open then receives the same
     * Intent, so the extras that from put in it reach the new activity.
     */
    private static <T extends Activity> T follow(Activity from, int button, Class<T> expected) throws Exception {
        click(from, button);
        Intent next = next(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    @Test
    public void hotAndNewQuestions() throws Exception {
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it synchronously so
        // that view_page can be found on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QuestionFragment()).commitNow();
        View page = host.findViewById(R.id.view_page);
        await(() -> before(list(page), "孩子练琴总是坐不住怎么办？", "几岁开始学游泳比较好？")); // hot: answers and followers
        click(page.getRootView(), R.id.ll_new);
        // After ll_new is tapped, the page's second child holds the new-questions list, so this
        // line depends on that child order.
        RecyclerView fresh = find(((android.view.ViewGroup) page).getChildAt(1), RecyclerView.class);
        await(() -> before(String.join("|", rows(fresh)), "少儿编程有必要学吗？", "几岁开始学游泳比较好？")); // newest first
        // Tapping the first row of the newest-first list must open q4, the question checked to be
        // on top above.
        fresh.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        assertEquals("q4", next(host).getStringExtra("question_id"));

        // The ask and search buttons are checked only by the class of the Intent they start.
        click(page.getRootView(), R.id.ll_question);
        assertEquals(QuestionAddActivity.class.getName(), next(host).getComponent().getClassName());
        click(page.getRootView(), R.id.ll_question_search);
        assertEquals(QuestionSearchListActivity.class.getName(), next(host).getComponent().getClassName());
    }

    @Test
    public void searchesAndKeepsTheHistory() throws Exception {
        QuestionSearchListActivity search = open(QuestionSearchListActivity.class, new Intent());
        EditText box = search.findViewById(R.id.et_search_question);
        box.setText("游泳");
        // IME_ACTION_SEARCH runs the search the same way the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = search.getWindow().getDecorView();
        await(() -> list(results).contains("几岁开始学游泳比较好？"));
        assertTrue(list(results).contains("五岁可以开始"));
        // The header must count exactly one match for the term.
        assertTrue(shows(search, "共找到1个与游泳相关的问题"));

        box.setText("天文");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A term with no match shows linear_no_content rather than leaving an empty list.
        await(() -> search.findViewById(R.id.linear_no_content).getVisibility() == View.VISIBLE);

        // A second, fresh search screen must still show the first term in flow_search, which
        // proves the history outlived the first activity.
        QuestionSearchListActivity again = open(QuestionSearchListActivity.class, new Intent());
        await(() -> texts(again.findViewById(R.id.flow_search)).contains("游泳"));
    }

    @Test
    public void ownHomeOpensItsLists() throws Exception {
        // u1 is the logged-in user, so their home shows draft_box; the other-user test below
        // expects it to be GONE.
        QuestionAndAnswerUserHome home = open(QuestionAndAnswerUserHome.class, new Intent().putExtra("UserID", "u1"));
        await(() -> list(home.getWindow().getDecorView()).contains("少儿编程有必要学吗？"));
        assertTrue(shows(home, "张妈妈"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.draft_box).getVisibility());

        // Each list is opened from the same home screen and checked by its rows; the question list
        // also shows its total.
        QuestionListActivity asked = follow(home, R.id.question, QuestionListActivity.class);
        await(() -> list(asked.getWindow().getDecorView()).contains("孩子练琴总是坐不住怎么办？"));
        assertTrue(shows(asked, "共2条"));

        AnswerListActivity answered = follow(home, R.id.answer, AnswerListActivity.class);
        await(() -> list(answered.getWindow().getDecorView()).contains("让孩子画图理解题意"));
        assertTrue(list(answered.getWindow().getDecorView()).contains("五岁可以开始"));

        PraiseListActivity liked = follow(home, R.id.praise, PraiseListActivity.class);
        await(() -> list(liked.getWindow().getDecorView()).contains("乐乐的第一幅水彩画"));
        assertTrue(list(liked.getWindow().getDecorView()).contains("可以把练琴拆成几个小目标"));
        // Position 1 of the liked list is an answer row, and tapping linear_type_one must open
        // AnswerDetailsActivity for a1.
        row(liked.getWindow().getDecorView(), 1).itemView.findViewById(R.id.linear_type_one).performClick();
        Intent answer = next(liked);
        assertEquals(AnswerDetailsActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("a1", answer.getStringExtra("answer_id"));

        QuestionUserListActivity followed = follow(home, R.id.attention_question, QuestionUserListActivity.class);
        await(() -> list(followed.getWindow().getDecorView()).contains("几岁开始学游泳比较好？"));
        // The more button opens a popup whose delete item unfollows the question; the row must
        // then leave the list and the q3 follow record must be gone.
        row(followed.getWindow().getDecorView(), 0).itemView.findViewById(R.id.iv_more).performClick();
        click(popup(), R.id.tv_delete_question);
        await(() -> !list(followed.getWindow().getDecorView()).contains("几岁开始学游泳比较好？"));
        assertNull(row("questionFollows", "questionId", "q3"));
    }

    @Test
    public void othersHomeFollowsItsUser() throws Exception {
        QuestionAndAnswerUserHome home = open(QuestionAndAnswerUserHome.class, new Intent().putExtra("UserID", "u2"));
        awaitText(home, "李爸爸");
        assertEquals(View.GONE, home.findViewById(R.id.draft_box).getVisibility());
        click(home, R.id.iv_attention); // followed already: unfollow
        // Once unfollowed, the uf3 follow record can no longer be found.
        await(() -> row("userFollows", "id", "uf3") == null);
    }
}

/*
 * Tests the post search screen from start to finish. The test opens ProveSearchActivity from the
 * search button on the posts tab and waits for the hot-word list to fill. It then sends queries
 * through the search box and checks the content page, the user page and the search history. Every
 * query goes through the search helper. The helper fills the box and fires the IME search action,
 * so the screen's editor-action handling runs as if the keyboard key were pressed. Checks that
 * follow a query sit inside await conditions, which guard against a list whose adapter is still
 * unset.
 */
package com.zk.organ.post;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zk.organ.R;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.ProveSearchActivity;
import com.zk.organ.ui.activity.TopicDetailActivity;
import com.zk.organ.ui.fragment.ProveFragment;
import com.zk.organ.ui.fragment.ProveSearchContentFragment;
import com.zk.organ.ui.fragment.ProveSearchUserFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching posts and users from the posts tab (ProveSearchActivity with its content and user pages). */
public class ProveSearchTest extends PostScreens {

    /**
     * Fires EditorInfo.IME_ACTION_SEARCH on the box instead of tapping a button. The text is set
     * first so it is in the box when the action fires.
     */
    private static void search(ProveSearchActivity screen, String words) {
        EditText box = screen.findViewById(R.id.et_search_question);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(); // the result pages are laid out once shown
    }

    @Test
    public void searchesPostsWithTheirTopicsThenUsersAndFollows() throws Exception {
        HomeActivity home = open(HomeActivity.class, null);
        click(fragment(home, ProveFragment.class).getView().findViewById(R.id.tv_search));
        // The click on tv_search starts an activity. The intent from next(home), taken after that
        // click, opens the search screen with whatever the fragment put in it.
        ProveSearchActivity screen = open(ProveSearchActivity.class, next(home));
        // A seeded hot word must show before any query, which shows the screen's first load has
        // finished.
        await(() -> shown(screen.findViewById(R.id.flow_hot)).contains("钢琴"));

        search(screen, "画");
        // Checked without waiting, because search() already idled once the query was sent.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_list_layout).getVisibility());
        View page = fragment(screen, ProveSearchContentFragment.class).getView();
        RecyclerView posts = page.findViewById(R.id.content_recycler);
        RecyclerView topics = page.findViewById(R.id.topic_recycler);
        // Both counts must be exactly one, so that row 0 of each list below is the single match
        // for this query.
        await(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 1 && topics.getAdapter().getItemCount() == 1);
        assertTrue(shown(row(posts, 0)).contains("乐乐的第一幅水彩画"));
        assertTrue(shown(row(topics, 0)).contains("我的画"));
        // Tapping a topic row must start TopicDetailActivity, with the topic name in the
        // topic_name extra, as recorded by the activity's shadow.
        click(row(topics, 0).findViewById(R.id.linear_second_topic));
        Intent topic = shadowOf(screen).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("我的画", topic.getStringExtra("topic_name"));

        // The user tab is selected before the second query, so its result is read from
        // ProveSearchUserFragment's list.
        click(screen.findViewById(R.id.tv_user_page));
        search(screen, "李");
        RecyclerView users = fragment(screen, ProveSearchUserFragment.class).getView().findViewById(R.id.recycler);
        await(() -> users.getAdapter() != null && shown(row(users, 0)).contains("李爸爸"));
        click(row(users, 0).findViewById(R.id.iv_attention)); // followed: unfollow
        // The unfollow is judged on stored data: no userFollows row with userId u1 may remain.
        await(() -> rows("userFollows", f -> "u1".equals(s(f, "userId"))).isEmpty());

        click(screen.findViewById(R.id.iv_search_del)); // the searches are kept as history
        // Only the first of the two queries is checked in the history flow.
        await(() -> shown(screen.findViewById(R.id.flow_search)).contains("画"));
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyNotice() throws Exception {
        ProveSearchActivity screen = open(ProveSearchActivity.class, null);
        // No seeded data matches this query, so the content page's no-content layout must turn
        // visible. The test waits for it rather than asserting at once.
        search(screen, "潜水");
        View empty = fragment(screen, ProveSearchContentFragment.class).getView().findViewById(R.id.linear_no_content);
        await(() -> empty.getVisibility() == View.VISIBLE);
    }
}

/*
 * Opens UserHomeActivity for another user (u2) and for the current one (u1). It checks the name,
 * the counts, the draft button, the first row of each of the three pages, and the follow actions.
 * The home helper waits until the name view has text, so callers always read a loaded header. The
 * first helper waits for at least one row before reading row 0. Follow changes are confirmed
 * through stored userFollows rows, not through the button's look.
 */
package com.zk.organ.post;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zk.organ.R;
import com.zk.organ.ui.activity.FansOrAttentionListActivity;
import com.zk.organ.ui.activity.UserHomeActivity;
import com.zk.organ.ui.fragment.CollectFragment;
import com.zk.organ.ui.fragment.DynamicFragment;
import com.zk.organ.ui.fragment.PraiseFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A user's home (UserHomeActivity with its dynamics, collections and likes) and the fans and follows lists. */
public class UserHomeTest extends PostScreens {

    private static UserHomeActivity home(String userId) throws Exception {
        UserHomeActivity home = open(UserHomeActivity.class, intent(UserHomeActivity.class).putExtra("UserID", userId));
        // An empty name means the profile has not loaded yet. Every header assertion made by the
        // callers relies on this wait.
        await(() -> text(home, R.id.tv_user_name).length() > 0);
        return home;
    }

    /** The first post the page lists, once loaded. */
    private static String first(Fragment page) throws Exception {
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        // A null adapter and zero items both count as not yet loaded.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return shown(row(list, 0));
    }

    @Test
    public void anotherUsersHomeShowsCountsPagesAndFollows() throws Exception {
        UserHomeActivity home = home("u2");
        assertEquals("李爸爸", text(home, R.id.tv_user_name));
        assertEquals("1", text(home, R.id.tv_attention_num));
        assertEquals("1", text(home, R.id.tv_fans_sum));
        // The draft button is hidden on another user's home. The second test shows it is visible
        // on one's own home.
        assertEquals(View.GONE, home.findViewById(R.id.tv_draft).getVisibility());
        assertTrue(first(fragment(home, DynamicFragment.class)).contains("乐乐的第一幅水彩画"));
        // Each tab tap selects the page whose fragment first() reads next. The collections page
        // and the likes page both lead with the same seeded post.
        click(home.findViewById(R.id.tv_collect));
        assertTrue(first(fragment(home, CollectFragment.class)).contains("小明今天练琴一小时"));
        click(home.findViewById(R.id.tv_praise));
        assertTrue(first(fragment(home, PraiseFragment.class)).contains("小明今天练琴一小时"));

        click(home.findViewById(R.id.iv_attention)); // followed already: unfollow
        await(() -> rows("userFollows", f -> "u1".equals(s(f, "userId"))).isEmpty());
    }

    @Test
    public void onesOwnFansCanBeFollowedBack() throws Exception {
        UserHomeActivity home = home("u1");
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_draft).getVisibility());
        // Opening one's own home shows two fans, which the fans list below confirms as all 2.
        assertEquals("2", text(home, R.id.tv_fans_sum));
        click(home.findViewById(R.id.linear_fans));
        FansOrAttentionListActivity fans = open(FansOrAttentionListActivity.class, next(home));
        RecyclerView list = fans.findViewById(R.id.recycler);
        await(() -> list.getAdapter() != null);
        assertEquals("全部2人", text(fans, R.id.tv_all_user));
        // The fans list's order is not relied on. The row showing the expected fan is used if it
        // is row 0; otherwise the other of the two rows is used.
        int row = shown(row(list, 0)).contains("陈奶奶") ? 0 : 1;
        click(row(list, row).findViewById(R.id.iv_attention));
        // Following back must store a userFollows row from u1 to u4.
        await(() -> stored("userFollows", "userId", "u1", "otherUserId", "u4"));
    }
}

/*
 * Checks the plaza feed and the followed-users feed on the home screen's posts tab. Posts are
 * seeded through publish before the home activity opens, so the first load already contains them.
 * Lists load later, so counts are polled with await; they then show paging by footer, a topic
 * switch, a direct refresh and taking back a like.
 */
package com.zk.organ.post;

import android.support.v7.widget.RecyclerView;

import com.zk.organ.R;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.fragment.AttentionFragment;
import com.zk.organ.ui.fragment.PlazaFragment;
import com.zk.organ.ui.fragment.ProveFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The posts tab of the home screen: the plaza with its topic titles, the feed of followed users. */
public class PlazaTest extends PostScreens {

    @Test
    public void plazaShowsTheFeedByTopicTitleWithRefreshAndMore() throws Exception {
        // Twenty new 'study' posts on top of the stored ones make more than one page, so the
        // footer and a next page appear.
        for (int n = 0; n < 20; n++) publish("练字第" + n + "天", "study", null);
        HomeActivity home = open(HomeActivity.class, null);
        PlazaFragment plaza = fragment(home, PlazaFragment.class);
        RecyclerView titles = plaza.getView().findViewById(R.id.title_recycler);
        RecyclerView content = plaza.getView().findViewById(R.id.content_recycler);
        await(() -> titles.getAdapter().getItemCount() > 0 && content.getAdapter() != null);
        // Five topic titles, the first three in the order checked next.
        assertEquals(5, titles.getAdapter().getItemCount());
        assertTrue(shown(laidOut(titles)).startsWith("|推荐|心情|作品展示|"));
        assertEquals(21, content.getAdapter().getItemCount()); // a page of 20 and the footer

        content.scrollToPosition(20); // the footer in sight loads the next page
        // The count reaches 25 only once the next page has arrived.
        await(() -> content.getAdapter().getItemCount() == 25);

        // Row 2 is the third title, the works topic.
        click(row(titles, 2)); // 作品展示
        await(() -> content.getAdapter().getItemCount() == 1); // a short page has no footer
        assertTrue(shown(row(content, 0)).contains("乐乐的第一幅水彩画"));

        // A post published after the list loaded shows only after onRefresh, which the test calls
        // directly instead of swiping.
        publish("又画了一幅", "works", null);
        plaza.onRefresh();
        await(() -> content.getAdapter().getItemCount() == 2);
        assertTrue(shown(row(content, 0)).contains("又画了一幅"));
    }

    @Test
    public void attentionTabShowsTheFollowedUsersPosts() throws Exception {
        HomeActivity home = open(HomeActivity.class, null);
        click(fragment(home, ProveFragment.class).getView().findViewById(R.id.tv_attention));
        RecyclerView list = fragment(home, AttentionFragment.class).getView().findViewById(R.id.recycler);
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount()); // u2's one post
        assertTrue(shown(row(list, 0)).contains("乐乐的第一幅水彩画"));
        // The tap on an already liked post takes the like back.
        click(row(list, 0).findViewById(R.id.tv_to_praise)); // liked already: take it back
        await(() -> "0".equals(text(row(list, 0), R.id.tv_to_praise)));
        // Taking the like back must also remove the stored applaud row for sh2, not just lower the
        // count.
        assertTrue(rows("applauds", l -> "sh2".equals(s(l, "typeId"))).isEmpty());
    }
}

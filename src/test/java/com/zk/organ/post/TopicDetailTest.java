/*
 * Checks one topic's page. The test adds five posts to the topic, opens TopicDetailActivity with
 * the topic_name extra, and verifies the header counts, the related-topic list, paging of the post
 * list, and taps on a post and on a related topic. Post counts here combine the five added posts
 * with the topic's seeded ones.
 */
package com.zk.organ.post;

import android.support.v7.widget.RecyclerView;

import com.zk.organ.R;
import com.zk.organ.ui.activity.TopicDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A topic's page (TopicDetailActivity): its counts, related topics and its posts. */
public class TopicDetailTest extends PostScreens {

    @Test
    public void showsTheTopicItsRelatedTopicsAndPostsPageByPage() throws Exception {
        // Five new posts plus the one already there give the six counted below, and five is one
        // full page, so a second page exists.
        for (int n = 0; n < 5; n++) publish("第" + n + "次练琴", null, "钢琴打卡");
        TopicDetailActivity page = open(TopicDetailActivity.class, intent(TopicDetailActivity.class).putExtra("topic_name", "钢琴打卡"));
        await(() -> text(page, R.id.tv_topic_name).length() > 0);
        assertEquals("钢琴打卡", text(page, R.id.tv_title_topic_name));
        assertEquals("241人阅读", text(page, R.id.tv_read_count)); // this visit counted
        assertEquals("6条心情", text(page, R.id.tv_share_count));
        // The tag's stored readnum must match the shown count, so the counted visit reached the
        // data and not only the screen.
        assertEquals("241", s(rows("tags", t -> "钢琴打卡".equals(s(t, "name"))).get(0), "readnum"));
        RecyclerView related = page.findViewById(R.id.topic_recycler);
        assertEquals(1, related.getAdapter().getItemCount());
        assertTrue(shown(row(related, 0)).contains("阅读21天"));

        RecyclerView posts = page.findViewById(R.id.recycler);
        await(() -> posts.getAdapter() != null);
        assertEquals(6, posts.getAdapter().getItemCount()); // a page of 5 and the footer
        // Scrolling to position 5 (the footer) loads the next page. A count of 7 is five posts,
        // the one remaining post and the footer, so row 5 is that remaining post.
        posts.scrollToPosition(5);
        await(() -> posts.getAdapter().getItemCount() == 7);
        assertTrue(shown(row(posts, 5)).contains("小明今天练琴一小时"));
        click(row(posts, 5).findViewById(R.id.tv_praise));
        // The like is confirmed by an applauds row for user u1 and post sh1.
        await(() -> stored("applauds", "userId", "u1", "typeId", "sh1"));

        click(row(related, 0).findViewById(R.id.linear_second_topic));
        assertEquals("阅读21天", shadowOf(page).getNextStartedActivity().getStringExtra("topic_name"));
    }
}

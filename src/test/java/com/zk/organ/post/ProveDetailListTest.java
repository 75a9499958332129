/*
 * Opens the post feed both from a plaza row and from a zkorgan share link, then acts on its posts:
 * collect, unlike, comment, share, follow and delete. The plaza path picks out the explicit intent
 * home started for result and opens the feed with it. The link path first checks that the link
 * resolves to this activity. Each action is polled with await, then confirmed in the stored rows.
 */
package com.zk.organ.post;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zk.organ.R;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.ProveDetailListActivity;
import com.zk.organ.ui.fragment.PlazaFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed of posts opened from one post (ProveDetailListActivity on ProveDetailBaseListActivity), also by its link. */
public class ProveDetailListTest extends PostScreens {

    @Test
    public void opensFromThePlazaAndActsOnItsPosts() throws Exception {
        HomeActivity home = open(HomeActivity.class, null);
        RecyclerView plaza = fragment(home, PlazaFragment.class).getView().findViewById(R.id.content_recycler);
        await(() -> plaza.getAdapter() != null);
        // Row 2 of the plaza is sh2.
        click(row(plaza, 2)); // 李爸爸's painting, sh2
        // Intents without a component are skipped, as other activities may be started first.
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        while (next.intent.getComponent() == null) next = shadowOf(home).getNextStartedActivityForResult();
        RecyclerView posts = open(ProveDetailListActivity.class, next.intent).findViewById(R.id.recycler);
        await(() -> posts.getAdapter() != null);
        // Four rows in all, the tapped post first.
        assertEquals(4, posts.getAdapter().getItemCount()); // sh2 first, then the plaza's others
        assertTrue(shown(row(posts, 0)).contains("乐乐的第一幅水彩画"));

        click(row(posts, 0).findViewById(R.id.tv_to_like)); // collect
        await(() -> "1".equals(text(row(posts, 0), R.id.tv_to_like)));
        // Collecting is confirmed by a stored collection row for u1 and sh2.
        assertTrue(stored("shareCollections", "userId", "u1", "shareId", "sh2"));
        click(row(posts, 0).findViewById(R.id.tv_to_praise)); // liked already: take it back
        await(() -> "0".equals(text(row(posts, 0), R.id.tv_to_praise)));
        assertTrue(!stored("applauds", "userId", "u1", "typeId", "sh2"));
        click(row(posts, 0).findViewById(R.id.tv_comment));
        ((EditText) popup().findViewById(R.id.edit_comment)).setText("配色真好");
        click(popup(), R.id.iv_send);
        await(() -> shown(row(posts, 0)).contains("配色真好"));
        assertTrue(stored("comments", "remark", "配色真好", "rootId", "sh2"));
        click(row(posts, 0).findViewById(R.id.ll_share_icon));
        // On someone else's post the share popup hides its own-post section.
        assertEquals(View.GONE, popup().findViewById(R.id.ll_share_prove).getVisibility());
        click(popup(), R.id.tv_wechat);
        // Sharing to WeChat is confirmed by a 'shareContent' points row for u1, not by any change
        // on screen.
        await(() -> stored("integralDetails", "userId", "u1", "sign", "shareContent"));

        assertTrue(shown(row(posts, 2)).contains("烈士公园")); // 陈奶奶's, not followed yet
        click(row(posts, 2).findViewById(R.id.iv_attention_hor));
        // Once the user is followed, the follow button becomes INVISIBLE rather than GONE.
        await(() -> row(posts, 2).findViewById(R.id.iv_attention_hor).getVisibility() == View.INVISIBLE);
        assertTrue(stored("userFollows", "userId", "u1", "otherUserId", "u4"));

        click(row(posts, 1).findViewById(R.id.ll_share_icon)); // one's own sh4
        // On one's own post that section shows, with delete.
        assertEquals(View.VISIBLE, popup().findViewById(R.id.ll_share_prove).getVisibility());
        click(popup(), R.id.tv_del);
        confirm();
        // After the confirmed delete the feed drops to three rows, and the share row is gone.
        await(() -> posts.getAdapter().getItemCount() == 3);
        assertEquals(null, row("shares", "sh4"));
    }

    @Test
    public void theShareLinkOpensThatPost() throws Exception {
        // The link's scheme and host must resolve to this activity through the package manager
        // before the screen is opened with it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zkorgan://share?id=sh3&type=share"));
        assertEquals(ProveDetailListActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RecyclerView posts = open(ProveDetailListActivity.class, link).findViewById(R.id.recycler);
        await(() -> posts.getAdapter() != null);
        // The feed opened by a link holds just the linked post.
        assertEquals(1, posts.getAdapter().getItemCount());
        assertTrue(shown(row(posts, 0)).contains("烈士公园"));
    }
}

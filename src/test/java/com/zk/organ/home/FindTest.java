/*
 * Tests the discovery articles. FindFragment is hosted in a plain FragmentActivity built by
 * Robolectric, and an article page is opened from the intent that tapping a list row produces. The
 * list test checks row order and row text, then the article's image and share actions. The
 * missing-article test checks the toast and that the content stays hidden.
 */
package com.zk.organ.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.zk.organ.R;
import com.zk.organ.ui.activity.FindDetailsActivity;
import com.zk.organ.ui.fragment.FindFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discovery articles: the list (a fragment nothing in the app hosts, so a bare activity holds it) and an article. */
public class FindTest extends Home {
    @Test
    public void articlesListedAndOneRead() throws Exception {
        // The fragment is added with commitNow so its view exists before the recycler is looked
        // up.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment find = new FindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        RecyclerView list = find.getView().findViewById(R.id.recycler_view);
        // the chosen articles head the list, the others follow
        await(() -> rows(list) == 2 && texts(list.getChildAt(1)).contains("飞鱼游泳"));
        assertEquals("[夏季游泳安全须知, 飞鱼游泳, 2025-04-01 08:00:00]", texts(list.getChildAt(1)).toString());
        // The row tap only yields an intent, and the article page is then opened from it
        // explicitly.
        list.getChildAt(1).performClick();
        Intent open = next(host);
        assertEquals("f3", open.getStringExtra("findId"));

        FindDetailsActivity article = open(FindDetailsActivity.class, open);
        await(() -> texts(article).contains("夏季游泳安全须知"));
        assertTrue(texts(article).toString().contains("2025-04-01, 下水前充分热身，家长全程陪同……"));
        click(article.findViewById(R.id.sdv_img));
        assertEquals("PhotoViewActivity", nextScreen(article));
        click(article.findViewById(R.id.share));
        // The share button shows a popup window, and tapping its tv_wechat entry must dismiss it.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.tv_wechat).performClick();
        await(() -> !share.isShowing());
    }

    @Test
    public void aMissingArticleSaysSo() throws Exception {
        // Article f9 has no data, so the page toasts "文章不存在" and keeps its scroll view hidden.
        FindDetailsActivity article = open(FindDetailsActivity.class, new Intent().putExtra("findId", "f9"));
        await(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(article.findViewById(R.id.scroll_view).isShown());
    }
}

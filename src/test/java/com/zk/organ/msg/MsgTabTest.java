/*
 * Checks the messages tab on the home screen against the stub backend: unread counts by kind,
 * where each of the five entries leads, and the home unread badge. counts reads the five number
 * views in a fixed order, writing "-" for a hidden one, so a whole tab compares as one string.
 * Reading each kind lowers the stored unread total step by step until the badge goes, and a
 * logged-out user sees no counts and is sent to log in.
 */
package com.zk.organ.msg;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.CodeLoginActivity;
import com.zk.organ.ui.activity.FansOrAttentionListActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.MsgActivity;
import com.zk.organ.ui.activity.PraiseMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The messages tab: unread counts by kind, its five entries, and the unread badge on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MsgTabTest extends Msg {

    /**
     * The order is answer, reply, praise, fans, system, and the expected strings below follow it.
     */
    private static final int[] NUMS = {R.id.tv_answer_num, R.id.tv_reply_num, R.id.tv_praise_num, R.id.tv_fans_num, R.id.tv_system_num};

    private static String counts(HomeActivity home) {
        StringBuilder out = new StringBuilder();
        // A hidden count is written as "-", so a tab with nothing unread reads "- - - - -".
        for (int id : NUMS) out.append(shows(tab(home).getView(), id) ? text(tab(home).getView(), id) : "-").append(' ');
        return out.toString().trim();
    }

    @Test
    public void showsUnreadCountsByKindAndOpensEachList() throws Exception {
        HomeActivity home = msgTab();
        // 2+1+2+1+2 makes 8, the same total as the stored unread count and the reason the badge
        // shows.
        StubBackend.await(() -> "2 1 2 1 2".equals(counts(home)));
        assertTrue(badge(home));
        assertEquals(8, SPUtils.getSpInt(RuntimeEnvironment.getApplication(), SPUtils.UNREAD, 0));

        View tab = tab(home).getView();
        click(tab.findViewById(R.id.rl_msg_answer));
        assertFalse(next(home, MsgActivity.class).getBooleanExtra("system", false));
        click(tab.findViewById(R.id.rl_msg_reply));
        assertEquals("reply", next(home, PraiseMessageActivity.class).getStringExtra("type"));
        click(tab.findViewById(R.id.rl_msg_praise));
        assertEquals("praise", next(home, PraiseMessageActivity.class).getStringExtra("type"));
        click(tab.findViewById(R.id.rl_msg_fans));
        Intent fans = next(home, FansOrAttentionListActivity.class);
        assertEquals("fans", fans.getStringExtra("type"));
        assertEquals("u1", fans.getStringExtra("UserID"));
        click(tab.findViewById(R.id.rl_msg_system));
        assertTrue(next(home, MsgActivity.class).getBooleanExtra("system", false));
    }

    @Test
    public void readingEveryKindTakesTheBadgeOff() throws Exception {
        HomeActivity home = msgTab();
        StubBackend.await(() -> badge(home));
        open(PraiseMessageActivity.class, new Intent().putExtra("type", "praise")); // likes and fans are read by viewing them
        open(FansOrAttentionListActivity.class, new Intent().putExtra("type", "fans").putExtra("UserID", "u1"));
        // Viewing the praise and fans lists marks m5 and m8 read, removing 2+1 of the 8 unread.
        StubBackend.await(() -> "1".equals(s(row("messages", "m5"), "isRead")) && "1".equals(s(row("messages", "m8"), "isRead")));
        Context app = RuntimeEnvironment.getApplication();
        MsgActivity system = open(MsgActivity.class, new Intent().putExtra("system", true));
        list(system, 2);
        click(system, R.id.tv_more);
        // 5 left after praise and fans, minus the 2 system messages, leaves 3.
        StubBackend.await(() -> SPUtils.getSpInt(app, SPUtils.UNREAD, -1) == 3);
        MsgActivity answers = open(MsgActivity.class, new Intent());
        list(answers, 2);
        click(answers, R.id.tv_more);
        // The 2 answer messages go next and leave 1, the reply, so the badge still shows.
        StubBackend.await(() -> SPUtils.getSpInt(app, SPUtils.UNREAD, -1) == 1);
        assertTrue(badge(home));
        PraiseMessageActivity replies = open(PraiseMessageActivity.class, new Intent().putExtra("type", "reply"));
        list(replies, 1);
        click(replies, R.id.tv_more);
        // Reading the last reply brings the total to 0 and takes the badge off; no unread row for
        // u1 is left in the backend.
        StubBackend.await(() -> !badge(home));
        assertEquals(0, SPUtils.getSpInt(app, SPUtils.UNREAD, -1));
        assertTrue(rows("messages", m -> "u1".equals(s(m, "userId")) && "0".equals(s(m, "isRead"))).isEmpty());

        tab(home).onHiddenChanged(false); // the tab shown again asks for the counts again
        // After the recount every kind is 0, so every number view is hidden.
        StubBackend.await(() -> "- - - - -".equals(counts(home)));
    }

    @Test
    public void aLoggedOutUserSeesNoCountsAndIsSentToLogIn() throws Exception {
        // Clearing the stored preferences and loading the logged-out backend state leaves the tab
        // without a user, so no counts load and any entry leads to the login screen.
        SPUtils.clearSp(RuntimeEnvironment.getApplication());
        StubBackend.saveState("loggedout");
        HomeActivity home = msgTab();
        assertEquals("- - - - -", counts(home));
        assertFalse(badge(home));
        click(tab(home).getView().findViewById(R.id.rl_msg_praise));
        next(home, CodeLoginActivity.class);
    }
}

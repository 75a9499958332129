/*
 * Covers the points screens reached from the me tab: the balance and history, converting points to
 * cash, and giving points to a followed friend picked on a separate screen. After each action the
 * shown available figure is awaited and the backend rows are checked. points() sums
 * integralDetails for one user, optionally for one sign. Picked friends come back through
 * receiveResult because Robolectric does not return activity results on its own.
 */
package com.zk.organ.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.*;
import com.zk.organ.ui.adapte.ContactModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points: balance and history, converting them to cash, giving them to a followed friend; the credit rules. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends Me {

    private int points(String user, String sign) {
        int sum = 0;
        for (JsonObject o : server.rows("integralDetails")) {
            // A null sign counts every row for the user, and a sign restricts the sum to one kind
            // of change.
            if (user.equals(o.get("userId").getAsString()) && (sign == null || sign.equals(o.get("sign").getAsString()))) sum += o.get("value").getAsInt();
        }
        return sum;
    }

    @Test
    public void showsBalanceAndHistoryAndConvertsPointsToCash() throws Exception {
        HomeActivity home = meTab();
        tapEntry(home, R.id.linear_score);
        ScoreInfoActivity info = follow(home, ScoreInfoActivity.class);
        StubBackend.await(() -> "920".equals(text(info, R.id.tv_all_usable)));
        assertEquals("970", text(info, R.id.tv_all_score));
        // The money estimate is the usable points divided by 100, so 920 points show as 9.20.
        assertEquals("约合9.20元", text(info, R.id.tv_all_money));
        RecyclerView history = info.findViewById(R.id.recycler);
        StubBackend.await(() -> history.getAdapter() != null);
        assertEquals(5, history.getAdapter().getItemCount());
        assertEquals("-50", ((TextView) item(history, 0).findViewById(R.id.tv_score)).getText().toString());

        click(info, R.id.linear_exchange_cash);
        ScoreToCashActivity cash = follow(info, ScoreToCashActivity.class);
        StubBackend.await(() -> "920".equals(text(cash, R.id.tv_valid_integral)));
        type(cash, R.id.edit, "1.2.3");
        // A value with two decimal points is rejected and the field is left empty.
        assertEquals("", text(cash, R.id.edit));
        type(cash, R.id.edit, "0.53");
        // 0.53 times 100 gives 53 points.
        assertEquals("抵扣学分：53", text(cash, R.id.tv_deduction));
        type(cash, R.id.edit, "10");
        // 10 would cost 1000 points, more than the 920 usable, so the exchange button stops being
        // clickable.
        assertFalse(cash.findViewById(R.id.tv_exchange).isClickable()); // 1000 points: more than there are
        type(cash, R.id.edit, "5");
        assertEquals("抵扣学分：500", text(cash, R.id.tv_deduction));
        click(cash, R.id.tv_exchange);
        // Converting 5 uses 500 points, so 920 minus 500 leaves 420.
        StubBackend.await(() -> "420".equals(text(cash, R.id.tv_valid_integral)));
        assertEquals("兑换成功", ((TextView) popup().findViewById(R.id.tv_text)).getText().toString());
        // The cash balance grows from 12.50 by 5 to 17.50, and the redeemCash rows sum to -500.
        assertEquals("17.50", row("users", "u1").get("withdrawCash").getAsString());
        assertEquals(-500, points("u1", "redeemCash"));
    }

    @Test
    public void givesPointsToAFriendPickedFromTheFollows() throws Exception {
        HomeActivity home = meTab();
        tapEntry(home, R.id.relat_message);
        ScorePresentedActivity give = follow(home, ScorePresentedActivity.class);
        StubBackend.await(() -> "920".equals(text(give, R.id.tv_valid_integral)));
        click(give, R.id.linear_choose_user);
        Intent choose = next(give, ChooseFriendActivity.class);
        ChooseFriendActivity friends = open(ChooseFriendActivity.class, choose);
        RecyclerView list = friends.findViewById(R.id.touchable_recycler);
        StubBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        tapItem(list, 0);
        assertTrue(friends.isFinishing());
        // The friend screen's result is delivered by hand so the gift screen can show the chosen
        // name.
        shadowOf(give).receiveResult(choose, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        assertEquals("李爸爸", text(give, R.id.tv_user_name));

        type(give, R.id.edit_integral, "1000");
        // 1000 is more than the 920 usable, so the button is disabled.
        assertFalse(give.findViewById(R.id.tv_presented).isClickable());
        type(give, R.id.edit_integral, "100");
        click(give, R.id.tv_presented);
        StubBackend.await(() -> "820".equals(text(give, R.id.tv_valid_integral)));
        popup();
        assertEquals(820, points("u1", null));
        // Giving 100 leaves u1 with 920 minus 100, which is 820, and raises u2 from 50 to 150.
        assertEquals(150, points("u2", null));
    }

    @Test
    public void aGiftTheServerRefusesShowsItsMessage() throws Exception {
        ScorePresentedActivity give = open(ScorePresentedActivity.class);
        StubBackend.await(() -> "920".equals(text(give, R.id.tv_valid_integral)));
        // The session is replaced only after the balance has loaded, so it is the gift request
        // that gets refused.
        SPUtils.saveSp(give, "session_id", "stale");
        click(give, R.id.linear_choose_user);
        ContactModel.MembersEntity friend = new ContactModel.MembersEntity();
        friend.setId("u2");
        // The result imitates what the friend screen sends back: result code 20578 and the member
        // under Entity.
        shadowOf(give).receiveResult(next(give, ChooseFriendActivity.class), 20578, new Intent().putExtra("Entity", friend));
        type(give, R.id.edit_integral, "100");
        click(give, R.id.tv_presented);
        toast("请先登录");
        // The refused gift leaves u2 at 50.
        assertEquals(50, points("u2", null));
    }

    @Test
    public void theCreditRulesPageShowsTheRules() {
        IntegralInfoActivity rules = open(IntegralInfoActivity.class);
        String shown = shown(rules.findViewById(android.R.id.content));
        assertTrue(shown.contains(rules.getString(R.string.lbl_integral_info_title)));
        assertTrue(shown.contains(rules.getString(R.string.lbl_integral_info_content)));
    }
}

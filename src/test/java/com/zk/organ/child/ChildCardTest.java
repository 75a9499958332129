/*
 * Drives a child's card screen under Robolectric, starting each test from the children tab of
 * HomeActivity and following the Intents each screen starts. The card helper keeps the home screen
 * and the Intent that opened the card, so an edit or delete can hand results back up the chain
 * with answer: edit to card, then card to home, in that order. Tests check what the screens show
 * and the rows the backend holds afterwards. The invite test reads the last ShareAction that the
 * invite button built.
 */
package com.zk.organ.child;

import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.AllFamilyActivity;
import com.zk.organ.ui.activity.ChildIntroduceActivity;
import com.zk.organ.ui.activity.EditChildrenActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.InviteParentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A child's card with its code and co-parents, its family, editing or deleting it, and inviting a parent. */
@RunWith(RobolectricTestRunner.class)
public class ChildCardTest extends ChildScreens {

    /**
     * Set by card and read after an edit or delete to pass the card's result back to the tab; it
     * stays null until card runs.
     */
    private HomeActivity home;
    /**
     * The Intent HomeActivity issued for the card, needed later so answer can pair the card's
     * result with the request that opened it.
     */
    private Intent cardRequest;

    /**
     * Opens the card with the exact Intent the tab produced, so extras such as the child entity
     * come from the app rather than being built by the test.
     */
    private ChildIntroduceActivity card(String name) throws Exception {
        home = childrenTab();
        clickRow(home, name);
        cardRequest = next(home, ChildIntroduceActivity.class);
        return open(ChildIntroduceActivity.class, cardRequest);
    }

    @Test
    public void cardShowsTheCodeAndTheParentsAndOpensTheFamily() throws Exception {
        ChildIntroduceActivity card = card("张小红");
        assertEquals("20180002", text(card, R.id.tv_child_code_two));
        assertEquals("张小红的编码", text(card, R.id.tv_child_code_one));
        assertEquals("女", text(card, R.id.tv_sex));
        assertEquals("幼儿园", text(card, R.id.tv_grade));
        // Two co-parents are expected, and the family screen opened below lists those two names.
        assertEquals("有2位家长与我共同关注张小红", text(card, R.id.tv_parent_count));

        click(card, R.id.relat_parent_count);
        AllFamilyActivity family = open(AllFamilyActivity.class, next(card, AllFamilyActivity.class));
        // The family list loads from the backend after the screen opens, so the first name is
        // awaited before the second is checked.
        StubBackend.await(() -> shown(family).contains("|张妈妈|"));
        assertTrue(shown(family).contains("|陈奶奶|"));
    }

    @Test
    public void editingAChildSavesItAndRenamesItOnTheTab() throws Exception {
        ChildIntroduceActivity card = card("张小明");
        click(card, R.id.tv_edit);
        Intent editRequest = next(card, EditChildrenActivity.class);
        EditChildrenActivity edit = open(EditChildrenActivity.class, editRequest);
        // Saving with nothing changed is refused with a toast and the screen stays open.
        click(edit, R.id.tv_next);
        assertEquals("小孩信息未修改", toast());

        type(edit, R.id.txt_write_name, "张明明");
        click(edit, R.id.txt_grade);
        pick("四年级");
        click(edit, R.id.tv_next);
        // The edit screen finishes once the save is done; the backend rows are read only after
        // that.
        StubBackend.await(edit::isFinishing);
        // The picked 四年级 is stored as its code g4, not as its label.
        assertEquals("张明明", row("children", "ch1").get("name").getAsString());
        assertEquals("g4", row("children", "ch1").get("childrenGrade").getAsString());
        // Results go back innermost first, edit to card and then card to home, so the tab reloads
        // and shows the new name in the first place.
        answer(card, editRequest, edit);
        answer(home, cardRequest, card);
        assertTrue(shown(home).contains("|张明明|张小红|"));
    }

    @Test
    public void deletingAChildRemovesItAndItsRecords() throws Exception {
        ChildIntroduceActivity card = card("张小明");
        click(card, R.id.tv_edit);
        Intent editRequest = next(card, EditChildrenActivity.class);
        EditChildrenActivity edit = open(EditChildrenActivity.class, editRequest);
        click(edit, R.id.tv_delete);
        confirm();
        StubBackend.await(edit::isFinishing);
        assertNull(row("children", "ch1"));
        // Deleting the child also removes its score rows, checked across all scores by childrenId.
        assertTrue(server.rows("scores").stream().noneMatch(s -> "ch1".equals(s.get("childrenId").getAsString())));
        answer(card, editRequest, edit);
        answer(home, cardRequest, card);
        assertFalse(shown(home).contains("|张小明|"));
        assertTrue(shown(home).contains("|张小红|"));
    }

    @Test
    public void invitingAParentSharesTheChildsLinkToWeChat() throws Exception {
        InviteParentActivity invite = fromTab(R.id.tv_invitation, InviteParentActivity.class);
        click(invite, R.id.btn_promptly_invite);
        // With no child selected the invite is refused.
        assertEquals("请先添加孩子", toast());
        clickRow(invite, "张小明");
        click(invite, R.id.btn_promptly_invite);
        ShareAction share = ShareAction.getLastShare();
        // The shared link ends with the parent's id u1 and the chosen child's id ch1.
        assertTrue(share.getMedia().getUrl().endsWith("/children/invitationAttention/u1/ch1"));
        assertEquals("张小明邀请您加入家庭", share.getMedia().getTitle());
        assertEquals("WEIXIN", share.getPlatform().name());
    }
}

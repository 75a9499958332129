/*
 * Covers the children tab of HomeActivity and the screens that add a new child or link to one
 * already on record. Each flow clicks the real views, captures the Intent a screen starts with
 * next, opens it with open and returns results with answer, then checks both the tab's shown text
 * and the rows the backend stores. The verify and follow flows request an SMS code for a
 * guardian's phone and read back the code the backend last sent, so both a wrong and a right code
 * can be tried.
 */
package com.zk.organ.child;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.AddChildInfoActivity;
import com.zk.organ.ui.activity.AddChildInfoPriorActivity;
import com.zk.organ.ui.activity.ChildFocusActivity;
import com.zk.organ.ui.activity.ChildIntroduceActivity;
import com.zk.organ.ui.activity.CodeLoginActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.VerifyChildInfoActivity;
import com.zk.organ.ui.fragment.DouFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The children tab, adding a child, and attaching or following an existing one. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenTabTest extends ChildScreens {

    @Test
    public void childrenTabListsTheChildrenThenTheAddEntryAndOpensThem() throws Exception {
        HomeActivity home = childrenTab();
        // The two existing children appear in this order.
        assertTrue(shown(home).contains("|张小明|张小红|"));
        // The grid's placeholder pictures are raw resource ids: pinned in public.xml.
        assertEquals(2131493101, R.mipmap.child_add_head);
        assertEquals(2131493133, R.mipmap.child_default_head);

        clickRow(home, "张小红");
        // The card receives the whole child entity as a serializable extra; its code, grade name
        // and two users are checked here.
        ChildEntity child = (ChildEntity) next(home, ChildIntroduceActivity.class).getSerializableExtra("childEntity");
        assertEquals("20180002", child.getCode());
        assertEquals("幼儿园", child.getChildrenGradeName());
        assertEquals(2, child.getUserList().size());

        android.support.v7.widget.RecyclerView grid = dou(home).findViewById(R.id.recycler_grid);
        // Position 2, right after the two children, is the add entry.
        click(grid.getChildAt(2));
        // The add screen learns through its tag extra that it was started from the children tab.
        assertEquals(DouFragment.TAG, next(home, AddChildInfoActivity.class).getStringExtra("tag"));
    }

    @Test
    public void loggedOutTabOffersTheLogin() throws Exception {
        // An empty UserID counts as logged out, so the tab hides its user panel and the login link
        // opens the code login screen.
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "UserID", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.ll_tab_find);
        assertEquals(View.GONE, dou(home).findViewById(R.id.ll_user).getVisibility());
        clickTab(home, R.id.linear_login);
        next(home, CodeLoginActivity.class);
    }

    @Test
    public void addingAChildUploadsItsPhotoAndSavesIt() throws Exception {
        HomeActivity home = childrenTab();
        android.support.v7.widget.RecyclerView grid = dou(home).findViewById(R.id.recycler_grid);
        click(grid.getChildAt(2));
        Intent request = next(home, AddChildInfoActivity.class);
        AddChildInfoActivity add = open(AddChildInfoActivity.class, request);
        type(add, R.id.txt_write_name, "张小天");
        // Saving with only a name is refused until the photo, sex, age and grade are set.
        click(add, R.id.tv_delete);
        assertEquals("请完善孩子信息", toast());

        pickPhoto(add, R.id.sdv_child_img);
        click(add, R.id.txt_sex);
        pick("女");
        click(add, R.id.txt_age);
        // A null entry confirms the age picker on whatever it shows first.
        pick(null);
        click(add, R.id.txt_grade);
        pick("二年级");
        assertEquals("二年级", text(add, R.id.txt_grade));
        click(add, R.id.tv_delete);
        // The screen finishes as soon as save is clicked; the backend row arrives afterwards,
        // which is why the test waits for a fourth row.
        assertTrue(add.isFinishing());
        answer(home, request, add);

        StubBackend.await(() -> server.rows("children").size() == 4);
        JsonObject saved = server.rows("children").get(3);
        assertEquals("张小天", saved.get("name").getAsString());
        // 女 is stored as W and 二年级 as g2, and the photo path points at an uploaded file under
        // files/.
        assertEquals("W", saved.get("childrenSex").getAsString());
        assertEquals("g2", saved.get("childrenGrade").getAsString());
        assertTrue(saved.get("childrenImg").getAsString().startsWith("files/"));
        StubBackend.await(() -> shown(home).contains("|张小天|"));
    }

    @Test
    public void verifyingAChildByItsGuardiansSmsShowsItReadOnlyAndHandsItBack() throws Exception {
        VerifyChildInfoActivity verify = open(VerifyChildInfoActivity.class, new Intent());
        // The phone number is checked before the codes.
        click(verify, R.id.tv_verify);
        assertEquals("请输入手机号", toast());
        type(verify, R.id.edit_guardian_phone, "13800000002");
        click(verify, R.id.tv_send_code);
        StubBackend.await(() -> server.lastSmsCode("13800000002") != null);
        // A code of 0 is rejected as wrong even though a code was sent.
        type(verify, R.id.edit_verify_code, "0");
        type(verify, R.id.edit_child_code, "20180003");
        click(verify, R.id.tv_verify);
        assertEquals("验证码错误", toast());

        type(verify, R.id.edit_verify_code, server.lastSmsCode("13800000002"));
        click(verify, R.id.tv_verify);
        // A correct code and an existing child code open a read-only view of that child.
        Intent show = next(verify, AddChildInfoPriorActivity.class);
        AddChildInfoPriorActivity prior = open(AddChildInfoPriorActivity.class, show);
        assertEquals("李乐乐", text(prior, R.id.tv_name));
        assertEquals("男", text(prior, R.id.tv_sex));
        assertEquals("五年级", text(prior, R.id.tv_grade));
        click(prior, R.id.tv_next);
        // Confirming the view hands the child back to the verify screen, which finishes with that
        // child as its own result.
        answer(verify, show, prior);
        assertTrue(verify.isFinishing());
        ChildEntity back = (ChildEntity) org.robolectric.Shadows.shadowOf(verify).getResultIntent().getSerializableExtra("childEntity");
        assertEquals("20180003", back.getCode());
    }

    @Test
    public void followingAChildByItsCodeAndAGuardiansSmsAddsItToTheTab() throws Exception {
        HomeActivity home = childrenTab();
        clickTab(home, R.id.tv_attention);
        Intent request = next(home, ChildFocusActivity.class);
        Activity focus = open(ChildFocusActivity.class, request);
        type(focus, R.id.edit_child_code, "20180003");
        type(focus, R.id.edit_guardian_phone, "13800000002");
        click(focus, R.id.tv_focus);
        assertEquals("请输入手机号", toast());
        click(focus, R.id.tv_send_code);
        StubBackend.await(() -> server.lastSmsCode("13800000002") != null);
        click(focus, R.id.tv_focus);
        // After the code is sent, an empty code field is refused.
        assertEquals("请输入验证码", toast());
        type(focus, R.id.edit_child_code, "20189999");
        type(focus, R.id.et_input_code, server.lastSmsCode("13800000002"));
        click(focus, R.id.tv_focus);
        // An unknown child code is refused and the guardians of ch3 stay unchanged.
        assertEquals("孩子编码不存在", toast());
        assertFalse(guardians("ch3").contains("u1"));

        type(focus, R.id.edit_child_code, "20180003");
        click(focus, R.id.tv_focus);
        StubBackend.await(focus::isFinishing);
        // The right code and child code add u1 to ch3's guardians, and after answer the tab lists
        // that child.
        assertTrue(guardians("ch3").contains("u1"));
        answer(home, request, focus);
        assertTrue(shown(home).contains("|李乐乐|"));
    }
}

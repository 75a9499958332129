/*
 * Covers what a new account completes after its first login: the role choice, the parent profile
 * with children, the training-history step and the child editor. profileForm logs the unseeded
 * PHONE in by SMS, checks that the organisation button passes the new id on, then opens the
 * personal centre. fillParent fills every required parent field except the children. Results are
 * checked in the server's users and children rows and in the prefs, including that picked photos
 * were uploaded under files/.
 */
package com.zk.organ.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.UserEntity;
import com.zk.organ.ui.activity.AddChildInfoActivity;
import com.zk.organ.ui.activity.BasicInfoActivity;
import com.zk.organ.ui.activity.CodeLoginActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.NewLoginActivity;
import com.zk.organ.ui.activity.UserInfoActivity;
import com.zk.organ.ui.activity.UserInfoNextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new account chooses its role and completes the parent profile with its children. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountScreens {
    /**
     * Not seeded, so each SMS login with this phone creates a user.
     */
    private static final String PHONE = "13900000009";

    /** The profile form as a new account reaches it: SMS login, role choice, personal centre. */
    private Activity profileForm() throws Exception {
        StubBackend.saveState("loggedout");
        Activity login = open(CodeLoginActivity.class);
        sendCode(server, login, R.id.et_input_phone, R.id.tv_send_code, PHONE);
        type(login, R.id.et_input_code, server.lastSmsCode(PHONE));
        click(login, R.id.btn_login_start);
        Activity role = follow(login, NewLoginActivity.class);
        click(role, R.id.btn_organ);
        // Only the Intent started by the organisation button is checked here; the test then taps
        // the personal centre on the same role screen.
        assertEquals(user(PHONE).get("id").getAsString(), next(role, BasicInfoActivity.class).getStringExtra("UserID"));
        click(role, R.id.btn_center);
        return follow(role, UserInfoActivity.class);
    }

    /** Fills every required field but the children. */
    private static void fillParent(Activity info) throws Exception {
        type(info, R.id.txt_write_name, "赵妈妈");
        click(info, R.id.txt_sex);
        // pickFirst takes the first option of the picker just opened; for sex this is stored as M,
        // as the server check below shows.
        pickFirst();
        click(info, R.id.txt_age);
        pickFirst();
        click(info, R.id.txt_choose_city);
        pickFirst();
        pickPhoto(info, R.id.iv_camera);
    }

    @Test
    public void aNewAccountCompletesTheParentProfileWithAChild() throws Exception {
        Activity info = profileForm();
        assertEquals(PHONE, text(info, R.id.txt_write_phoneNumber));
        fillParent(info);
        click(info, R.id.txt_has_child);
        pickFirst();
        type(info, R.id.txt_invitation_code, "ZK1001");

        click(info, R.id.linear_add_child);
        Intent add = next(info, AddChildInfoActivity.class);
        Activity child = open(AddChildInfoActivity.class, add);
        type(child, R.id.txt_write_name, "赵小宝");
        click(child, R.id.txt_sex);
        pickFirst();
        click(child, R.id.txt_age);
        pickFirst();
        click(child, R.id.txt_grade);
        pickFirst();
        assertEquals("幼儿园", text(child, R.id.txt_grade));
        pickPhoto(child, R.id.sdv_child_img);
        // On a child screen opened without a position, this button finishes with a result once
        // every field is filled. The empty-form case below shows the refusal.
        click(child, R.id.tv_delete);
        assertTrue(child.isFinishing());
        // Hands the child screen's result back to the profile, as it would reach the activity that
        // started it.
        shadowOf(info).receiveResult(add, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());

        click(info, R.id.tv_next);
        // The profile is saved through io-thread replies, so the test waits for the form to finish
        // before reading the server.
        StubBackend.await(info::isFinishing);
        JsonObject u = user(PHONE);
        assertEquals("赵妈妈", u.get("name").getAsString());
        assertEquals("M", u.get("sex").getAsString());
        assertEquals("Y", u.get("hasChild").getAsString());
        assertEquals("C", u.get("indexUserType").getAsString());
        assertEquals("ZK1001", u.get("acceptCode").getAsString());
        assertTrue(u.get("headImg").getAsString().startsWith("files/"));
        JsonObject kid = server.rows("children").stream()
                .filter(c -> c.get("userId").getAsString().equals(u.get("id").getAsString())).findFirst().get();
        assertEquals("赵小宝", kid.get("name").getAsString());
        // The first grade option is shown by name but stored as k.
        assertEquals("k", kid.get("childrenGrade").getAsString());
        assertTrue(kid.get("childrenImg").getAsString().startsWith("files/"));
        assertEquals("C", pref("USER_TYPE"));
        assertEquals(u.get("id").getAsString(), pref("UserID"));
    }

    @Test
    public void theTrainingHistoryStepSavesTheProfileAndItsChildren() throws Exception {
        StubBackend.saveState("parent");
        // A small file in the cache serves as the picked image for both the head and the child, so
        // the upload has a real path to read.
        File head = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        Files.write(head.toPath(), new byte[]{1, 2, 3});
        ChildEntity kid = new ChildEntity();
        kid.setName("张小二");
        kid.setChildrenSex("M");
        kid.setChildrenGrade("g1");
        kid.setChildrenImg(head.getPath());
        List<ChildEntity> kids = new ArrayList<>();
        kids.add(kid);
        UserEntity form = new UserEntity();
        form.setUserId("u1");
        form.setName("张妈妈");
        form.setHeadImg(head.getPath());
        form.setHasChild("Y");
        form.setChildrens(kids);
        // The step receives the profile as a serialized userEntity extra plus the choose_indentity
        // flag, and saves the profile and its children when finished.
        Activity next = open(UserInfoNextActivity.class, new Intent()
                .putExtra("userEntity", form).putExtra("choose_indentity", "choose_indentity"));
        type(next, R.id.edit_organization, "阳光美术");
        click(next, R.id.txt_is_hope);
        pickFirst();
        type(next, R.id.edit_study_content, "素描");
        type(next, R.id.edit_hope_study_content, "书法");
        click(next, R.id.tv_finish);
        next(next, HomeActivity.class);
        JsonObject u = user("13800000001");
        assertEquals("阳光美术", u.get("latelyCompanyName").getAsString());
        assertEquals("Y", u.get("latelyIsExpect").getAsString());
        assertEquals("书法", u.get("latelyTrainingExpect").getAsString());
        // The child's local image path must have been replaced by an uploaded files/ path.
        assertTrue(server.rows("children").stream().anyMatch(c -> c.get("name").getAsString().equals("张小二")
                && c.get("childrenImg").getAsString().startsWith("files/")));
        assertEquals("张妈妈", pref("USER_NAME"));
    }

    @Test
    public void missingFieldsAreAskedForAndAWrongInvitationCodeIsShown() throws Exception {
        Activity info = profileForm();
        click(info, R.id.tv_next);
        assertEquals("请填写昵称", dialogText());
        // Closed so the form can be filled and tapped again.
        dialog().dismiss();
        fillParent(info);
        click(info, R.id.txt_has_child);
        pickFirst();
        click(info, R.id.tv_next);
        assertEquals("请填写孩子信息", dialogText());

        // A new child screen with no extras refuses this button while its fields are empty, and
        // stays open.
        Activity child = open(AddChildInfoActivity.class);
        click(child, R.id.tv_delete);
        assertEquals("请完善孩子信息", ShadowToast.getTextOfLatestToast());
        assertTrue(!child.isFinishing());

        // Setting has-child to no drops the child requirement, so the invitation code is the only
        // fault left.
        type(info, R.id.txt_has_child, "否");
        type(info, R.id.txt_invitation_code, "NOPE");
        ShadowToast.reset();
        click(info, R.id.tv_next);
        assertEquals("邀请码不存在", toast());
        // The user row has no customer field, so nothing was saved under the unknown code.
        assertTrue(!user(PHONE).has("customer"));
    }

    @Test
    public void aChildOpenedFromTheProfileIsDeletedAfterConfirming() throws Exception {
        ChildEntity kid = new ChildEntity();
        kid.setName("张小二");
        ArrayList<ChildEntity> kids = new ArrayList<>();
        kids.add(kid);
        Bundle bundle = new Bundle();
        bundle.putSerializable("child", kids);
        // As UserInfoActivity opens a listed child.
        Activity child = open(AddChildInfoActivity.class, new Intent().putExtras(bundle).putExtra("position", 0));
        click(child, R.id.tv_delete);
        assertEquals("请确认是否删除", dialogText());
        confirm();
        assertTrue(child.isFinishing());
        // Confirming removes the child at position 0 from the list passed in, so the list returned
        // in the result bundle is empty.
        assertTrue(((List<?>) shadowOf(child).getResultIntent().getBundleExtra("bundle").getSerializable("child")).isEmpty());
    }
}

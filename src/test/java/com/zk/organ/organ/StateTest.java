/*
 * Drives the organisation-side screens under Robolectric against the stub backend, asserting on
 * visible text, view visibility, toasts and stored preferences. Each test seeds a saved user state
 * before any screen is built. From there it follows the welcome routing to the company state
 * screen, or opens a screen directly: the identity form, the licence upload and the certification
 * screen. The company state screen's refresh and the licence submit finish later, so those results
 * are polled rather than read at once.
 */
package com.zk.organ.organ;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.ChooseIdentityActivity;
import com.zk.organ.ui.activity.CompanyStatueActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.OrganerIdentityActivity;
import com.zk.organ.ui.activity.UpdateBusinessLicenseActivity;
import com.zk.organ.ui.activity.WelcomeActivity;
import com.zk.organ.ui.activity.WriteIdentityInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The review state of a saved organisation user, switching identity, logging out; certifying the organisation. */
@RunWith(RobolectricTestRunner.class)
public class StateTest extends Organ {

    /** The saved organisation user's start: the welcome screen routes to the company's state. */
    private CompanyStatueActivity fromStart(String state) throws Exception {
        // Must come before the activity is built, because setup() runs the welcome screen's
        // create, start and resume, which is when it can act on the saved state.
        StubBackend.saveState(state);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return follow(welcome, CompanyStatueActivity.class);
    }

    @Test
    public void refreshShowsTheReviewStateThenSwitchesIdentityAndLogsOut() throws Exception {
        // 'organ' is the seeded state whose refresh ends in the approved panel checked below.
        CompanyStatueActivity state = fromStart("organ");
        click(state, R.id.tv_next);
        // The refresh answers later, so the status text is polled until it reads 审核通过 (approved)
        // instead of being checked at once.
        StubBackend.await(() -> text(state, R.id.tv_content_add_statue).equals("审核通过"));
        assertEquals("补充资料", text(state, R.id.tv_content_add_item));
        // The address is built from the stub server's own base URL, so the assertion holds
        // whatever address that server has.
        assertEquals("网址：" + server.url() + "organ/c4", text(state, R.id.tv_content_add_web));
        assertEquals(View.VISIBLE, state.findViewById(R.id.layout_add_statue).getVisibility());

        // Switching identity is checked first, because logout is reached from the identity chooser
        // that this tap opens.
        click(state, R.id.tv_exchang);
        next(state, ChooseIdentityActivity.class);
        click(state, R.id.tv_exit_account);
        next(state, HomeActivity.class);
        // After logout both the session and the user type must read as empty.
        assertEquals("", pref("session_id"));
        assertEquals("", pref("USER_TYPE"));
    }

    @Test
    public void aUserWithoutOrganisationKeepsTheScreenAsItWas() throws Exception {
        // 'parent' is a user with no organisation; the screen is opened directly, not through the
        // welcome routing.
        StubBackend.saveState("parent");
        CompanyStatueActivity state = open(CompanyStatueActivity.class, new Intent());
        // Captured before the refresh so the test can show that the refresh left the status text
        // unchanged.
        String before = text(state, R.id.tv_content_add_statue);
        click(state, R.id.tv_next);
        // The wait is on the panel's visibility, not on the text, because the text is expected to
        // stay the same.
        StubBackend.await(() -> state.findViewById(R.id.layout_add_statue).getVisibility() == View.VISIBLE);
        assertEquals(before, text(state, R.id.tv_content_add_statue));
        click(state, R.id.frame_left_back);
        // Going back keeps the user type 'B' and finishes the screen.
        assertEquals("B", pref("USER_TYPE"));
        assertTrue(state.isFinishing());
    }

    @Test
    public void ownerIdentityThenLicencePhotoThenTheCertificationState() throws Exception {
        StubBackend.saveState("organ");
        WriteIdentityInfoActivity write = open(WriteIdentityInfoActivity.class, new Intent());
        // With both fields empty, submit only toasts 信息不能位空 and does not advance.
        click(write, R.id.tv_write_next);
        assertEquals("信息不能位空", toast());
        type(write, R.id.edit_real_name, "王老师");
        // Nineteen digits are typed; the next assertion shows the field keeps only the first
        // eighteen.
        type(write, R.id.edit_id_number, "4301051990010100321");
        assertEquals("430105199001010032", text(write, R.id.edit_id_number));
        click(write, R.id.tv_write_next);
        // An eighteen-digit number the app's ID check refuses gives a toast and no next screen.
        assertEquals("请填写正确的身份证号", toast());
        type(write, R.id.edit_id_number, "430105199001010031");
        click(write, R.id.tv_write_next);

        UpdateBusinessLicenseActivity licence = follow(write, UpdateBusinessLicenseActivity.class);
        click(licence, R.id.tv_update);
        assertEquals("请上传营业执照", toast());
        click(licence, R.id.relate_update_license);
        // The upload choice sits in a dialog over the licence screen.
        click(dialog().findViewById(R.id.tv_license_upload));
        // Supplies the picked and cropped licence image; without it submit only toasts, as checked
        // above.
        pickAndCrop(licence);
        click(licence, R.id.tv_update);
        OrganerIdentityActivity identity = follow(licence, OrganerIdentityActivity.class);
        assertEquals("机构认证", text(identity, R.id.titleInfo));
        assertEquals(View.VISIBLE, identity.findViewById(R.id.linear_auditing).getVisibility());
        // A set controller shows that the licence image was handed to the image view.
        assertNotNull(((SimpleDraweeView) identity.findViewById(R.id.sdv_license_img)).getController());
    }

    @Test
    public void aFailedCheckShowsItsPanel() throws Exception {
        // A checkFaild status passed with entrance 20505 must show the failed panel and hide the
        // auditing one.
        OrganerIdentityActivity identity = open(OrganerIdentityActivity.class, new Intent()
                .putExtra("organ_status", "checkFaild").putExtra("entrance", 20505));
        assertEquals(View.VISIBLE, identity.findViewById(R.id.linear_unaudit).getVisibility());
        assertEquals(View.GONE, identity.findViewById(R.id.linear_auditing).getVisibility());
    }
}

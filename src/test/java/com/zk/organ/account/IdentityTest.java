/*
 * Drives the identity choice screen for two seeded accounts and checks each switch in three
 * places: what the screens show, the USER_TYPE pref, and the user's indexUserType on the server.
 * The first test gives parent 13800000001 an organisation profile over the API, so a switch can
 * reach the company home and come back. The second starts from organisation user 13800000003, who
 * has no parent profile, reached through the welcome screen. Each test saves its own state first.
 */
package com.zk.organ.account;

import android.app.Activity;
import android.view.View;

import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.http.RequestApi;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.ui.activity.ChooseIdentityActivity;
import com.zk.organ.ui.activity.CompanyHomeActivity;
import com.zk.organ.ui.activity.CompanyStatueActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.UserInfoActivity;
import com.zk.organ.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Switching between the parent and the organisation identity. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest extends AccountScreens {

    @Test
    public void aUserWithBothProfilesSwitchesBackAndForth() throws Exception {
        StubBackend.saveState("parent");
        // Binds the parent to company c1 over the API and blocks until the reply, so the switch
        // below has a company profile to land on.
        RequestApi.getInstance().requestBooleanKey("companyUser/saveCompanyUser", RequestBuilder.newBuilder()
                .companyId("c1").name("张老师").position("顾问").build()).toBlocking().single();

        Activity choose = open(ChooseIdentityActivity.class);
        assertEquals("当前身份：家长", text(choose, R.id.txt_identity));
        assertEquals("切换为机构", text(choose, R.id.txt_identity_cut));
        click(choose, R.id.txt_identity_cut);
        Activity company = follow(choose, CompanyHomeActivity.class);
        assertEquals("身份切换成功", toast());
        // Company details come from an io-thread reply, so the main looper runs until the phone
        // field shows the seeded number before the other fields are read.
        StubBackend.await(() -> "0731-86666661".equals(text(company, R.id.tv_company_phone)));
        assertEquals("星辰艺术培训中心", text(company, R.id.tv_company_name));
        assertEquals(View.GONE, company.findViewById(R.id.tv_next).getVisibility());
        // The pref and the server row must agree: B after switching to the organisation, C after
        // switching back to the parent.
        assertEquals("B", pref("USER_TYPE"));
        assertEquals("B", user("13800000001").get("indexUserType").getAsString());

        Activity back = open(ChooseIdentityActivity.class);
        assertEquals("当前身份：机构", text(back, R.id.txt_identity));
        click(back, R.id.txt_identity_cut);
        next(back, HomeActivity.class);
        assertEquals("C", pref("USER_TYPE"));
        assertEquals("C", user("13800000001").get("indexUserType").getAsString());
    }

    @Test
    public void anOrganisationUserWithoutAParentProfileIsSentToCompleteIt() throws Exception {
        StubBackend.saveState("organ");
        Activity state = follow(open(WelcomeActivity.class), CompanyStatueActivity.class);
        click(state, R.id.tv_exchang);
        Activity choose = follow(state, ChooseIdentityActivity.class);
        assertEquals("当前身份：机构", text(choose, R.id.txt_identity));
        click(choose, R.id.txt_identity_cut);
        assertEquals("choose_indentity", next(choose, UserInfoActivity.class).getStringExtra("choose_indentity"));
        assertEquals("B", user("13800000003").get("indexUserType").getAsString());
        assertEquals("B", pref("USER_TYPE"));
    }
}

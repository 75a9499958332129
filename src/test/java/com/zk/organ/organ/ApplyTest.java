/*
 * Covers applying as an organisation user from the basic info screen. fill() plays the user
 * through name, full name on its own screen, short name, post and avatar. The next button then
 * leads either to joining a company the stub already knows by that name, or to company
 * registration carrying the entered info. Other tests check that required fields are asked for one
 * at a time in a dialog, and that a user already in an organisation is refused. The checks read
 * the stub's companyUsers rows and the saved preferences.
 */
package com.zk.organ.organ;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.entity.BusinessUser;
import com.zk.organ.trunk.entity.CompanyEntity;
import com.zk.organ.ui.activity.BasicInfoActivity;
import com.zk.organ.ui.activity.CompanyAddActivity;
import com.zk.organ.ui.activity.CompanyFullNameInfoActivity;
import com.zk.organ.ui.activity.CompanyInfoActivity;
import com.zk.organ.ui.activity.CompanyStatueActivity;
import com.zk.organ.ui.activity.OtherPositionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Applying as an organisation user: basic info, the company looked up by name, then joining it or registering it. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest extends Organ {

    /** Fills the basic info as a user would: name, full name (its own screen), short name, a post, the avatar. */
    private BasicInfoActivity fill(String companyName, boolean otherPost) throws Exception {
        // Starts from the 'parent' saved state instead of the empty state the organisation tests
        // begin with.
        StubBackend.saveState("parent");
        // The organisation entry of the new-login screen opens it with the user id.
        BasicInfoActivity basic = open(BasicInfoActivity.class, new Intent().putExtra("UserID", "u1"));
        type(basic, R.id.edit_basic_info_name, "张老板");
        // The full name comes back through the full-name screen's result, and the label then shows
        // it.
        pickFullName(basic, R.id.txt_company_name, companyName);
        assertEquals(companyName, text(basic, R.id.txt_company_name));
        type(basic, R.id.edit_basic_info_company_short_name, "简称");
        // With otherPost the post is typed on OtherPositionActivity and its result is answered
        // back to the form; otherwise the service radio is chosen, which reaches registration as
        // the position checked in the second test.
        if (otherPost) {
            click(basic, R.id.radio_btn_other);
            Intent started = next(basic, OtherPositionActivity.class);
            Activity other = open(OtherPositionActivity.class, started);
            type(other, R.id.edit_other_position, "教务主任");
            click(other, R.id.txt_other_position_sure);
            answer(basic, started, other);
        } else {
            click(basic, R.id.radio_btn_service);
        }
        // The avatar comes through the camera entry, and pickAndCrop supplies the picked and
        // cropped image.
        click(basic, R.id.liner_basic_camera);
        pickAndCrop(basic);
        return basic;
    }

    @Test
    public void joinsAnExistingCompanyFoundByName() throws Exception {
        // The stub already knows this name, so next leads to the join screen showing that
        // company's full name and business range.
        BasicInfoActivity basic = fill("星辰艺术培训中心", true);
        click(basic, R.id.tv_basic_info_next);
        CompanyAddActivity add = follow(basic, CompanyAddActivity.class);
        assertEquals("星辰艺术培训中心", text(add, R.id.tv_company_full_name));
        assertEquals("钢琴、美术、舞蹈", text(add, R.id.tv_range_name));

        click(add, R.id.tv_company_next);
        // Joining starts the status screen with the same user id.
        assertEquals("u1", next(add, CompanyStatueActivity.class).getStringExtra("UserID"));
        JsonObject staff = row("companyUsers", "userId", "u1");
        assertEquals("c1", staff.get("companyId").getAsString());
        assertEquals("教务主任", staff.get("position").getAsString());
        // The join request is stored as a companyUsers row linking u1 to c1, with the typed other
        // post and status WAIT.
        assertEquals("WAIT", staff.get("status").getAsString());
        // Applying switches the saved user type to B and saves a non-empty avatar path.
        assertEquals("B", pref("USER_TYPE"));
        assertTrue(pref("USER_IMG").length() > 0);
    }

    @Test
    public void anUnknownCompanyGoesToRegistrationWithTheBasicInfo() throws Exception {
        BasicInfoActivity basic = fill("新开的机构", false);
        click(basic, R.id.tv_basic_info_next);
        // For an unknown name no join screen opens; registration instead gets a BusinessUser
        // carrying the form, with the short name as its display name.
        BusinessUser user = (BusinessUser) next(basic, CompanyInfoActivity.class).getSerializableExtra("BusinessUser");
        assertEquals("新开的机构", user.getCompanyName());
        assertEquals("简称", user.getDisplayName());
        assertEquals("客服", user.getPosition());
        assertEquals("u1", user.getUserId());
    }

    @Test
    public void eachRequiredFieldIsAskedForInTurn() throws Exception {
        StubBackend.saveState("parent");
        BasicInfoActivity basic = open(BasicInfoActivity.class, new Intent().putExtra("UserID", "u1"));
        // Each press of next reports only the first missing field, the name first and then the
        // full name.
        click(basic, R.id.tv_basic_info_next);
        assertEquals("请填写姓名", closeDialog());
        type(basic, R.id.edit_basic_info_name, "张老板");
        click(basic, R.id.tv_basic_info_next);
        assertEquals("请填写机构全称", closeDialog());

        Activity full = open(CompanyFullNameInfoActivity.class, new Intent());
        // Three spaces count as empty, so a blank full name cannot be confirmed.
        type(full, R.id.edit_full_company_name, "   ");
        click(full, R.id.tv_full_name_sure);
        assertEquals("请填写机构全称", closeDialog());
        // The other-post screen refuses an empty post in the same way.
        Activity other = open(OtherPositionActivity.class, new Intent());
        click(other, R.id.txt_other_position_sure);
        assertEquals("请填写职位名称", closeDialog());
    }

    @Test
    public void aUserCannotJoinTheOrganisationItIsAlreadyIn() throws Exception {
        StubBackend.saveState("organ");
        CompanyEntity company = new CompanyEntity();
        company.setId("c4");
        company.setName("小码农编程学院");
        CompanyAddActivity add = open(CompanyAddActivity.class, new Intent().putExtra("UserID", "u3").putExtra("Entity", company)
                .putExtra("name", "王老师").putExtra("job", "客服").putExtra("headUrl", png("head.png").getAbsolutePath()));
        // In the 'organ' state u3 already belongs to c4, so joining c4 again fails with the
        // load-failure toast and leaves exactly one companyUsers row for u3.
        click(add, R.id.tv_company_next);
        assertEquals("数据加载失败", toast());
        assertEquals(1, rows("companyUsers", o -> "u3".equals(s(o, "userId"))).size());
    }
}

/*
 * Walks through company registration in two steps. Step 1 (CompanyInfoActivity) takes a
 * BusinessUser built the way the basic info screen hands it on. It asks for founding year,
 * district and street in that order, and opens step 2 only after the geocoder answers; its back
 * button returns the partly filled CompanyUser, so a later visit keeps it. Step 2
 * (CompanyInfoNextActivity) is opened directly with a CompanyUser built as step 1 would build it.
 * Saving stores the company in the stub, marks the user as type B and opens the new company's
 * home, while the server refuses a name it already has.
 */
package com.zk.organ.organ;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.entity.BusinessUser;
import com.zk.organ.trunk.entity.CompanyUser;
import com.zk.organ.ui.activity.CompanyInfoActivity;
import com.zk.organ.ui.activity.CompanyInfoNextActivity;
import com.zk.organ.ui.activity.OrganHomeActivity;
import com.zk.organ.ui.activity.OrganMainBusinessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering a company: step 1 (date, district, street), step 2 (main businesses, size, phone) and the save. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends Organ {

    /** The basic info as BasicInfoActivity hands it on. */
    private static BusinessUser owner(String companyName) throws Exception {
        BusinessUser user = new BusinessUser();
        user.setUserId("u1");
        user.setName("张老板");
        // The avatar is a local file path from png().
        user.setHeadImg(png("head.png").getAbsolutePath());
        user.setPosition("教师");
        user.setCompanyName(companyName);
        // The display name holds the short name typed on the basic info screen.
        user.setDisplayName("新机构");
        return user;
    }

    @Test
    public void stepOnePicksDateAndDistrictThenGeocodingFailsSoftWithoutNetwork() throws Exception {
        StubBackend.saveState("parent");
        CompanyInfoActivity info = open(CompanyInfoActivity.class, new Intent().putExtra("BusinessUser", owner("新开的机构")));
        assertEquals("张老板", text(info, R.id.txt_name_for_company));
        assertEquals("新开的机构", text(info, R.id.txt_company_full_name));
        // The short name label cannot be edited on step 1.
        assertFalse(info.findViewById(R.id.txt_company_short_name).isEnabled());
        click(info, R.id.tv_company_next);
        // With nothing chosen, the founding year is the first thing asked for.
        assertEquals("请选择成立时间", closeDialog());

        click(info, R.id.liner_choose_creat_time);
        pickFirst();
        // The year picker's first option shows as four digits followed by 年.
        assertTrue(text(info, R.id.txt_creat_time).matches("\\d{4}年"));
        click(info, R.id.liner_address);
        pickFirst();
        // the first province, city and district of assets/province.json
        assertEquals("湖南省-长沙市-芙蓉区", text(info, R.id.txt_address));
        click(info, R.id.tv_company_next);
        // A district alone is not enough, so the street is asked for next.
        assertEquals("请填写详细地址", closeDialog());
        type(info, R.id.edit_street_info, "五一大道100号");
        // The business area is typed here as well, and step 2 receives it as the company's
        // landmarkName.
        type(info, R.id.edit_business_area, "300平方米");
        click(info, R.id.tv_company_next);
        // no network here: the geocoder answers with its error code, shown as it comes, and no step 2 opens
        assertTrue(toast().matches("\\d+"));
        // getNextStartedActivity returns null, so step 2 did not open.
        assertNull(shadowOf(info).getNextStartedActivity());

        click(info, R.id.company_info_back);
        // Back returns the form as a CompanyUser that keeps the picked district's code and the
        // typed street as road.
        CompanyUser kept = (CompanyUser) shadowOf(info).getResultIntent().getSerializableExtra("companyUser");
        assertEquals("430102", kept.getDistrictCode());
        assertEquals("五一大道100号", kept.getRoad());
    }

    /** Step 2 opened as step 1 opens it after the geocoder found the street. */
    private CompanyInfoNextActivity stepTwo(String companyName) throws Exception {
        // The fields repeat step 1's picks: the first province, city and district with their
        // codes, the street as road, the area as landmarkName, and the geocoded coordinates as
        // strings.
        StubBackend.saveState("parent");
        CompanyUser company = new CompanyUser();
        company.setFoundDate("2015年");
        company.setName(companyName);
        company.setDisplayName("新机构");
        company.setProvinceName("湖南省");
        company.setProvinceCode("430000");
        company.setCityName("长沙市");
        company.setCityCode("430100");
        company.setDistrictName("芙蓉区");
        company.setDistrictCode("430102");
        company.setRoad("五一大道100号");
        company.setLandmarkName("300平方米");
        company.setAddress("湖南省长沙市芙蓉区五一大道100号");
        company.setLat("28.19");
        company.setLng("112.98");
        return open(CompanyInfoNextActivity.class, new Intent().putExtra("companyUser", company)
                .putExtra("BusinessUser", owner(companyName)));
    }

    @Test
    public void stepTwoChoosesBusinessesAndSizeThenSavesTheCompany() throws Exception {
        CompanyInfoNextActivity next = stepTwo("新开的机构");
        click(next, R.id.txt_main_business);
        // The main-business picker is its own screen, and its start intent is kept so the result
        // can be answered back to step 2.
        Intent started = next(next, OrganMainBusinessActivity.class);
        Activity business = open(OrganMainBusinessActivity.class, started);
        RecyclerView list = business.findViewById(R.id.recycler_main_business_list);
        // The stub offers five businesses, and the list is used only once all of them are bound.
        StubBackend.await(() -> list.getAdapter().getItemCount() == 5);
        click(find(laidOut(list), "钢琴"));
        click(find(laidOut(list), "少儿编程"));
        // The counter shows how many businesses are picked, here 2.
        assertEquals("2", text(business, R.id.txt_sum));
        click(business, R.id.txt_main_business_save);
        answer(next, started, business);
        // The picked businesses are joined with 、 into one label.
        assertEquals("钢琴、少儿编程", text(next, R.id.txt_main_business));

        click(next, R.id.liner_teachers);
        pickFirst();
        click(next, R.id.liner_school_peoples);
        pickFirst();
        // These are the first options of the two size pickers.
        assertEquals("0-15人", text(next, R.id.txt_teachers));
        assertEquals("50-100人", text(next, R.id.text_school_peoples));
        type(next, R.id.edit_business_phoneNum, "073188886666");
        // The phone field keeps at most eleven characters, so the twelve typed digits lose the
        // last one.
        assertEquals("07318888666", text(next, R.id.edit_business_phoneNum));
        click(next, R.id.tv_company_new_construction);

        // Saving opens the organisation home with the new company's id.
        Intent home = next(next, OrganHomeActivity.class);
        JsonObject company = row("companies", "name", "新开的机构");
        assertEquals(company.get("id").getAsString(), home.getStringExtra("companyID"));
        assertEquals("钢琴、少儿编程", company.get("businessScope").getAsString());
        assertEquals("430102", company.get("districtCode").getAsString());
        assertEquals("07318888666", company.get("phone").getAsString());
        assertEquals("u1", company.get("userId").getAsString());
        // The user's indexUserType in the stub becomes B, matching the saved USER_TYPE preference.
        assertEquals("B", row("users", "id", "u1").get("indexUserType").getAsString());
        // The new id is also saved as the companyID preference, which the home uses when it gets
        // no extra.
        assertEquals(company.get("id").getAsString(), pref("companyID"));
        assertEquals("B", pref("USER_TYPE"));
    }

    @Test
    public void aScopeKeptFromAnEarlierVisitToStepTwoIsSaved() throws Exception {
        CompanyInfoNextActivity first = stepTwo("新开的机构");
        // The scope is set directly on its label, with no picker involved.
        type(first, R.id.txt_main_business, "钢琴");
        click(first, R.id.company_next_info_back); // back to step 1, which keeps the form
        // The result carries the form with the scope kept in it.
        CompanyUser kept = (CompanyUser) shadowOf(first).getResultIntent().getSerializableExtra("companyUser");
        // Opened again with the kept form, step 2 shows the earlier scope without any new pick.
        CompanyInfoNextActivity next = open(CompanyInfoNextActivity.class, new Intent().putExtra("companyUser", kept)
                .putExtra("BusinessUser", owner("新开的机构")));
        assertEquals("钢琴", text(next, R.id.txt_main_business));
        type(next, R.id.txt_teachers, "0-15人");
        type(next, R.id.text_school_peoples, "50-100人");
        type(next, R.id.edit_business_phoneNum, "07318888666");
        click(next, R.id.tv_company_new_construction);
        next(next, OrganHomeActivity.class);
        // The stored businessScope is the kept one.
        assertEquals("钢琴", row("companies", "name", "新开的机构").get("businessScope").getAsString());
    }

    @Test
    public void stepTwoRulesAndAServerRefusal() throws Exception {
        Activity business = open(OrganMainBusinessActivity.class, new Intent());
        // Saving the business picker with nothing picked is refused.
        click(business, R.id.txt_main_business_save);
        assertEquals("请至少选择一项", closeDialog());

        // The stub already has this name, so the final save is refused.
        CompanyInfoNextActivity next = stepTwo("星辰艺术培训中心");
        click(next, R.id.tv_company_new_construction);
        // Without a main business, saving asks for one first.
        assertEquals("请选择主营业务", closeDialog());
        type(next, R.id.txt_main_business, "钢琴");
        type(next, R.id.txt_teachers, "0-15人");
        type(next, R.id.text_school_peoples, "50-100人");
        type(next, R.id.edit_business_phoneNum, "07318888666");
        click(next, R.id.tv_company_new_construction);
        // After the form is complete, the server refuses the known name with a toast.
        assertEquals("该机构已入驻，请直接申请加入", toast());
    }
}

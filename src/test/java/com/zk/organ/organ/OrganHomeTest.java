/*
 * Checks the organisation home and the screens reached from it. registered() creates a company
 * through RequestApi into the stub and saves the preferences the home's pages show, so a newly
 * registered company can be opened by its id. Other tests use the 'organ' saved state, whose
 * companies are at different check stages. replaceBy drives the replace screen and returns it, so
 * a test can follow it either to the company's home, when the stub knows the name, or to
 * registration, when it does not. Where the registration screen needs a geocoder answer, the test
 * calls its callback by hand.
 */
package com.zk.organ.organ;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.http.RequestApi;
import com.google.gson.JsonObject;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.zk.organ.trunk.entity.BusinessUser;
import com.zk.organ.trunk.entity.CompanyUser;
import com.zk.organ.trunk.entity.OrganEntity;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.CompanyHomeActivity;
import com.zk.organ.ui.activity.CompanyInfoActivity;
import com.zk.organ.ui.activity.CompanyInfoNextActivity;
import com.zk.organ.ui.activity.CompanyStatueActivity;
import com.zk.organ.ui.activity.OrganHomeActivity;
import com.zk.organ.ui.activity.OrganerIdentityActivity;
import com.zk.organ.ui.activity.PerfectCompanyInfoActivity;
import com.zk.organ.ui.activity.ReplaceCompanyActivity;
import com.zk.organ.ui.activity.WriteIdentityInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The organisation home with its tabs, switching to or claiming another organisation, the company pages. */
@RunWith(RobolectricTestRunner.class)
public class OrganHomeTest extends Organ {

    /** A company u1 has just registered, saved as step 2 of the registration saves it. */
    private String registered() {
        // The company is posted through RequestApi to company/save with only its name set.
        StubBackend.saveState("parent");
        CompanyUser company = new CompanyUser();
        company.setName("新开的机构");
        OrganEntity organ = RequestApi.getInstance().<OrganEntity>requestKey("company/save",
                RequestBuilder.newBuilder().company(company).build(), OrganEntity.class).toBlocking().single();
        // The me page is later expected to show both of these saved names.
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "companyName", organ.getName());
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "USER_NAME", "张老板");
        // The returned id is the stub's new company id, which is passed to the home as companyID.
        return organ.getId();
    }

    @Test
    public void homeOfANewCompanyOffersToCertifyOrRenameWithMessagesAndMeTabs() throws Exception {
        String id = registered();
        OrganHomeActivity home = open(OrganHomeActivity.class, new Intent().putExtra("companyID", id));
        TabLayout tabs = home.findViewById(R.id.organ_home_tablayout);
        // The home has three tabs, and the first tab's custom view starts selected.
        assertEquals(3, tabs.getTabCount());
        assertTrue(tabs.getTabAt(0).getCustomView().isSelected());
        // A new company is not yet checked, so the test waits for the banner button to offer
        // certification.
        StubBackend.await(() -> text(home, R.id.tv_organ_home_btn).equals("去认证"));
        click(home, R.id.tv_organ_home_btn);
        Dialog dialog = dialog();
        // The dialog's prompt includes the company's name.
        assertEquals("验证你与【新开的机构】的所属关系", text(dialog, R.id.tv_organ_spot));
        // Both dialog actions start activities, one toward replacing the organisation and the
        // other toward identity verification; each started intent is taken in turn.
        click(dialog.findViewById(R.id.tv_replace_organ_name));
        next(home, ReplaceCompanyActivity.class);
        click(dialog.findViewById(R.id.tv_start_verify));
        next(home, WriteIdentityInfoActivity.class);

        ViewPager pager = home.findViewById(R.id.organ_home_pager);
        pager.setCurrentItem(1);
        // idle() lets the selected page's fragment be created before its views are searched.
        idle();
        // The messages page shows its empty text for a new company.
        assertTrue(find(laidOut(pager), "暂无消息") != null);
        pager.setCurrentItem(2);
        idle();
        // The me page shows the user name and the company name saved in registered().
        assertTrue(find(laidOut(pager), "张老板") != null);
        assertTrue(find(laidOut(pager), "新开的机构") != null);
    }

    @Test
    public void aCompanyBeingCheckedShowsItsProgressAndACheckedOneNoBanner() throws Exception {
        StubBackend.saveState("organ");
        // Company c5 in the 'organ' state is under check, so the banner button offers progress
        // instead of certification.
        OrganHomeActivity home = open(OrganHomeActivity.class, new Intent().putExtra("companyID", "c5"));
        StubBackend.await(() -> text(home, R.id.tv_organ_home_btn).equals("查看进度"));
        click(home, R.id.tv_organ_home_btn);
        Intent identity = next(home, OrganerIdentityActivity.class);
        OrganerIdentityActivity shown = open(OrganerIdentityActivity.class, identity);
        // The identity screen opened from the banner shows the in-check panel and hides the
        // not-checked one.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.linear_auditing).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.linear_unaudit).getVisibility());

        // without the extra, the company saved at login (c4, checked)
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "companyID", "c4");
        // Without a companyID extra the home uses the saved preference, and for the checked
        // company c4 the banner linear_audit ends up hidden.
        OrganHomeActivity checked = open(OrganHomeActivity.class, new Intent());
        StubBackend.await(() -> checked.findViewById(R.id.linear_audit).getVisibility() == View.GONE);
    }

    /**
     * Reads a TextView's text from a dialog rather than from an activity.
     */
    private static String text(Dialog d, int id) {
        return ((android.widget.TextView) d.findViewById(id)).getText().toString();
    }

    /** Opens the replace screen as the organisation home's dialog does, picks the name and confirms it. */
    private static ReplaceCompanyActivity replaceBy(String name) throws Exception {
        StubBackend.saveState("organ");
        ReplaceCompanyActivity replace = open(ReplaceCompanyActivity.class, new Intent());
        assertEquals("更换机构", text(replace, R.id.titleInfo));
        // Next without a chosen name is refused with a toast.
        click(replace, R.id.tv_next);
        assertEquals("请填写公司名称", toast());
        // The name is picked through the same full-name screen used when applying.
        pickFullName(replace, R.id.tv_replace, name);
        assertEquals(name, text(replace, R.id.tv_replace));
        click(replace, R.id.tv_next);
        // The screen is returned after the second next, so the caller decides which screen it
        // expects to follow.
        return replace;
    }

    @Test
    public void replacingByAKnownOrganisationShowsItsHomeAndJoinsIt() throws Exception {
        // A name the stub knows leads to that company's home page.
        CompanyHomeActivity home = follow(replaceBy("飞鱼游泳俱乐部"), CompanyHomeActivity.class);
        assertEquals("飞鱼游泳俱乐部", text(home, R.id.tv_company_name));
        assertEquals("少儿游泳、篮球", text(home, R.id.tv_company_scape));
        // Name and scope are read without waiting, but the phone is waited for before the
        // remaining fields are checked.
        StubBackend.await(() -> text(home, R.id.tv_company_phone).equals("0731-86666663"));
        assertEquals("长沙市雨花区韶山中路300号", text(home, R.id.tv_company_address));
        // The company is certified, so only the certified marker is visible.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_certificationed).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_no_certification).getVisibility());
        // The expandable description is checked by its opening words only.
        assertTrue(((ExpandableTextView) home.findViewById(R.id.expand_text_view)).getText().toString().startsWith("飞鱼游泳俱乐部专注"));

        click(home, R.id.tv_next);
        assertEquals("u3", next(home, CompanyStatueActivity.class).getStringExtra("UserID"));
        // Joining stores a WAIT membership of u3 in c3.
        JsonObject member = row("companyUsers", "userId", "u3");
        assertEquals("c3", s(member, "companyId"));
        assertEquals("WAIT", s(member, "status"));
    }

    @Test
    public void replacingByAnUnknownNameRegistersItFromTheUsersProfile() throws Exception {
        // An unknown name leads to registration, prefilled with the current user's name and the
        // picked full name.
        CompanyInfoActivity info = follow(replaceBy("还没入驻的机构"), CompanyInfoActivity.class);
        assertEquals("王老师", text(info, R.id.txt_name_for_company));
        assertEquals("还没入驻的机构", text(info, R.id.txt_company_full_name));
        // The founding year and the district come from each picker's first option, and street and
        // area are typed.
        click(info, R.id.liner_choose_creat_time);
        pickFirst();
        click(info, R.id.liner_address);
        pickFirst();
        type(info, R.id.edit_street_info, "五一大道100号");
        type(info, R.id.edit_business_area, "300平方米");
        click(info, R.id.tv_company_next);
        // The first attempt reports through a toast and opens no step 2, and the toast is taken
        // here before the callback is fed by hand.
        toast();
        // the geocoder's answer for the street, as the AMap search delivers it
        GeocodeAddress found = new GeocodeAddress();
        // LatLonPoint takes latitude first, then longitude.
        found.setLatLonPoint(new LatLonPoint(28.19, 112.98));
        // The success callback is called directly with one found address, which lets step 2 open.
        info.onGeocodeSearched(new GeocodeResult(null, Collections.singletonList(found)), AMapException.CODE_AMAP_SUCCESS);
        Intent step2 = next(info, CompanyInfoNextActivity.class);
        // Step 2 receives both the user and the company form, and both carry u3 and the new name.
        BusinessUser user = (BusinessUser) step2.getSerializableExtra("BusinessUser");
        assertEquals("u3", user.getUserId());
        assertEquals("还没入驻的机构", user.getCompanyName());
        assertEquals("还没入驻的机构", ((CompanyUser) step2.getSerializableExtra("companyUser")).getName());
    }

    @Test
    public void companyHomeAndProfilePagesShowTheirTitleBars() throws Exception {
        // Opened with only an approveStatus extra and no company, to check the static parts: the
        // title, the join label and the not-certified marker.
        CompanyHomeActivity company = open(CompanyHomeActivity.class, new Intent().putExtra("approveStatus", "Y"));
        assertEquals("公司主页", text(company, R.id.titleInfo));
        assertEquals("加入", text(company, R.id.tv_next));
        assertEquals(View.VISIBLE, company.findViewById(R.id.tv_no_certification).getVisibility());
        // The profile page shows its title and a visible next button.
        PerfectCompanyInfoActivity perfect = open(PerfectCompanyInfoActivity.class, new Intent());
        assertEquals("完善机构信息", text(perfect, R.id.titleInfo));
        assertEquals(View.VISIBLE, perfect.findViewById(R.id.tv_next).getVisibility());
    }
}

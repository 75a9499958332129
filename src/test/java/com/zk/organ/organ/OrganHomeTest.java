package com.zk.organ.organ;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.http.RequestApi;
import com.zk.organ.trunk.entity.CompanyUser;
import com.zk.organ.trunk.entity.OrganEntity;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.CompanyHomeActivity;
import com.zk.organ.ui.activity.CompanyInfoActivity;
import com.zk.organ.ui.activity.CompanyFullNameInfoActivity;
import com.zk.organ.ui.activity.OrganHomeActivity;
import com.zk.organ.ui.activity.OrganerIdentityActivity;
import com.zk.organ.ui.activity.PerfectCompanyInfoActivity;
import com.zk.organ.ui.activity.ReplaceCompanyActivity;
import com.zk.organ.ui.activity.WriteIdentityInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The organisation home with its tabs, switching to or claiming another organisation, the company pages. */
@RunWith(RobolectricTestRunner.class)
public class OrganHomeTest extends Organ {

    /** A company u1 has just registered, saved as step 2 of the registration saves it. */
    private String registered() {
        StubBackend.saveState("parent");
        CompanyUser company = new CompanyUser();
        company.setName("新开的机构");
        OrganEntity organ = RequestApi.getInstance().<OrganEntity>requestKey("company/save",
                RequestBuilder.newBuilder().company(company).build(), OrganEntity.class).toBlocking().single();
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "companyName", organ.getName());
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "USER_NAME", "张老板");
        return organ.getId();
    }

    @Test
    public void homeOfANewCompanyOffersToCertifyOrRenameWithMessagesAndMeTabs() throws Exception {
        String id = registered();
        OrganHomeActivity home = open(OrganHomeActivity.class, new Intent().putExtra("companyID", id));
        TabLayout tabs = home.findViewById(R.id.organ_home_tablayout);
        assertEquals(3, tabs.getTabCount());
        assertTrue(tabs.getTabAt(0).getCustomView().isSelected());
        StubBackend.await(() -> text(home, R.id.tv_organ_home_btn).equals("去认证"));
        click(home, R.id.tv_organ_home_btn);
        Dialog dialog = dialog();
        assertEquals("验证你与【新开的机构】的所属关系", text(dialog, R.id.tv_organ_spot));
        click(dialog.findViewById(R.id.tv_replace_organ_name));
        next(home, ReplaceCompanyActivity.class);
        click(dialog.findViewById(R.id.tv_start_verify));
        next(home, WriteIdentityInfoActivity.class);

        ViewPager pager = home.findViewById(R.id.organ_home_pager);
        pager.setCurrentItem(1);
        idle();
        assertTrue(find(laidOut(pager), "暂无消息") != null);
        pager.setCurrentItem(2);
        idle();
        assertTrue(find(laidOut(pager), "张老板") != null);
        assertTrue(find(laidOut(pager), "新开的机构") != null);
    }

    @Test
    public void aCompanyBeingCheckedShowsItsProgressAndACheckedOneNoBanner() throws Exception {
        StubBackend.saveState("organ");
        OrganHomeActivity home = open(OrganHomeActivity.class, new Intent().putExtra("companyID", "c5"));
        StubBackend.await(() -> text(home, R.id.tv_organ_home_btn).equals("查看进度"));
        click(home, R.id.tv_organ_home_btn);
        Intent identity = next(home, OrganerIdentityActivity.class);
        OrganerIdentityActivity shown = open(OrganerIdentityActivity.class, identity);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.linear_auditing).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.linear_unaudit).getVisibility());

        // without the extra, the company saved at login (c4, checked)
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "companyID", "c4");
        OrganHomeActivity checked = open(OrganHomeActivity.class, new Intent());
        StubBackend.await(() -> checked.findViewById(R.id.linear_audit).getVisibility() == View.GONE);
    }

    private static String text(Dialog d, int id) {
        return ((android.widget.TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void replaceSwitchesToAKnownOrganisationOrClaimsANewOne() throws Exception {
        StubBackend.saveState("organ");
        ReplaceCompanyActivity replace = open(ReplaceCompanyActivity.class, new Intent());
        assertEquals("更换机构", text(replace, R.id.titleInfo));
        click(replace, R.id.tv_next);
        assertEquals("请填写公司名称", toast());
        for (String name : new String[]{"飞鱼游泳俱乐部", "还没入驻的机构"}) {
            click(replace, R.id.tv_replace);
            Intent started = next(replace, CompanyFullNameInfoActivity.class);
            CompanyFullNameInfoActivity full = open(CompanyFullNameInfoActivity.class, started);
            type(full, R.id.edit_full_company_name, name);
            click(full, R.id.tv_full_name_sure);
            answer(replace, started, full);
            assertEquals(name, text(replace, R.id.tv_replace));
            click(replace, R.id.tv_next);
            next(replace, name.startsWith("飞鱼") ? CompanyHomeActivity.class : CompanyInfoActivity.class);
        }
    }

    @Test
    public void companyHomeAndProfilePagesShowTheirTitleBars() throws Exception {
        CompanyHomeActivity company = open(CompanyHomeActivity.class, new Intent().putExtra("approveStatus", "Y"));
        assertEquals("公司主页", text(company, R.id.titleInfo));
        assertEquals("加入", text(company, R.id.tv_next));
        assertEquals(View.VISIBLE, company.findViewById(R.id.tv_no_certification).getVisibility());
        PerfectCompanyInfoActivity perfect = open(PerfectCompanyInfoActivity.class, new Intent());
        assertEquals("完善机构信息", text(perfect, R.id.titleInfo));
        assertEquals(View.VISIBLE, perfect.findViewById(R.id.tv_next).getVisibility());
    }
}

/*
 * Hosts a three-tab home screen: a pager holding home, message and profile fragments, with tabs
 * drawn from custom layouts. onCreate binds the views, works out the company id and approval
 * status, and packs both into a Bundle before calling initView. The Bundle must be filled first,
 * because initView passes it as arguments to the home fragment only. initView then builds the
 * fragment list, gives it to the pager adapter, links the tab strip to the pager and installs each
 * tab's custom view.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.adapte.OrganHomeFragmentPagerAdapter;
import com.zk.organ.ui.fragment.OrganHomeFragment;
import com.zk.organ.ui.fragment.OrganMeFragment;
import com.zk.organ.ui.fragment.OrganMsgFragment;
import com.zk.organ.ui.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class OrganHomeActivity extends BaseActivity {
    @BindView(R.id.organ_home_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.organ_home_pager)
    NoScrollViewPager viewPager;
    /**
     * Created on the first initView call. The order of its entries sets both page order and tab
     * order.
     */
    private List<Fragment> fragmentList;
    private String companyID;
    private String userAppRoveStatus;
    private Bundle bundle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organ_home_layout);
        ButterKnife.bind(this);
        // The intent extra wins. When StringUtil.isEmpty reports it empty, the value saved in
        // shared preferences under the same key is used.
        companyID = getIntent().getStringExtra("companyID");
        if (StringUtil.isEmpty(companyID))
            companyID=SPUtils.getSp(this,"companyID");
        // approveStatus has no fallback, so the bundle can carry null for it.
        userAppRoveStatus = getIntent().getStringExtra("approveStatus");
        bundle = new Bundle();
        bundle.putString("companyID", companyID);
        bundle.putString("approveStatus", userAppRoveStatus);
        initView();
    }

    private void initView() {
        if (fragmentList == null)
            fragmentList = new ArrayList<>();
        OrganHomeFragment organHomeFragment = new OrganHomeFragment();
        organHomeFragment.setArguments(bundle);
        fragmentList.add(organHomeFragment);
        // Only the home fragment gets the bundle; the message and profile fragments are created
        // without arguments.
        fragmentList.add(new OrganMsgFragment());
        fragmentList.add(new OrganMeFragment());
        OrganHomeFragmentPagerAdapter adapter = new OrganHomeFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // These are layout ids, one per fragment in list order. The loop indexes the array by tab
        // position, so more than three tabs would run past its end.
        int[] images = new int[]{R.layout.organ_tab_home_item, R.layout.organ_tab_msg_item, R.layout.organ_tab_me_item};
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(images[i]);
        }
        // Marks the first tab's custom view as selected so the starting tab shows its selected
        // look. getTabAt(0) assumes at least one tab exists.
        View view = tabLayout.getTabAt(0).getCustomView();
        view.setSelected(true);
    }
}

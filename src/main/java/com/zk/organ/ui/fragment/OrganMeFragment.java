/*
 * Shows the profile values saved in SPUtils under USER_IMG, USER_NAME and companyName, reading
 * them again on every resume. Three rows open SettingActivity, ServiceCenterActivity and
 * AboutOurActivity, with no login check before opening them.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.activity.AboutOurActivity;
import com.zk.organ.ui.activity.ServiceCenterActivity;
import com.zk.organ.ui.activity.SettingActivity;

/**
 * 机构端首页（OrganHomeActivity）的"我的"页：登录时保存的头像、姓名和机构名，
 * 以及设置、客服中心、关于我们入口。
 */
public class OrganMeFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.organ_me_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        tvTitle.setText(R.string.organ_me_title);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 资料可能在其它页面修改过，每次显示时重新读取
        String headImg = SPUtils.getSp(getContext(), "USER_IMG");
        if (!StringUtil.isEmpty(headImg)) {
            // A value that starts with "http" is used as a full address, and any other value is
            // treated as a path and given the fixed base prefix. An empty value leaves whatever
            // image was shown before.
            sdvHead.setImageURI(Uri.parse(headImg.startsWith("http") ? headImg : "https://cdnapi.example/" + headImg));
        }
        // Unlike the avatar, the name and company are set on every resume without an emptiness
        // check.
        tvUserName.setText(SPUtils.getSp(getContext(), "USER_NAME"));
        tvCompanyName.setText(SPUtils.getSp(getContext(), "companyName"));
    }

    @OnClick({R.id.rl_organ_setting, R.id.rl_organ_service, R.id.rl_organ_about})
    public void onViewClicked(View view) {
        // Ids other than these three do nothing.
        switch (view.getId()) {
            case R.id.rl_organ_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.rl_organ_service:
                startActivity(new Intent(getContext(), ServiceCenterActivity.class));
                break;
            case R.id.rl_organ_about:
                startActivity(new Intent(getContext(), AboutOurActivity.class));
                break;
        }
    }
}

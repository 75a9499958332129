/*
 * Inflates the organization message tab and fills in its title and a fixed empty-state picture and
 * text, with no data loading and no click handling.
 */
package com.zk.organ.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;

/**
 * 机构端首页（OrganHomeActivity）的"消息"页。机构消息还没有接口，只显示暂无消息。
 */
public class OrganMsgFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_no_content)
    ImageView ivNoContent;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.organ_msg_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        // Uses the same msg_title string as MsgFragment, so both message tabs show the same title.
        tvTitle.setText(R.string.msg_title);
        ivNoContent.setImageResource(R.mipmap.no_content);
        tvNoContent.setText(R.string.msg_no_content);
        return view;
    }
}

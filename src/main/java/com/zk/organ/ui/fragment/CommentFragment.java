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
 * 机构详情页（OrganInfoActivity）的"评价"标签页。机构评价还没有接口，这里只显示暂无评价。
 */
public class CommentFragment extends BaseFragment {
    @BindView(R.id.iv_no_content)
    ImageView ivNoContent;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.organ_comment_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        ivNoContent.setImageResource(R.mipmap.no_content);
        tvNoContent.setText(R.string.organ_comment_empty);
        return view;
    }
}

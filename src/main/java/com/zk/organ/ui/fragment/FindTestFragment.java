/*
 * Shows a placeholder page. It inflates the message layout, binds its views and sizes a spacer to
 * the status bar height, then hides the back arrow and sets the title plus a fixed "under
 * development, stay tuned" message.
 */
package com.zk.organ.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.util.StatusBarUtil;

public class FindTestFragment extends BaseFragment {
    @BindView(R.id.status_bar_fix)
    View statusBar;

    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;

    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.msg_fragment_layout, container, false);
        ButterKnife.bind(this, contentView);
        // The spacer takes exactly the status bar's height, pushing the rest of the page down by
        // that amount.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBar.setLayoutParams(lp);
        // GONE rather than INVISIBLE, so the arrow takes no space in the title bar.
        ivLeftBack.setVisibility(View.GONE);
        titleInfo.setText(R.string.find);
        tvContent.setText("正在开发中，敬请期待");
        return contentView;
    }
}

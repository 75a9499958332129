/*
 * Holds the header row of the company list: two image pagers, a dot indicator layout, four type
 * images and several content layouts. MainAdapter returns one instance of it for its header
 * position instead of inflating a view. Its public fields are filled when the constructor binds
 * them, so other code can populate the header directly.
 */
package com.zk.organ.ui.fragment.holder;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

public final class HeadHolder extends RecyclerView.ViewHolder {
    /**
     * 图片部分
     **/
    @BindView(R.id.vp_view_img)
    public ViewPager vpViewpage;
    @BindView(R.id.type_view_img)
    public ViewPager typePageView;
    //滑动下面小点布局
    @BindView(R.id.ll_item_page)
    public LinearLayout llPage;

    //顶部四个类型布局
    @BindView(R.id.ll_type)
    public LinearLayout llType;
    //推荐商家头部布局
    @BindView(R.id.sdv_img)
    public SimpleDraweeView sdvImg;
    @BindView(R.id.sdv_img_next)
    public SimpleDraweeView sdvImgNext;
    //顶部图片
    @BindView(R.id.smd_type_one)
    public SimpleDraweeView smdTypeOne;
    @BindView(R.id.smd_type_two)
    public SimpleDraweeView smdTypeTwo;
    @BindView(R.id.smd_type_three)
    public SimpleDraweeView smdTypeThree;
    @BindView(R.id.smd_type_four)
    public SimpleDraweeView smdTypeFour;
    //顶部内容标题
    @BindView(R.id.start_layout)
    public LinearLayout startLayout;
    //中部内容title商品布局 包含图片和标题
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    //底部布局
    @BindView(R.id.ll_new_content)
    public LinearLayout llNewContent;
    @BindView(R.id.ll_target_content)
    public LinearLayout llTargetNewContent;

    public HeadHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind finds HeadHolder_ViewBinding by name and runs its constructor. That
        // constructor throws if any listed id is missing from itemView.
        ButterKnife.bind(this, itemView);
    }
}

/*
 * Holds public references to the views of one RecyclerView row, looked up once so that binding
 * code can write to them directly without repeated lookups. The constructor hands the row to
 * ButterKnife.bind, which fills every @BindView field from its matching id. Callers can set
 * content, images and pager state on these fields as soon as the holder exists.
 */
package com.zk.organ.ui.adapte.holder;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.view.ZkExpendableTextView;

public class ProveDetailHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout)
    public LinearLayout layout;
    @BindView(R.id.sdv_user_img_hor)
    public SimpleDraweeView sdvUserImgHor;
    @BindView(R.id.titleInfo_hor)
    public TextView titleInfoHor;
    @BindView(R.id.sdv_level)
    public SimpleDraweeView sdvLevel;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.iv_attention_hor)
    public ImageView ivAttentionHor;
    @BindView(R.id.view_page)
    public ViewPager viewPager;
    @BindView(R.id.ll_point)
    public LinearLayout llPoint;
    @BindView(R.id.linear_img)
    public LinearLayout linearImg;
    @BindView(R.id.tv_content)
    public ZkExpendableTextView tvContent;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_user_first)
    public TextView tvUserFirst;
    @BindView(R.id.tv_user_next)
    public TextView tvUserNext;
    @BindView(R.id.tv_user_end)
    public TextView tvUserEnd;
    @BindView(R.id.tv_comment_number)
    public TextView tvCommentNumber;
    @BindView(R.id.ll_comment_layout)
    public LinearLayout llCommentLayout;
    @BindView(R.id.sdv_user_img)
    public SimpleDraweeView sdvUserImg;
    @BindView(R.id.tv_comment)
    public TextView tvComment;
    @BindView(R.id.tv_to_comment)
    public TextView tvToComment;
    @BindView(R.id.tv_to_like)
    public TextView tvToLike;
    @BindView(R.id.tv_to_praise)
    public TextView tvToPraise;

    @BindView(R.id.sdv_video)
    public SimpleDraweeView sdvVideo;
    /**
     * The id linear_video must resolve to a FrameLayout in the row layout, because that is the
     * type this field is bound as.
     */
    @BindView(R.id.linear_video)
    public FrameLayout llLayoutVideo;
    @BindView(R.id.ll_share_icon)
    public RelativeLayout llShareIcon;


    public ProveDetailHolder(View itemView) {
        super(itemView);
        // Binding fails with an exception if any annotated id is absent from itemView, since every
        // field here is required.
        ButterKnife.bind(this, itemView);

    }


}

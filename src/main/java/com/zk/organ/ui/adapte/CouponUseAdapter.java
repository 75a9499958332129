/*
 * Lists coupons that can be picked, and greys out any coupon whose getUsedMoney value is above the
 * total passed to setAllPrice. The caller chooses the mode with setMyCoupon before rows are
 * created, sets the total with setAllPrice, and registers a ClickItem with setClick. Each bound
 * row stores its position as the tag of its layout. The shared click listener turns that tag back
 * into the entity for the callback. The list reference is final, but its contents belong to the
 * caller.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.CouponsUseEntity;
import com.zk.organ.trunk.util.StringUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 功能: 优惠券列表适配器
 **/
public class CouponUseAdapter extends RecyclerView.Adapter<CouponUseAdapter.ViewHolder> {

    private final Context mContext;
    private final List<CouponsUseEntity> list;
    /**
     * The total each coupon's getUsedMoney is compared with; while it is null, no row is greyed.
     */
    private BigDecimal allPrice;
    private ClickItem clickItem;
    /**
     * When true, the selection marker is hidden and no coupon is greyed out.
     */
    private boolean isMyCoupon;

    public interface ClickItem {
        void setClick(CouponsUseEntity entity);
    }

    public void setClick(ClickItem itemClick) {
        clickItem = itemClick;
    }


    public CouponUseAdapter(Context context, List<CouponsUseEntity> list) {
        mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.coupon_list_use_item_layout, null);
        ViewHolder holder = new ViewHolder(view);
        // Visibility is set only when a holder is created, so setMyCoupon must be called before
        // the RecyclerView creates holders; a later change reaches only holders created
        // afterwards.
        if (isMyCoupon) {
            holder.tvBg.setVisibility(View.INVISIBLE);
        } else {
            holder.tvBg.setVisibility(View.VISIBLE);

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        CouponsUseEntity entity = list.get(position);
        // intValue drops any fraction, so 25.90 displays as 25.
        int value = entity.getMoney().intValue();
        String price = "" + value;
        holder.tvPrice.setText(price);
        // The BigDecimal is turned into text by string concatenation, so a value with scale 2 such
        // as 100.00 appears as "100.00" in the money_user format.
        String coupon_condition = String.format(mContext.getString(R.string.money_user), entity.getUsedMoney() + "");
        holder.tvScope.setText(coupon_condition);
        String date = entity.getExpireTime();
        date = String.format(mContext.getString(R.string.date_validity), StringUtil.getYMD(date));
        holder.tvDate.setText(date);
        String status = entity.getStatus();
        // Only status "notUsed" shows the selected marker; any other status shows the unselected
        // one, and a null status throws.
        int srcId = status.equals("notUsed") ? R.mipmap.select_y_img : R.mipmap.select_no_img;
        holder.tvBg.setBackgroundResource(srcId);

        //正常状态
        holder.tvPrice.setTextColor(Color.parseColor("#66cccc"));
        holder.tvCouponName.setTextColor(Color.parseColor("#333333"));
        holder.tvScope.setTextColor(Color.parseColor("#333333"));
        holder.tvDate.setTextColor(Color.parseColor("#999999"));
        holder.tvMoneySign.setTextColor(Color.parseColor("#66cccc"));
        holder.tvTopBg.setBackgroundResource(R.mipmap.coupon_top_bg_sel);
        // The normal palette above is applied on every bind, so a recycled holder that was greyed
        // is restored. Greying then applies only outside my-coupon mode and when the total is
        // strictly below the threshold: a total of 80 against 100 greys the row, while 100 against
        // 100 does not.
        if (!isMyCoupon && allPrice != null && allPrice.doubleValue() < entity.getUsedMoney().doubleValue()) {
            //置灰状态
            holder.tvPrice.setTextColor(Color.parseColor("#cccccc"));
            holder.tvCouponName.setTextColor(Color.parseColor("#cccccc"));
            holder.tvScope.setTextColor(Color.parseColor("#cccccc"));
            holder.tvDate.setTextColor(Color.parseColor("#cccccc"));
            holder.tvMoneySign.setTextColor(Color.parseColor("#cccccc"));
            holder.tvTopBg.setBackgroundResource(R.mipmap.coupon_top_bg);
        }


        // Greyed rows still get the tag and listener, so the callback also fires for coupons the
        // total does not reach.
        holder.layout.setTag(position);
        holder.layout.setOnClickListener(click);


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_scope)
        TextView tvScope;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_bg)
        TextView tvBg;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.tv_coupon_name)
        TextView tvCouponName;
        @BindView(R.id.tv_money_sign)
        TextView tvMoneySign;
        @BindView(R.id.tv_top_bg)
        ImageView tvTopBg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * The Boolean is unboxed into the field, so passing null throws.
     */
    public void setMyCoupon(Boolean b) {
        isMyCoupon = b;
    }

    /**
     * One listener serves every row; the position comes from the tag set at the last bind of that
     * row's layout.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer pos = (Integer) v.getTag();
            if (clickItem != null && list != null) {
                clickItem.setClick(list.get(pos));
            }
        }
    };


    /**
     * Rows already bound are not redrawn; they pick up the new total on their next bind.
     */
    public void setAllPrice(BigDecimal allPrice) {
        this.allPrice=allPrice;
    }
}

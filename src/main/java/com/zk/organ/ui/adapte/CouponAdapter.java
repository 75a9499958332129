/*
 * Shows coupons in a RecyclerView and draws each row as active or inactive from its enabled flag.
 * The caller supplies the list through the constructor or changeCouponList, and a ClickItem
 * through setClick. onBindViewHolder stores the row position as the tag of the tvBg button. The
 * shared click listener reads that tag back and passes the row's entity to the ClickItem. The list
 * is kept by reference, so the caller owns its contents and must notify the adapter after changing
 * it.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.CouponsEntity;
import com.zk.organ.trunk.util.StringUtil;

import java.util.List;

/**
 * 功能: 优惠券适配器
 **/
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    private final Context mContext;
    private List<CouponsEntity> list;
    private ClickItem clickItem;


    /**
     * Only swaps the reference; rows already bound keep their old content until the adapter is
     * notified.
     */
    public void changeCouponList(List<CouponsEntity> ls) {
        list = ls;
    }

    /**
     * Receives the entity of the tapped row; only rows flagged "Y" attach the click listener, so
     * other rows never reach it.
     */
    public interface ClickItem {
        void setClick(CouponsEntity entity);
    }

    public void setClick(ClickItem itemClick) {
        clickItem = itemClick;
    }

    public CouponAdapter(Context context, List<CouponsEntity> list) {
        mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout width and height attributes are not
        // turned into RecyclerView layout params.
        View view = View.inflate(mContext, R.layout.coupon_list_item_layout, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CouponsEntity entity = list.get(position);
        // Money arrives as text, is parsed as a float and cast to int, which truncates: "25.9"
        // shows as 25. A null or non-numeric value throws.
        int price = (int) Float.parseFloat(entity.getMoney());
        holder.tvPrice.setText(price + "");
        holder.tvScope.setText(entity.getName());
        String date = entity.getEndDate();
        // The end date is reduced by StringUtil.getYMD and then inserted into the date_validity
        // format string.
        date = String.format(mContext.getString(R.string.date_validity), StringUtil.getYMD(date));
        holder.tvDate.setText(date);
        String isEnabled = entity.getIsEnabled();
        // Only the exact string "Y" counts as enabled; any other value takes the inactive text and
        // styling, and a null flag throws.
        int strId = isEnabled.equals("Y") ? R.string.draw_no_text : R.string.draw_text;
        holder.tvBg.setText(strId);
        // Both branches set every colour, background and listener, because a recycled holder keeps
        // whatever the previous row set; leaving one out would carry styling or a click handler
        // over from another row.
        if (isEnabled.equals("Y")) {
            holder.tvPrice.setTextColor(Color.parseColor("#66cccc"));
            holder.tvCouponName.setTextColor(Color.parseColor("#333333"));
            holder.tvScope.setTextColor(Color.parseColor("#333333"));
            holder.tvDate.setTextColor(Color.parseColor("#999999"));
            holder.tvMoneySign.setTextColor(Color.parseColor("#66cccc"));
            holder.tvBg.setTextColor(Color.parseColor("#66cccc"));
            holder.tvTopBg.setBackgroundResource(R.mipmap.coupon_top_bg_sel);
            holder.tvBg.setBackgroundResource(R.drawable.shape_draw_blue_stroke);
            // The click listener finds the entity through this tag, so the tag must hold the
            // current position before the listener is attached.
            holder.tvBg.setTag(position);
            holder.tvBg.setOnClickListener(click);
        } else {
            holder.tvPrice.setTextColor(Color.parseColor("#bfbfbf"));
            holder.tvCouponName.setTextColor(Color.parseColor("#bfbfbf"));
            holder.tvScope.setTextColor(Color.parseColor("#bfbfbf"));
            holder.tvDate.setTextColor(Color.parseColor("#bfbfbf"));
            holder.tvMoneySign.setTextColor(Color.parseColor("#bfbfbf"));
            holder.tvBg.setTextColor(Color.parseColor("#ffffff"));
            holder.tvTopBg.setBackgroundResource(R.mipmap.coupon_top_bg);
            holder.tvBg.setBackgroundResource(R.drawable.shape_draw_gray);
            // Removing the listener stops a recycled button from still reporting the coupon it
            // showed before.
            holder.tvBg.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null by the time the RecyclerView asks for the count.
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
     * One listener is shared by all rows; it resolves the row from the view's tag, so it reports
     * the position recorded at the last bind.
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
}

/*
 * Binds pages of orders into RecyclerView rows, and each row leads two ways. A tap on the row
 * opens a detail screen chosen by course type; a tap on the confirm label hands the entity to an
 * OrderItemClick listener. The constructor's list is the backing store and setList appends later
 * pages to it, so callers notify after each append. Detail screens start for a result with
 * REQUEST_DETAILS when the context is an Activity, so that Activity's onActivityResult gets the
 * outcome.
 */
package com.zk.organ.ui.adapte;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.OrderDetailsEntity;
import com.zk.organ.ui.activity.OrderDetailsActivity;
import com.zk.organ.ui.activity.OrderOnLineDetailsActivity;
import com.zk.organ.ui.listener.OnItemClickListener;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的订单列表：课程图片、课程名、机构、金额、下单时间和订单状态。
 * 点一行进入订单详情（机构课程 OrderDetailsActivity，线上课程 OrderOnLineDetailsActivity，请求码 4098，
 * 详情页以结果码 2 带回变更后的订单）；待入学的订单显示"确认入学"，点击回调 OrderItemClick。
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderHolder> {
    /**
     * Request code sent with each detail launch; the launching Activity sees it again in
     * onActivityResult.
     */
    private static final int REQUEST_DETAILS = 4098;

    private final Context mContext;
    /**
     * Shared with the caller: appends change the caller's list object as well.
     */
    private List<OrderDetailsEntity> list;
    private OnItemClickListener.OrderItemClick onItemClick;

    public OrderListAdapter(Context context, List<OrderDetailsEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * 追加下一页，由调用方 notify
     */
    public void setList(List<OrderDetailsEntity> list) {
        // A null page is ignored and an empty page adds nothing, so the row count only grows.
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public void setOnItemClick(OnItemClickListener.OrderItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_list_item, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        final OrderDetailsEntity entity = list.get(position);
        holder.sdvCoursePic.setImageURI(Uri.parse("https://cdnapi.example/" + entity.getCoursePic()));
        holder.tvCourseName.setText(entity.getCourseName());
        holder.tvCompanyName.setText(entity.getCompanyName());
        BigDecimal payAmount = entity.getPayAmount();
        // toPlainString avoids exponent form, so an amount of 1E+2 shows as ¥ 100, not ¥ 1E+2. A
        // missing amount clears the text so a recycled row does not keep an old price.
        holder.tvPayAmount.setText(payAmount == null ? "" : "\u00a5 " + payAmount.toPlainString());
        holder.tvCreateDate.setText(entity.getCreateDate());
        String orderStatus = entity.getOrderStatus();
        holder.tvOrderStatus.setText(statusText(orderStatus));
        // Visibility is set both ways on every bind because holders are recycled; only toConfirm
        // orders show the button.
        holder.tvConfirm.setVisibility("toConfirm".equals(orderStatus) ? View.VISIBLE : View.GONE);
        // A new listener is made on each bind so it captures this row's entity, not the one the
        // holder showed before.
        holder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(entity);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // courseType 0 opens the organization-course detail and any other value opens the
                // online one; only orderCode goes in the Intent.
                Class<?> target = entity.getCourseType() == 0 ? OrderDetailsActivity.class : OrderOnLineDetailsActivity.class;
                Intent intent = new Intent(mContext, target).putExtra("orderCode", entity.getOrderCode());
                // Only an Activity can start for a result; any other context uses a plain start,
                // and no result comes back in that case.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).startActivityForResult(intent, REQUEST_DETAILS);
                } else {
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * toConfirm 待入学，toPay 待付款，done 已完成，payExpired 已过期，cancel 已取消
     */
    private String statusText(String orderStatus) {
        // Maps the server status code to a localized label. equals is called on the literal, so a
        // null code is safe, and unknown or null codes give an empty string.
        if ("toConfirm".equals(orderStatus)) {
            return mContext.getString(R.string.order_status_to_confirm);
        } else if ("toPay".equals(orderStatus)) {
            return mContext.getString(R.string.order_status_to_pay);
        } else if ("done".equals(orderStatus)) {
            return mContext.getString(R.string.order_status_done);
        } else if ("payExpired".equals(orderStatus)) {
            return mContext.getString(R.string.order_status_expired);
        } else if ("cancel".equals(orderStatus)) {
            return mContext.getString(R.string.order_status_cancel);
        }
        return "";
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when the list is null.
        return list == null ? 0 : list.size();
    }

    class OrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_course_pic)
        SimpleDraweeView sdvCoursePic;
        @BindView(R.id.tv_course_name)
        TextView tvCourseName;
        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;
        @BindView(R.id.tv_pay_amount)
        TextView tvPayAmount;
        @BindView(R.id.tv_create_date)
        TextView tvCreateDate;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;

        OrderHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated views from the inflated row once per holder, not on
            // every bind.
            ButterKnife.bind(this, itemView);
        }
    }
}

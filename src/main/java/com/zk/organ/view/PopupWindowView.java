/*
 * Shows a coupon list in a popup backed by a CouponAdapter that init creates. The list and the
 * claim click are kept in fields, so setClick and notifyData also work before init. Before init
 * they only store values for init to use; after it they also update the live adapter. Each init
 * call builds a new content view and adapter.
 */
package com.zk.organ.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.CouponsEntity;
import com.zk.organ.ui.adapte.CouponAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情页底部弹出的优惠券列表。The caller sets size, focus and background, then calls
 * {@link #init()} before showing it; tapping "领取" on a coupon goes to the click set by
 * {@link #setClick(CouponAdapter.ClickItem)}.
 */
public class PopupWindowView extends PopupWindow {

    private final Context mContext;
    /**
     * Never null, because the constructor swaps a null list for an empty one.
     */
    private List<CouponsEntity> coupons;
    private CouponAdapter couponAdapter;
    private CouponAdapter.ClickItem clickItem;

    public PopupWindowView(Context context, List<CouponsEntity> coupons) {
        super(context);
        this.mContext = context;
        this.coupons = coupons != null ? coupons : new ArrayList<CouponsEntity>();
    }

    public void setClick(CouponAdapter.ClickItem clickItem) {
        this.clickItem = clickItem;
        // The adapter exists only after init.
        if (couponAdapter != null) {
            couponAdapter.setClick(clickItem);
        }
    }

    /**
     * 加载弹窗内容
     */
    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_coupon_layout, null);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler_popup_coupon);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        couponAdapter = new CouponAdapter(mContext, coupons);
        // Passes on a click that was set before init.
        couponAdapter.setClick(clickItem);
        recycler.setAdapter(couponAdapter);
        view.findViewById(R.id.tv_popup_coupon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setAnimationStyle(R.style.popwin_anim_style);
    }

    /**
     * 刷新优惠券列表（领取成功后已领取的排到最后）
     */
    public void notifyData(List<CouponsEntity> coupons) {
        // A null list keeps the current one but still refreshes the adapter.
        if (coupons != null) {
            this.coupons = coupons;
        }
        if (couponAdapter != null) {
            couponAdapter.changeCouponList(this.coupons);
            // A full refresh, since the list may come back reordered.
            couponAdapter.notifyDataSetChanged();
        }
    }
}

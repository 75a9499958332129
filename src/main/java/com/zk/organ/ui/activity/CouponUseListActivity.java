/*
 * Lists the user's unused coupons, either as a plain "my coupons" view or as a picker for an order
 * whose total is passed in. onCreate reads the user id from preferences and the current coupon and
 * total from the intent, registers for UserDataSource coupon results, and requests them.
 * couponsUseInfo then reorders the list and hands it to a CouponUseAdapter. In picker mode a
 * tapped coupon goes back to the caller with result code 2, and the screen closes.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CouponsUseEntity;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.adapte.CouponUseAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CouponUseListActivity extends BaseActivity implements ResultInterface.CouponsUsePresent {


    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_look)
    LinearLayout llLook;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    private UserDataSource source;
    private String userId;
    /**
     * The coupon the caller already chose, which may be null. When its id matches a fetched
     * coupon, this object takes that coupon's place at the head of the list.
     */
    private CouponsUseEntity useEntity;
    /**
     * True when the "self_coupon" extra is non-empty. It selects the title and colors and the
     * ordering rule in setData, and turns off the item click callback.
     */
    private boolean isMyCoupon;
    /**
     * The order total, which may be null. In picker mode a null total makes no coupon count as
     * affordable, so the server order is kept as it is.
     */
    private BigDecimal allPrice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_list_use_layout);
        ButterKnife.bind(this);
        userId = SPUtils.getSp(this, "UserID");
        // 获取传过来的优惠卷信息
        useEntity = (CouponsUseEntity) getIntent().getSerializableExtra("useEntity");
        source = UserDataSource.getInstance();
        source.setCouponsUseResult(this);
        String self_coupon = getIntent().getStringExtra("self_coupon");
        allPrice = (BigDecimal) getIntent().getSerializableExtra("allPrice");
        if (!StringUtil.isEmpty(self_coupon)) {
            titleInfo.setText(R.string.my_coupon);
            titleInfo.setTextColor(getResources().getColor(R.color.c_ffffff));
            StringUtil.setWindowStatusBarColor(this, R.color.c_00cccc);
            isMyCoupon = true;
        } else {
            titleInfo.setText(R.string.my_coupon_name);
            titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
            titleAllLayout.setBackgroundResource(R.color.c_ffffff);
            ivLeftBack.setImageResource(R.mipmap.back_gray_img);
            StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        }
        getData(userId);
    }

    private void getData(String userId) {
        // Offline, no request is sent and the no-network layout is shown. Its refresh button calls
        // this method again.
        if (NetUtils.isNetworkAvailable(this)) {
            source.getCouponUseList(userId, "notUsed");
            llNotNet.setVisibility(View.GONE);
        } else {
            llNotNet.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void couponsUseInfo(List<CouponsUseEntity> list) {
        // A null result is ignored and the current list stays. An empty result shows llLook
        // instead of rebuilding the adapter.
        if (list == null) {
            return;
        }
        if (list != null && list.size() == 0) {
            llLook.setVisibility(View.VISIBLE);
        } else {
            llLook.setVisibility(View.GONE);
            setAdapter(list);
        }
    }

    private void setAdapter(List<CouponsUseEntity> list) {
        List<CouponsUseEntity> tempList=setData(list);
        // A new adapter and layout manager are created for every result, replacing any earlier
        // ones.
        CouponUseAdapter adapter = new CouponUseAdapter(this, tempList);
        adapter.setMyCoupon(isMyCoupon);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setAllPrice(allPrice);
        // Only picker mode gets the click callback, so in my-coupon mode selecting an item returns
        // nothing.
        if (!isMyCoupon) {
            adapter.setClick(click);
        }
    }

    /**
     * Returns a reordered list and also removes moved items from the passed list. The loop walks
     * tempList, a copy, so removing from list during it is allowed. Example in picker mode with
     * allPrice 50 and list [A usedMoney 100, B 30, C 20 matching useEntity]: A is skipped, B is
     * appended giving [B], and C's match is inserted at the front giving [C, B]. The remaining [A]
     * is then appended, giving [C, B, A].
     */
    private List<CouponsUseEntity> setData(List<CouponsUseEntity> list) {
        if (list != null) {
            List<CouponsUseEntity> tempList = new ArrayList<>();
            tempList.addAll(list);
            List<CouponsUseEntity> tempList1=new ArrayList<>();
            Iterator<CouponsUseEntity> iterator=tempList.iterator();
            while (iterator.hasNext()) {
                CouponsUseEntity couponsUseEntity = iterator.next();
                if (isMyCoupon) {
                    // In my-coupon mode only the matching coupon moves to the front, and all
                    // others keep their order behind it.
                    if(useEntity!=null&&useEntity.getId().equals(couponsUseEntity.getId())){
                        list.remove(couponsUseEntity);
                        tempList1.add(0,useEntity);
                    }
                } else {
                    // Compared as doubles, and a total equal to usedMoney counts as affordable.
                    if (allPrice != null && allPrice.doubleValue() >= couponsUseEntity.getUsedMoney().doubleValue()) {
                        if (useEntity != null && useEntity.getId().equals(couponsUseEntity.getId())) {
                            list.remove(couponsUseEntity);
                            tempList1.add(0, useEntity);
                        }else{
                            list.remove(couponsUseEntity);
                            tempList1.add(couponsUseEntity);
                        }
                    }
                }

            }
            tempList1.addAll(list);
            tempList.clear();
            return tempList1;
        }
        // A null input gives a null result.
        return null;
    }

    private CouponUseAdapter.ClickItem click = new CouponUseAdapter.ClickItem() {
        @Override
        public void setClick(CouponsUseEntity entity) {
            Intent intent = new Intent();
            intent.putExtra("CouponsUseEntity", entity);
            // The chosen coupon is returned under the "CouponsUseEntity" extra with result code 2.
            CouponUseListActivity.this.setResult(2, intent);
            CouponUseListActivity.this.finish();
        }
    };

    @OnClick({R.id.frame_left_back, R.id.tv_no_net_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_no_net_refresh:
                getData(userId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (source != null) {
            // Clears the receiver so that later coupon results are not delivered to this destroyed
            // activity.
            source.setCouponsUseResult(null);
        }
        super.onDestroy();
    }


}

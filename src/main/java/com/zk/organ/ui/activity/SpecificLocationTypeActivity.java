/*
 * Lets the user choose a location and returns it to the caller as a TipLocation extra "tip_bean"
 * with result code 6003, then closes. Choices come from the current AMap fix, stored history
 * chips, hot business districts and city districts fetched through UserDataSource, a geocoded
 * district name, or the result of SpecificLocationListActivity, which is forwarded as is. onCreate
 * binds the views, requests history, then calls netData, which starts network work only when a
 * connection exists. Results arrive later through the implemented callbacks, which share tip,
 * myLocation and mLocationClient with the click handlers.
 */
package com.zk.organ.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zk.organ.R;
import com.zk.organ.local.MapLocalClient;
import com.zk.organ.local.MapLocalListener;
import com.zk.organ.local.TipLocation;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.present.UserLocalSource;
import com.zk.organ.trunk.entity.BufferEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.view.FlowLayout;
import com.zk.organ.ui.view.RestrictFlowLayout;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.util.List;

public class SpecificLocationTypeActivity extends BaseActivity implements ResultInterface.BufferPresenter, MapLocalListener, ResultInterface.ByParentPresenter, GeocodeSearch.OnGeocodeSearchListener, ResultInterface.GetDistrictDataPresent {
    @BindView(R.id.txt_search_location)
    TextView txtSearchLocation;
    @BindView(R.id.txt_search_relocation)
    TextView txtSearchRelocation;
    @BindView(R.id.iv_search_del_history)
    ImageView ivSearchDelHistory;
    @BindView(R.id.flow_specific)
    RestrictFlowLayout flowlayout;
    @BindView(R.id.iv_search_icon)
    ImageView ivSearchIcon;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    /**
     * 定位相关
     */
    private AMapLocationClient mLocationClient;
    /**
     * Location passed in by the caller, later replaced by the user's pick. Its name restores the
     * label when locating fails, and its city is sent to the list screen.
     */
    private TipLocation tip;
    /**
     * Last fix from locationMap; it stays null until one arrives, and until then the
     * current-location click does nothing.
     */
    private AMapLocation myLocation;
    private ProgressDialog progressDialog;
    /**
     * History rows are held here so each chip's click handler can read its entry by index.
     */
    private List<BufferEntity> bufferList;
    private UserLocalSource source;
    @BindView(R.id.flow_shop_flowLayout)
    RestrictFlowLayout flowShopRestrictFlowLayout;
    @BindView(R.id.flow_district)
    FlowLayout flowDistrict;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    private UserDataSource userDataSource;
    /**
     * Hot district list kept so the chips built in setHotLayout can look up their entry by index.
     */
    private List<ParentTypeEntity> hotEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specific_local_type_layout);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        source = UserLocalSource.getInstance(this);
        source.setResult(this);
        // History is requested even without a network; the answer arrives in bufferList.
        source.getAllList("history_local");
        netData();
    }

    private void netData() {
        // Without a connection only the no-network panel is shown. Its refresh button calls this
        // method again, so the work below can run more than once.
        if (NetUtils.isNetworkAvailable(this)) {
            initData();
            initLocation();
            llNotNet.setVisibility(View.GONE);
            // A fixed code selects which city's districts fill flowDistrict.
            loadDistrictData("430100");
        } else {
            llNotNet.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // tip is read from the launching intent here, so it is only set when the network branch of
        // netData ran.
        tip = getIntent().getParcelableExtra("tip_bean");
        txtSearchLocation.setText(tip.getAoiName());
        userDataSource = UserDataSource.getInstance();
        userDataSource.setResultParent(this);
        // Asks for hot business districts; the list arrives in byParentResult.
        userDataSource.getByParent("", "hotBusinessDistrict");
    }

    private void initFlowLayout() {
        // Adds one chip per history entry; finalI freezes the index for the click handler.
        for (int i = 0; i < bufferList.size(); i++) {
            final View tvInflate = LayoutInflater.from(this).inflate(R.layout.tv_item_layout, null);
            TextView tvContent = tvInflate.findViewById(R.id.tv_content);
            tvContent.setText(bufferList.get(i).name());
            int finalI = i;
            tvInflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isNet()) return;
                    BufferEntity entity = bufferList.get(finalI);
                    tip = new TipLocation();
                    tip.setCity(entity.city());
                    tip.setLng(entity.lng());
                    tip.setLat(entity.lat());
                    tip.setAoiName(entity.name());
                    Intent intent = new Intent();
                    intent.putExtra("tip_bean", tip);
                    // The history entry is returned with its city, coordinates and name.
                    setResult(6003, intent);
                    finish();
                    // finish only schedules the close, so the stored entry is still updated after
                    // the result is set.
                    source.update(entity.id());
                }
            });
            flowlayout.addView(tvInflate);
        }
    }

    /**
     * One handler serves all six ids and branches on the clicked view's id.
     */
    @OnClick({R.id.iv_search_del_history, R.id.ll_location_type, R.id.txt_search_location, R.id.tv_no_net_refresh, R.id.txt_search_relocation, R.id.txt_search_title_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_del_history:
                if (!isNet()) return;
                // Deletes the stored rows of the history type. The section is hidden only when at
                // least one row was removed; a count of 0 leaves it shown.
                int row = source.delBuffer("history_local");
                if (row > 0) {
                    llHistory.setVisibility(View.GONE);
                    flowlayout.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_search_location:
                // Ignored until a fix has arrived. No city is set on the returned tip in this
                // path.
                if (myLocation == null) return;
                tip = new TipLocation();
                tip.setLng(String.valueOf(myLocation.getLongitude()));
                tip.setLat(String.valueOf(myLocation.getLatitude()));
                tip.setAoiName(myLocation.getAoiName());
                Intent intent = new Intent();
                intent.putExtra("tip_bean", tip);
                setResult(6003, intent);
                finish();
                break;
            case R.id.txt_search_relocation:
                initLocation();
                break;
            case R.id.ll_location_type:
                Intent intent1 = new Intent(this, SpecificLocationListActivity.class);
                intent1.putExtra("city", tip.getCity());
                intent1.putExtra("area_type","area_type");
                // The list screen's answer comes back through onActivityResult, which forwards it
                // to this screen's caller.
                startActivityForResult(intent1, 8320);
                break;
            case R.id.txt_search_title_search:
                // Closes without setting a result, after a short cancel toast.
                ToastUtil.showShort(this, R.string.cancel);
                finish();
                break;
            case R.id.tv_no_net_refresh:
                netData();
                break;
        }
    }

    @Override
    public void bufferList(List<BufferEntity> bufferEntities) {
        // A null or empty history list hides both the header and the chip area.
        if (bufferEntities != null && bufferEntities.size() > 0) {
            this.bufferList = bufferEntities;
            llHistory.setVisibility(View.VISIBLE);
            flowlayout.setVisibility(View.VISIBLE);
            initFlowLayout();
        } else {
            llHistory.setVisibility(View.GONE);
            flowlayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void byParentResult(List<ParentTypeEntity> result) {
        // A null list is ignored, leaving the hot area as it was.
        if (result != null) {
            hotEntity = result;
            setHotLayout();
        }
    }

    @Override
    public void byParentResultError(Throwable error) {
        // Only TException messages are shown; other errors produce no message.
        if (error instanceof TException) {
            ToastUtil.show(this, ((TException) error).getMessage());
        }
    }

    /**
     * 热门商圈
     */
    private void setHotLayout() {
        // Adds one chip per hot district; a click returns that district's name and coordinates.
        for (int i = 0; i < hotEntity.size(); i++) {
            final View tvInflate = LayoutInflater.from(this).inflate(R.layout.tv_item_layout, null);
            TextView tvContent = tvInflate.findViewById(R.id.tv_content);
            tvContent.setText(hotEntity.get(i).getName());
            int finalI = i;
            tvInflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isNet()) return;
                    ParentTypeEntity entity = hotEntity.get(finalI);
                    TipLocation locationMap = new TipLocation();
                    locationMap.setAoiName(entity.getName());
                    locationMap.setLng(entity.getLng());
                    locationMap.setLat(entity.getLat());
                    // The city comes from a freshly made TipLocation rather than from the entity.
                    locationMap.setCity(new TipLocation().getCity());
                    Intent intent = new Intent();
                    intent.putExtra("tip_bean", locationMap);
                    setResult(6003, intent);
                    finish();
                }
            });
            flowShopRestrictFlowLayout.addView(tvInflate);
        }
    }

    /**
     * 获取定位信息
     */
    private void initLocation() {
        // 初始化定位
        if (mLocationClient != null) {
            // Any earlier client is stopped and destroyed first, so a relocate click never leaves
            // two clients running.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        // MapLocalClient receives the AMap callback and reports back to this activity through
        // MapLocalListener. Each call stops the old client, builds a new one and replaces
        // mLocationClient.
        MapLocalClient client = new MapLocalClient();
        client.setResultBD(this);
        // 设置定位回调监听
        mLocationClient.setLocationListener(client);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mNaviClientOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        mNaviClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // A single fix is requested; locationMap and locationMapError then release the client.
        mNaviClientOption.setOnceLocation(true);
        // 设置定位参数
        mLocationClient.setLocationOption(mNaviClientOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void locationMapError() {
        // On failure the label falls back to the name of the location passed in.
        txtSearchLocation.setText(tip.getAoiName());
        if (null != mLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * 获取定位信息
     *
     * @param myLocation
     */
    @Override
    public void locationMap(AMapLocation myLocation) {
        // A null fix is ignored, and the client stays alive until onDestroy.
        if (myLocation != null) {
            this.myLocation = myLocation;
            txtSearchLocation.setText(myLocation.getAoiName());
            if (null != mLocationClient) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases a client that has not reported yet, for example when the screen closes while
        // locating.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    public void getLatlon(String searchFoodName) {
        // The progress dialog doubles as a busy flag. While a query is pending, further calls do
        // nothing until onGeocodeSearched dismisses it.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            GeocodeSearch geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
            //第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
            // The city is the one whose districts loadDistrictData lists.
            GeocodeQuery query = new GeocodeQuery(searchFoodName, "430100");
            geocoderSearch.getFromLocationNameAsyn(query);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        progressDialog.dismiss();
        // Only rCode 1000 is treated as success. Any other code is shown raw in the toast.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first match is used, and its district becomes the returned name.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                if (address != null) {
                    LatLonPoint latLonPoint = address.getLatLonPoint();
                    // This local tip shadows the field, which stays unchanged.
                    TipLocation tip = new TipLocation();
                    tip.setLat(String.valueOf(latLonPoint.getLatitude()));
                    tip.setLng(String.valueOf(latLonPoint.getLongitude()));
                    tip.setCity(address.getCity());
                    tip.setAoiName(address.getDistrict());
                    Intent intent = new Intent();
                    intent.putExtra("tip_bean", tip);
                    setResult(6003, intent);
                    finish();
                }
            } else {
                ToastUtil.show(this, R.string.no_result);
            }
        } else {
            ToastUtil.show(this, String.valueOf(rCode));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same data is passed back under 6003 whatever the request or result code, and this
        // screen closes too, so a pick in the list screen ends both.
        setResult(6003, data);
        finish();
    }

    /**
     * 获取区
     */
    private void loadDistrictData(String code) {
        // The callback is registered before each request so the results reach this activity.
        userDataSource.setGetDistrictDataResult(this);
        userDataSource.getDistrictData(code);
    }

    @Override
    public void onGetDistrictDataSuccess(List<ParentTypeEntity> result) {
        if (result != null) setFlowDistrict(result);
    }

    @Override
    public void onGetDistrictDataError(Throwable error) {
        if (error instanceof TException) {
            ToastUtil.show(this, ((TException) error).getMessage());
        }
    }

    private void setFlowDistrict(final List<ParentTypeEntity> result) {
        // Clearing first makes a repeated load replace the chips instead of appending to them.
        flowDistrict.removeAllViews();
        for (int i = 0; i < result.size(); i++) {
            final View tvInflate = LayoutInflater.from(this).inflate(R.layout.tv_item_layout, null);
            TextView tvContent = tvInflate.findViewById(R.id.tv_content);
            tvContent.setText(result.get(i).getName());
            int finalI = i;
            tvInflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParentTypeEntity entity = result.get(finalI);
                    // Starts the geocode; the chosen location is returned later from
                    // onGeocodeSearched.
                    getLatlon(entity.getName());
                    ContentValues values = new ContentValues();
                    values.put("name", entity.getName());
                    values.put("lat", entity.getLat());
                    values.put("lng", entity.getLng());
                    values.put("district_code", entity.getValue());
                    values.put("date", StringUtil.setDataHistory());
                    values.put("type", "history_local");
                    // The district is saved with type history_local, the same type read at startup
                    // and cleared by the delete icon, even when getLatlon skipped its query.
                    UserLocalSource.getInstance(SpecificLocationTypeActivity.this).saveValue(SpecificLocationTypeActivity.this, values);
                }
            });
            flowDistrict.addView(tvInflate);
        }
    }
}

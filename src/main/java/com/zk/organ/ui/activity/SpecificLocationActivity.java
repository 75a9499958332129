/*
 * Lets the user pick a location and returns it to the caller as a TipLocation extra named
 * "tip_bean" in the activity result. On creation it shows the location passed in, asks
 * UserLocalSource for saved history rows of type "history_local", starts a one-shot device
 * location fix, and requests the district list for a fixed code. Callbacks then fill the screen:
 * bufferList builds history chips, locationMap or locationMapError ends the fix, and
 * onGetDistrictDataSuccess builds district chips. Tapping a district saves it to history and
 * geocodes its name, and the geocode result closes the screen with code 6003; the other choices
 * close it with code 6002.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.AMapException;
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
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.view.FlowLayout;
import com.zk.organ.ui.view.RestrictFlowLayout;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.util.List;

/**
 * Acts as its own listener for history results, location fixes, geocode searches and district
 * data, so every callback works on this instance's fields.
 */
public class SpecificLocationActivity extends BaseActivity implements ResultInterface.BufferPresenter, MapLocalListener, GeocodeSearch.OnGeocodeSearchListener, ResultInterface.GetDistrictDataPresent {

    @BindView(R.id.tv_title_search)
    TextView tvTitleSearch;
    @BindView(R.id.txt_search_title_search)
    TextView txtSearchTitleCancel;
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
    @BindView(R.id.flow_district)
    FlowLayout flowDistrict;
    @BindView(R.id.pro_location)
    ProgressBar proLocation;

    /**
     * The currently selected location. It starts as the caller's "tip_bean" extra, is replaced
     * when the user picks a history entry or the current position, and is returned unchanged on
     * cancel.
     */
    private TipLocation tipLocation;
    /**
     * The last non-empty history list passed to bufferList; the history chip click handlers index
     * into it.
     */
    private List<BufferEntity> bufferList;
    private UserLocalSource source;
    private UserDataSource userDataSource;
    /**
     * Client for the pending one-shot fix. It is set to null once a fix or an error arrives or the
     * activity is destroyed, so the next initLocation starts a new one.
     */
    private AMapLocationClient mLocationClient;
    /**
     * The most recent successful fix. It stays null until locationMap runs, so tapping the current
     * location does nothing before then.
     */
    private AMapLocation myLocation;
    /**
     * Shown while a geocode runs; getLatlon also checks isShowing to avoid starting overlapping
     * searches.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specific_local_layout);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        userDataSource = UserDataSource.getInstance();

        source = UserLocalSource.getInstance(this);
        // The listener is registered before the query so that the history result is delivered to
        // bufferList.
        source.setResult(this);
        source.getAllList("history_local");

        // The caller must supply this extra. Its AOI name is shown until a fresh fix replaces it
        // and is shown again if the fix fails.
        tipLocation = getIntent().getParcelableExtra("tip_bean");
        txtSearchLocation.setText(tipLocation.getAoiName());
        initLocation();

        //加载地图行政数据
        loadDistrictData("430100");
    }

    /**
     * Adds one chip per history entry. A click copies the entry's city, coordinates, district code
     * and name into a new TipLocation, returns it with code 6002, finishes, and then asks the
     * source to update that entry. For example, with three entries, tapping the second chip
     * returns the entry at index 1.
     */
    private void initFlowLayout() {

        for (int i = 0; i < bufferList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.tv_item_layout, null);
            TextView textView = view.findViewById(R.id.tv_content);
            textView.setText(bufferList.get(i).name());
            // Copied into an effectively final local so that each anonymous listener keeps its own
            // index.
            int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BufferEntity bufferEntity = bufferList.get(finalI);
                    tipLocation = new TipLocation();
                    tipLocation.setCity(bufferEntity.city());
                    tipLocation.setLng(bufferEntity.lng());
                    tipLocation.setLat(bufferEntity.lat());
                    tipLocation.setDistrict_code(bufferEntity.district_code());
                    tipLocation.setAoiName(bufferEntity.name());
                    setResult(6002, new Intent().putExtra("tip_bean", tipLocation));
                    finish();
                    //更新时间
                    source.update(bufferEntity.id());
                }
            });
            flowlayout.addView(view);
        }
    }

    /**
     * Handles the five bound views. Cancel returns tipLocation as it is. Current location needs a
     * network and a finished fix. Relocate swaps the button for a spinner until locationMap or
     * locationMapError swaps them back. Delete hides the history section only when rows were
     * removed. The title bar opens the in-city search list for the selected city.
     */
    @OnClick({R.id.txt_search_title_search, R.id.txt_search_relocation,R.id.iv_search_del_history, R.id.title_layout, R.id.txt_search_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_search_title_search:
                setResult(6002, new Intent().putExtra("tip_bean", tipLocation));
                finish();
                break;
            case R.id.txt_search_location:
                if(!isNet()){
                    return;
                }
                if (myLocation == null) {
                    return;
                }
                // The fix supplies only coordinates and the AOI name, so city and district code
                // stay unset in this result.
                tipLocation = new TipLocation();
                tipLocation.setLng(String.valueOf(myLocation.getLongitude()));
                tipLocation.setLat(String.valueOf(myLocation.getLatitude()));
                tipLocation.setAoiName(myLocation.getAoiName());
                setResult(6002, new Intent().putExtra("tip_bean", tipLocation));
                finish();
                break;
            case R.id.txt_search_relocation:
                if(!isNet()){
                    return;
                }
                txtSearchRelocation.setVisibility(View.GONE);
                proLocation.setVisibility(View.VISIBLE);
                initLocation();
                break;
            case R.id.iv_search_del_history:
                // delBuffer returns the number of removed rows; a count of zero leaves the history
                // on screen.
                int count = source.delBuffer("history_local");
                if (count > 0) {
                    llHistory.setVisibility(View.GONE);
                    flowlayout.setVisibility(View.GONE);
                }
                break;
            case R.id.title_layout:
                Intent intent = new Intent(this,SpecificLocationListActivity.class);
                intent.putExtra("city",tipLocation.getCity());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void bufferList(List<BufferEntity> buffers) {
        if (buffers != null && buffers.size() > 0) {
            bufferList = buffers;
            llHistory.setVisibility(View.VISIBLE);
            flowlayout.setVisibility(View.VISIBLE);
            initFlowLayout();
        } else {
            llHistory.setVisibility(View.GONE);
            flowlayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void locationMap(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            myLocation = aMapLocation;
            proLocation.setVisibility(View.GONE);
            txtSearchRelocation.setVisibility(View.VISIBLE);
            txtSearchLocation.setText(aMapLocation.getAoiName());
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
        }
    }

    @Override
    public void locationMapError() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        txtSearchLocation.setText(tipLocation.getAoiName());
        proLocation.setVisibility(View.GONE);
        txtSearchRelocation.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * An earlier client is stopped and destroyed first, so relocating while a fix is pending does
     * not leave two clients running. The new client sends results through a MapLocalClient to
     * locationMap or locationMapError, using battery-saving mode and a single fix.
     */
    private void initLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        MapLocalClient mapLocalClient = new MapLocalClient();
        mapLocalClient.setResultBD(this);
        mLocationClient.setLocationListener(mapLocalClient);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位
    }

    /**
     * Starts an asynchronous geocode of a district name. If the progress dialog is already visible
     * the call returns at once, so repeated taps start only one search; onGeocodeSearched
     * dismisses the dialog.
     */
    public void getLatlon(String name) {
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
        // name表示地址,第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The second argument limits the geocode to a city. Per the library, it accepts a Chinese
        // name, pinyin, citycode or adcode: the city whose districts loadDistrictData lists.
        GeocodeQuery query = new GeocodeQuery(name, "430100");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        progressDialog.dismiss();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result == null || result.getGeocodeAddressList() == null ||
                    result.getGeocodeAddressList().size() <= 0) {
                ToastUtil.show(this, R.string.no_result);
                return;
            }
            GeocodeAddress address = result.getGeocodeAddressList().get(0);
            if (address != null) {
                LatLonPoint latLonPoint = address.getLatLonPoint();
                TipLocation location = new TipLocation();
                location.setLat(String.valueOf(latLonPoint.getLatitude()));
                location.setLng(String.valueOf(latLonPoint.getLongitude()));
                location.setCity(address.getCity());
                location.setAoiName(address.getDistrict());
                Intent returnIntent = new Intent();
                returnIntent.putExtra("tip_bean", location);
                setResult(6003, returnIntent);
                finish();
            }
        } else {
            ToastUtil.show(this, String.valueOf(rCode));
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }

    /**
     * Registers this activity before the request so that the reply arrives in
     * onGetDistrictDataSuccess or onGetDistrictDataError.
     */
    private void loadDistrictData(String districtCode) {
        userDataSource.setGetDistrictDataResult(this);
        userDataSource.getDistrictData(districtCode);

    }

    @Override
    public void onGetDistrictDataSuccess(List<ParentTypeEntity> result) {
        if (result != null) {
            setFlowDistrict(result);
        }
    }

    @Override
    public void onGetDistrictDataError(Throwable e) {
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    /**
     * Clears earlier district chips so that a repeated load replaces them. Each chip click starts
     * a geocode of the district name and saves a history row in the same click. The row holds the
     * name, coordinates, district code, a timestamp from StringUtil and the "history_local" type,
     * which is the type onCreate reads back.
     */
    private void setFlowDistrict(final List<ParentTypeEntity> result) {
        flowDistrict.removeAllViews();
        for (int i = 0; i < result.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.tv_item_layout, null);
            TextView textView = view.findViewById(R.id.tv_content);
            textView.setText(result.get(i).getName());
            int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParentTypeEntity entity = result.get(finalI);
                    getLatlon(entity.getName());

                    //添加到历史最近
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("name", entity.getName());
                    contentValues.put("lat", entity.getLat());
                    contentValues.put("lng", entity.getLng());
                    contentValues.put("district_code", entity.getValue());
                    contentValues.put("date", StringUtil.setDataHistory());
                    contentValues.put("type", "history_local");
                    UserLocalSource.getInstance(SpecificLocationActivity.this).saveValue(SpecificLocationActivity.this, contentValues);
                }
            });
            flowDistrict.addView(view);
        }
    }
}

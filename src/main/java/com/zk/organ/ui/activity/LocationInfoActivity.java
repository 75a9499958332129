/*
 * Gets one network-based location fix with the AMap client and stores it in shared preferences.
 * MapLocalClient receives the client's callbacks and is given this activity as its
 * MapLocalListener. On success the client is stopped and destroyed, and the latitude, longitude,
 * AOI name and city are written under the sp_location_* keys. On error or destroy the client is
 * stopped and destroyed. No layout is set.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.zk.organ.local.MapLocalClient;
import com.zk.organ.local.MapLocalListener;
import com.zk.organ.local.TipLocation;
import com.zk.organ.trunk.util.SPUtils;

/**
 * 定位并保存当前位置
 */
public class LocationInfoActivity extends BaseActivity implements MapLocalListener{
    /**
     * Created in initLocation. It is stopped and destroyed on a successful fix, on an error and in
     * onDestroy.
     */
    private AMapLocationClient mLocationClient;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocation();
    }
    /*初始化定位*/
    public void initLocation(){
        mLocationClient = new AMapLocationClient(LocationInfoActivity.this);
        MapLocalClient mapLocalClient = new MapLocalClient();
        mapLocalClient.setResultBD(LocationInfoActivity.this);
        // MapLocalClient sits between the AMap client and this activity. It was handed this
        // activity through setResultBD just above.
        mLocationClient.setLocationListener(mapLocalClient);
        //设置定位模式
        //Battery_Saving低功耗定位模式：不会使用GPS和其他传感器，只会使用网络定位（Wi-Fi和基站定位）；
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationClient.setLocationOption(mLocationOption);
        //获取一次定位结果：
        //该方法默认为false。
        mLocationOption.setOnceLocation(true);
        //开始定位
        mLocationClient.startLocation();
    }

    @Override
    public void locationMap(AMapLocation location) {
        // A null location is ignored. The client keeps running until an error or onDestroy.
        if(location != null ){
            if(null != mLocationClient){
                // Stops the updates first, then releases the client.
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            TipLocation tipLocation = new TipLocation();
            // Coordinates are stored as decimal strings. For example, a latitude of 31.23 is saved
            // as "31.23".
            tipLocation.setLat(String.valueOf(location.getLatitude()));
            tipLocation.setLng(String.valueOf(location.getLongitude()));
            tipLocation.setAoiName(location.getAoiName());
            tipLocation.setCity(location.getCity());
            setSpLocation(tipLocation);
        }
    }

    /**
     * sp 保存地址---lat,lng,address,city
     * 保存最后一次定位地址
     */
    private void setSpLocation(TipLocation tipLocation){
       // Each fix overwrites the four previous values, so only the last location is kept.
       SPUtils.saveSp(LocationInfoActivity.this,"sp_location_lat",tipLocation.getLat());
       SPUtils.saveSp(LocationInfoActivity.this,"sp_location_lng",tipLocation.getLng());
       SPUtils.saveSp(LocationInfoActivity.this,"sp_location_address",tipLocation.getAoiName());
       SPUtils.saveSp(LocationInfoActivity.this,"sp_location_city",tipLocation.getCity());
    }

    @Override
    public void locationMapError() {
        //停止定位并销毁定位client对象
        if(null != mLocationClient){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位client对象
        if(null != mLocationClient){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
}

package com.zk.organ.local;

import com.amap.api.location.AMapLocation;

/**
 * @desc 地址回调
 */
public interface MapLocalListener {

    /**
     * 定位成功
     */
    void locationMap(AMapLocation amapLocation);

    /**
     * 定位失败
     */
    void locationMapError();
}

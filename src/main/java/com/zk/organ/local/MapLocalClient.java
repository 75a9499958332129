/*
 * Receives AMap location updates and forwards each one to the single MapLocalListener set through
 * setResultBD, choosing between the success callback and the error callback.
 */
package com.zk.organ.local;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位回调：定位成功（errorCode 为 0）交给 locationMap，其余情况交给 locationMapError。
 */
public class MapLocalClient implements AMapLocationListener {

    private MapLocalListener mapLocalListener;

    public void setResultBD(MapLocalListener listener) {
        this.mapLocalListener = listener;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Updates that arrive before a listener is set are dropped.
        if (mapLocalListener == null) {
            return;
        }
        // A null location also goes to the error callback.
        if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            mapLocalListener.locationMap(amapLocation);
        } else {
            mapLocalListener.locationMapError();
        }
    }
}

/*
 * Shows one fixed point on an AMap map. onCreate reads latitude and longitude strings from the
 * launching intent, then init centres the camera on that point and drawMarkers places a single
 * marker there. init runs only after mapView.onCreate has received the saved state. The remaining
 * lifecycle callbacks pass each activity event on to the MapView.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.zk.organ.R;

public class AddressMapActivity extends BaseActivity {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Built once in onCreate and read by both the camera setup in init and drawMarkers.
     */
    private LatLng latLng;
    private CameraUpdate mUpdata;
    private String lat;
    private String lng;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_map_layout);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        Intent intent = getIntent();
        lat = intent.getStringExtra("LAT");
        lng = intent.getStringExtra("LNG");
        titleInfo.setText(R.string.map);
        // Both "LAT" and "LNG" extras must be present and numeric, because Double.valueOf throws
        // on null or unparsable text; for example "39.9" becomes 39.9.
        latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
        init();
    }

    private void init() {
        // The null check means the map is fetched and configured at most once for each activity
        // instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setMyLocationButtonEnabled(true);
            // CameraPosition takes target, zoom, tilt and bearing, so the view opens at zoom 16
            // with no tilt and a 10 degree bearing.
            mUpdata = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16.0F, 0.0F, 10.0F));
            aMap.moveCamera(mUpdata);
            drawMarkers();
        }
    }

    /**
     * 往地图上添加marker
     */
    public void drawMarkers() {
        // Clearing first means repeated calls leave exactly one marker instead of stacking copies.
        aMap.clear();
        // An anchor of (0.5, 0.5) centres the icon image on the coordinate rather than placing its
        // corner there.
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(latLng)
                .visible(true)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.poi_marker_pressed)));
    }

    @OnClick(R.id.frame_left_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        // The MapView must receive resume, pause and destroy along with the activity, or it keeps
        // rendering or holding resources after the screen is gone.
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}

/*
 * Shows an AMap map of an attendance site or, when no site was passed, of the device's current
 * position. onCreate registers this activity as the map's location source and turns on the
 * location layer. With a site it marks and centres the site's coordinates. Without one, initLoc
 * starts a single high-accuracy fix that arrives in onLocationChanged, which marks, centres and
 * labels the trimmed address. The MapView and location client follow the activity lifecycle
 * callbacks, and the screen closes on the close button or a sticky EmptyResult event.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceSite;

import app.oa.event.EmptyResult;

import org.greenrobot.eventbus.Subscribe;

public class MapActivity extends BaseEventActivity implements
        LocationSource, AMapLocationListener, View.OnClickListener {
    public AMap aMap;
    public MapView mapView;
    public ImageView closeButton;
    public TextView locationText;
    public AttendanceSite attendanceSite;
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;
    //声明listener变量
    public OnLocationChangedListener listener = null;
    /**
     * Ensures a marker is added only for the first successful fix; later fixes just recentre the
     * camera.
     */
    public boolean firstLocation = true;

    public static Intent createIntent(Context context, AttendanceSite attendanceSite) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("attendanceSite", attendanceSite);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_oa_map);

        closeButton = findViewById(R.id.iv_finish);
        locationText = findViewById(R.id.tv_map_text);
        closeButton.setOnClickListener(this);
        // A null site selects the live-location branch below.
        attendanceSite = getIntent().getParcelableExtra("attendanceSite");

        // 显示地图
        mapView = findViewById(R.id.map);
        // MapView must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(bundle);

        // 初始化地图控制器对象
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();

        // 设置定位监听
        aMap.setLocationSource(this);

        // 不显示定位按钮
        uiSettings.setMyLocationButtonEnabled(false);

        // 显示定位层
        aMap.setMyLocationEnabled(true);

        // The zoom is set first, and the later changeLatLng moves only the centre, so zoom 17 is
        // kept.
        aMap.clear();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        if (attendanceSite != null) {
            // Site coordinates are stored as strings and parsed here; non-numeric text throws
            // NumberFormatException.
            aMap.addMarker(createMarkerOptions(Double.parseDouble(attendanceSite.getcLatitude()),
                    Double.parseDouble(attendanceSite.getcLongitude()),
                    R.mipmap.icon_position));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(attendanceSite.getcLatitude()), Double.parseDouble(attendanceSite.getcLongitude()))));
            locationText.setText(String.format("\u8003\u52e4\u5730\u70b9\uff1a%s", attendanceSite.getAttendanceSite()));
        } else {
            initLoc();
        }
    }

    public final MarkerOptions createMarkerOptions(double latitude, double longitude, int resource) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(BitmapDescriptorFactory.fromResource(resource));
        markerOption.position(new LatLng(latitude, longitude));
        markerOption.period(60);
        return markerOption;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client exists only when initLoc ran. It is stopped if running and then
        // always destroyed before the map itself.
        if (null != locationClient) {
            //如果AMapLocationClient是在当前Activity实例化的，
            //在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            locationClient.onDestroy();
        }
        mapView.onDestroy();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        listener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        listener = null;
    }

    /**
     * Called only when no attendance site was given. With setOnceLocation(true) the client
     * delivers a single fix to onLocationChanged, with address data requested and mock locations
     * disabled.
     */
    public final void initLoc() {
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving低功耗模式，Device_Sensors仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //地址数据
        locationOption.setNeedAddress(true);
        //获取一次定位结果：
        locationOption.setOnceLocation(true);

        locationOption.setWifiActiveScan(true);//如果设置为true，主动进行扫面，获取准确地址
        locationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(10000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null results are ignored, and only error code 0 counts as success; any other code shows
        // a toast and logs the code and info.
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                if (firstLocation) {
                    aMap.addMarker(createMarkerOptions(aMapLocation.getLatitude(), aMapLocation.getLongitude(), R.mipmap.icon_position));
                    firstLocation = false;
                }
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                String address = aMapLocation.getAddress();
                // Keeps only the text after the first occurrence of a marker character; for
                // example "AB<marker>CD" becomes "CD".
                if (address.contains("\u7701")) {
                    address = address.substring(address.indexOf("\u7701") + 1, address.length());
                }
                // An address that contains the text "null" is shown as an empty string.
                locationText.setText(String.format("\u5f53\u524d\u4f4d\u7f6e\uff1a%s", address.contains("null") ? "" : address));
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                BaseActivity.show(this, "\u5b9a\u4f4d\u5931\u8d25");
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * sticky = true means the latest sticky EmptyResult is also delivered when the subscriber
     * registers, so an earlier post closes this screen straight away. Priority 2 orders it ahead
     * of lower-priority subscribers.
     */
    @Subscribe(priority = 2, sticky = true)
    public void onFinshEvent(EmptyResult event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is handled; other views fall through.
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            default:
                break;
        }
    }
}

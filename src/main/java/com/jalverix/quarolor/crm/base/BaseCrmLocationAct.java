/*
 * Wraps the AMap location client for CRM activities. onCreate builds the client, with this
 * activity as listener, and a fresh option object, so the other calls need onCreate to have run
 * first. A caller starts with starLoc, which records the one-shot flag and requests fine location
 * under request code 2. A grant configures the option and starts the client, while a denial
 * reports a null result. Both a fix and a denial end in the subclass's onLocationResult.
 */
package com.jalverix.quarolor.crm.base;

import android.Manifest;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import app.permission.PermissionDenied;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import logging.Logger;

public abstract class BaseCrmLocationAct extends BaseCrmActivity implements AMapLocationListener {

    public static Logger logger = Logger.getLogger(BaseCrmLocationAct.class);
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption;
    public boolean onceLocation = true;

    // 启动定位
    public final void startLocation()
    {
        // The local variable refers to the same option object, so the settings made here are the
        // ones handed to the client below.
        AMapLocationClientOption locationOption = this.locationOption;
        if (locationOption != null){
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setNeedAddress(true);
            if (locationOption.isOnceLocationLatest()) {
                locationOption.setOnceLocationLatest(true);
            }
            locationOption.setWifiActiveScan(true);
            locationOption.setMockEnable(false);
            // 2000 ms between fixes; it only matters when onceLocation is false and the client
            // keeps locating.
            locationOption.setInterval(2000);
            locationOption.setOnceLocation(onceLocation);
        }
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping comes before releasing the client, and clearing the field afterwards turns
        // later stopLocation calls into no-ops through their null check.
        stopLocation();
        if (locationClient != null)
        {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes from the client always pass showToast true, which separates them from the denial
        // path that passes false.
        onLocationResult(location,true);
    }

    /**
     * 定位回调的结果
     * @param location 高德定位的结果
     * @param showToast   结果是否成功的时候是否显示一个toast
     */
    public abstract void onLocationResult(AMapLocation location, boolean showToast);


    @PermissionGranted(requestCode = 2)
    public void onLocationGrant()
    {
        startLocation();
    }

    @PermissionDenied(requestCode = 2)
    public void onLocationDeny()
    {
        onLocationResult(null,false);
    }

    // 权限处理完毕后再开始执行定位
    public void starLoc(boolean once)
    {
        logger.debug("startLocate");
        onceLocation = once;
        PermissionRequester requester = PermissionRequester.with(this);
        // Code 2 must match the @PermissionGranted and @PermissionDenied handlers above.
        requester.setRequestCode(2);
        requester.setShowSettingsDialog(false);
        requester.setSkipRationale(true);
        requester.setPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION});
        requester.request();
    }

    // 停止定位
    public void stopLocation()
    {
       if (locationClient != null)
       {
           locationClient.stopLocation();
           // The client is kept so location can be requested again; onDestroy releases it.
       }
    }
}

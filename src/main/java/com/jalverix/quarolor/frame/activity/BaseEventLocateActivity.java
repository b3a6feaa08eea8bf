/*
 * Adds one-shot AMap location to the event-aware base activity and turns every outcome into a call
 * to the subclass's onStationLocated. authorizeOrLocate asks for fine location under request code
 * 1. On grant, startLocate runs a single high-accuracy fix; on denial, the subclass gets null. A
 * successful fix stores latitude and longitude in LoginPrefs and maps the city to a TStation,
 * while failures and null results give null. A sticky StationResponse event delivers a station
 * directly and is then removed.
 */
package com.jalverix.quarolor.frame.activity;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.quarolor.data.bean.TStation;

import app.home.model.StationResponse;
import app.permission.PermissionDenied;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.permission.PermissionUtils;
import app.util.ProvinceParser;
import logging.Logger;
import app.prefs.LoginPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseEventLocateActivity extends BaseEventActivity implements AMapLocationListener {
	public static Logger logger = Logger.getLogger(BaseEventLocateActivity.class);

	/**
	 * Created in onCreate and released in onDestroy, so locating can only start between the two.
	 */
	public AMapLocationClient locationClient = null;
	/**
	 * True from startLocate until a location callback or a denial arrives.
	 */
	public boolean isLocating = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger.debug("onCreate");
		locationClient = new AMapLocationClient(this);
		locationClient.setLocationListener(this);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
        // Stops any running request before the client is released.
        stopLocate();
        locationClient.onDestroy();
	}

	public void startLocate() {
		logger.debug("startLocate");
		//设置定位参数
        isLocating = true;
	    // Asks for a single high-accuracy fix with an address, so the city is available; a 2000 ms
	    // interval is set as well.
	    AMapLocationClientOption mOption = new AMapLocationClientOption();
	    mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
	    mOption.setNeedAddress(true);
	    mOption.setOnceLocation(true);
	    if(mOption.isOnceLocationLatest()){
	        mOption.setOnceLocationLatest(true);
	    }
	    mOption.setWifiActiveScan(true);
	    //设置是否强制刷新WIFI
	    mOption.setMockEnable(false);
	    //不允许模拟位置
	    mOption.setInterval(2000);
	    //设置定位间隔,单位毫秒
        locationClient.setLocationOption(mOption);
	    locationClient.startLocation();
	}

	/**
	 * alwaysAsk maps to the requester's settings-dialog flag and force to skipping the rationale;
	 * the outcome arrives in onLocationGrant or onLocationDeny.
	 */
	public void authorizeOrLocate(boolean alwaysAsk, boolean force) {
		PermissionRequester requester = PermissionRequester.with(this);
		requester.setRequestCode(1);
		requester.setShowSettingsDialog(alwaysAsk);
		requester.setSkipRationale(force);
		requester.setPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"});
		requester.request();
	}

	public void stopLocate() {
	    if(locationClient.isStarted())
            locationClient.stopLocation();
	}

	/**
	 * Called once per location callback, denial or station event; null means no station was found.
	 */
	public abstract void onStationLocated(TStation station);

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
        logger.debug("onLocationChanged");
        isLocating = false;
	    if (aMapLocation != null) {
	        //可在其中解析amapLocation获取相应内容。
	        if (aMapLocation.getErrorCode()==0) {
	            LoginPrefs.setLocation(this, 1, aMapLocation.getLatitude());
	            LoginPrefs.setLocation(this, 2, aMapLocation.getLongitude());
				String province[] = ProvinceParser.findProvince(this, aMapLocation.getCity());
				TStation station = new TStation(province[0], province[1]);
				onStationLocated(station);
	        } else {
                // Error code 12 outside MainActivity also shows the location dialog; every failure
                // still reports null.
                if (!(this instanceof MainActivity)
                        && aMapLocation.getErrorCode() == 12) {
					PermissionUtils.showLocationDialog(this, false);
                }
                onStationLocated(null);
	        }
	    } else {
			onStationLocated(null);
		}
	}

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHomeEvent(StationResponse response) {
        onStationLocated(response.station);
		if(!response.checked)
			show(mContext, response.label);
		EventBus.getDefault().removeStickyEvent(response);
    }

	/** 如果权限申请被拒
	 */
	@PermissionDenied(requestCode = 1)
	public void onLocationDeny() {
        isLocating = false;
        onStationLocated(null);
	}

	/** 如果权限申请成功
	 * 开始自动定位
	 */
	@PermissionGranted(requestCode = 1)
	public void onLocationGrant() {
        startLocate();
	}
}

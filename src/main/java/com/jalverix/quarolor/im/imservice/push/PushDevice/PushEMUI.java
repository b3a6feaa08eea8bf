/*
 * Gets a Huawei push token after IM login and hands it to PushManager. The app id is read from the
 * AGConnect config and the token is requested on a new thread. Enabling or disabling push does
 * nothing here.
 */
package com.jalverix.quarolor.im.imservice.push.PushDevice;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import app.util2.AppContext;
import com.huawei.agconnect.config.AGConnectServicesConfig;

/**
 * 华为手机Emui 使用的push
 */

public class PushEMUI extends PushDummy {
    public static final String  TAG =  PushManager.class.getSimpleName();


    @Override
    public void enablePush(boolean enable) {

    }

    /**
     * Each call starts a fresh thread, so the caller never waits for the token request. An empty
     * token is logged but not stored, and only ApiException is caught.
     */
    private void getTokenAsyn() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Application application =  AppContext.getContext();
                    String appId = AGConnectServicesConfig.fromContext(application).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(application).getToken(appId, "HCM");
                    Log.i(TAG, "get token: " + token);

                    if(!TextUtils.isEmpty(token)) {
                        // send Token
                        PushManager.setDeviceToken(token);
                    }
                } catch (ApiException e) {
                    Log.e(TAG, "get token failed, " + e);
                }
            }
        }.start();
    }

    @Override
    public void onImLogin() {
        //get token
        getTokenAsyn();
    }

}

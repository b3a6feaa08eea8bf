/*
 * CRM base activity: on creation it switches the status bar to light mode and, if no server URL is
 * set yet, restores the base URL from the stored session map. It also offers a call helper that
 * requests the call permission under request code 1 and dials from the handler tagged with that
 * same code.
 */
package com.jalverix.quarolor.crm.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;

import com.jalverix.quarolor.frame.activity.BaseActivity;

import java.util.Map;

import app.api.ApiUrls;
import app.crm.util.CrmSessionStore;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.util.CallSmsUtils;
import app.util.StatusBarUtil;

/**
 * CRM模块的基类
 * 进行一些公共的设置
 */
public class BaseCrmActivity extends BaseActivity {
    /**
     * Carries the number across the asynchronous permission request; a second callPhone before the
     * result arrives replaces it.
     */
    public String phoneNumber = "";
    @PermissionGranted(requestCode = 1)
    @SuppressLint("MissingPermission")
    private void onCallPhoneGrant()
    {
         CallSmsUtils.dial(BaseCrmActivity.this,phoneNumber);
    }

    public void callPhone(String number)
    {
        this.phoneNumber = number;
        PermissionRequester requester = PermissionRequester.with(this);
        requester.setPermissions(new String[] {Manifest.permission.CALL_PHONE});
        requester.setShowSettingsDialog(false);
        requester.setSkipRationale(false);
        // Code 1 must stay equal to the requestCode on onCallPhoneGrant, or the grant never
        // reaches the dialer.
        requester.setRequestCode(1);
        requester.request();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 切换到浅色模式
        StatusBarUtil.setStatusBarLightMode(this);
        if (ApiUrls.serverUrl == null)
        {
            Map<String, String> map = CrmSessionStore.getSessionMap(this);
            // If the session map lacks this key, Map.get yields null and that null is passed to
            // setBaseUrl.
            ApiUrls.setBaseUrl(map.get("crm_appCrmAddress"));
        }
    }
}

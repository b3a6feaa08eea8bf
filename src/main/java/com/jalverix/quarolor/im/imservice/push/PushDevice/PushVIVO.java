/*
 * Vivo push vendor for PushManager. init sets up the Vivo client after PushDummy's own init, and
 * onImLogin turns push on. When the state callback reports 0, it reads the register id and passes
 * it to PushManager.setDeviceToken.
 */
package com.jalverix.quarolor.im.imservice.push.PushDevice;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import app.util2.AppContext;

public class PushVIVO extends PushDummy {
    public PushClient client;
    public String registerID;

    public PushVIVO() {
    }

    @Override
    public void init(Context ctx) {
        super.init(ctx);
        PushClient.getInstance(ctx).initialize();
    }

    @Override
    public void onImLogin() {
        PushClient.getInstance(AppContext.getContext()).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int i) {
                Log.d("vivo123","state:"+i);
                // Only state 0 fetches the register id; other states are just logged and nothing
                // is reported.
                if(i==0){
                    // 通知到服务器
                    registerID = PushClient.getInstance(AppContext.getContext()).getRegId();
                    Log.d("vivo123","registerID:"+registerID);
                    PushManager.setDeviceToken(registerID);
                }
            }
        });

    }

    /**
     * Nothing happens on logout; push is turned off through enablePush(false), which
     * PushManager.unsubscribe calls.
     */
    @Override
    public void onImLogout() {
    }

    @Override
    public void enablePush(boolean enable) {
        // Disabling turns push off. Enabling turns it back on the same way onImLogin does.
        if(!enable) {
            PushClient.getInstance(AppContext.getContext()).turnOffPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int i) {
                  Log.d("vivo123","state:"+i);
                }
            });
        } else {
            // This does not loop: subscribe sets tokenSent before calling enablePush(true), so the
            // setDeviceToken that follows stops early when the id is unchanged.
            onImLogin();
        }
    }

    /**
     * Badge counts are ignored on this vendor.
     */
    @Override
    public void setBadgeCount(Notification notification, int badgeCount) {

    }
}

/*
 * Registers with Xiaomi push, switches it on or off, and writes the unread count onto
 * notifications. init must run first because every other call uses the context it stores. Badge
 * updates also schedule the clearing of Xiaomi notifications on the main thread, tracked by the
 * imConnected flag.
 */
package com.jalverix.quarolor.im.imservice.push.PushDevice;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Method;

public class PushMIUI extends PushDummy {

    public String APP_ID = "YOUR_MI_APP_ID";
    public String APP_KEY = "YOUR_MI_APP_KEY";

    public final static String TAG = PushManager.class.getSimpleName();


    @Override
    public void enablePush(boolean enable) {

        // context is null until init has stored it.
        if(enable){
            MiPushClient.enablePush(context );
        }else {
            MiPushClient.disablePush(context );
        }

    }

    public Context context;
    @Override
    public void init(Context context) {
        this.context = context;
        // 初始化push推送服务
        if(PushManager.isUiProcess(this.context )) {
            MiPushClient.registerPush(this.context .getApplicationContext(), APP_ID, APP_KEY);
        }
    }



    @Override
    public void onImLogin() {
        // Registers again only when PushManager holds no device token yet.
        if(TextUtils.isEmpty(PushManager.deviceToken)){
            MiPushClient.registerPush(context, APP_ID, APP_KEY);
        }
    }

    //小米点击后的通知栏的清楚
    public final Handler  mainHandler= new Handler(Looper.getMainLooper());

    @Override
    public void onImLogout() {
        super.onImLogout();

    }

    public boolean  imConnected = false;
    public final Runnable clearMiPushNotification = new Runnable() {
        @Override
        public void run() {
            imConnected = false;
            MiPushClient.clearNotification(context);
        }
    };

    public final Runnable imClearMiPushNotification = new Runnable() {
        @Override
        public void run() {
            imConnected = true;
            MiPushClient.clearNotification(context);
        }
    };
    @Override
    public void setBadgeCount(Notification notification, int sessionUnreadCount) {
        super.setBadgeCount(notification, sessionUnreadCount);
        // Once imClearMiPushNotification has run, each later call re-arms a 5000 ms clear. For
        // example, a call with a null notification leaves that clear pending, and after 5 s
        // imConnected is false again.
        if(imConnected){
            mainHandler.removeCallbacks(clearMiPushNotification);
            mainHandler.postDelayed(clearMiPushNotification, 5000);
        }

        if (notification == null) {
            return;
        }
        // A non-null notification cancels the pending clear and clears at once on the main thread,
        // setting imConnected.
        mainHandler.removeCallbacks(clearMiPushNotification);
        mainHandler.post(imClearMiPushNotification);

        try {
            // Reads the notification's extraNotification field reflectively; if the field or
            // setMessageCount is missing, the exception is only logged.
            Object miuiNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
            Method method = miuiNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(miuiNotification, sessionUnreadCount);
        } catch (Exception e) {
            Log.e(TAG, "setBadgeCount  exception " + e);
        }
    }
}

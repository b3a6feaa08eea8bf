/*
 * Defines the contract each vendor push client implements, covering setup, IM login state, push
 * switching, and the notification badge and activity hooks.
 */
package com.jalverix.quarolor.im.imservice.push.PushDevice;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;

public interface IPushVendor {
    public void enablePush(boolean enable);
    public void init(Context context);
    public void onImLogin();
    public void onImLogout();
    public void setBadgeCount(Notification notification,int sessionUnreadCount);
    public void enterActivity(Activity activity);
}

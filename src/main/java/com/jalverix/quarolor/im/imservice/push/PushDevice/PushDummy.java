/*
 * Supplies no-op logout, badge, init and activity hooks, leaving each vendor subclass to write
 * only enablePush and onImLogin.
 */
package com.jalverix.quarolor.im.imservice.push.PushDevice;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;

/**
 * 桩实现
 */

public abstract class PushDummy implements  IPushVendor{


    @Override
    public void onImLogout() {

    }

    @Override
    public void setBadgeCount(Notification notification, int sessionUnreadCount) {

    }

    @Override
    public void init(Context context) {

    }
    @Override
    public void enterActivity(Activity activity) {

    }
}

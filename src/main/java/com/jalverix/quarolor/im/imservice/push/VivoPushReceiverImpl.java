/*
 * Receives vivo push callbacks. A new registration id is logged and stored as the device token
 * through PushManager, and notification clicks are ignored.
 */
package com.jalverix.quarolor.im.imservice.push;

import android.content.Context;
import android.util.Log;

import com.jalverix.quarolor.im.imservice.push.PushDevice.PushManager;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushReceiverImpl extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {

    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.d("vivo123", "registerID_:" + regId);

        PushManager.setDeviceToken(regId);
    }
}

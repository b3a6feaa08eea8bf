/*
 * Stand-in for vivo push's OpenClientPushMessageReceiver (com.vivo.push.sdk, vivo push aar, not
 * served on Maven Central): the receiver vivo's push service calls. That service is not here, so
 * no broadcast it understands arrives and onReceive does nothing.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);
}

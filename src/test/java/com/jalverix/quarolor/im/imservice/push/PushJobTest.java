package com.jalverix.quarolor.im.imservice.push;

import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.server.Json;

/**
 * Push: once the IM login is up, the registration id the vivo push SDK hands to VivoPushReceiverImpl is reported to
 * the IM server as the device token (PushManager.setDeviceToken; no vendor prefix on this device).
 */
@RunWith(StandInRunner.class)
public class PushJobTest {

    @Test
    public void vivoRegistrationIdReachesImServer() {
        ChatDriver.openMessages("13800000003", "Wang@2024");
        String imId = String.valueOf(IMLoginManager.instance().getIMId());
        String regId = "vivo-reg-" + System.nanoTime();
        new VivoPushReceiverImpl().onReceiveRegId(RuntimeEnvironment.getApplication(), regId);
        AppDriver.idleUntil(() -> {
            com.google.gson.JsonObject user = StandInRunner.server().store().get("imUsers", imId);
            return user != null && regId.equals(Json.str(user, "deviceToken"));
        }, 20);
    }
}

/*
 * Oppo push vendor for PushManager. On IM login it prepares the Oppo client and registers; a
 * result code of 0 stores the returned register id and hands it to PushManager.setDeviceToken,
 * which reports it to the IM server. enablePush maps to resuming or pausing Oppo push, and every
 * other registration callback is ignored.
 */
package com.jalverix.quarolor.im.imservice.push.PushDevice;

import android.app.Notification;
import android.content.Context;

import app.util2.AppContext;
import app.bridge.oppo.OppoPushClient;
import app.bridge.oppo.callback.OppoPushListener;
import app.bridge.oppo.model.SubscribeEntry;

import java.util.List;

public class PushOPPO extends PushDummy{
    public String registerID;
    public OppoPushClient client;

    public PushOPPO() {
    }

    @Override
    public void init(Context ctx) {
        // Only obtains the shared client instance; preparation and registration wait for
        // onImLogin.
        OppoPushClient.getInstance();
    }


    @Override
    public void onImLogin(){
        OppoPushClient.getInstance().prepare();
        OppoPushClient.getInstance().register(AppContext.getContext(), "YOUR_OPPO_APP_KEY",  "YOUR_OPPO_APP_SECRET", new OppoPushListener() {
            @Override
            public void onRegister(int i, String s) {
                // A nonzero code is dropped without logging, so no token reaches PushManager for
                // that login.
                if(i==0){
                    registerID = s;
                    PushManager.setDeviceToken(registerID);
                }
            }

            @Override
            public void onUnRegister(int i) {

            }

            @Override
            public void onGetPushStatus(int i, int i1) {

            }

            @Override
            public void onGetNotificationStatus(int i, int i1) {

            }

            @Override
            public void onSetPushTime(int i, String s) {

            }

            @Override
            public void onGetAliases(int i, List<SubscribeEntry> list) {

            }

            @Override
            public void onSetAliases(int i, List<SubscribeEntry> list) {

            }

            @Override
            public void onUnsetAliases(int i, List<SubscribeEntry> list) {

            }

            @Override
            public void onSetUserAccounts(int i, List<SubscribeEntry> list) {

            }

            @Override
            public void onGetUserAccounts(int i, List<SubscribeEntry> list) {

            }

            @Override
            public void onUnsetUserAccounts(int i, List<SubscribeEntry> list) {

            }

            @Override
            public void onGetTags(int i, List<SubscribeEntry> list) {

            }

            @Override
            public void onSetTags(int i, List<SubscribeEntry> list) {

            }

            @Override
            public void onUnsetTags(int i, List<SubscribeEntry> list) {

            }
        });
    }

    /**
     * Logout and badge updates keep PushDummy's behaviour; push is paused instead through
     * enablePush(false), which PushManager.unsubscribe calls.
     */
    @Override
    public void onImLogout() {
        super.onImLogout();
    }

    @Override
    public void enablePush(boolean enable) {
       // PushManager.subscribe calls this with true after a token report, and unsubscribe calls it
       // with false.
       if (enable){
            OppoPushClient.getInstance().resumePush();
        }else {
            OppoPushClient.getInstance().pausePush();
        }
    }

    @Override
    public void setBadgeCount(Notification notification, int badgeCount) {
        super.setBadgeCount(notification, badgeCount);
    }

}

package com.jalverix.quarolor.im.imservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.imservice.event.GroupEvent;
import com.jalverix.quarolor.im.imservice.event.LoginEvent;
import com.jalverix.quarolor.im.imservice.event.MessageEvent;
import com.jalverix.quarolor.im.imservice.event.RefreshHistoryMsgEvent;
import com.jalverix.quarolor.im.imservice.event.SocketEvent;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMHeartBeatManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.imservice.manager.IMNotificationManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.jalverix.quarolor.im.imservice.manager.IMSocketManager;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;

import app.call.ConferenceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The IM service the application binds (through IMServiceConnector): it starts the IM managers,
 * and on login events opens the user's message database and loads sessions, groups and unread
 * counts; it logs in again when the link drops unexpectedly. Screens reach the managers through
 * the binder.
 */
public class IMService extends Service {

    public static final String TAG = "IMService";
    /** Delay before logging in again after the link dropped. */
    public static final long RELOGIN_DELAY_MILLIS = 5000;

    public final IMServiceBinder binder = new IMServiceBinder();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final IMSocketManager socketMgr = IMSocketManager.instance();
    public final IMLoginManager loginMgr = IMLoginManager.instance();
    public final IMSessionManager sessionMgr = IMSessionManager.instance();
    public final IMGroupManager groupMgr = IMGroupManager.instance();
    public final IMMessageManager messageMgr = IMMessageManager.instance();
    public final IMUnreadMsgManager unReadMsgMgr = IMUnreadMsgManager.instance();
    public final IMNotificationManager notificationMgr = IMNotificationManager.instance();
    public final IMHeartBeatManager heartBeatManager = IMHeartBeatManager.instance();

    public final Runnable reloginTask = new Runnable() {
        @Override
        public void run() {
            if (loginMgr.isEverLogined() && !loginMgr.isKickout() && !socketMgr.isSocketConnect()) {
                loginMgr.relogin();
            }
        }
    };

    public class IMServiceBinder extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        socketMgr.onStartIMManager(this);
        loginMgr.onStartIMManager(this);
        sessionMgr.onStartIMManager(this);
        groupMgr.onStartIMManager(this);
        messageMgr.onStartIMManager(this);
        unReadMsgMgr.onStartIMManager(this);
        notificationMgr.onStartIMManager(this);
        heartBeatManager.onStartIMManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(reloginTask);
        EventBus.getDefault().unregister(this);
        heartBeatManager.reset();
        socketMgr.reset();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        switch (event) {
            case LOGIN_OK:
                onNormalLoginOk();
                break;
            case LOGIN_OUT:
            case KICK_OUT:
                onLogout();
                break;
            default:
                break;
        }
    }

    /** A group made or grown for a conference confirmed on ConferenceNameActivity starts it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupEvent(GroupEvent event) {
        ConferenceManager.startPending(event);
    }

    /** A screen's ask for a session's page of history (CsChatActivity.requestHistory): the stored messages up to lastMsgId, as HISTORY_MSG_OBTAIN. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHistoryMsgEvent(RefreshHistoryMsgEvent event) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.HISTORY_MSG_OBTAIN, event.sessionKey,
                DBInterface.instance().getHistoryMsg(event.sessionKey, event.lastMsgId, event.count)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketEvent(SocketEvent event) {
        switch (event) {
            case MSG_SERVER_DISCONNECTED:
            case CONNECT_MSG_SERVER_FAILED:
                heartBeatManager.onMsgServerDisconn();
                handler.removeCallbacks(reloginTask);
                handler.postDelayed(reloginTask, RELOGIN_DELAY_MILLIS);
                break;
            default:
                break;
        }
    }

    /**
     * After each successful login: the user's own database, then the cached sessions and
     * groups, then what the server has (recent sessions, unread counts, server time), and the
     * heartbeat.
     */
    public void onNormalLoginOk() {
        try {
            DBInterface.instance().initDbHelp(loginMgr.getIMId());
        } catch (RuntimeException e) {
            Log.e(TAG, "#onNormalLoginOk# no database for imId " + loginMgr.getIMId(), e);
        }
        sessionMgr.onNormalLoginOk();
        groupMgr.onNormalLoginOk();
        unReadMsgMgr.onNormalLoginOk();
        sessionMgr.reqGetRecentContacts();
        heartBeatManager.onloginNetSuccess();
    }

    public void onLogout() {
        handler.removeCallbacks(reloginTask);
        heartBeatManager.reset();
        socketMgr.reset();
        sessionMgr.reset();
        unReadMsgMgr.reset();
        messageMgr.reset();
        notificationMgr.reset();
    }

    public IMLoginManager getLoginManager() {
        return loginMgr;
    }

    public IMSessionManager getSessionManager() {
        return sessionMgr;
    }

    public IMGroupManager getGroupManager() {
        return groupMgr;
    }

    public IMMessageManager getMessageManager() {
        return messageMgr;
    }

    public IMUnreadMsgManager getUnReadMsgManager() {
        return unReadMsgMgr;
    }

    public IMNotificationManager getNotificationManager() {
        return notificationMgr;
    }

    public IMSocketManager getSocketManager() {
        return socketMgr;
    }

    public IMHeartBeatManager getHeartBeatManager() {
        return heartBeatManager;
    }

    public DBInterface getDbInterface() {
        return DBInterface.instance();
    }
}

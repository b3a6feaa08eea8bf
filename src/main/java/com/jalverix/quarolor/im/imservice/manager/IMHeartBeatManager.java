package com.jalverix.quarolor.im.imservice.manager;

import android.util.Log;

import com.jalverix.quarolor.im.imservice.callback.Packetlistener;

import app.session.proto.EmptyMessage;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the message server link alive once logged in: a heartbeat packet (service 7, command
 * 1793) every four minutes. A heartbeat that gets no answer within five seconds counts as a dead
 * link; it is closed and a new login is started.
 */
public class IMHeartBeatManager extends IMManager {

    public static final String TAG = "IMHeartBeatManager";
    public static final long HEARTBEAT_INTERVAL_SECONDS = 4 * 60;
    public static final long HEARTBEAT_TIMEOUT_MILLIS = 5 * 1000;

    public static IMHeartBeatManager inst = new IMHeartBeatManager();

    public static IMHeartBeatManager instance() {
        return inst;
    }

    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> heartBeatTask;

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        cancelHeartBeatTimer();
    }

    /** Starts the heartbeat once the login answer came back. */
    public synchronized void onloginNetSuccess() {
        cancelHeartBeatTimer();
        heartBeatTask = scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                sendHeartBeatPacket();
            }
        }, HEARTBEAT_INTERVAL_SECONDS, HEARTBEAT_INTERVAL_SECONDS, TimeUnit.SECONDS);
    }

    /** The link dropped: no heartbeat until the next login. */
    public void onMsgServerDisconn() {
        cancelHeartBeatTimer();
    }

    public synchronized void cancelHeartBeatTimer() {
        if (heartBeatTask != null) {
            heartBeatTask.cancel(false);
            heartBeatTask = null;
        }
    }

    public void sendHeartBeatPacket() {
        EmptyMessage heartBeat = EmptyMessage.newBuilder().build();
        IMSocketManager.instance().sendRequest(heartBeat, IMSocketManager.SID_OTHER, IMSocketManager.CID_OTHER_HEARTBEAT,
                new Packetlistener(HEARTBEAT_TIMEOUT_MILLIS) {
                    @Override
                    public void onSuccess(Object response) {
                    }

                    @Override
                    public void onFaild() {
                        Log.w(TAG, "heartbeat could not be sent");
                        onLinkDead();
                    }

                    @Override
                    public void onTimeout() {
                        Log.w(TAG, "heartbeat timed out");
                        onLinkDead();
                    }
                });
    }

    public void onLinkDead() {
        cancelHeartBeatTimer();
        IMSocketManager.instance().disconnectMsgServer();
        IMLoginManager.instance().relogin();
    }
}

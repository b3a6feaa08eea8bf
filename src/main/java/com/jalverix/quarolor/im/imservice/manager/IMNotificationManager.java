package com.jalverix.quarolor.im.imservice.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.entity.UnreadEntity;
import com.jalverix.quarolor.im.imservice.event.UnreadEvent;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * System notifications for chat: one per session for messages that arrive unread (tapping it
 * opens the chat), and the ongoing ones other screens show (calls, meetings). A notification's
 * id comes from its session key, so it can be cancelled by that key.
 */
public class IMNotificationManager extends IMManager {

    public static final String CHANNEL_ID = "im_message";

    public static IMNotificationManager inst = new IMNotificationManager();

    public static IMNotificationManager instance() {
        return inst;
    }

    @Override
    public void doOnStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void reset() {
        cancelAllNotifications();
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public int getSessionNotificationId(String sessionKey) {
        return sessionKey == null ? 0 : sessionKey.hashCode();
    }

    public void cancelSessionNotifications(String sessionKey) {
        NotificationManager manager = getNotificationManager();
        if (manager != null) {
            manager.cancel(getSessionNotificationId(sessionKey));
        }
    }

    public void cancelAllNotifications() {
        NotificationManager manager = getNotificationManager();
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /** A message arrived unread: its session's notification is shown or refreshed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadEvent(UnreadEvent event) {
        if (event.event != UnreadEvent.Event.UNREAD_MSG_RECEIVED || event.entity == null) {
            return;
        }
        UnreadEntity entity = event.entity;
        if (entity.isForbidden()) {
            return;
        }
        String title = getSessionTitle(entity);
        String ticker = entity.getUnReadCnt() > 1
                ? String.format("[%d条]%s", entity.getUnReadCnt(), safe(entity.getLatestMsgData()))
                : safe(entity.getLatestMsgData());
        Intent intent = new Intent(ctx, ChatActivity.class);
        intent.putExtra("chat_session_key", entity.getSessionKey());
        showInNotificationBar(title, ticker, getSessionNotificationId(entity.getSessionKey()), intent, "");
    }

    public String getSessionTitle(UnreadEntity entity) {
        if (entity.getSessionType() == 2) {
            GroupEntity group = IMGroupManager.instance().findGroup(entity.getImId());
            return group == null ? "群聊" : group.getMainName();
        }
        UserEntity user = UserCache.getInstance().findUserAnywhere(entity.getImId());
        return user == null ? "新消息" : user.getMainName();
    }

    public static String safe(String text) {
        return text == null ? "" : text;
    }

    /**
     * Shows (or replaces) the notification with this id; tapping it starts intent.
     */
    public void showInNotificationBar(String title, String ticker, int notificationId, Intent intent, String avatarUrl) {
        NotificationManager manager = getNotificationManager();
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, notificationId, intent, flags);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(ctx, CHANNEL_ID)
                : new Notification.Builder(ctx);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(TextUtils.isEmpty(title) ? ctx.getString(R.string.app_name) : title)
                .setContentText(ticker)
                .setTicker(ticker)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        manager.notify(notificationId, builder.build());
    }
}

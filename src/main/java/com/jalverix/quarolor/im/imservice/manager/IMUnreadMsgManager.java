package com.jalverix.quarolor.im.imservice.manager;

import android.util.Log;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.entity.UnreadEntity;
import com.jalverix.quarolor.im.imservice.event.PriorityEvent;
import com.jalverix.quarolor.im.imservice.event.UnreadEvent;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.SessionEntity;

import app.session.proto.ChatMessage2;
import app.session.proto.DataPacket;
import app.session.proto.Manifest;
import app.session.proto.SessionKeys;
import app.session.proto.SessionMessage4;
import app.session.proto.SessionType;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Unread counts per session: loaded from the server after login (commands 775/776), raised by
 * each received message the open chat did not take, and cleared when a session is read here or
 * on another device (read notify 772). Reading a session tells the server (read ack 771).
 */
public class IMUnreadMsgManager extends IMManager {

    public static final String TAG = "IMUnreadMsgManager";
    public static final int CID_MSG_UNREAD_CNT_REQUEST = 775;
    /** The system account whose messages are friend requests. */
    public static final String NEW_FRIEND_SESSION_KEY = "1_26";

    public static IMUnreadMsgManager inst = new IMUnreadMsgManager();

    public static IMUnreadMsgManager instance() {
        return inst;
    }

    public final Map<String, UnreadEntity> unreadMsgMap = new ConcurrentHashMap<>();
    public boolean unreadListReady = false;

    @Override
    public void doOnStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void reset() {
        unreadListReady = false;
        unreadMsgMap.clear();
    }

    public void onNormalLoginOk() {
        unreadMsgMap.clear();
        reqUnreadMsgContactList();
    }

    public void reqUnreadMsgContactList() {
        DataPacket req = DataPacket.newBuilder().setSequence(IMLoginManager.instance().getIMId()).build();
        IMSocketManager.instance().sendRequest(req, IMSocketManager.SID_MSG, CID_MSG_UNREAD_CNT_REQUEST);
    }

    public void onRepUnreadMsgContactList(Manifest rsp) {
        for (SessionMessage4 info : rsp.getUnreadList()) {
            if (info.getUnreadCount() <= 0) {
                continue;
            }
            int peerType = info.getSessionType() == SessionType.SESSION_TYPE_GROUP ? 2 : 1;
            UnreadEntity entity = new UnreadEntity();
            entity.setImId(info.getSessionId());
            entity.setSessionType(peerType);
            entity.setSessionKey(SessionKeys.buildSessionKey(info.getSessionId(), peerType));
            entity.setUnReadCnt(info.getUnreadCount());
            entity.setLaststMsgId(info.getLatestMsgId());
            entity.setLatestMsgData(IMMessageManager.decrypt(info.getLatestMsgData()));
            entity.setForbidden(isForbidden(entity));
            unreadMsgMap.put(entity.getSessionKey(), entity);
        }
        unreadListReady = true;
        post(new UnreadEvent(UnreadEvent.Event.UNREAD_MSG_LIST_OK));
    }

    /**
     * A received message the open chat did not take (the chat cancels the event for its own
     * session): it counts as unread unless this user sent it from another device.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onPriorityEvent(PriorityEvent event) {
        if (event.event != PriorityEvent.Event.MSG_RECEIVED_MESSAGE || !(event.object instanceof MessageEntity)) {
            return;
        }
        MessageEntity msg = (MessageEntity) event.object;
        int myId = IMLoginManager.instance().getIMId();
        if (msg.isSend(myId)) {
            return;
        }
        String sessionKey = msg.getSessionKey();
        UnreadEntity entity = unreadMsgMap.get(sessionKey);
        if (entity == null) {
            entity = new UnreadEntity();
            entity.setSessionKey(sessionKey);
            entity.setImId(msg.getPeerId(false));
            entity.setSessionType(msg.getSessionType());
            unreadMsgMap.put(sessionKey, entity);
        }
        entity.setUnReadCnt(entity.getUnReadCnt() + 1);
        entity.setLaststMsgId(msg.getMsgId());
        entity.setLatestMsgData(msg.getMessageDisplay());
        entity.setForbidden(isForbidden(entity));
        post(new UnreadEvent(UnreadEvent.Event.UNREAD_MSG_RECEIVED, entity));
    }

    /** Another device of this user read the session up to a message. */
    public void onNotifyRead(ChatMessage2 notify) {
        int peerType = notify.getSessionType() == SessionType.SESSION_TYPE_GROUP ? 2 : 1;
        String sessionKey = SessionKeys.buildSessionKey(notify.getVersion(), peerType);
        UnreadEntity entity = unreadMsgMap.get(sessionKey);
        if (entity != null && entity.getLaststMsgId() <= notify.getMsgId()) {
            unreadMsgMap.remove(sessionKey);
            IMNotificationManager.instance().cancelSessionNotifications(sessionKey);
            post(new UnreadEvent(UnreadEvent.Event.SESSION_READED_UNREAD_MSG, entity));
        }
    }

    public boolean isForbidden(UnreadEntity entity) {
        if (entity.getSessionType() != 2) {
            return false;
        }
        GroupEntity group = IMGroupManager.instance().findGroup(entity.getImId());
        return group != null && group.getStatus() == GroupEntity.GROUP_STATUS_SHIELD;
    }

    public void add(UnreadEntity entity) {
        if (entity == null || entity.getSessionKey() == null) {
            return;
        }
        unreadMsgMap.put(entity.getSessionKey(), entity);
    }

    public UnreadEntity findUnread(String sessionKey) {
        if (sessionKey == null) {
            return null;
        }
        return unreadMsgMap.get(sessionKey);
    }

    public Map<String, UnreadEntity> getUnreadMsgMap() {
        return unreadMsgMap;
    }

    /** Unread messages of all sessions, shielded groups left out. */
    public int getTotalUnreadCount() {
        int count = 0;
        for (UnreadEntity entity : unreadMsgMap.values()) {
            if (!entity.isForbidden()) {
                count += entity.getUnReadCnt();
            }
        }
        return count;
    }

    public int getNewFriendCount() {
        UnreadEntity entity = unreadMsgMap.get(NEW_FRIEND_SESSION_KEY);
        return entity == null ? 0 : entity.getUnReadCnt();
    }

    public void readUnreadSession(String sessionKey) {
        readUnreadSession(findUnread(sessionKey), false);
    }

    /**
     * Marks a session read: its unread entry goes, the server hears of it, and its
     * notifications are cleared. keepMark keeps the session's "marked unread" flag; otherwise it
     * is cleared as well.
     */
    public void readUnreadSession(UnreadEntity entity, boolean keepMark) {
        if (entity == null) {
            return;
        }
        String sessionKey = entity.getSessionKey();
        unreadMsgMap.remove(sessionKey);
        if (entity.getLaststMsgId() > 0) {
            MessageEntity readUpTo = new MessageEntity();
            int myId = IMLoginManager.instance().getIMId();
            readUpTo.setMsgId(entity.getLaststMsgId());
            readUpTo.setFromId(entity.getImId());
            readUpTo.setToId(entity.getSessionType() == 2 ? entity.getImId() : myId);
            readUpTo.setMsgType(entity.getSessionType() == 2 ? 17 : 1);
            readUpTo.setSessionKey(sessionKey);
            try {
                IMMessageManager.instance().sendReadAck(readUpTo);
            } catch (Exception e) {
                Log.e(TAG, "#readUnreadSession#", e);
            }
        }
        if (!keepMark) {
            SessionEntity session = IMSessionManager.instance().findSession(sessionKey);
            if (session != null && session.getIsUnread() == 1) {
                session.setIsUnread(0);
                IMSessionManager.instance().dbInterface.insertOrUpdateSession(session);
            }
        }
        IMNotificationManager.instance().cancelSessionNotifications(sessionKey);
        post(new UnreadEvent(UnreadEvent.Event.SESSION_READED_UNREAD_MSG, entity));
    }

    /** A message shown in the open chat: read at once. */
    public void ackReadMsg(MessageEntity msg) {
        if (msg == null || msg.isSend(IMLoginManager.instance().getIMId())) {
            return;
        }
        IMMessageManager.instance().sendReadAck(msg);
        UnreadEntity entity = unreadMsgMap.remove(msg.getSessionKey());
        if (entity != null) {
            post(new UnreadEvent(UnreadEvent.Event.SESSION_READED_UNREAD_MSG, entity));
        }
    }

    /**
     * Drops unread entries of sessions no longer in the session list.
     */
    public void roamCheckValidBySession(Map<String, SessionEntity> sessionMap) {
        boolean changed = false;
        Iterator<Map.Entry<String, UnreadEntity>> it = unreadMsgMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, UnreadEntity> entry = it.next();
            if (!sessionMap.containsKey(entry.getKey())) {
                it.remove();
                changed = true;
            }
        }
        if (changed) {
            post(new UnreadEvent(UnreadEvent.Event.UNREAD_MSG_UPDATE));
        }
    }

    public void post(UnreadEvent event) {
        EventBus.getDefault().postSticky(event);
    }
}

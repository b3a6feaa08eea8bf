/*
 * Keeps an in-memory map of chat sessions keyed by session key, syncs it with the local database
 * and the socket server, and builds the sorted rows for the recent-conversations list. Login loads
 * stored sessions into sessionMap through onNormalLoginOk. A server Record passed to
 * onRepRecentContacts merges newer or re-pinned sessions into the map. Message-driven calls (the
 * updateSession overloads, updateDeleteSession, updateCancleSession) rewrite a session's latest
 * preview, save it through dbInterface and post a SessionEvent on EventBus. readyRecentListInfo
 * then joins sessionMap with unread counts and the group and user caches into RecentInfo rows,
 * sometimes after an asynchronous user lookup, and posts them as a RecentInfoEvent.
 */
package com.jalverix.quarolor.im.imservice.manager;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.imservice.callback.Packetlistener;
import com.jalverix.quarolor.im.imservice.entity.RecentInfo;
import com.jalverix.quarolor.im.imservice.entity.SystemMessage;
import com.jalverix.quarolor.im.imservice.entity.TCancel;
import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.entity.UnreadEntity;
import com.jalverix.quarolor.im.imservice.event.RecentInfoEvent;
import com.jalverix.quarolor.im.imservice.event.SessionEvent;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.SessionEntity;
import com.quarolor.data.entity.UserEntity;

import app.download.FinishCallback;
import message.convert.SessionEntityConverter;
import app.session.proto.PageInfo;
import app.session.proto.Record;
import app.session.proto.SessionInfo3;
import app.session.proto.SessionInfo4;
import app.session.proto.SessionMessage3;
import app.contact.db.UserCache;
import app.mine.UserServiceManager;
import app.util.text.StringUtils;
import app.util2.AppContext;
import app.prefs.LoginPrefs;
import app.session.proto.SessionKeys;
import app.session.proto.ChatSession;
import message.convert.MessageTypeConverter;
import app.chat.export.AudioFileNamer;
import app.chat.export.RoamManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton reached through instance(). Its public fields are shared state, read and
 * written by server replies, login handling and UI calls.
 */
public class IMSessionManager extends IMManager {

    /**
     * Created eagerly when the class loads, together with the other managers it holds.
     */
    public static IMSessionManager inst = new IMSessionManager();
    public IMSocketManager imSocketManager = IMSocketManager.instance();
    public IMLoginManager imLoginManager = IMLoginManager.instance();
    public IMGroupManager groupManager = IMGroupManager.instance();
    public DBInterface dbInterface = DBInterface.instance();
    /**
     * Display rows built by readyRecentListInfo. Each rebuild replaces the list instead of editing
     * it, and an empty list makes getRecentInfoList start a rebuild.
     */
    public List<RecentInfo> recentInfoList = new ArrayList<>();
    /**
     * The one in-memory store that getRecentSessionList, findSession and the display build read.
     * Because it is a ConcurrentHashMap, iterating it while other calls put or remove entries does
     * not throw ConcurrentModificationException.
     */
    public Map<String, SessionEntity> sessionMap = new ConcurrentHashMap<>();
    /**
     * Set true only by triggerEvent when RECENT_SESSION_LIST_SUCCESS is posted, which
     * onNormalLoginOk does, and set back to false by reset.
     */
    public boolean sessionListReady = false;

    /**
     * Used to read message previews in readyRecentListInfo; updateCancleSession makes its own Gson
     * instead.
     */
    public Gson mGson = new Gson();

    public static IMSessionManager instance() {
        return inst;
    }

    /**
     * reqGetRecentContacts sends this as its payload, as bytes in the platform default charset.
     */
    public String WITH_TOP_SESSION = "with_top_session=1";

    /**
     * Sent without a Packetlistener, unlike reqContacts60S, so nothing here waits on or reads a
     * reply.
     */
    public void reqGetRecentContacts() {
        int loginId = IMLoginManager.instance().getIMId();

        PageInfo.PageInfoBuilder builder = PageInfo.newBuilder();
        builder.setPayload(ByteString.copyFrom(WITH_TOP_SESSION.getBytes()));
        // The page size is 0 here, while reqContacts60S puts a timestamp in the same field; both
        // requests put the login id in the page field.
        builder.setPageSize(0);
        builder.setPage(loginId);
        PageInfo req = builder.build();

        imSocketManager.sendRequest(req, 2, 513);
    }

    /**
     * Merges a server session list into sessionMap. A known session is replaced only when the
     * server copy is newer or its pin time differs. An unknown session is added unless the roam
     * filter accepts it. Every replaced or added entry is written to the database in one batch.
     * After the loop, the method always starts reqContacts60S and passes the whole map to the
     * unread manager.
     */
    public void onRepRecentContacts(Record recentSession) {

        List<SessionMessage3> sessionMessageList = recentSession.getItems();
        // Read once per call; when true, sessions with an id above 1000 are dropped below.
        boolean isCompanyAccount = LoginPrefs.getCurrentUser(ctx).getCUserType() == 2;

        List<SessionEntity> entityList = new ArrayList<>();
        ArrayList<SessionEntity> needInsertSessionList = new ArrayList<>();
        // May be null, and then no session is filtered out.
        RoamManager.SessionFilter filter = RoamManager.getSessionFilter();

        // Pin times keyed by session key, parsed from the reply payload. A payload that cannot be
        // parsed gives an empty map, which leaves every session with top time 0.
        Map<String, Long> topMap = getTopMap(new String(recentSession.getPayload().toByteArray()));

        for (SessionMessage3 sessionMessage : sessionMessageList) {

            // 跳过26号会话和无效会话
            if (sessionMessage.getSessionId() == 26 || sessionMessage.getSessionId() < 0) {
                continue;
            }

            // onNormalLoginOk skips the same ids when it loads from the database for these
            // accounts.
            if (isCompanyAccount && sessionMessage.getSessionId() > 1000) {
                continue;
            }

            SessionEntity sessionEntity = SessionEntityConverter.convert(sessionMessage);

            // A missing key means the session is not pinned, so its top time is set to 0. A stored
            // copy with a non-zero top time then compares unequal below and is saved again.
            if (topMap.get(sessionEntity.getSessionKey()) != null) {
                sessionEntity.setTopTime(topMap.get(sessionEntity.getSessionKey()));
            } else {
                sessionEntity.setTopTime(0);
            }

            // The copy already in memory, from the login load or an earlier merge.
            SessionEntity dbEntity = sessionMap.get(sessionEntity.getSessionKey());
            if (dbEntity != null) {
                // 更新数据库中的session
                if(dbEntity.getUpdated() < sessionEntity.getUpdated() || dbEntity.getTopTime() != sessionEntity.getTopTime()){
                    // Example: stored updated 100 and server 120 means the server copy replaces
                    // it. Both at 100 with the same top time means memory keeps the old object and
                    // nothing is written for this session.
                    needInsertSessionList.add(sessionEntity);
                    sessionMap.put(sessionEntity.getSessionKey(), sessionEntity);
                }
                //直接设置内存中的session信息
                if (dbEntity.getIsUnread() == 1) {
                    sessionEntity.setIsUnread(1);
                }
                // Known sessions bypass the roam filter and saveSessionName.
                continue;
            }

            // 消息漫游过滤
            if (filter != null && filter.accept(sessionEntity)) {
                // Only sessions not yet in memory pass through the filter. One it accepts stays
                // out of both the map and the database.
                continue;
            }

            //更新数据库中的session
            needInsertSessionList.add(sessionEntity);
            sessionMap.put(sessionEntity.getSessionKey(), sessionEntity);

            sessionMap.put(sessionEntity.getSessionKey(), sessionEntity);
            // Caches the display name, so readyRecentListInfo can still label a group that is no
            // longer found.
            saveSessionName(sessionEntity);
        }

        // Runs on every reply, even when nothing changed.
        reqContacts60S();

        // The list-update event fires only when something was written.
        if (needInsertSessionList.size() > 0) {
            dbInterface.batchInsertOrUpdateSession(needInsertSessionList);
            triggerEvent(SessionEvent.RECENT_SESSION_LIST_UPDATE);
        }

        // Receives the full map, including sessions this reply did not touch.
        IMUnreadMsgManager.instance().roamCheckValidBySession(sessionMap);
    }

    /**
     * Asks for sessions based on a time 60 seconds before now, shifted by dxTime. Each returned
     * session with an id of 1000 or more goes to IMMessageManager.reqHistoryMsgNet_100 with time +
     * 60. These entities are never put into sessionMap. Failures and timeouts are ignored.
     */
    private void reqContacts60S() {

        int user_id = IMLoginManager.instance().getIMId();
        long now = System.currentTimeMillis() / 1000;
        // Epoch seconds plus dxTime minus 60. Example: local 1000000 and dxTime 5 give time
        // 999945, and the history call then gets 1000005.
        final int time = (int) (now + IMMessageManager.instance().dxTime - 60);

        PageInfo.PageInfoBuilder builder = PageInfo.newBuilder();
        builder.setPageSize(time);
        builder.setPage(user_id);
        PageInfo orderReq = builder.build();

        imSocketManager.sendRequest(orderReq, 2, 513, new Packetlistener() {
            @Override
            public void onSuccess(Object response) {
                try {

                    // The response is cast to CodedInputStream. Any other type throws
                    // ClassCastException, which the catch below only prints, the same as a parse
                    // error.
                    Record recentSession = Record.parseFrom((CodedInputStream) response);

                    List<SessionMessage3> sessionMessageList = recentSession.getItems();

                    ArrayList<SessionEntity> list = new ArrayList<>();

                    for (SessionMessage3 sessionMessage : sessionMessageList) {
                        // This is the reverse of the cut in onRepRecentContacts: ids below 1000
                        // are skipped, and 1000 itself is kept.
                        if (sessionMessage.getSessionId() < 1000) {
                            continue;
                        }
                        SessionEntity sessionEntity = SessionEntityConverter.convert(sessionMessage);
                        list.add(sessionEntity);
                    }

                    IMMessageManager.instance().reqHistoryMsgNet_100(list, time + 60);

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

            @Override
            public void onFaild() {

            }

            @Override
            public void onTimeout() {

            }
        });
    }

    /**
     * Removes a session from memory, unread state, notifications and the database, then always
     * sends the removal to the server, even when the key was not in memory.
     */
    public void reqRemoveSession(String sessionKey) {
        final int loginId = imLoginManager.getIMId();

        Map<String, SessionEntity> sessions = sessionMap;

        if (sessions.containsKey(sessionKey)) {
            sessions.remove(sessionKey);
            IMUnreadMsgManager imUnreadMsgManager = IMUnreadMsgManager.instance();

            imUnreadMsgManager.readUnreadSession(sessionKey);

            IMNotificationManager.instance().cancelSessionNotifications(sessionKey);

            // Posted before the database delete, but after the map removal, so listeners that read
            // sessionMap already see the session gone.
            triggerEvent(SessionEvent.RECENT_SESSION_LIST_UPDATE);

            dbInterface.deleteSession(sessionKey);
        }

        // Peer id and type come from parsing the key. The request carries the login id, the peer
        // id and the converted peer type.
        int peerId = SessionKeys.getPeerId(sessionKey);
        int peerType = SessionKeys.getPeerType(sessionKey);

        SessionInfo3.SessionInfoBuilder builder = SessionInfo3.newBuilder();

        builder.setSessionId(loginId);
        builder.setUnreadCount(peerId);
        builder.setSessionType(MessageTypeConverter.convertSessionType(peerType));

        SessionInfo3 info = builder.build();

        imSocketManager.sendRequest(info, 2, 518);
    }

    /**
     * Nothing is done with the removal reply.
     */
    public void onRepRemoveSession(SessionInfo4 info) {

    }

    // 重新加载需要显示的 session
    @SuppressLint("StringFormatMatches")
    public void readyRecentListInfo() {

        // Builds RecentInfo rows in two passes. Group sessions and user sessions with a known or
        // synthesized user are rendered at once. User sessions with no cached user are deferred to
        // unusualList, and their ids plus uncached group members are gathered for loading. If
        // nothing is deferred or queued, the list is posted at once. Otherwise queryFlags runs,
        // and its callback renders the deferred sessions and posts the merged list. Either way the
        // final result arrives as a RecentInfoEvent, so recentInfoList may still be the first-pass
        // list when this method returns.
        boolean isCompanyAccount = LoginPrefs.getCurrentUser(ctx).isCompanyAccount();

        // Keyed by session key, so the callback can add rows to the same map. It is a HashMap, so
        // row order comes only from sort.
        Map<String, RecentInfo> recentMap = new HashMap<>();
        // 存储找不到用户的会话和未缓存的用户
        final List<SessionEntity> unusualList = new ArrayList<>();
        // A Set, so a member shared by several groups is queued only once.
        final Set<Integer> unknowUsers = new HashSet<>();


        // Sorted newest first, but recentMap then discards that order.
        List<SessionEntity> sessionEntityList = getRecentSessionList();

        // 所有未读消息
        Map<String, UnreadEntity> unreadMap = IMUnreadMsgManager.instance().getUnreadMsgMap();
        // The same map object under a final name, for use in the callback. Removals made in the
        // loop below also show through it.
        final Map<String, UnreadEntity> unreadList = unreadMap;

        final Resources res = AppContext.getContext().getResources();

        // When this filter accepts a session's updated time, its unread entry is removed from the
        // unread map and the row shows no count. A null filter turns this off.
        RoamManager.LoadTimeFilter timeFilter = RoamManager.getNoTimeFilter();

        for (SessionEntity entity : sessionEntityList) {

            int peerType = entity.getPeerType();
            int peerId = entity.getImId();
            String sessionKey = entity.getSessionKey();

            UnreadEntity unreadEntity = unreadMap.get(sessionKey);

            if (unreadEntity != null && timeFilter != null && timeFilter.accept(entity.getUpdated())) {
                unreadEntity = null;
                unreadMap.remove(sessionKey);
            }

            // 存在未读的情况
            if (entity.getIsUnread() == 1 && unreadEntity == null) {
                // A session flagged unread but with no count entry gets a made-up count of 1,
                // which is also registered with IMUnreadMsgManager.
                unreadEntity = new UnreadEntity();
                unreadEntity.setImId(peerId);
                unreadEntity.setUnReadCnt(1);
                unreadEntity.setSessionType(peerType);
                unreadEntity.setSessionKey(sessionKey);
                IMUnreadMsgManager.instance().add(unreadEntity);
            }


            // Group rows are always rendered in this pass; only user rows can be deferred.
            if (peerType == 2) {

                GroupEntity groupEntity = IMGroupManager.instance().findGroup(peerId);
                // A group missing from the group manager still gets a row. Its name is built from
                // the name saveSessionName cached for this key, or is a generic not-exist string
                // when nothing or the literal default_group_name is stored. Its empty member list
                // means none of its members are queued.
                if (groupEntity == null) {
                    groupEntity = new GroupEntity("");

                    String name = ConfigurationSp.instance(IMLoginManager.instance().getIMId()).getSessionName(entity.getSessionKey());

                    if (!StringUtils.isEmpty(name) && !name.equals("default_group_name")) {
                        groupEntity.setMainName(String.format(res.getString(R.string.group_which_no_exist), name));
                    } else {
                        groupEntity.setMainName(res.getString(R.string.group_no_exist));
                    }

                    groupEntity.setlistGroupMemberIds(new ArrayList<Integer>());
                }

                // Each member found in no user cache is queued for loading.
                for (Integer imId : groupEntity.getlistGroupMemberIds()) {
                    if (UserCache.getInstance().findUserAnywhere(imId) == null) {
                        unknowUsers.add(imId);
                    }
                }

                RecentInfo info = new RecentInfo(entity, groupEntity, unreadEntity);

                // When there is more than one unread message and the row reports isForbidden, the
                // formatted count text goes in front of the preview. Example: 5 unread gives
                // unread_count_con formatted with 5, followed by the original content.
                if (unreadEntity != null && unreadEntity.getUnReadCnt() > 1) {
                    if (info.isForbidden()) {
                        info.setShowContent(String.format(res.getString(R.string.unread_count_con),
                                unreadEntity.getUnReadCnt()) + info.getShowContent());
                    }
                }

                recentMap.put(info.getSessionKey(), info);

            } else if (peerType == 1) {


                // These sessions get no row at all.
                if (isCompanyAccount && peerId > 1000) {
                    continue;
                }

                UserEntity userEntity = UserCache.getInstance().findUserAnywhere(peerId);

                // For ids below 1000 the cache result is discarded and a fresh entity is built.
                // Its avatar and name come from the latest message only when the preview is a JSON
                // object whose text contains both "content" and "name"; otherwise the entity stays
                // blank. It is still non-null, so these rows are never deferred.
                if (peerId < 1000) {

                    userEntity = new UserEntity();
                    // 通过 json 匹配名字 和 头像
                    if (AudioFileNamer.isJsonObject(entity.getLatestMsgData())
                            && entity.getLatestMsgData().contains("\"content\"")
                            && entity.getLatestMsgData().contains("\"name\"")) {
                        TextContent content = mGson.fromJson(entity.getLatestMsgData(), TextContent.class);
                        userEntity.setAvatar(content.getAvatar());
                        // A fixed name for a few ids replaces the name in the message; any other
                        // id uses the message's name.
                        switch (peerId) {
                            case 10:
                                userEntity.setMainName("审批助手");
                                break;
                            case 21:
                                userEntity.setMainName("OA通知");
                                break;
                            case 30:
                                userEntity.setMainName("诺铃");
                                break;
                            case 41:
                                userEntity.setMainName("代开通知");
                                break;
                            case 54:
                                userEntity.setMainName("日程");
                                break;
                            default:
                                userEntity.setMainName(content.getName());
                        }
                    }
                }

                // Only ids of 1000 or more can reach this branch, since lower ids always have an
                // entity.
                if (userEntity == null) {
                    unusualList.add(entity);
                    unknowUsers.add(peerId);
                } else {
                    RecentInfo recentSession = new RecentInfo(entity, userEntity, unreadEntity);

                    if (unreadEntity != null && unreadEntity.getUnReadCnt() > 1) {
                        if (recentSession.isForbidden()) {
                            recentSession.setShowContent(String.format(res.getString(R.string.unread_count_con),
                                    unreadEntity.getUnReadCnt()) + recentSession.getShowContent());
                        }
                    }

                    recentMap.put(recentSession.getSessionKey(), recentSession);
                }
            }
        }

        // Accounts of user type 2 also queue the uncached members of every known group, not just
        // groups that have sessions.
        if (LoginPrefs.getCurrentUser(ctx).getCUserType() == 2) {
            // 需要加载cache用户信息
            for (GroupEntity groupEntity : IMGroupManager.instance().getGroupList()) {
                for (Integer imId : groupEntity.getlistGroupMemberIds()) {
                    if (UserCache.getInstance().findUserAnywhere(imId) == null) {
                        unknowUsers.add(imId);
                    }
                }
            }
        }

        // Nothing is queued while the cache holds no users. An id is added to the static
        // UserCache.loadedIds as soon as it is queued, so it is not queued again while it stays
        // there, even if the query fails. At most 500 ids go per call; the rest wait for a later
        // call.
        final ArrayList<Integer> needLoad = new ArrayList<>();
        if (UserCache.getInstance().hasAnyUsers()) {
            for (Integer id : unknowUsers) {
                if (!UserCache.loadedIds.contains(id)) {
                    UserCache.loadedIds.add(id);
                    needLoad.add(id);
                    if (needLoad.size() == 500) {
                        break;
                    }
                }
            }
        }


        // Stored before any lookup, so getRecentInfoList can return this partial list while the
        // callback is pending.
        recentInfoList = new ArrayList<>(recentMap.values());
        sort(recentInfoList);

        // If unusualList has rows but needLoad is empty, queryFlags is still called, with an empty
        // list.
        if (unusualList.size() == 0 && needLoad.size() == 0) {
            EventBus.getDefault().post(new RecentInfoEvent(recentInfoList));
            return;
        }

        try {
            // The callback ignores result and renders the deferred rows either way. It reads
            // UserCache again to choose between the real user and a placeholder.
            UserServiceManager.getInstance().queryFlags(needLoad, new FinishCallback<Boolean>() {
                @Override
                public void finish(Boolean result) {

                    // Entries here were added by the user branch of the first pass. Each uses the
                    // unread entry captured in unreadList.
                    for (SessionEntity entity : unusualList) {

                        int peerType = entity.getPeerType();
                        int peerId = entity.getImId();
                        String sessionKey = entity.getSessionKey();

                        UnreadEntity unreadEntity = unreadList.get(sessionKey);

                        if (peerType == 2) {

                            GroupEntity groupEntity = IMGroupManager.instance().findGroup(peerId);
                            if (groupEntity == null) {
                                groupEntity = new GroupEntity("");

                                String name = ConfigurationSp.instance(IMLoginManager.instance().getIMId()).getSessionName(entity.getSessionKey());

                                if (!StringUtils.isEmpty(name) && !name.equals("default_group_name")) {
                                    groupEntity.setMainName(String.format(res.getString(R.string.group_which_no_exist), name));
                                } else {
                                    groupEntity.setMainName(res.getString(R.string.group_no_exist));
                                }

                                groupEntity.setlistGroupMemberIds(new ArrayList<Integer>());
                            }

                            RecentInfo info = new RecentInfo(entity, groupEntity, unreadEntity);

                            if (unreadEntity != null && unreadEntity.getUnReadCnt() > 1) {
                                if (info.isForbidden()) {
                                    info.setShowContent(String.format(res.getString(R.string.unread_count_con),
                                            unreadEntity.getUnReadCnt()) + info.getShowContent());
                                }
                            }

                            recentMap.put(info.getSessionKey(), info);

                        } else if (peerType == 1) {

                            // A user still missing becomes a placeholder with an empty name. The
                            // exception is accounts of user type 2, whose unresolved sessions get
                            // no row.
                            UserEntity friend = UserCache.getInstance().findUserAnywhere(peerId);
                            if (friend == null) {

                                if(LoginPrefs.getCurrentUser(ctx).getCUserType() == 2){
                                    continue;
                                }

                                friend = new UserEntity();
                                friend.setImId(peerId);
                                friend.setMainName("");
                            }

                            RecentInfo recentSession = new RecentInfo(entity, friend, unreadEntity);

                            if (unreadEntity != null && unreadEntity.getUnReadCnt() > 1) {
                                if (recentSession.isForbidden()) {
                                    recentSession.setShowContent(String.format(res.getString(R.string.unread_count_con),
                                            unreadEntity.getUnReadCnt()) + recentSession.getShowContent());
                                }
                            }

                            recentMap.put(recentSession.getSessionKey(), recentSession);
                        }
                    }

                    // Rows from the first pass are still in recentMap, so this is again the full
                    // set, sorted anew.
                    recentInfoList = new ArrayList<>(recentMap.values());
                    sort(recentInfoList);
                    EventBus.getDefault().post(new RecentInfoEvent(recentInfoList));
                }
            });
        } catch (Exception e) {
            // If queryFlags throws right away, the first-pass list is posted and the deferred
            // sessions get no rows.
            EventBus.getDefault().post(new RecentInfoEvent(recentInfoList));
        }
    }

    /**
     * Sorts in place, and the ordering comes entirely from RecentInfo.compareTo. Collections.sort
     * is stable, so equal rows keep their relative order.
     */
    public static void sort(List<RecentInfo> recentSessionList) {
        Collections.sort(recentSessionList, new Comparator<RecentInfo>() {
            @Override
            public int compare(RecentInfo lhs, RecentInfo rhs) {
                return lhs.compareTo(rhs);
            }
        });
    }

    /**
     * 获得最近联系人列表是否请求ok
     */
    public boolean isSessionListReady() {
        // False until the first RECENT_SESSION_LIST_SUCCESS event after construction or reset.
        return sessionListReady;
    }

    public List<RecentInfo> getRecentInfoList() {
        // If a rebuild defers rows, this returns the first-pass list. With no sessions at all,
        // every call rebuilds and posts another event.
        if (recentInfoList.size() == 0) {
            readyRecentListInfo();
        }

        return recentInfoList;
    }

    public ArrayList<SessionEntity> getRecentSessionList() {
        // A new list, newest updated time first, so callers can change it without touching
        // sessionMap.
        ArrayList<SessionEntity> sessionlist = new ArrayList<>(sessionMap.values());
        sortSession(sessionlist);
        return sessionlist;
    }

    /**
     * 根据sessionKey查找对应的用户或群组
     */
    public ChatSession findPeerEntity(String sessionKey) {
        // The key is split into type and peer id. A non-numeric part throws NumberFormatException,
        // a type other than 1 or 2 throws IllegalArgumentException, and an unknown peer gives
        // null.
        if (TextUtils.isEmpty(sessionKey)) {
            return null;
        }

        ChatSession chatSession = null;
        String[] components = SessionKeys.split(sessionKey);
        int id = Integer.parseInt(components[0]);
        int peerId = Integer.parseInt(components[1]);

        switch (id) {
            case 1:
                // A user is looked up among company members first, then among contacts.
                chatSession = UserCache.getInstance().findUserInCompany(peerId, null);
                if (chatSession == null) {
                    chatSession = UserCache.getInstance().getContact(peerId);
                }
                break;

            case 2:
                chatSession = IMGroupManager.instance().findGroup(peerId);
                break;

            default:
                throw new IllegalArgumentException("findPeerEntity#peerType is illegal,cause by " + id);
        }
        return chatSession;
    }


    /**
     * Blanks the preview of a session already in memory, saves it and posts an update. An unknown
     * key is ignored.
     */
    public void updateSessionByDelete(String sessionKey) {
        SessionEntity entity = sessionMap.get(sessionKey);
        if (entity == null) {
            return;
        }
        entity.setLatestMsgData("");

        dbInterface.insertOrUpdateSession(entity);
        sessionMap.put(entity.getSessionKey(), entity);
        triggerEvent(SessionEvent.RECENT_SESSION_LIST_UPDATE);
    }

    /**
     * Sets a preview only when the session exists and its preview is empty, for example after
     * updateSessionByDelete. A session that already has a preview keeps it.
     */
    public void updateSessionByPush(String sessionKey, String msgJson) {

        SessionEntity sessionEntity = sessionMap.get(sessionKey);
        if (sessionEntity != null && StringUtils.isEmpty(sessionEntity.getLatestMsgData())) {
            sessionEntity.setLatestMsgData(msgJson);

            dbInterface.insertOrUpdateSession(sessionEntity);
            sessionMap.put(sessionEntity.getSessionKey(), sessionEntity);
            triggerEvent(SessionEvent.RECENT_SESSION_LIST_UPDATE);
        }
    }

    public void updateDeleteSession(String sessionKey, int messageId, String msgJson) {

        // Acts only when messageId is the session's latest message id. The preview then becomes a
        // JSON object with the sender's show name, the fixed deletion text, an empty real_content
        // and delete 1.
        SessionEntity sessionEntity = findSession(sessionKey);

        if (sessionEntity == null || sessionEntity.getLatestMsgId() != messageId) {
            return;
        }

        // Talk id is the sender that updateSession stored from the message's from id. A missing
        // user gives an empty name.
        UserEntity entity = UserCache.getInstance().findUserAnywhere(sessionEntity.getTalkId());

        JSONObject object = new JSONObject();
        String showName = getShowName(entity, sessionEntity);
        // A JSONException is only printed, and the preview then holds whatever fields were added
        // before it.
        try {
            object.put("name", showName);
            object.put("content", "你删除了一条消息");
            object.put("real_content", "");
            object.put("delete", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sessionEntity.setLatestMsgData(object.toString());

        sessionMap.put(sessionKey, sessionEntity);

        dbInterface.insertOrUpdateSession(sessionEntity);
        triggerEvent(SessionEvent.RECENT_SESSION_LIST_UPDATE);
    }

    /**
     * In a group, the group manager chooses the member's name for that group; otherwise the user's
     * own show name is used.
     */
    private String getShowName(UserEntity entity, SessionEntity sessionEntity) {
        if (entity == null) {
            return "";
        }
        if (sessionEntity.isGroup()) {
            return IMGroupManager.instance().getShowName(sessionEntity.getImId(), entity);
        }
        return entity.getShowName();
    }

    /**
     * 为群组添加一个session条目
     */
    public void updateSession(GroupEntity groupEntity) {

        // Builds a group session with a fixed created-group preview, message type 17 and message
        // id 0. It overwrites any session under the same key. The group's long times are narrowed
        // to int.
        SessionEntity entity = new SessionEntity();
        entity.setLatestMsgType(17);
        entity.setUpdated((int) groupEntity.getUpdated());
        entity.setCreated((int) groupEntity.getCreated());
        entity.setLatestMsgData("[你创建的新群喔]");
        entity.setTalkId(groupEntity.getCreatorId());
        entity.setLatestMsgId(0);
        entity.setImId(groupEntity.getImId());
        entity.setPeerType(2);
        // Called after every setter, so the key reflects the final im id and peer type.
        entity.buildSessionKey();

        sessionMap.put(entity.getSessionKey(), entity); // 内存中加入session
        saveSessionName(entity);
        dbInterface.insertOrUpdateSession(entity);
        triggerEvent(SessionEvent.RECENT_SESSION_LIST_UPDATE);
    }

    /**
     * 保存session到数据库
     */
    public void updateSession(SessionEntity sessionEntity) {
        // Only saves. sessionMap and listeners are not touched, so memory and database match only
        // when this same object is already in the map.
        dbInterface.insertOrUpdateSession(sessionEntity);
    }

    public SessionEntity findSession(String sessionKey) {
        return sessionMap.get(sessionKey);
    }

    public int getLatestMsgId(String sessionKey) {
        SessionEntity recentSessionEntity = findSession(sessionKey);
        // -1 means no session is in memory for this key.
        if (null == recentSessionEntity) {
            return -1;
        }
        return recentSessionEntity.getLatestMsgId();
    }

    public void updateCancleSession(String sessionKey, int id, String jsonObject) {
        // Like updateDeleteSession, this acts only on the session's latest message. A
        // manager_withdraw above 0 in the TCancel JSON gives the administrator withdrawal text;
        // otherwise the text is the sender's show name followed by the withdrawal phrase. With an
        // empty name, that phrase alone remains.
        SessionEntity session = findSession(sessionKey);
        if (session == null || session.getLatestMsgId() != id) {
            return;
        }

        UserEntity entity = UserCache.getInstance().findUserAnywhere(session.getTalkId());

        TCancel tCancel = new Gson().fromJson(jsonObject, TCancel.class);

        JSONObject object = new JSONObject();
        String showName = getShowName(entity, session);
        try {
            object.put("name", showName);
            object.put("manager_withdraw", tCancel.manager_withdraw);
            object.put("content", tCancel.manager_withdraw > 0 ? "管理员撤回了一条消息" : showName + "撤回了一条消息");
            object.put("real_content", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        session.setLatestMsgData(object.toString());
        sessionMap.put(sessionKey, session);

        dbInterface.insertOrUpdateSession(session);
        triggerEvent(SessionEvent.RECENT_SESSION_LIST_UPDATE);
    }

    /**
     * 1）更新时间 2）更新状态 3）更新latestMsgId
     */
    public void updateSession(MessageEntity messageEntity) {
        // Makes a message the session's latest entry, creating the session when none is in memory.
        // A null message is ignored.
        if (messageEntity == null) {
            return;
        }

        boolean isSend = messageEntity.isSend(imLoginManager.getIMId());

        TGroupNotify notify = TGroupNotify.check(messageEntity.getContent());

        // Messages this user sent whose group notify type is 3 or 4 leave the session unchanged.
        if (isSend && (notify.getType() == 3 ||
                notify.getType() == 4)
                ) {
            return;
        }

        // The peer id depends on direction. For a new session it becomes the im id that the key is
        // rebuilt from.
        int peerId = messageEntity.getPeerId(isSend);

        SessionEntity sessionEntity;
        SessionEntity dbSession = sessionMap.get(messageEntity.getSessionKey());

        if (dbSession == null) {
            sessionEntity = SessionKeys.toSessionEntity(messageEntity);
            sessionEntity.setImId(peerId);
            sessionEntity.buildSessionKey();

            // A group the manager does not know yet triggers loadSessionGroupInfo for that id.
            if (sessionEntity.getPeerType() == 2 && groupManager.findGroup(peerId) == null) {
                groupManager.loadSessionGroupInfo(peerId);
            }

        } else {
            // The existing object is edited in place, so the map sees the change before the
            // database write below.
            dbSession.setUpdated(messageEntity.getUpdated());
            dbSession.setLatestMsgData(messageEntity.getMessageDisplay());
            dbSession.setTalkId(messageEntity.getFromId());
            dbSession.setLatestMsgId(messageEntity.getMsgId());
            dbSession.setLatestMsgType(messageEntity.getMsgType());
            sessionEntity = dbSession;
        }

        if (messageEntity instanceof SystemMessage) {
            // System messages get a JSON preview with customer_timestamp, unless the preview
            // already has one. The content is inserted as a quoted JSON string.
            if (!sessionEntity.getLatestMsgData().contains("customer_timestamp")) {
                // Example: timestamp 5 and content hi give
                // {"customer_timestamp":"5","content":"hi"}.
                sessionEntity.setLatestMsgData(String.format("{\"customer_timestamp\":\"%s\",\"content\":%s}",
                        ((SystemMessage) messageEntity).timestamp, JSONObject.quote(messageEntity.getContent())));
            }
        }

        // Im id 26 is neither saved nor announced, matching the skips in onRepRecentContacts and
        // onNormalLoginOk. Edits made to an existing object above still stay in memory.
        if (sessionEntity.getImId() != 26) {
            dbInterface.insertOrUpdateSession(sessionEntity);
            sessionMap.put(sessionEntity.getSessionKey(), sessionEntity);
            saveSessionName(sessionEntity);
            triggerEvent(SessionEvent.RECENT_SESSION_LIST_UPDATE);
        }
    }

    public void updateSession(ChatSession chatSession, int time) {

        // Adds an empty session stamped with time only when the key has no session yet. Its latest
        // message id is Integer.MAX_VALUE, so updateDeleteSession and updateCancleSession act on
        // it only for that id.
        int loginId = imLoginManager.getIMId();
        SessionEntity session = sessionMap.get(chatSession.getSessionKey());
        if (session != null) {
            return;
        }

        MessageEntity empty = new MessageEntity();
        // The empty MessageEntity only seeds the entity; every field used later is set below.
        SessionEntity session_new = SessionKeys.toSessionEntity(empty);
        session_new.setLatestMsgData("");
        session_new.setUpdated(time);
        session_new.setCreated(time);
        session_new.setLatestMsgId(Integer.MAX_VALUE);
        session_new.setTalkId(loginId);
        session_new.setPeerType(chatSession.getType());
        session_new.setLatestMsgType(1);
        session_new.setImId(chatSession.getImId());
        session_new.buildSessionKey();

        dbInterface.insertOrUpdateSession(session_new);
        sessionMap.put(session_new.getSessionKey(), session_new);
        saveSessionName(session_new);
        triggerEvent(SessionEvent.RECENT_SESSION_LIST_UPDATE);
    }

    /**
     * Caches a display name per session key in ConfigurationSp for the current login id. Groups
     * store the group's main name, and users store their show name, each only when it differs from
     * the cached one. When the current user's employee id is "-1", the name comes from the preview
     * JSON's name field instead and is stored unless it equals the company name.
     */
    private void saveSessionName(SessionEntity sessionEntity) {

        if (sessionEntity.getPeerType() == 2) {

            GroupEntity g = IMGroupManager.instance().findGroup(sessionEntity.getImId());

            if (g != null && !g.getMainName().equals(ConfigurationSp.instance(IMLoginManager.instance().getIMId()).getSessionName(sessionEntity.getSessionKey()))) {
                ConfigurationSp.instance(IMLoginManager.instance().getIMId()).setSessionName(sessionEntity.getSessionKey(), g.getMainName());
            }

        } else {

            UserEntity userEntity = UserCache.getInstance().findUserAnywhere(sessionEntity.getImId());

            // A preview that is not JSON, has no name, or has a non-string name ends in the empty
            // catch, and nothing is stored.
            if ("-1".equals(LoginPrefs.getCurrentUser(ctx).getEmployeeId())) {
                try {
                    JSONObject jsonObject = new JSONObject(sessionEntity.getLatestMsgData());
                    if (LoginPrefs.getCurrentUser(ctx).getCCompanyName() != null
                            &&  !LoginPrefs.getCurrentUser(ctx).getCCompanyName().equals(jsonObject.get("name"))){
                        ConfigurationSp.instance(IMLoginManager.instance().getIMId()).setSessionName(sessionEntity.getSessionKey(), (String) (jsonObject.get("name")));
                    }
                } catch (Exception e) {
                }
            } else if (userEntity != null && !userEntity.getShowName().equals(ConfigurationSp.instance(IMLoginManager.instance().getIMId()).getSessionName(sessionEntity.getSessionKey()))) {
                ConfigurationSp.instance(IMLoginManager.instance().getIMId()).setSessionName(sessionEntity.getSessionKey(), userEntity.getShowName());
            }
        }
    }

    @Override
    public void reset() {
        // recentInfoList is kept, so getRecentInfoList returns the old rows until a rebuild
        // replaces them.
        sessionListReady = false;
        sessionMap.clear();
    }

    public void onNormalLoginOk() {

        // Loads every stored session into the map without clearing it first, so stored entries
        // overwrite in-memory ones with the same key. It then marks the list ready through
        // RECENT_SESSION_LIST_SUCCESS. Id 26 is skipped for all accounts, and ids above 1000 for
        // user type 2 accounts.
        boolean isCompanyAccount = LoginPrefs.getCurrentUser(ctx).getCUserType() == 2;

        for (SessionEntity sessionEntity : dbInterface.loadAllSession()) {

            if (isCompanyAccount && sessionEntity.getImId() > 1000) {
                continue;
            }

            if (sessionEntity.getImId() != 26) {
                saveSessionName(sessionEntity);
                sessionMap.put(sessionEntity.getSessionKey(), sessionEntity);
            }
        }

        triggerEvent(SessionEvent.RECENT_SESSION_LIST_SUCCESS);
    }

    private void sortSession(List<SessionEntity> sessionList) {
        // Newest updated time first, with each value widened to long before comparing. Example:
        // 300 and 100 put 300 first.
        Collections.sort(sessionList, new Comparator<SessionEntity>() {

            @Override
            public int compare(SessionEntity lhs, SessionEntity rhs) {
                Long lhsTime = (long) lhs.getUpdated();
                Long rhsResult = (long) rhs.getUpdated();
                return rhsResult.compareTo(lhsTime);
            }
        });
    }

    private void triggerEvent(SessionEvent event) {
        // Only the SUCCESS event changes state. Every event is then posted on the default
        // EventBus, so subscribers already see sessionListReady as true.
        switch (event) {
            case RECENT_SESSION_LIST_SUCCESS:
                sessionListReady = true;
                break;
            default:
                break;
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Nothing to start here; sessionMap is filled by onNormalLoginOk and by server replies.
     */
    @Override
    public void doOnStart() {
    }

    private Map<String, Long> getTopMap(String topJson) {
        // Turns a JSON array of sid and top_time objects into a map from session key to time.
        // Example: sid group_7 becomes 2_7, and sid 3 becomes 1_3. A missing top_time gives 0, and
        // a missing sid gives the key 1_. Bad JSON, or an item that is not an object (which makes
        // jsonObject null), ends parsing, and the entries read so far are returned.
        Map<String, Long> map = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(topJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String sid = jsonObject.optString("sid");
                Long topTime = jsonObject.optLong("top_time");

                if (sid.startsWith("group_")) {
                    sid = sid.replaceFirst("group_", "2_");
                } else {
                    sid = "1_" + sid;
                }
                map.put(sid, topTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}

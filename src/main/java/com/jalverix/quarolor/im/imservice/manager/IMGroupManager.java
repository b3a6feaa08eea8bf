/*
 * Keeps the signed-in user's groups in memory, in the local database and in step with the server,
 * and answers lookups of group members and display names. onNormalLoginOk loads stored groups,
 * registers on the EventBus, asks the HTTP service for group details and sends a socket request
 * for the group list. The list reply (onRepNormalGroupList) drops groups the server no longer
 * lists and asks for details, which onRepGroupDetailInfo merges into groupMap and saves. Member
 * changes, temporary group creation and shielding go out as socket requests whose callbacks update
 * groupMap and the database and post sticky GroupEvents. groupMap is the shared, insertion-ordered
 * cache that most lookups read, with recently added or updated groups first.
 */
package com.jalverix.quarolor.im.imservice.manager;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.bean.GroupUpdateInfo;
import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.quarolor.im.imservice.callback.Packetlistener;
import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.entity.TModifyGroup;
import com.jalverix.quarolor.im.imservice.event.GroupEvent;
import com.jalverix.quarolor.im.imservice.event.SessionEvent;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.quarolor.data.entity.GroupRemarkEntity;
import com.quarolor.data.entity.UserEntity;

import app.download.FinishCallback;
import app.session.proto.SessionType;
import app.session.proto.SessionInfo;
import app.session.proto.DataPacket;
import app.session.proto.SessionInfo2;

import app.session.proto.MessageEntry;
import app.session.proto.GroupModifyRequest;
import app.session.proto.GroupModifyRequest2;
import app.session.proto.GroupModifyType;
import app.session.proto.GroupModifyRequest3;
import app.session.proto.GroupType;
import app.session.proto.PageInfo2;
import app.session.proto.SessionVersion;
import app.session.proto.PageRecord;
import app.session.proto.Batch;
import app.session.proto.MessageBatch;
import app.session.proto.CacheRecord;
import message.convert.SessionEntityConverter;
import app.contact.db.UserCache;
import app.mine.UserServiceManager;
import app.util.json.JsonUtils;
import app.util.json.RequestParams;
import app.util.text.StringUtils;
import app.util.EncodeUtils;
import logging.Logger;
import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util2.AppContext;
import app.core.common.config.FeatureSwitch;
import app.prefs.LoginPrefs;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 群信息和群聊天的解析处理
 */

public class IMGroupManager extends IMManager
{

    /**
     * Single shared instance; it is the object that onLocalLoginOk registers on the EventBus and
     * reset unregisters.
     */
    public static IMGroupManager inst = new IMGroupManager();

    public static IMGroupManager instance()
    {
        return inst;
    }

    /**
     * Collaborating managers are taken from their own singletons when this instance is created.
     */
    public IMSocketManager imSocketManager = IMSocketManager.instance();
    public DBInterface dbInterface = DBInterface.instance();
    public IMLoginManager imLoginManager = IMLoginManager.instance();

    /**
     * Groups keyed by group id; insertion order is the display order, and addAndSortGroup rebuilds
     * the map so the most recently added or updated groups come first.
     */
    public Map<Integer, GroupEntity> groupMap = new LinkedHashMap<>();
    /**
     * Scratch map for one group-list sync: onRepNormalGroupList fills it with every listed id
     * mapped to null, and onRepGroupDetailInfo replaces entries with parsed groups, so ids with no
     * details yet stay null and are skipped when merging.
     */
    public Map<Integer, GroupEntity> tempGroupMap = new LinkedHashMap<>();

    /**
     * Set true by triggerEvent whenever GROUP_INFO_OK or GROUP_INFO_UPDATED is posted; only reset
     * sets it back to false.
     */
    public boolean isGroupReady = false;

    /**
     * Per group id, the nickname timestamp last sent by queryGroupRemark or last returned by the
     * server, for at most 20 groups; queryGroupRemark skips a request whose timestamp matches the
     * stored one.
     */
    public final LruCache<Integer, String> groupUpdateLruCache = new LruCache<Integer, String>(20);

    /**
     * Placeholder name that getGroupShowName treats as having no name.
     */
    public static final String DEFAULT_GROUP_NAME = "default_group_name";

    public static int DEFAULT_GROUP_SIZE = FeatureSwitch.GROUP_SIZE;

    @Override
    public void doOnStart() {

    }

    /**
     * Clears the cache and ready flag and stops EventBus delivery; tempGroupMap, financeMap and
     * groupUpdateLruCache are left as they are.
     */
    @Override
    public void reset()
    {
        isGroupReady = false;
        groupMap.clear();
        EventBus.getDefault().unregister(inst);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(SessionEvent sessionEvent)
    {
    }

    /**
     * Order matters: stored groups fill the cache first so lookups work offline, then the HTTP and
     * socket refreshes start, and GROUP_INFO_OK marks the manager ready from local data before any
     * reply arrives.
     */
    private void onLocalLoginOk()
    {
        // Guard against registering twice, which EventBus rejects, when login succeeds again
        // without a reset.
        if (!EventBus.getDefault().isRegistered(inst))
        {
            EventBus.getDefault().register(inst);
        }

        // 加载本地的群
        List<GroupEntity> localGroupList = dbInterface.loadAllGroup();
        if (localGroupList != null)
        {
            addAndSortGroup(localGroupList);
        }

        // HTTP refresh of group details, which fills financeMap through detail.
        list();

        onLocalNetOk();

        triggerEvent(new GroupEvent(GroupEvent.Event.GROUP_INFO_OK));

        // 清空群信息更新reqKey
        groupUpdateLruCache.evictAll();
    }

    private void onLocalNetOk()
    {
        reqGetNormalGroupList();
    }

    /**
     * Applies a member-change reply. A non-zero target uid is treated as failure. loadSessionId is
     * the JSON attach data from the String variant of reqChangeGroupMember, or null from the Set
     * variant. The group must already be cached, because its entity is updated in place, moved to
     * the front and saved before the success event is posted.
     */
    private void onReqChangeGroupMember(GroupModifyRequest3 rspModel, String loadSessionId)
    {
        if (rspModel.getTargetUid() != 0)
        {
            triggerEvent(new GroupEvent(GroupEvent.Event.CHANGE_GROUP_MEMBER_FAIL));
            return;
        }

        // The reply carries the group id in its sequence field.
        int groupId = rspModel.getSequence();
        List<Integer> cachedMemberIdList = rspModel.getMemberIdList();
        // 刷新cache group
        GroupEntity cachedEntity = groupMap.get(groupId);
        cachedEntity.setlistGroupMemberIds(cachedMemberIdList);

        if (!StringUtils.isEmpty(loadSessionId))
        {
            // The attach data may rename the group and change its owner; only a non-empty name and
            // a positive owner id are applied.
            TModifyGroup modifyGroup =
                    new Gson().fromJson(loadSessionId, TModifyGroup.class);
            if (!StringUtils.isEmpty(modifyGroup.getName()))
            {
                cachedEntity.setMainName(modifyGroup.getName());
            }
            if (modifyGroup.getOwnerId() > 0)
            {
                cachedEntity.setCreatorId(modifyGroup.getOwnerId());
                //  发送本地提示消息
                List<String> content = new ArrayList<>();
                // The local notice of kind 4 lists only the current user's IM id.
                content.add(String.valueOf(IMLoginManager.instance().getIMId()));
                TGroupNotify tGroupNotify = new TGroupNotify(4, "", content);
                IMMessageManager.instance().sendNotify(tGroupNotify, cachedEntity);
            }
        }

        addAndSortGroup(cachedEntity);
        // 存储目前最新的群数据
        dbInterface.insertOrUpdateGroup(cachedEntity);

        // changedList
        List<Integer> changeUserList = rspModel.getExtraIdList();
        GroupModifyType type = rspModel.getType();

        // ui
        GroupEvent event = new GroupEvent(GroupEvent.Event.CHANGE_GROUP_MEMBER_SUCCESS, groupId);
        event.setChangeList(changeUserList);
        event.setChangeType(SessionEntityConverter.toChangeType(type));
        event.setGroupEntity(cachedEntity);
        triggerEvent(event);

        // Only change type 0 sends a local notice (kind 1) listing every changed user id; other
        // types post the event alone.
        if (SessionEntityConverter.toChangeType(type) == 0)
        {
            List<String> content = new ArrayList<>();
            for (Integer uid : changeUserList)
            {
                content.add(String.valueOf(uid));
            }
            TGroupNotify tGroupNotify = new TGroupNotify(1, "", content);
            IMMessageManager.instance().sendNotify(tGroupNotify, groupMap.get(groupId));
        }
    }

    /**
     * Asks the HTTP service for the user's groups of types 2, 3 and 4; users of type 2 send their
     * id as "userid", others as "memberId". The reply is handled on the main thread: each entry
     * becomes a GroupUpdateInfo, entries that fail to parse are skipped, and the list goes on to
     * detail.
     */
    public void list() {
        String json = "";
        if (LoginPrefs.getCurrentUser(ctx).getCUserType() == 2) {
            RequestParams params = new RequestParams();
            params.put("groupType", "2,3,4");
            params.put("userid", IMLoginManager.instance().getUserId());
            json = JsonUtils.toJson(params);
        } else {
            RequestParams params = new RequestParams();
            params.put("groupType", "2,3,4");
            params.put("memberId", IMLoginManager.instance().getUserId());
            json = JsonUtils.toJson(params);
        }
        HttpClientFactory.getInstance().createFriendService(true)
                .listGroupInfo(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(AppContext.getContext(), new ApiCallback<ResponseBody>() {

                    @Override
                    public void success(ResponseBody data)
                            throws Exception {

                        JSONObject res = new JSONObject(data.string());
                        if (res.optBoolean("result")) {
                            JSONArray groupList = res.optJSONArray("data");
                            List<GroupUpdateInfo> list = new ArrayList<GroupUpdateInfo>();
                            for (int i = 0; i < groupList.length(); i++) {
                                try {
                                    JSONObject jsonGroupObject = groupList.optJSONObject(i);
                                    GroupUpdateInfo info = new GroupUpdateInfo(jsonGroupObject);
                                    // Zeroing updatetime makes detail send 0 as every lastTime.
                                    info.updatetime = 0;
                                    list.add(info);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            detail(list);

                        }


                    }
                }));
    }


    /**
     * Fetches details for the given groups and rebuilds financeMap from the reply on an io thread;
     * an empty list sends nothing. ids and times are sent as matching comma lists, e.g. groups 11
     * and 12 with times 0 and 0 give groupId "11,12" and lastTime "0,0". For users of type 2 the
     * details are also turned into GroupEntity objects and merged into groupMap.
     */
    public void detail(List<GroupUpdateInfo> groupids) {
        if (groupids.size() == 0) return;
        StringBuilder ids = new StringBuilder();
        StringBuilder time = new StringBuilder();
        for (GroupUpdateInfo info : groupids) {
            // The separator is added only once the builder is non-empty, so there is no leading
            // comma.
            ids.append(ids.length() == 0 ? "" : ",").append(info.groupId);
            time.append(time.length() == 0 ? "" : ",").append(String.valueOf(info.updatetime));
        }

        String json = "";
        if (LoginPrefs.getCurrentUser(ctx).getCUserType() == 2) {
            RequestParams params = new RequestParams();
            params.put("groupType", "2,3,4");
            params.put("userid", IMLoginManager.instance().getUserId());
            params.put("groupId", ids.toString());
            params.put("lastTime", time.toString());
            json = JsonUtils.toJson(params);
        } else {
            RequestParams params = new RequestParams();
            params.put("groupType", "2,3,4");
            params.put("memberId", IMLoginManager.instance().getUserId());
            params.put("groupId", ids.toString());
            params.put("lastTime", time.toString());
            json = JsonUtils.toJson(params);
        }


        HttpClientFactory.getInstance().createFriendService(true)
                .getGroupInfoDetail(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver(AppContext.getContext(), new ApiCallback<ResponseBody>() {

                    @Override
                    public void success(ResponseBody data)
                            throws Exception {
                        JSONObject res = new JSONObject(data.string());
                        if (res.optBoolean("result")) {
                            JSONArray groupList = res.optJSONArray("data");
                            Gson gson = new Gson();
                            // Clearing first means groups missing from this reply also leave
                            // financeMap.
                            financeMap.clear();

                            for (int i = 0; i < groupList.length(); i++) {
                                FinanceGroup group = gson.fromJson(groupList.optString(i), FinanceGroup.class);
                                if (group.gdescribe == null) group.gdescribe = "";
                                // Turns both CRLF and a lone CR into LF, e.g. "a\r\nb\rc" becomes
                                // "a\nb\nc"; a null description becomes "" first so replaceAll
                                // cannot fail.
                                group.gdescribe = group.gdescribe.replaceAll("\r\n?", "\n");
                                if (group.getGauditQuestion() == null) {
                                    group.setGauditQuestion("");
                                } else {
                                    group.setGauditQuestion(group.getGauditQuestion().replaceAll("\r\n?", "\n"));
                                }
                                group.setdata();
                                // Keyed by the group's IM id, which findFinanceGroup uses for
                                // lookups.
                                financeMap.put(group.getGroupImid(), group);
                            }


                            if (LoginPrefs.getCurrentUser(ctx).getCUserType() == 2) {
                                List<GroupEntity> list = new ArrayList<GroupEntity>();
                                Iterator<FinanceGroup> iterator = financeMap.values().iterator();
                                while (iterator.hasNext()) {
                                    list.add(new GroupEntity(iterator.next()));
                                }
                                addAndSortGroup(list);
                            }
                        }
                        // Posted whether or not the result flag was true, so listeners refresh in
                        // both cases.
                        triggerEvent(new GroupEvent(GroupEvent.Event.GROUP_INFO_UPDATED));


                    }
                }));
    }

    /**
     * Sends the same one-group detail request as loadSessionGroupInfo but with sendInnerMsg's
     * bytes (platform default charset) in the data field; callBack alone handles the reply.
     */
    public void getGroupDetailInfo(int groupId, String sendInnerMsg, final Packetlistener callBack)
    {
        SessionVersion version = SessionVersion.newBuilder().setMajor(groupId).setMinor(0).build();
        List<SessionVersion> items = new ArrayList<>();
        items.add(version);
        Batch batch = Batch.newBuilder().setId(0).setData(ByteString.copyFrom(sendInnerMsg.getBytes())).addAllItems(items).build();
        imSocketManager.sendRequest(batch, 4, 1027, callBack);
    }

    /**
     * Refreshes one group by socket and handles the reply here, with no sequence check, unlike the
     * bulk path in onRepGroupDetailInfo. A group whose user count is 0 is removed from the cache
     * and the database. Failure and timeout are ignored, and any parse error is only printed.
     */
    public void loadSessionGroupInfo(int groupId)
    {
        SessionVersion version = SessionVersion.newBuilder().setMajor(groupId).setMinor(0).build();
        List<SessionVersion> items = new ArrayList<>();
        items.add(version);
        Batch batch = Batch.newBuilder().setId(0).addAllItems(items).build();
        imSocketManager.sendRequest(batch, 4, 1027, new Packetlistener() {
            @Override
            public void onSuccess(Object response)
            {
                try
                {
                    // The socket layer hands replies over as a CodedInputStream positioned at the
                    // message body.
                    MessageBatch messageBatch = MessageBatch.parseFrom((CodedInputStream) response);
                    List<GroupEntity> modify = new ArrayList<>();
                    List<GroupEntity> taxGroups = new ArrayList<>();
                    for (MessageEntry body : messageBatch.getEntries())
                    {
                        GroupEntity result = SessionEntityConverter.toGroupEntity(body);
                        if (result.getUserCnt() == 0) {
                            removeAndDeleteDBGroup(result.getImId());
                            continue;
                        }
                        GroupEntity cache = groupMap.get(result.getImId());
                        if (cache != null) {
                            // Managers and the nickname timestamp are known only locally, so they
                            // are copied from the cached entity; a new group starts with just its
                            // creator as manager.
                            result.setManagers(cache.getImids());
                            result.setNicknameUpdated(cache.getNicknameUpdated());
                        } else {
                            result.setManagers(String.valueOf(result.getCreatorId()));
                        }
                        addAndSortGroup(result);
                        modify.add(result);
                        if (result.isTax()) {
                            taxGroups.add(result);
                        }
                    }
                    // Runs even with no tax groups; getTaxGroupMember then does nothing.
                    getTaxGroupMember(taxGroups);
                    dbInterface.batchInsertOrUpdateGroup(modify);
                    triggerEvent(new GroupEvent(GroupEvent.Event.GROUP_INFO_UPDATED));
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild()
            {
            }

            @Override
            public void onTimeout()
            {
            }
        });
    }

    /**
     * 1025  每次登陆成功后
     * 群列表的同步
     */
    private void reqGetNormalGroupList()
    {
        // The own IM id is sent as the sequence; the request has no callback.
        int userId = imLoginManager.getIMId();
        DataPacket dataPacket =
                DataPacket.newBuilder().setSequence(userId).build();
        imSocketManager.sendRequest(dataPacket, 4, 1025);
    }

    /**
     * Reconciles the cache with the server's group list. Example: cache holds 5, 7 and 9 and the
     * reply lists 7, 9 and 11; group 5 is removed from cache and database, tempGroupMap becomes
     * {7: null, 9: null, 11: null}, and details are requested for 7, 9 and 11. An empty list
     * removes every cached group and only posts GROUP_INFO_UPDATED.
     */
    public void onRepNormalGroupList(Batch batchMessage)
    {
        List<SessionVersion> sessionInfoList = batchMessage.getItems();
        tempGroupMap.clear();
        List<Integer> requestIds = new ArrayList<>();
        for (SessionVersion sessionInfo : sessionInfoList)
        {
            int groupId = sessionInfo.getMajor();
            requestIds.add(groupId);
            // Null entries keep the server's listing order in the LinkedHashMap until the details
            // arrive.
            tempGroupMap.put(groupId, null);
        }

        Set<Integer> deleteEntity = new HashSet<>();
        deleteEntity.addAll(groupMap.keySet());
        deleteEntity.removeAll(requestIds);
        for (Integer removeId : deleteEntity)
        {
            removeAndDeleteDBGroup(removeId);
        }

        if (requestIds.size() > 0)
        {
            reqGroupDetailInfo(requestIds);
        }
        else
        {
            triggerEvent(new GroupEvent(GroupEvent.Event.GROUP_INFO_UPDATED));
        }
    }

    /**
     * 1027
     * 给服务端发请求批量群信息
     *
     * @param groupIds 群ID列表
     */

    private void reqGroupDetailInfo(List<Integer> groupIds)
    {
        // Minor 0 is used for every group.
        ArrayList<SessionVersion> sessionVersions = new ArrayList<>();
        for (Integer groupId : groupIds)
        {
            SessionVersion version =
                    SessionVersion.newBuilder().setMajor(groupId).setMinor(0).build();
            sessionVersions.add(version);
        }
        reqGetGroupDetailInfo(sessionVersions);
    }

    private void reqGetGroupDetailInfo(List<SessionVersion> list)
    {
        if (list != null && list.size() > 0)
        {
            Batch batch = Batch.newBuilder().setId(0).addAllItems(list).build();
            imSocketManager.sendRequest(batch, 4, 1027);
        }
    }

    /**
     * Accepts only non-empty replies whose sequence equals the current user's IM id. Every group
     * parsed so far in this sync, including those from earlier replies held in tempGroupMap, is
     * moved to the front of groupMap in the server's listing order; only this reply's groups are
     * saved to the database.
     */
    public void onRepGroupDetailInfo(MessageBatch messageBatch)
    {
        int messageCnt = messageBatch.getEntryCount();
        int loadSessionId = messageBatch.getSequence();
        int currentUserId = imLoginManager.getIMId();
        if (messageCnt > 0 && loadSessionId == currentUserId)
        {
            List<GroupEntity> modify = new ArrayList<>();
            // Tax groups, whose unknown members are looked up afterwards.
            List<GroupEntity> gravable = new ArrayList<>();
            for (MessageEntry body : messageBatch.getEntries())
            {
                GroupEntity result = SessionEntityConverter.toGroupEntity(body);
                if(result.getUserCnt()==0){
                    removeAndDeleteDBGroup(result.getImId());
                    continue;
                }
                GroupEntity cache = groupMap.get(result.getImId());
                if(cache!=null){
                    result.setManagers(cache.getImids());
                    result.setNicknameUpdated(cache.getNicknameUpdated());
                } else {
                    result.setManagers(String.valueOf(result.getCreatorId()));
                }

                tempGroupMap.put(result.getImId(), result);
                modify.add(result);
                if(result.isTax()){
                    gravable.add(result);
                }

            }

            // Ids still mapped to null have not had details yet and are left out.
            List<GroupEntity> merged = new ArrayList<>();
            for (GroupEntity entry : tempGroupMap.values()) {
                if (entry != null) {
                    merged.add(entry);
                }
            }
            addAndSortGroup(merged);

            getTaxGroupMember(gravable);

            dbInterface.batchInsertOrUpdateGroup(modify);

            triggerEvent(new GroupEvent(GroupEvent.Event.GROUP_INFO_UPDATED));
        }
    }

    /**
     * For tax groups, refreshes the HTTP group data and then asks UserServiceManager about member
     * ids that UserCache does not know, in batches of at most 500. Example: two groups with 300
     * and 400 unknown members send 500 when the 200th id of the second group is added and 200 at
     * its last id. If the last group has no unknown members the in-loop check never fires, and the
     * check after the loop sends what remains.
     */
    private void getTaxGroupMember(List<GroupEntity> list) {
        if(list.size()>0){
            list();
        }
        ArrayList<Integer> imids = new ArrayList<Integer>();
        List<Integer> b;
        int count = list.size();
        int count2;
        for (int i = 0; i < count; i++) {
            b = getCheckList(list.get(i));
            count2 = b.size();
            for (int j = 0; j < count2; j++) {
                imids.add(b.get(j));
                // 每满500个或到最后一个时批量查询
                if (imids.size() == 500 || (i == count - 1 && j == count2 - 1)) {
                    // The result of queryFlags is not used here.
                    UserServiceManager.getInstance().queryFlags(imids, new FinishCallback<Boolean>() {
                        @Override
                        public void finish(Boolean value) {

                        }
                    });
                    // A new list is made instead of clearing, because the one just handed to
                    // queryFlags must stay as it is.
                    imids = new ArrayList<Integer>();
                }
            }
        }
        if (!imids.isEmpty()) {
            UserServiceManager.getInstance().queryFlags(imids, new FinishCallback<Boolean>() {
                @Override
                public void finish(Boolean value) {

                }
            });
        }



    }

    /**
     * 1029
     * 创建临时群
     */
    public void reqCreateTempGroup(String loginName, Set<Integer> memberList)
    {
        // Sends a create request for a temporary group: own IM id as page number, loginName as
        // label, empty notes and the chosen member ids.
        int loginId = imLoginManager.getIMId();

        PageInfo2 pageInfo = PageInfo2.newBuilder().setPageNumber(loginId).setType(GroupType.GROUP_TYPE_TMP).setLabel(loginName).setNotes("").addAllNumbers(memberList).build();
        imSocketManager.sendRequest(pageInfo, 4, 1029);
    }

    /**
     * Handles the create reply; a non-zero offset means failure. CREATE_GROUP_OK carries the same
     * entity object that is then given managers, cached, saved and pushed to the session list. The
     * member notice (kind 1) is sent 500 ms later on the main thread.
     */
    public void onReqCreateTempGroup(PageRecord entryInfo)
    {

        if (entryInfo.getOffset() != 0)
        {
            triggerEvent(new GroupEvent(GroupEvent.Event.CREATE_GROUP_FAIL));
            return;
        }
        final GroupEntity groupEntity = SessionEntityConverter.toTempGroupEntity(entryInfo);
        // Member ids are read now so the delayed notice lists the members the group was created
        // with.
        Set<Integer> set = groupEntity.getlistGroupMemberIds();
        triggerEvent(new GroupEvent(GroupEvent.Event.CREATE_GROUP_OK, groupEntity.getImId(), groupEntity));
        GroupEntity cache = groupMap.get(groupEntity.getImId());
        if(cache!=null){
            groupEntity.setManagers(cache.getImids());
            groupEntity.setNicknameUpdated(cache.getNicknameUpdated());
        } else {
            groupEntity.setManagers(String.valueOf(groupEntity.getCreatorId()));
        }

        addAndSortGroup(groupEntity);
        dbInterface.insertOrUpdateGroup(groupEntity);
        // The group's details (creator, managers, join check) are loaded with the group list.
        list();

        IMSessionManager.instance().updateSession(groupEntity);


        final List<String> content = new ArrayList<>();
        for (Integer id : set)
        {
            content.add(String.valueOf(id));
        }



        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                TGroupNotify tGroupNotify = new TGroupNotify(1, "", content);
                // The group is looked up when the task runs, so it uses whatever entity is cached
                // at that moment.
                IMMessageManager.instance().sendNotify(tGroupNotify, groupMap.get(groupEntity.getImId()));
            }
        },500);
    }

    /**
     * Caches and saves a group obtained elsewhere, keeping known managers and nickname timestamp
     * as the other paths do.
     */
    public void addGroup(GroupEntity entity)
    {
        GroupEntity cache = groupMap.get(entity.getImId());
        if(cache!=null){
            entity.setManagers(cache.getImids());
            entity.setNicknameUpdated(cache.getNicknameUpdated());
        } else {
            entity.setManagers(String.valueOf(entity.getCreatorId()));
        }
        addAndSortGroup(entity);
        dbInterface.insertOrUpdateGroup(entity);
        triggerEvent(new GroupEvent(GroupEvent.Event.GROUP_INFO_OK));
    }
    /**
     * Renames the cached group in memory and moves it to the front; nothing is saved. The success
     * event is posted even for an uncached group, with a null entity.
     */
    public void changeGroupName(int groupid,String newname){
        GroupEntity entity = groupMap.get(groupid);

        if(entity!=null){
            entity.setMainName(newname);
            addAndSortGroup(entity);
        }

        GroupEvent event = new GroupEvent(
                GroupEvent.Event.CHANGE_GROUP_MEMBER_SUCCESS, groupid);
        event.setGroupEntity(entity);
        triggerEvent(event);
    }


    /**
     * The session name holds JSON; a non-empty "new_manager" value replaces the cached group's
     * manager string in memory only, with no event. Single-chat sessions are ignored and bad JSON
     * is only printed.
     */
    public void changeGroupManager(SessionInfo2 info) {
        if (info.getSessionType() == SessionType.SESSION_TYPE_SINGLE) return;
        String message = info.getName();
        try {
            JSONObject json = new JSONObject(message);
            String newmanager = json.optString("new_manager");
            if (!TextUtils.isEmpty(newmanager)) {
                GroupEntity entity = findGroup(info.getSessionId());
                if (entity != null) {
                    entity.setManagers(newmanager);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    public GroupEntity findGroup(int groupId)
    {
        return groupMap.get(groupId);
    }

    /**
     * Moves one group to the front, replacing any older entity with the same id. Example: order 3,
     * 5, 8 and a new entity for 5 gives 5, 3, 8. The map is rebuilt because LinkedHashMap keeps a
     * key's first position on put.
     */
    private synchronized void addAndSortGroup(GroupEntity entity){
        groupMap.remove(entity.getImId());
        List<GroupEntity> newlist = new ArrayList<>();
        newlist.add(entity);
        newlist.addAll(groupMap.values());
        groupMap.clear();
        Iterator<GroupEntity> iterator = newlist.iterator();
        while (iterator.hasNext()){
            GroupEntity entity1 = iterator.next();
            groupMap.put(entity1.getImId(),entity1);
        }
    }

    /**
     * Puts the given groups first in their own order, followed by the rest. Example: order 3, 5, 8
     * and the list [8, 10] give 8, 10, 3, 5. If the list holds the same id twice, the entry stays
     * at the first position and keeps the later entity.
     */
    private synchronized void addAndSortGroup(Collection<GroupEntity> newlist){

        if(!groupMap.isEmpty()){
            Iterator<GroupEntity> iterator1 = newlist.iterator();
            while (iterator1.hasNext()){
                GroupEntity entity1 = iterator1.next();
                groupMap.remove(entity1.getImId());
            }

        }
        List<GroupEntity> mylist = new ArrayList<>();
        mylist.addAll(newlist);
        mylist.addAll(groupMap.values());
        groupMap.clear();
        Iterator<GroupEntity> iterator = mylist.iterator();
        while (iterator.hasNext()){
            GroupEntity entity1 = iterator.next();
            groupMap.put(entity1.getImId(),entity1);
        }


    }

    /**
     * Also drops the stored nickname timestamp so a later queryGroupRemark is sent again; the
     * database row is deleted only if the group was cached.
     */
    private synchronized void removeAndDeleteDBGroup(int groupId){
        GroupEntity entity = groupMap.get(groupId);
        groupMap.remove(groupId);
        groupUpdateLruCache.remove(groupId);
        //从缓存到数据库，都删除
        if(entity!=null)
        dbInterface.deleteGroup(entity);
    }

    /**
     * Events are posted sticky, so a subscriber that registers later still receives the latest
     * GroupEvent.
     */
    private synchronized void triggerEvent(GroupEvent event)
    {
        switch (event.getEvent())
        {
            case GROUP_INFO_OK:
            case GROUP_INFO_UPDATED:
                isGroupReady = true;
                break;
            default:
                break;
        }
        EventBus.getDefault().postSticky(event);
    }

    public boolean isGroupReady()
    {
        return isGroupReady;
    }

    public void onNormalLoginOk()
    {
        onLocalLoginOk();
    }

    public int getGroupSize()
    {
        return groupMap.size();
    }

    /**
     * Returns a live view of groupMap's values, so later changes to the cache show through it.
     */
    public Collection<GroupEntity> getGroupList()
    {
        return groupMap.values();
    }
    /**
     * Member ids of the group that UserCache cannot find; empty for a null group.
     */
    public ArrayList<Integer> getCheckList(GroupEntity session) {


        ArrayList<Integer> result = new ArrayList<Integer>();

        if (session == null) {
            return result;
        }
        Set<Integer> ids = session.getlistGroupMemberIds();
        Iterator<Integer> integerIterator = ids.iterator();
        while (integerIterator.hasNext()) {
            int id = integerIterator.next().intValue();
            if (UserCache.getInstance().findUserAnywhere(id) == null) {
                result.add(id);
            }
        }
        return result;
    }
    /**
     * Known members of a cached group, leaving out robot entries and ids UserCache cannot find;
     * empty when the group is not cached.
     */
    public List<UserEntity> getGroupMembers(int sessionEntity)
    {

        GroupEntity session = this.findGroup(sessionEntity);
        ArrayList<UserEntity> result = new ArrayList<>();
        if (session == null)
        {
            return result;
        }
        Set<Integer> ids = session.getlistGroupMemberIds();
        Iterator<Integer> integerIterator = ids.iterator();
        while (integerIterator.hasNext())
        {
            int id = integerIterator.next();
            UserEntity userEntity =
                    UserCache.getInstance().findUserAnywhere(id);
            if (userEntity != null&&!(userEntity instanceof RobotEntity))
            {
                result.add(userEntity);
            }
        }
        return result;
    }
    /**
     * A copy of the member ids, in the set's iteration order; empty when the group is not cached.
     */
    public List<Integer> getGroupMembersId(int sessionEntity)
    {

        GroupEntity session = this.findGroup(sessionEntity);
        ArrayList<Integer> result = new ArrayList<>();
        if (session == null)
        {
            return result;
        }
        Set<Integer> ids = session.getlistGroupMemberIds();
        result.addAll(ids);
        return result;
    }
    /**
     * Joins members' display names with "、", skipping robots and unknown users; null if the group
     * is not cached, "" if no member is known. The length check comes after appending, so the
     * result can pass 100: at 98 characters, adding a 10-character name gives 109 and then stops.
     */
    public String getGroupMembersName(int groupid) {
        GroupEntity groupEntity = findGroup(groupid);
        if (groupEntity == null) return null;
        Set<Integer> ids = groupEntity.getlistGroupMemberIds();
        StringBuilder name = new StringBuilder();
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            UserEntity userEntity =
                    UserCache.getInstance().findUserAnywhere((Integer) iterator.next());
            if (userEntity != null && !(userEntity instanceof RobotEntity)) {
                if (name.length() == 0) {
                    name.append(getShowName(groupid, userEntity));
                } else {
                    name.append("、").append(getShowName(groupid, userEntity));
                }
                if (name.length() > 100) break;
            }
        }
        return name.toString();
    }
    /**
     * 根据群组ID查对应群组中我之外的成员
     */
    public List<UserEntity> getGroupMembersByMe(int sessionEntity, int me) {

        // Unlike getGroupMembers, an uncached group gives null, not an empty list.
        GroupEntity session = this.findGroup(sessionEntity);

        if (session == null) return null;

        ArrayList<UserEntity> result = new ArrayList<>();
        Set<Integer> ids = session.getlistGroupMemberIds();
        Iterator<Integer> integerIterator = ids.iterator();

        while (integerIterator.hasNext()) {
            int id = integerIterator.next();
            if (id == me)
                continue;
            UserEntity userEntity = UserCache.getInstance().findUserAnywhere(id);
            if (userEntity != null && !(userEntity instanceof RobotEntity)) {
                result.add(userEntity);
            }
        }
        return result;

    }
    /**
     * Falls back to "群聊" when the group is not cached, has the placeholder name, or its name is
     * null or blank after trimming.
     */
    public String getGroupShowName(int groupId)
    {
        GroupEntity entity = findGroup(groupId);

        String name = "";
        if (entity != null && !DEFAULT_GROUP_NAME.equals(entity.getMainName()))
        {
            name = entity.getMainName();
        }

        if (name != null)
            name = name.trim();
        // 依然为空则显示默认
        if (TextUtils.isEmpty(name))
        {
            name = "群聊";
        }
        return name;
    }

    /**
     * Asks to add the current user to entity's group, using the same field layout as
     * reqChangeGroupMember: own IM id in groupId and the target group id in limit. Only callback
     * sees the reply.
     */
    public void reqAddGroupMember(GroupEntity entity,Packetlistener callback)
    {
        Set<Integer> set = new HashSet<>();
        set.add(imLoginManager.getIMId());
        GroupModifyRequest2 request = GroupModifyRequest2.newBuilder().setGroupId(imLoginManager.getIMId()).setType(GroupModifyType.GROUP_MODIFY_TYPE_ADD).addAllIds(set).setLimit(entity.getImId()).build();
        imSocketManager.sendRequest(request, 4, 1031,callback);
    }

    public void reqAddGroupMember(int id,Set<Integer> ids)
    {
        reqChangeGroupMember(id,GroupModifyType.GROUP_MODIFY_TYPE_ADD, ids);
    }

    public void reqRemoveGroupMember(int id,Set<Integer> ids)
    {
        reqChangeGroupMember(id, GroupModifyType.GROUP_MODIFY_TYPE_DEL, ids);
    }
    /**
     * Sends an add or remove request for the given member ids; a parsed reply goes to
     * onReqChangeGroupMember with no attach data. A parse error or failure posts
     * CHANGE_GROUP_MEMBER_FAIL, and a timeout posts CHANGE_GROUP_MEMBER_TIMEOUT.
     */
    private void reqChangeGroupMember(int id,GroupModifyType modityType, Set<Integer> ids)
    {
        int loginId = imLoginManager.getIMId();
        GroupModifyRequest2 request =
                GroupModifyRequest2.newBuilder().setGroupId(loginId).setType(modityType).addAllIds(ids).setLimit(id).build();
        imSocketManager.sendRequest(request, 4, 1031,new Packetlistener() {
            @Override
            public void onSuccess(Object response)
            {
                try
                {
                    GroupModifyRequest3 rspModel =
                            GroupModifyRequest3.parseFrom((CodedInputStream) response);
                    IMGroupManager.instance().onReqChangeGroupMember(rspModel,null);
                } catch (IOException e)
                {
                    triggerEvent(new GroupEvent(GroupEvent.Event.CHANGE_GROUP_MEMBER_FAIL));
                }
            }

            @Override
            public void onFaild()
            {
                triggerEvent(new GroupEvent(GroupEvent.Event.CHANGE_GROUP_MEMBER_FAIL));
            }

            @Override
            public void onTimeout()
            {
                triggerEvent(new GroupEvent(GroupEvent.Event.CHANGE_GROUP_MEMBER_TIMEOUT));
            }
        });
    }

    /**
     * Sends attachData's bytes as the payload instead of member ids; attachData must not be null.
     * It is passed back to onReqChangeGroupMember, which reads it as TModifyGroup JSON to apply a
     * new name or owner.
     */
    public void reqChangeGroupMember(int id, GroupModifyType modityType, final String attachData)
    {
        int loginId = imLoginManager.getIMId();
        GroupModifyRequest2 request =
                GroupModifyRequest2.newBuilder().setGroupId(loginId).setType(modityType).setPayload(ByteString.copyFrom(attachData.getBytes())).setLimit(id).build();
        imSocketManager.sendRequest(request, 4, 1031, new Packetlistener() {
            @Override
            public void onSuccess(Object response)
            {
                try
                {
                    GroupModifyRequest3 rspModel =
                            GroupModifyRequest3.parseFrom((CodedInputStream) response);
                    IMGroupManager.instance().onReqChangeGroupMember(rspModel, attachData);
                } catch (IOException e)
                {
                    triggerEvent(new GroupEvent(GroupEvent.Event.CHANGE_GROUP_MEMBER_FAIL));
                }
            }

            @Override
            public void onFaild()
            {
                triggerEvent(new GroupEvent(GroupEvent.Event.CHANGE_GROUP_MEMBER_FAIL));
            }

            @Override
            public void onTimeout()
            {
                triggerEvent(new GroupEvent(GroupEvent.Event.CHANGE_GROUP_MEMBER_TIMEOUT));
            }
        });
    }

    /**
     * Applies a member-change push. An empty member list deletes the group. For a cached group
     * with a non-empty change list, the member ids are replaced; if the current user is still a
     * member the group is saved and the success event posted, otherwise it is deleted. In every
     * other case the group is fetched again through loadSessionGroupInfo.
     */
    public void onGroupChangeMemberNotify(GroupModifyRequest notify)
    {
        int groupId = notify.getGroupId();
        int changeType = SessionEntityConverter.toChangeType(notify.getModifyType());
        List<Integer> changeList = notify.getExtraIdsList();
        List<Integer> curMemberList = notify.getMemberIdsList();
        GroupEntity groupEntity = groupMap.get(groupId);
        if (curMemberList.size() == 0)
        {
            deleteGroup(groupId);
        }
        else if (groupEntity != null && changeList != null && changeList.size() != 0)
        {
            groupEntity.setlistGroupMemberIds(curMemberList);
            if (curMemberList.contains(IMLoginManager.instance().getIMId()))
            {
                // The group is saved in place; its position in groupMap does not change.
                dbInterface.insertOrUpdateGroup(groupEntity);
                GroupEvent event = new GroupEvent(GroupEvent.Event.CHANGE_GROUP_MEMBER_SUCCESS, groupId);
                event.setChangeList(changeList);
                event.setChangeType(changeType);
                event.setGroupEntity(groupEntity);
                triggerEvent(event);
            }
            else
            {
                deleteGroup(groupId);
            }
        }
        else
        {
            loadSessionGroupInfo(groupId);
        }
    }

    /**
     * 被踢除群的状态下的处理
     */

    public void deleteGroup(int groupId)
    {
        // Acts only on cached groups. DELETE_GROUP_OK is posted directly, so it does not touch
        // isGroupReady.
        GroupEntity entity = groupMap.get(groupId);
        if (entity != null)
        {
            removeAndDeleteDBGroup(groupId);
            UserCache.getInstance().refreshGroup(groupId);
            EventBus.getDefault().postSticky(new GroupEvent(GroupEvent.Event.DELETE_GROUP_OK,groupId));
        }
    }
    /**
     * Fetches group nicknames changed since the group's stored timestamp. A request is skipped
     * when that timestamp is non-empty and equal to the stored LRU value; an empty timestamp is
     * always sent. The LRU value is set as soon as the request is made, removed on failure, and
     * replaced by the server's timestamp when at least one nickname comes back.
     */
    public void queryGroupRemark(Context activity, final int groupId){
        JSONObject stringBody = new JSONObject();
        String mainLastGroupRemarkTime = getLastGroupRemarkTime(groupId);
        String lastTimeLru = groupUpdateLruCache.get(groupId);
        //如果时间未变化，直接跳过
        if (!TextUtils.isEmpty(mainLastGroupRemarkTime) && mainLastGroupRemarkTime.equals(lastTimeLru))
            return;
        try {
            stringBody.put("groupId", "group_" + groupId);
            stringBody.put("lastReqTime", mainLastGroupRemarkTime);
            Logger.getNamed("nick").info("" + mainLastGroupRemarkTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A soft reference means the pending request does not keep the context strongly reachable.
        final SoftReference<Context> reference = new SoftReference<Context>(activity);
        final String id = LoginPrefs.getCurrentUser(activity).getCUserId();

        HttpClientFactory.getInstance().createFriendService(true)
                .listGroupNicknames(EncodeUtils.encode(stringBody.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver(activity, null, new ApiCallback<ResponseBody>() {

                    @Override
                    public void failure() {
                        super.failure();
                        groupUpdateLruCache.remove(groupId);
                    }

                    @Override
                    public void success(ResponseBody data)
                            throws Exception {

                        Context context = reference.get();
                        // The reply is dropped if the context is gone or another user has signed
                        // in since the request.
                        if (context != null && TextUtils.equals(LoginPrefs.getCurrentUser(context).getCUserId(), id)) {
                            JSONObject res = new JSONObject(data.string());
                            JSONArray mainGroupUsers = res.optJSONArray("data");
                            // The server returns the timestamp to use for the next request in
                            // "message".
                            String lastReqTime = res.getString("message");
                            List<GroupRemarkEntity> groupMembers = new ArrayList<GroupRemarkEntity>();
                            if (res.optBoolean("result") && mainGroupUsers != null) {
                                for (int i = 0; i < mainGroupUsers.length(); i++) {
                                    JSONObject json = mainGroupUsers.getJSONObject(i);
                                    int imId = json.optInt("imid", 0);
                                    Object remarkObj = json.opt("nickName");
                                    if (imId > 0) {
                                        GroupRemarkEntity groupMemberActivity =
                                                new GroupRemarkEntity(groupId, imId);
                                        // A missing or non-string nickname is stored as "".
                                        groupMemberActivity.setRemarkName((remarkObj instanceof String) ? (String) remarkObj : "");
                                        groupMembers.add(groupMemberActivity);
                                    }
                                }
                            }
                            if (!groupMembers.isEmpty()) {
                                groupUpdateLruCache.put(groupId, lastReqTime);
                                UserCache.getInstance().updateGroupMembers(groupId, groupMembers, lastReqTime);
                            }
                            //下次用此时间请求即可
                        }

                    }
                }));
        // Set right after subscribing, so a repeat call with the same timestamp while this request
        // is in flight is skipped.
        groupUpdateLruCache.put(groupId, mainLastGroupRemarkTime);
    }
    /**
     * "" when the group is not cached or has no stored timestamp.
     */
    private String getLastGroupRemarkTime(int groupId) {
        GroupEntity entity = findGroup(groupId);
        if (entity != null && entity.getNicknameUpdated() != null) {
            return entity.getNicknameUpdated();
        }
        return "";
    }
    /**
     * "" when UserCache does not know the user.
     */
    public String getShowName(int groupId, int userid) {
        UserEntity entity = UserCache.getInstance().findUserAnywhere(userid);
        if (entity == null) return "";
        return getShowName(groupId, entity);
    }
    public String getShowName(int groupId, UserEntity entity) {
        // Any exception while looking up names gives "".
        if (entity == null) return "";
        try {
            String remarkName = entity.getRemarkName();
            //1.先从user的remarkName中查找
            if (!TextUtils.isEmpty(remarkName))
                return remarkName;
            //2.再从group备注中查找
            remarkName = UserCache.getInstance().getGroupRemark(groupId, entity.getImId());
            if (!TextUtils.isEmpty(remarkName))
                return remarkName;
            //3.mainName
            return entity.getShowName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads data filled by detail; null until detail has stored that group.
     */
    public FinanceGroup findFinanceGroup(int groupid) {
        return financeMap.get(groupid);
    }


    /**
     * 替换群消息中的昵称
     */
    public String replaceMainName(String showContent, String replaceString, int groupId, int[] atList) {
        // Replaces each literal "replaceString + main name" with "replaceString + remark".
        // Example: replaceString "@" and the map {"Ann": "Annie"} turn "hi @Ann" into "hi @Annie";
        // quote and quoteReplacement keep regex characters in names literal. The text comes back
        // unchanged when the map is null.
        String result = showContent;
        Map<String, String> nameMaps = getNameMap(groupId, atList);
        if (nameMaps != null) {//取得名称对应的Map
            Set<Map.Entry<String, String>> set = nameMaps.entrySet();
            Iterator it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
                result = result.replaceAll(Pattern.quote(replaceString + entry.getKey()), Matcher.quoteReplacement(replaceString + entry.getValue()));
            }
        }
        return result;
    }

    /**
     * Maps mentioned users' main names to their remark, or else to their group remark. Ids of 0,
     * unknown users, the name "所有人", and users with no remark or a remark equal to their name are
     * skipped. Returns null rather than an empty map.
     */
    public Map<String, String> getNameMap(int groupId, int[] atList) {
        if (atList == null || atList.length <= 0) return null;
        HashMap<String, String> nameMaps = new HashMap<>();
        for (int atId : atList) {
            if (atId == 0) continue;
            UserEntity entity = UserCache.getInstance().findUserAnywhere(atId);
            if (entity != null) {
                String userName = entity.getMainName();
                if ("所有人".equals(userName)) continue;
                String remark = entity.getRemarkName();
                if (TextUtils.isEmpty(remark)) {
                    remark = UserCache.getInstance().getGroupRemark(groupId, atId);
                }
                if (!TextUtils.isEmpty(remark) && !TextUtils.equals(remark, userName)) {
                    nameMaps.put(userName, remark);
                }
            }
        }
        return nameMaps.isEmpty() ? null : nameMaps;
    }

    /**
     * Concurrent map because detail rebuilds it on an io thread while other threads read it.
     */
    public Map<Integer, FinanceGroup> financeMap = new ConcurrentHashMap<>();

    /**
     * Updates the cached group's nickname timestamp and saves it; nothing happens for an uncached
     * group.
     */
    public void setLastGroupRemarkTime(int groupid, String time) {
        GroupEntity groupEntity = findGroup(groupid);
        if (groupEntity != null) {
            groupEntity.setNicknameUpdated(time);
            DBInterface.instance().insertOrUpdateGroup(groupEntity);
        }
    }


    /**
     * Handles a shield push: count 0 means success and flags holds the group id. Status toggles
     * between 1 and 0, and any value other than 1 becomes 1, e.g. 0 or 2 gives 1 and 1 gives 0.
     */
    public void onShieldGroup(SessionInfo sessionInfo) {
        if (sessionInfo.getCount() != 0) return;
        int flags = sessionInfo.getFlags();
        GroupEntity groupEntity = groupMap.get(flags);
        if (groupEntity == null) return;
        int status = groupEntity.getStatus() == 1 ? 0 : 1;
        groupEntity.setStatus(status);
        dbInterface.insertOrUpdateGroup(groupEntity);
        triggerEvent(new GroupEvent(GroupEvent.Event.SHIELD_GROUP_OK, flags, groupEntity));

    }

    /**
     * Toggles shielding for a cached group: session id in pageCount, session type in pageOffset
     * and own IM id in sizeLimit. A reply with a non-zero count, a parse error or a failure posts
     * SHIELD_GROUP_FAIL. A reply naming another group or user is dropped without any event.
     * Otherwise the status toggles as in onShieldGroup and is saved.
     */
    public void reqShieldGroup(int sessionId, int sessionType) {
        final GroupEntity groupEntity = groupMap.get(sessionId);
        if (groupEntity == null) return;

        final int loginId = IMLoginManager.instance().getIMId();
        final int sid = sessionId;
        final  int type = sessionType;
        CacheRecord cacheRecord = CacheRecord.newBuilder().setPageCount(sid).setPageOffset(type).setSizeLimit(loginId).build();
        imSocketManager.sendRequest(cacheRecord, 4, 1033,new Packetlistener() {
            @Override
            public void onSuccess(Object response)
            {
                try
                {
                    SessionInfo entryInfo = SessionInfo.parseFrom((CodedInputStream) response);
                    if(entryInfo.getCount()!=0){
                        triggerEvent(new GroupEvent(GroupEvent.Event.SHIELD_GROUP_FAIL));
                        return;
                    }
                    if(entryInfo.getFlags() != sid) return;
                    if(entryInfo.getTypeCode() !=  loginId) return;
                    int status = (groupEntity.getStatus()== 1?0:1);
                    groupEntity.setStatus(status);
                    dbInterface.insertOrUpdateGroup(groupEntity);
                    triggerEvent(new GroupEvent(GroupEvent.Event.SHIELD_GROUP_OK, groupEntity.getImId(), groupEntity));
                } catch (IOException e) {
                    triggerEvent(new GroupEvent(GroupEvent.Event.SHIELD_GROUP_FAIL));
                }

            }
            @Override
            public void onFaild() {
                triggerEvent(new GroupEvent(GroupEvent.Event.SHIELD_GROUP_FAIL));
            }
            @Override
            public void onTimeout() {
                triggerEvent(new GroupEvent(GroupEvent.Event.SHIELD_GROUP_TIMEOUT));
            }
        });
    }

}

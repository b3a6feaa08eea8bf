/*
 * Keeps one SQLite database per IM account, named from the account id, and offers reads and writes
 * for messages, sessions, groups, favorites and per-session safety state through greenDAO sessions
 * and raw SQL. Database access goes through openReadableDb or openWritableDb, which call isInitOk
 * to build the shared openHelper lazily, while initDbHelp swaps that helper when the account id
 * changes. Message rows are turned into typed message objects by formatMessage, which picks a
 * class from the display type. Mixed messages (display type 4) are expanded into their
 * sub-messages for searches and image lists. Text searches first narrow rows with SQL LIKE, then
 * re-check the decoded text with a literal, case-insensitive pattern.
 */
package com.jalverix.quarolor.im.DB;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.jalverix.quarolor.im.DB.dao.DaoMaster;
import com.jalverix.quarolor.im.DB.dao.DaoSession;
import com.jalverix.quarolor.im.DB.dao.FavoriteDao;
import com.jalverix.quarolor.im.DB.dao.MessageDao;
import com.jalverix.quarolor.im.DB.dao.SessionDao;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.DB.entity.SafetyEntity;
import com.jalverix.quarolor.im.bean.TChatPictureRecord;
import com.jalverix.quarolor.im.imservice.entity.AlertMessage;
import com.jalverix.quarolor.im.imservice.entity.AnnouncementMessage;
import com.jalverix.quarolor.im.imservice.entity.AudioMessage;
import com.jalverix.quarolor.im.imservice.entity.BigTextMessage;
import com.jalverix.quarolor.im.imservice.entity.CallMessage;
import com.jalverix.quarolor.im.imservice.entity.CancelMessage;
import com.jalverix.quarolor.im.imservice.entity.CardMessage;
import com.jalverix.quarolor.im.imservice.entity.ConferenceMessage;
import com.jalverix.quarolor.im.imservice.entity.DeleteMessage;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.MixMessage;
import com.jalverix.quarolor.im.imservice.entity.MultiMessage;
import com.jalverix.quarolor.im.imservice.entity.NotifyMessage;
import com.jalverix.quarolor.im.imservice.entity.OAForwardMessage;
import com.jalverix.quarolor.im.imservice.entity.PositionMessage;
import com.jalverix.quarolor.im.imservice.entity.ReceiptMessage;
import com.jalverix.quarolor.im.imservice.entity.RecentInfo;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.entity.WebPageUrlMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.google.gson.Gson;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.SessionEntity;
import com.quarolor.data.entity.UserEntity;

import de.greenrobot.dao.AbstractDao;

import app.session.proto.constant.ChatConstants;
import app.session.proto.SessionKeys;
import app.util.DateUtils;
import app.util2.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.数据库存储
 * 2.增 删 改 查 判断等数据库操作
 */
public class DBInterface {

    /**
     * Shared by all DAO sessions. It is null until isInitOk or initDbHelp builds it, and it is
     * replaced, not cleared, when the account changes.
     */
    public volatile DaoMaster.DevOpenHelper openHelper;
    // 当前用户的IM ID，用于区分数据库文件
    public static volatile int UserIMId = 0;
    /**
     * Lazily created singleton, built by instance() with double-checked locking on the class
     * monitor.
     */
    public static DBInterface dbInterface;
    /**
     * Set to false after the first account switch in initDbHelp, so the status-1 to status-2
     * rewrite in changeMessageBySendingState runs at most once per process.
     */
    public static boolean isFirst = true;

    /**
     * Returns the shared instance. The outer null check skips locking once the instance exists,
     * and the inner check stops two threads racing past the first check from each building one.
     */
    public static DBInterface instance() {
        if (dbInterface == null) {
            synchronized (DBInterface.class) {
                if (dbInterface == null) {
                    dbInterface = new DBInterface();
                }
            }
        }
        return dbInterface;
    }

    /* 是否初始化了DBHelper **/
    private synchronized void isInitOk() {
        // Builds the helper only when none exists. A known UserIMId opens "asn_<id>.db" directly;
        // otherwise the id comes from IMLoginManager through initDbHelp, which throws when that id
        // is 0 or below.
        if (openHelper == null) {
            if (UserIMId != 0) {
                String DB_NAME = "asn_" + UserIMId + ".db";
                openHelper = new DaoMaster.DevOpenHelper(AppContext.getContext(), DB_NAME, null);
            } else {
                initDbHelp(IMLoginManager.instance().getIMId());
            }
        }
    }

    /**
     * 获取上次在发送状态的消息
     */
    public void changeMessageBySendingState() {
        // Existing comment aside, this finds rows whose Status is 1, sets each to 2 and writes
        // them back in one transaction. With no such rows it returns before any write.
        List<MessageEntity> messageEntities = openReadableDb().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Status.eq(1))
                .list();
        if (messageEntities.size() == 0) {
            return;
        }
        for (MessageEntity item : messageEntities) {
            item.setStatus(2);
        }
        batchInsertOrUpdateMessage(messageEntities);
    }

    /**
     * 分表初始化
     *
     * @param UserMID 账户ID
     */
    public void initDbHelp(int UserMID) {
        // A zero or negative id throws. A repeat of the current id changes nothing, so calling
        // this again for the same account keeps the open helper.
        if (UserMID > 0) {
            if (UserIMId != UserMID) {
                // The new helper is assigned before the old one is closed, so openHelper is not
                // null at any point during the switch. Example: switching from 100 to 200 opens
                // asn_200.db, then closes the helper for asn_100.db.
                SQLiteOpenHelper oldHelper = openHelper;
                String DB_NAME = "asn_" + UserMID + ".db";
                openHelper = new DaoMaster.DevOpenHelper(AppContext.getContext(), DB_NAME, null);
                if (oldHelper != null) {
                    oldHelper.close();
                }
                // UserIMId and openHelper are both set before changeMessageBySendingState runs.
                // Its nested isInitOk call therefore sees a non-null helper and does not come back
                // here.
                UserIMId = UserMID;
                if (isFirst) {
                    changeMessageBySendingState();
                    isFirst = false;
                }
            }
        } else {
            throw new RuntimeException("#DBInterface# init DB exception!");
        }
    }

    /**
     * Each call builds a new DaoMaster and DaoSession over the helper's writable database, so
     * entities loaded through one call are not cached for the next call.
     */
    private DaoSession openWritableDb() {
        isInitOk();
        SQLiteDatabase db = openHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Read-side twin of openWritableDb; it also runs isInitOk first, so the first read for an
     * account can trigger database setup.
     */
    private DaoSession openReadableDb() {
        isInitOk();
        SQLiteDatabase db = openHelper.getReadableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();

    }
    /**********************************************
     * select
     **************************************************/

    /**
     * 全局搜索 与人
     */
    public List<RecentInfo> getNoticeMessage(String key) {
        // Matches sessions whose PEER_ID is under 1000 and whose stored latest-message JSON
        // contains the key. The key is bound as a LIKE parameter wrapped in % on both sides.
        String sql = "select * from Session where PEER_ID < 1000 AND LATEST_MSG_DATA LIKE ?";
        Cursor cursor = openReadableDb().getSessionDao().getDatabase()
                .rawQuery(sql, new String[]{"%" + key + "%"});
        ArrayList<RecentInfo> lists = new ArrayList<>();
        try {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                // Columns are looked up by name, so this mapping does not depend on the Session
                // table's column order.
                Long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String sessionKey = cursor.getString(cursor.getColumnIndex("SESSION_KEY"));

                int peerId = cursor.getInt(cursor.getColumnIndex("PEER_ID"));
                int peerType = cursor.getInt(cursor.getColumnIndex("PEER_TYPE"));
                int latestMsgId = cursor.getInt(cursor.getColumnIndex("LATEST_MSG_ID"));
                int latestMsgType = cursor.getInt(cursor.getColumnIndex("LATEST_MSG_TYPE"));
                String latestMsgData = cursor.getString(cursor.getColumnIndex("LATEST_MSG_DATA"));
                int talkId = cursor.getInt(cursor.getColumnIndex("TALK_ID"));
                int created = cursor.getInt(cursor.getColumnIndex("CREATED"));
                int updated = cursor.getInt(cursor.getColumnIndex("UPDATED"));
                int isUnread = cursor.getInt(cursor.getColumnIndex("IS_UNREAD"));
                long topTime = cursor.getLong(cursor.getColumnIndex("TOP_TIME"));
                // The entity is rebuilt by hand from the raw row. The constructor's argument order
                // puts latestMsgType before latestMsgId, unlike the read order above.
                SessionEntity sessionEntity = new SessionEntity(id, sessionKey, peerId, peerType, latestMsgType, latestMsgId, latestMsgData, talkId, created, updated, isUnread, topTime);
                UserEntity user = new UserEntity();
                // LATEST_MSG_DATA is read as TextContent JSON. A parse failure, or a null from
                // fromJson, throws into the inner catch, which skips only that row.
                try {
                    TextContent textContent = gson.fromJson(sessionEntity.getLatestMsgData(), TextContent.class);
                    user.setAvatar(textContent.getAvatar());
                    user.setMainName(textContent.getName());
                } catch (Exception e) {
                    continue;
                }
                // The user carries only the avatar and name taken from the parsed TextContent; the
                // third RecentInfo argument is left null.
                RecentInfo recentInfo = new RecentInfo(sessionEntity, user, null);
                lists.add(recentInfo);
            }
            return lists;
        } catch (Exception e) {
            e.getMessage();
        } finally {
            cursor.close();
        }
        return lists;
    }

    /**
     * 全局搜索 全部消息
     */
    public List<MessageEntity> getAllHisMessage(String key) {
        // The SQL narrows to status 3 rows of display type 1 or 4 whose raw CONTENT contains the
        // key. Matching is done again below on the decoded text, because the raw content is stored
        // encoded.
        String sql = "select * from Message where STATUS = ? and (DISPLAY_TYPE=1 or DISPLAY_TYPE=4) and CONTENT like ?";
        Cursor cursor = openReadableDb().getMessageDao().getDatabase()
                .rawQuery(sql, new String[]{String.valueOf(3), "%" + key + "%"});
        List<MessageEntity> messageEntityList = new ArrayList<>();
        HashSet<String> hashSet = new HashSet<>();
        try {
            // LITERAL makes regex characters in the key match as plain text, and CASE_INSENSITIVE
            // widens the match. One Matcher is reused through reset for each candidate string.
            Pattern pattern = Pattern.compile(key, Pattern.CASE_INSENSITIVE|Pattern.LITERAL);
            Matcher matcher = pattern.matcher("");
            while (cursor.moveToNext()) {
                // Column 4 is read as SESSION_KEY, matching the positional layout used by
                // getMessageEntity.
                String sessionKey = cursor.getString(4);
                // The second segment of the split session key is parsed as the peer id; an empty
                // key gives 0. A non-numeric segment throws NumberFormatException out of the
                // method, and the finally block still closes the cursor.
                int peerId = TextUtils.isEmpty(sessionKey) ? 0 : Integer.parseInt(SessionKeys.split(sessionKey)[1]) ;
                // Only peers above 1000 are kept here, the opposite side of the PEER_ID under 1000
                // filter in getNoticeMessage.
                if (peerId > 1000) {
                    hashSet.add(sessionKey);
                    MessageEntity messageEntity = getMessageEntity(cursor, sessionKey);
                    try {
                        // A mixed message contributes its matching TextMessage sub-messages, not
                        // the parent row. Other rows are parsed as a single TextMessage.
                        if (messageEntity.getDisplayType() == 4) {
                            MixMessage mixMessage = MixMessage.parseFromDB(messageEntity);
                            List<MessageEntity> tList = mixMessage.getMsgList();
                            for (MessageEntity message : tList) {
                                if (message instanceof TextMessage) {
                                    if (matcher.reset(TextContent.parseContent(message.getContent(), false)).find()) {
                                        messageEntityList.add(message);
                                    }
                                }
                            }
                        } else {
                            TextMessage tt = TextMessage.parseFromDB(messageEntity);
                            if (matcher.reset(TextContent.parseContent(tt.getContent(), false)).find()) {
                                messageEntityList.add(tt);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return messageEntityList;
    }

    /**
     * Reads columns by position: 0 _id, 1 MSG_ID, 2 FROM_ID, 3 TO_ID, 5 CONTENT, 6 MSG_TYPE, 7
     * DISPLAY_TYPE, 8 STATUS, 9 CREATED, 10 UPDATED. Column 4 (the session key) is passed in. A
     * change to the Message table's column order would shift these values.
     */
    private MessageEntity getMessageEntity(Cursor cursor, String sessionKey) {
        Long id = cursor.getLong(0);
        int msgId = cursor.getInt(1);
        int fromId = cursor.getInt(2);
        int toId = cursor.getInt(3);
        String content = cursor.getString(5);
        int msgType = cursor.getInt(6);
        int diplayType = cursor.getInt(7);
        int status = cursor.getInt(8);
        int created = cursor.getInt(9);
        int updated = cursor.getInt(10);
        return new MessageEntity(id, msgId, fromId, toId, sessionKey, content, msgType, diplayType, status, created, updated);
    }

    /**
     * @return 会话中全部文件消息
     */
    public List<FileMessage> getAllFileMessage(String sessionKey) {
        // Returns status 3 rows of display type 6 for the session, newest first. Type 6 is the
        // FileMessage case in formatMessage.
        String sql = "select * from Message where STATUS = ?  and DISPLAY_TYPE=? and SESSION_KEY =? order  by CREATED  DESC";
        Cursor cursor = openReadableDb().getMessageDao().getDatabase()
                .rawQuery(sql, new String[]{String.valueOf(3), String.valueOf(6), sessionKey});
        try {
            // The list is presized from the cursor's row count, because each row becomes exactly
            // one FileMessage.
            List<FileMessage> allFileMsgList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Long id = cursor.getLong(cursor.getColumnIndex("_id"));
                int msgId = cursor.getInt(cursor.getColumnIndex("MSG_ID"));
                int fromId = cursor.getInt(cursor.getColumnIndex("FROM_ID"));
                int toId = cursor.getInt(cursor.getColumnIndex("TO_ID"));
                String content = cursor.getString(cursor.getColumnIndex("CONTENT"));
                int msgType = cursor.getInt(cursor.getColumnIndex("MSG_TYPE"));
                int diplayType = cursor.getInt(cursor.getColumnIndex("DISPLAY_TYPE"));
                int status = cursor.getInt(cursor.getColumnIndex("STATUS"));
                int created = cursor.getInt(cursor.getColumnIndex("CREATED"));
                int updated = cursor.getInt(cursor.getColumnIndex("UPDATED"));
                MessageEntity entity = new MessageEntity(id, msgId, fromId, toId, sessionKey, content, msgType, diplayType, status, created, updated);
                // Each row is parsed as FileMessage without a try. A parse exception propagates to
                // the caller after the cursor is closed.
                FileMessage tt = FileMessage.parseFromDB(entity);
                allFileMsgList.add(tt);
            }
            return allFileMsgList;
        } finally {
            cursor.close();
        }
    }

    public List<FavoriteEntity> getAllFavoriteEntity() {
        // Returns at most the 1000 most recently favorited entries.
        return openWritableDb().getFavoriteDao().queryBuilder()
                .orderDesc(FavoriteDao.Properties.FavTime).limit(1000).list();
    }

    /**
     * 搜索收藏使用
     */
    public List<FavoriteEntity> searchFavoriteEntity(String key) {
        // Matches the key anywhere in the SearchFor column, newest favorite first, with no row
        // limit.
        return openWritableDb().getFavoriteDao().queryBuilder()
                .where(FavoriteDao.Properties.SearchFor.like("%" + key + "%"))
                .orderDesc(FavoriteDao.Properties.FavTime).list();
    }

    /**
     * Pages are zero-based. With page 2 and count 20, the offset is 40, so rows 41 to 60 in
     * FavTime-descending order come back.
     */
    public List<FavoriteEntity> getFavoriteEntityList(int page, int count) {
        return openWritableDb().getFavoriteDao().queryBuilder()
                .orderDesc(FavoriteDao.Properties.FavTime)
                .offset(page * count).limit(count)
                .list();
    }

    public void deleteFavorite(String[] stringIds) {
        // A null or empty array returns without touching the database.
        if (stringIds == null || stringIds.length == 0) {
            return;
        }
        // Deletes every favorite whose Fav_ID is in the array, in one DELETE statement.
        openWritableDb().getFavoriteDao().queryBuilder()
                .where(FavoriteDao.Properties.Fav_ID.in(Arrays.asList(stringIds)))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void batchInsertOrUpdateFavorite(List<FavoriteEntity> favoriteEntities) {
        // insertOrReplaceInTx writes the whole list in one transaction. Rows with an existing key
        // are replaced.
        openWritableDb().getFavoriteDao().insertOrReplaceInTx(favoriteEntities);
    }

    /**
     * 搜索收藏内的相关聊天
     */
    public List<MessageEntity> getAllFavoriteMessage(String sessionKey, String key) {
        String sql;
        String[] strings;
        // An empty key lists the session's status 3 messages without a content filter.
        if (TextUtils.isEmpty(key)) {
            sql = "select * from Message  where STATUS = ?  and SESSION_KEY =?  order  by CREATED DESC ";
            strings = new String[]{String.valueOf(3), sessionKey};

        } else {
            sql = "select * from Message  where STATUS = ?  and CONTENT LIKE ? and SESSION_KEY =?  order  by CREATED DESC ";
            //json 转义
            String quote = JSONObject.quote(key);
            String string = quote.substring(1, quote.length() - 1);
            string = string.replace("\\/", "/");
            strings = new String[]{String.valueOf(3), "%" + string + "%", sessionKey};
        }
        List<MessageEntity> messageEntityList = new ArrayList<>();
        Cursor cursor = openReadableDb().getMessageDao().getDatabase().rawQuery(sql, strings);
        try {
            while (cursor.moveToNext()) {
                Long id = cursor.getLong(cursor.getColumnIndex("_id"));
                int msgId = cursor.getInt(cursor.getColumnIndex("MSG_ID"));
                int fromId = cursor.getInt(cursor.getColumnIndex("FROM_ID"));
                int toId = cursor.getInt(cursor.getColumnIndex("TO_ID"));
                String content = cursor.getString(cursor.getColumnIndex("CONTENT"));
                int msgType = cursor.getInt(cursor.getColumnIndex("MSG_TYPE"));
                int diplayType = cursor.getInt(cursor.getColumnIndex("DISPLAY_TYPE"));
                int status = cursor.getInt(cursor.getColumnIndex("STATUS"));
                int created = cursor.getInt(cursor.getColumnIndex("CREATED"));
                int updated = cursor.getInt(cursor.getColumnIndex("UPDATED"));

                //消息解析
                MessageEntity entity = new MessageEntity(id, msgId, fromId, toId, sessionKey, content, msgType, diplayType, status, created, updated);
                // The row is turned into its typed class by display type. A mixed message is
                // expanded into its sub-messages, and rows that formatMessage cannot type (null)
                // are skipped.
                entity = formatMessage(entity);
                if (entity instanceof MixMessage) {
                    MixMessage mixMessage = (MixMessage) entity;
                    messageEntityList.addAll(mixMessage.getMsgList());
                } else if (entity != null) {
                    messageEntityList.add(entity);
                }
            }
        } finally {
            cursor.close();
        }
        return messageEntityList;
    }

    /**
     * @return 查询会话中的图片消息
     */
    public List<TChatPictureRecord> getImageMessage(final String sessionKey) {
        // Selects status 3 rows of display type 2 or 4 in ascending CREATED order.
        // addChatPicRecordsList relies on that order to group images by month.
        String sql = "select * from Message where STATUS = ? and SESSION_KEY= ? and (DISPLAY_TYPE= ? or DISPLAY_TYPE= ?) ORDER BY CREATED ASC";
        Cursor cursor = openReadableDb().getMessageDao().getDatabase().rawQuery(sql, new String[]{String.valueOf(3), sessionKey,
                String.valueOf(2), String.valueOf(4)});
        List<TChatPictureRecord> listRecord = new ArrayList<>();
        MessageEntity messageEntity;
        int created;
        String session;
        Long id ;
        int msgId;
        int fromId ;
        int toId ;
        String content ;
        int msgType ;
        int diplayType ;
        int status ;
        int updated;
        try {
            while (cursor.moveToNext()) {
                created = cursor.getInt(cursor.getColumnIndex("CREATED"));
                session= cursor.getString(cursor.getColumnIndex("SESSION_KEY"));

                id = cursor.getLong(cursor.getColumnIndex("_id"));
                msgId = cursor.getInt(cursor.getColumnIndex("MSG_ID"));
                fromId= cursor.getInt(cursor.getColumnIndex("FROM_ID"));
                toId = cursor.getInt(cursor.getColumnIndex("TO_ID"));
                content= cursor.getString(cursor.getColumnIndex("CONTENT"));
                msgType= cursor.getInt(cursor.getColumnIndex("MSG_TYPE"));
                diplayType= cursor.getInt(cursor.getColumnIndex("DISPLAY_TYPE"));
                status= cursor.getInt(cursor.getColumnIndex("STATUS"));
                updated= cursor.getInt(cursor.getColumnIndex("UPDATED"));
                messageEntity = new MessageEntity(id, msgId, fromId, toId, session, content, msgType, diplayType, status, created, updated);
                try {
                    // For a mixed message, only its ImageMessage sub-messages are added. Other
                    // rows are parsed as a single ImageMessage.
                    if(diplayType==4){
                        MixMessage mixMessage=  MixMessage.parseFromDB(messageEntity);
                        List<MessageEntity> tList=mixMessage.getMsgList();
                        for(MessageEntity message :tList){
                            if(message instanceof ImageMessage){
                                addChatPicRecordsList(listRecord, ImageMessage.parseFromDB(message));
                            }
                        }
                    }else{
                        addChatPicRecordsList(listRecord, ImageMessage.parseFromDB(messageEntity));
                    }
                }catch (Exception e){
                    e.getMessage();
                }
            }
        } finally {
            cursor.close();
        }
        return listRecord;
    }

    /**
     * 获取会话中每天(yyyyMMdd)最早的一条消息
     */
    public Map<Integer,MessageEntity> getSessionAllMessage(String sessionKey) {
        // The comparator gives ascending integer order, so keys iterate from the oldest date to
        // the newest.
        Map<Integer,MessageEntity> messageMap = new TreeMap<>(new Comparator<Integer>(){
            @Override
            public int compare(Integer obj1, Integer obj2) {
                return obj1.compareTo(obj2);
            }
        });
        // Display type 22 rows are left out; formatMessage maps that type to DeleteMessage.
        String sql = "select * from Message where SESSION_KEY= ? and DISPLAY_TYPE != ? ORDER BY CREATED ASC";
        Cursor cursor = openReadableDb().getMessageDao().getDatabase().rawQuery(sql, new String[]{sessionKey, String.valueOf(22)});
        int created;
        String session;
        Long id ;
        int msgId;
        int fromId ;
        int toId ;
        String content ;
        int msgType ;
        int diplayType ;
        int status ;
        int updated;
        try {
            while (cursor.moveToNext()) {
                created = cursor.getInt(cursor.getColumnIndex("CREATED"));
                session= cursor.getString(cursor.getColumnIndex("SESSION_KEY"));

                id = cursor.getLong(cursor.getColumnIndex("_id"));
                msgId = cursor.getInt(cursor.getColumnIndex("MSG_ID"));
                fromId= cursor.getInt(cursor.getColumnIndex("FROM_ID"));
                toId = cursor.getInt(cursor.getColumnIndex("TO_ID"));
                content= cursor.getString(cursor.getColumnIndex("CONTENT"));
                msgType= cursor.getInt(cursor.getColumnIndex("MSG_TYPE"));
                diplayType= cursor.getInt(cursor.getColumnIndex("DISPLAY_TYPE"));
                status= cursor.getInt(cursor.getColumnIndex("STATUS"));
                updated= cursor.getInt(cursor.getColumnIndex("UPDATED"));
                MessageEntity messageEntity = new MessageEntity(id, msgId, fromId, toId, session, content, msgType, diplayType, status, created, updated);
                // CREATED holds seconds, so it is multiplied by 1000 for milliseconds, then
                // formatted as a yyyyMMdd integer used as the day key.
                int todayStartTime = Integer.parseInt(DateUtils.formatTime((long) created * 1000L, "yyyyMMdd"));
                Log.d("zpp", "getSessionAllMessage: todayStartTime:" + todayStartTime + " created: " + created);
                // The first row seen for a day is stored. Because rows arrive in ascending CREATED
                // order, a later row replaces it only if strictly earlier. Example: rows created
                // at 100 and 200 on the same day leave 100 in the map.
                if (messageMap.get(todayStartTime) == null){
                    messageMap.put(todayStartTime,messageEntity);
                }else {
                    if (messageMap.get(todayStartTime).getCreated() > messageEntity.getCreated()) {
                        messageMap.put(todayStartTime,messageEntity);
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return messageMap;
    }

    /**
     * 查询所有的分组信息
     */
    public List<GroupEntity> loadAllGroup() {
        return openReadableDb().getGroupDao().loadAll();
    }

    public GroupEntity loadKey(GroupEntity key) {
        // Loads by primary key only; other fields of the passed entity are ignored.
        return openReadableDb().getGroupDao().load(key.getId());
    }

    /**
     * 批量插入或者跟新多个Group信息
     */
    public void batchInsertOrUpdateGroup(List<GroupEntity> list) {
        // An empty list returns before a write session is opened.
        if (list.size() <= 0) {
            return;
        }
        openWritableDb().getGroupDao().insertOrReplaceInTx(list);

    }

    /**
     * 单挑插入或者更新group
     */
    public long insertOrUpdateGroup(GroupEntity entity) {
        // Returns the row id from greenDAO's insertOrReplace.
        return openWritableDb().getGroupDao().insertOrReplace(entity);
    }

    /**
     * 删除某一个Group信息
     */
    public void deleteGroup(GroupEntity groupEntity) {
        // Deletes by the entity's key through greenDAO.
        openWritableDb().getGroupDao().delete(groupEntity);
    }


    /**
     * @return 根据消息的自增ID获取消息实体
     */
    public MessageEntity getMessageById(long messageId) {

        // unique() returns null when no row has this id, and formatMessage passes that null
        // through.
        MessageEntity entity = openReadableDb().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Id.eq(messageId))
                .unique();
        return formatMessage(entity);
    }

    /**
     * @param session 会话的key
     * @param limit   需要加载出来的消息数目
     * @return 加载消息历史记录
     */
    public List<MessageEntity> getHistoryMsg(String session, int lastMsgId, int limit) {

        // where and whereOr combine with AND. Kept rows belong to the session, are not lastMsgId +
        // 1, and have MsgId at most lastMsgId or above MSG_ID_THRESHOLD. Example: with lastMsgId
        // 50, ids 1 to 50 and ids above the threshold qualify, and 51 is excluded.
        List<MessageEntity> list = openReadableDb().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.SessionKey.eq(session), MessageDao.Properties.MsgId.notEq(lastMsgId + 1))
                .whereOr(MessageDao.Properties.MsgId.le(lastMsgId), MessageDao.Properties.MsgId.gt(ChatConstants.MSG_ID_THRESHOLD))
                .orderDesc(MessageDao.Properties.Created)
                .orderDesc(MessageDao.Properties.MsgId)
                .limit(limit)
                .list();
        // Results are newest first, with MsgId breaking ties, and capped at limit before typing.
        // Rows with unknown display types are dropped, so fewer than limit may come back.
        return formatMessage(list);
    }

    public List<MessageEntity> getRangeHistoryMsg(String sessionKey, int startMsgId, int endMsgId, int limit) {
        // between is inclusive at both ends, so startMsgId and endMsgId themselves are returned if
        // present.
        List<MessageEntity> list = openReadableDb().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.SessionKey.eq(sessionKey))
                .where(MessageDao.Properties.MsgId.between(startMsgId, endMsgId))
                .orderAsc(MessageDao.Properties.MsgId)
                .orderAsc(MessageDao.Properties.Created)
                .limit(limit)
                .list();
        return formatMessage(list);
    }

    /**
     * @return 会话中指定范围内已存在的MsgId，升序
     */
    public List<Integer> refreshHistoryMsgId(String sessionKey, int startMsgId, int endMsgId) {
        // Only MSG_ID values are read, ascending, so a caller can compare them with the expected
        // range to find gaps.
        String sql = "select MSG_ID from Message where SESSION_KEY = ? and MSG_ID >= ? and MSG_ID <= ? order by MSG_ID asc";
        Cursor cursor = openReadableDb().getMessageDao().getDatabase()
                .rawQuery(sql, new String[]{sessionKey, String.valueOf(startMsgId), String.valueOf(endMsgId)});
        List<Integer> msgIdList = new ArrayList<>();
        try {
            // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop does not
            // run and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                msgIdList.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return msgIdList;
    }

    /**
     * 由MessageId生成消息Entity
     */
    public MessageEntity getMessageByMsgId(String sessionKey, int msgId) {
        // unique() throws if several rows share this session and MsgId. No match yields null.
        MessageEntity entity = openReadableDb().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.SessionKey.eq(sessionKey),
                        MessageDao.Properties.MsgId.eq(msgId))
                .build()
                .unique();
        return formatMessage(entity);
    }

    /**
     * @param id 自增的id
     *           删除一条消息
     */
    public void deleteMessage(String sessionKey, long id) {
        // An empty session key returns without deleting. A match needs both the session key and
        // the row id.
        if (TextUtils.isEmpty(sessionKey)) {
            return;
        }
        openWritableDb().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.SessionKey.eq(sessionKey), MessageDao.Properties.Id.eq(id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 清空此会话消息
     */
    public void deleteMessageBySessionKey(String sessionKey) {
        // Removes all message rows of the session in one DELETE; an empty key does nothing.
        if (TextUtils.isEmpty(sessionKey)) {
            return;
        }
        openWritableDb().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.SessionKey.eq(sessionKey))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 批量插入或者跟新多个dbEntity实体类
     */
    public void batchInsertOrUpdateMessage(List<MessageEntity> list) {
        // Writes the whole list in one transaction, replacing rows whose key already exists.
        openWritableDb().getMessageDao().insertOrReplaceInTx(list);
    }

    /**
     * @return 单挑插入或者更新消息，id为负时更新混合消息中的子消息
     */
    public long insertOrUpdateMessage(MessageEntity entity) {
        long id;
        // A negative id marks a sub-message of a mixed message, which is written back inside its
        // parent. A null or non-negative id goes to a plain insertOrReplace.
        if (entity.getId() != null && entity.getId() < 0) {
            id = insertOrUpdateMix(entity);
        } else {
            id = openWritableDb().getMessageDao().insertOrReplace(entity);
        }
        return id;
    }

    /**
     * Finds the parent row by the sub-message's MsgId and SessionKey and rewrites the parent's
     * stored list in place.
     */
    public long insertOrUpdateMix(MessageEntity entity) {
        MessageDao messageDao = openWritableDb().getMessageDao();
        long retId;
        // unique() throws if several rows share this MsgId and SessionKey. If none exists, nothing
        // is written and the sub-message's own id is returned.
        MessageEntity oldMessage = messageDao.queryBuilder()
                .where(MessageDao.Properties.MsgId.eq(entity.getMsgId()), MessageDao.Properties.SessionKey.eq(entity.getSessionKey()))
                .unique();
        // No parent row returns the sub-message's own id and writes nothing.
        if (oldMessage == null) {
            return entity.getId();
        }
        retId = oldMessage.getId();
        // A parent that is not display type 4 is returned by id unchanged.
        if (oldMessage.getDisplayType() != 4) {
            return retId;
        }
        MixMessage mixMessage = (MixMessage) formatMessage(oldMessage);
        List<MessageEntity> list = mixMessage.getMsgList();
        boolean needUpdate = false;
        for (int i = 0; i < list.size(); i++) {
            MessageEntity messageEntity = list.get(i);
            // Sub-messages are matched by Long.equals on id. The first match is replaced, and the
            // loop stops there.
            if (messageEntity.getId().equals(entity.getId())) {
                list.set(i, entity);
                needUpdate = true;
                break;
            }
        }
        // The parent is saved only when a matching sub-message was replaced. The returned id then
        // comes from that write.
        if (needUpdate) {
            mixMessage.setMsgList(list);
            retId = messageDao.insertOrReplace(mixMessage);
        }
        return retId;
    }

    /***********************SESSION*********************************/

    /**
     * @return 获取最近会话列表
     *         有本地数据库维护
     */
    public List<SessionEntity> loadAllSession() {
        // Reads the full Session table through greenDAO.
        return openReadableDb().getSessionDao().loadAll();
    }

    /**
     * 批量插入更新历史回话列表
     */
    public void batchInsertOrUpdateSession(List<SessionEntity> entityList) {
        // An empty list returns before a write session is opened.
        if (entityList.size() <= 0) {
            return;
        }
        openWritableDb().getSessionDao().insertOrReplaceInTx(entityList);
    }

    /**
     * @return 单挑插入或者更新 会话列表的实体类
     */
    public long insertOrUpdateSession(SessionEntity entity) {
        return openWritableDb().getSessionDao().insertOrReplace(entity);
    }

    /**
     * 删除某一个回话信息
     */
    public void deleteSession(String sessionKey) {
        // Deletes every session row with this key.
        openWritableDb().getSessionDao().queryBuilder()
                .where(SessionDao.Properties.SessionKey.eq(sessionKey))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * @return 返回消息数目
     */
    public long getCount() {
        // Counts all rows in the Message table, regardless of session or status.
        Cursor cursor = openReadableDb().getMessageDao().getDatabase().rawQuery("select count(*) from Message", null);
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return count;
    }

    /**
     * Maps a stored row to its typed class by display type. Null input, an unknown type, or a
     * JSONException while parsing a mixed message (type 4) returns null.
     */
    private MessageEntity formatMessage(MessageEntity message) {
        if (message == null) {
            return null;
        }
        switch (message.getDisplayType()) {
            case 1:
                return TextMessage.parseFromDB(message);
            case 2:
                return ImageMessage.parseFromDB(message);
            case 3:
                return AudioMessage.parseFromDB(message);
            case 4:
                try {
                    return MixMessage.parseFromDB(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                return CardMessage.parseFromDB(message);
            case 11:
            // Types 11 and 99 both parse as NotifyMessage.
            case 99:
                return NotifyMessage.parseFromDB(message);
            case 15:
                return ReceiptMessage.parseFromDB(message);
            case 16:
                return VideoMessage.parseFromDB(message);
            case 17:
                return PositionMessage.parseFromDB(message);
            case 18:
                return OAForwardMessage.parseFromDB(message);
            case 19:
                return WebPageUrlMessage.parseFromDB(message);
            case 20:
                return CallMessage.parseFromDB(message);
            case 21:
                return AnnouncementMessage.parseFromDB(message);
            case 6:
                return FileMessage.parseFromDB(message);
            case 14:
                return BigTextMessage.parseFromDB(message);
            case 25:
                return AlertMessage.parseFromDB(message);
            case 10:
                return CancelMessage.parseFromDB(message);
            case 22:
                return DeleteMessage.parseFromDB(message);
            case 23:
                return MultiMessage.parseFromDB(message);
            case 24:
                return ConferenceMessage.parseFromDB(message);
        }
        return null;
    }

    /**
     * 更新收藏的聊天记录详情
     */
    public void insertFavoriteDetail(String id, String msgIds) {
        AbstractDao favoriteDao = openWritableDb().getFavoriteDao();
        // Overwrites the MSG_LIST column of the favorite whose _id matches, with the values bound
        // as parameters.
        String sql = "Update FavoriteTable set MSG_LIST = ? where _id = ?";
        favoriteDao.getDatabase().execSQL(sql, new Object[]{msgIds, id});
    }

    /**
     * 查询收藏信息
     */
    public String queryFavoriteDetail(FavoriteEntity entity) {
        // Stays empty if no row matches or reading fails. With several rows, the last one read
        // wins.
        String msgIds = "";
        AbstractDao favoriteDao = openWritableDb().getFavoriteDao();
        String sql = String.format("select MSG_LIST from FavoriteTable where _id = %s", entity.getId());
        Cursor cursor = favoriteDao.getDatabase().rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                msgIds = cursor.getString(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return msgIds;
    }

    /**
     * Types each entity through formatMessage and drops nulls. An empty input returns
     * Collections.emptyList(), which is immutable, so callers must not add to it.
     */
    public List<MessageEntity> formatMessage(List<MessageEntity> entity) {
        if (entity.size() > 0) {
            List<MessageEntity> retMessage = new ArrayList<>();
            for (MessageEntity item : entity) {
                MessageEntity id = formatMessage(item);
                if (id != null) {
                    retMessage.add(id);
                }
            }
            return retMessage;
        }
        return Collections.emptyList();
    }

    /**
     * An empty key returns null. The read is tried twice: the first NullPointerException leads to
     * Thread.yield and a retry. A second one throws IllegalStateException naming UserIMId if the
     * helper is still null, and otherwise returns null.
     */
    public SafetyEntity readSessionStatus(String SessionKey) {
        if (TextUtils.isEmpty(SessionKey)) {
            return null;
        }
        boolean isRetry = true;
        do {
            try {
                return openReadableDb().getSafetyDao().readBySessionKey(SessionKey);
            } catch (NullPointerException e) {
                if (isRetry) {
                    isRetry = false;
                    Thread.yield();
                } else {
                    if (openHelper == null) {
                        throw new IllegalStateException("UserIMId =" + UserIMId, e);
                    } else {
                        return null;
                    }
                }
            }
        } while (true);
    }

    public void saveSessionStatus(SafetyEntity safetyEntity) {
        // Stores the safety state through insertOrReplace, so an existing row with the same key is
        // overwritten.
        openReadableDb().getSafetyDao().insertOrReplace(safetyEntity);
    }

    /**
     * 图片合并处理
     *
     * @param messageList 输入消息列表，需要判断有序
     * @param entity      保存图片信息
     */
    private void addChatPicRecordsList(List<TChatPictureRecord> messageList, ImageMessage entity) {
        // CREATED is in seconds, so it is scaled to milliseconds and formatted as a year-month
        // label. Images with equal labels share one group.
        String time = DateUtils.formatTime(entity.getCreated() * 1000L, "yyyy年MM月");
        // The first image adds a header record for its month, then the image with group count 1.
        if (messageList.isEmpty()) {
            messageList.add(new TChatPictureRecord(time));
            messageList.add(new TChatPictureRecord(entity, 1, time));
        } else if (time.equals(messageList.get(messageList.size() - 1).getTime())) {
            TChatPictureRecord t = messageList.get(messageList.size() - 1);
            messageList.add(new TChatPictureRecord(entity, t.getTimeCount(), time));
        } else {
            // New month: a header is added and the group count goes up by one. Example: images
            // from January, January and February get counts 1, 1 and 2.
            int count = 1;

            if (!messageList.isEmpty()) {
                count += messageList.get(messageList.size() - 1).getTimeCount();
            }
            messageList.add(new TChatPictureRecord(time));
            messageList.add(new TChatPictureRecord(entity, count, time));

        }

    }

    /**
     * 全局搜索 分段查询全部消息
     */
    public List<MessageEntity> getSubHisMessage(String key,int count,int offsetTemp) {
        Log.d("zpp2", "getSubHisMessage: "+offsetTemp+" count: "+count);
        // The inner query takes a window of count rows at offset from Message in table order, and
        // the outer query filters that window. A call can return fewer than count matches, or
        // none, and the table is covered by stepping offsetTemp by count. Example: count 500 with
        // offset 1000 scans rows 1001 to 1500.
        String sql = "select * from (select * from Message LIMIT ? OFFSET ?) where STATUS = ? and (DISPLAY_TYPE=1 or DISPLAY_TYPE=4) and CONTENT LIKE ?";
        Cursor cursor = openReadableDb().getMessageDao().getDatabase().rawQuery(sql, new String[]{String.valueOf(count),String.valueOf(offsetTemp),String.valueOf(3), "%" + key + "%"});
        List<MessageEntity> messageEntityList = new ArrayList<>();
        try {
            Pattern pattern = Pattern.compile(key, Pattern.CASE_INSENSITIVE|Pattern.LITERAL);
            Matcher matcher = pattern.matcher("");
            while (cursor.moveToNext()) {
                String sessionKey = cursor.getString(4);
                int peerId = TextUtils.isEmpty(sessionKey) ? 0 : Integer.parseInt(SessionKeys.split(sessionKey)[1]) ;
                // Applies the same peer-id-above-1000 rule and the same text re-check as the full
                // getAllHisMessage search, per window.
                if (peerId > 1000) {
                    MessageEntity messageEntity = getMessageEntity(cursor, sessionKey);
                    try {
                        if (messageEntity.getDisplayType() == 4) {
                            MixMessage mixMessage = MixMessage.parseFromDB(messageEntity);
                            List<MessageEntity> tList = mixMessage.getMsgList();
                            for (MessageEntity message : tList) {
                                if (message instanceof TextMessage) {
                                    if (matcher.reset(TextContent.parseContent(message.getContent(), false)).find()) {
                                        messageEntityList.add(message);
                                    }
                                }
                            }
                        } else {
                            TextMessage tt = TextMessage.parseFromDB(messageEntity);
                            if (matcher.reset(TextContent.parseContent(tt.getContent(), false)).find()) {
                                messageEntityList.add(tt);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        } finally {
            cursor.close();
        }
        Log.d("zpp", "getSubHisMessage: "+ messageEntityList.size()+" ThreadName: "+Thread.currentThread().getName());
        return messageEntityList;
    }

    /**
     * Searches one session for text messages containing the key, newest first. The key is
     * JSON-escaped for the LIKE filter as in getAllFavoriteMessage, while the decoded-text check
     * uses the raw key.
     */
    public List<TextMessage> getAllHisMessage(String session,String key) {
        //json 转义
        DaoSession whereCause = openReadableDb();
        MessageDao messageDao = whereCause.getMessageDao();
        String quote = JSONObject.quote(key);
        String string = quote.substring(1, quote.length() - 1);
        string = string.replace("\\/", "/");
        Cursor cursor = messageDao.getDatabase().rawQuery("select * from Message  where STATUS = ?  and CONTENT LIKE ? and SESSION_KEY =?  order  by CREATED DESC ", new String[]{String.valueOf(3), "%" + string + "%",session});
        List<TextMessage> messageEntityList = new ArrayList<>();
        try {
            Pattern pattern = Pattern.compile(key, Pattern.CASE_INSENSITIVE|Pattern.LITERAL);
            Matcher matcher = pattern.matcher("");
            while (cursor.moveToNext()) {
                Long id = cursor.getLong(cursor.getColumnIndex("_id"));
                int msgId = cursor.getInt(cursor.getColumnIndex("MSG_ID"));
                int fromId = cursor.getInt(cursor.getColumnIndex("FROM_ID"));
                int toId = cursor.getInt(cursor.getColumnIndex("TO_ID"));
                String content = cursor.getString(cursor.getColumnIndex("CONTENT"));
                int msgType = cursor.getInt(cursor.getColumnIndex("MSG_TYPE"));
                int diplayType = cursor.getInt(cursor.getColumnIndex("DISPLAY_TYPE"));
                int status = cursor.getInt(cursor.getColumnIndex("STATUS"));
                int created = cursor.getInt(cursor.getColumnIndex("CREATED"));
                int updated = cursor.getInt(cursor.getColumnIndex("UPDATED"));
                //消息解析
                MessageEntity entity = new MessageEntity(id, msgId, fromId, toId, session, content, msgType, diplayType, status, created, updated);
                try {
                    // Mixed messages contribute their matching TextMessage sub-messages, cast to
                    // TextMessage; other rows are parsed as TextMessage. Any parse error drops the
                    // row silently.
                    if(diplayType ==4){
                        MixMessage mixMessage=  MixMessage.parseFromDB(entity);
                        List<MessageEntity> tList=mixMessage.getMsgList();
                        for(MessageEntity message :tList){
                            if(message instanceof TextMessage){
                                if (matcher.reset(TextContent.parseContent(message.getContent(), false)).find()) {
                                    messageEntityList.add((TextMessage) message);
                                }
                            }
                        }
                    }else{
                        TextMessage tt = TextMessage.parseFromDB(entity);
                        if (matcher.reset(TextContent.parseContent(tt.getContent(), false)).find()) {
                            messageEntityList.add(tt);
                        }
                    }
                }catch (Exception e){
                }
            }
        } finally {
            cursor.close();
        }
        return messageEntityList;
    }
    /**
     * 查询最新消息的创建时间（秒）
     */
    public int getSessionLastTime() {
        // Returns the largest CREATED among status 3 messages, in seconds. No such row, or a read
        // error, returns 0.
        Cursor cursor = openReadableDb().getMessageDao().getDatabase().rawQuery("select created from Message where status=? order by created desc limit 1", new String[]{String.valueOf(3)});
        if(cursor==null)return 0;
        int temp=0;
        try{
            if(cursor.getCount()==1){
                cursor.moveToFirst();
                temp = cursor.getInt(0);
            }
        }catch (Exception e){}finally {
            cursor.close();
        }
        return temp;
    }

}

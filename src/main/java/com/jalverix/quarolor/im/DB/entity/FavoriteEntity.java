/*
 * Holds one favorited chat message and converts it between a MessageEntity, the favorite JSON
 * object, and flat database columns restored by buildFromDB. The JSON path decrypts an embedded
 * message string and parses it. It then builds a MessageEntity back from the filled entity through
 * FavoriteMessageUtils to derive searchFor and displayType. toJson emits only the message fields,
 * and toString adds the favorite id and time to that output.
 */
package com.jalverix.quarolor.im.DB.entity;

import com.quarolor.data.entity.MessageEntity;

import app.chat.export.FavoriteMessageUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class FavoriteEntity implements Serializable {
    /**
     * The first three keys are read from the outer favorite object; the keys after them name
     * fields of the decrypted inner message and of toJson output.
     */
    public static final String KEY_FAV_ID = "id";
    public static final String KEY_FAV_TIME = "time";
    public static final String KEY_FAV_MSG = "simpleMsg";
    //favorite真实数据解析
    public static final String KEY_FROM_ID = "fromId";
    public static final String KEY_FROM_NAME = "fromName";
    public static final String KEY_MSG_ID = "msgId";
    public static final String KEY_MSG_TIME = "msgTime";
    public static final String KEY_MSG_CONTENT = "msgContent";
    public static final String KEY_MSG_TYPE = "msgType";

    /**
     * Stays null after any of the from() factories; only setId or buildFromDB assigns it.
     */
    public Long id;// 消息的主键
    public String favId;

    public int fromId;
    public int msgId;
    public int msgTime;
    public String msgContent;
    public String fromName;
    public long favTime;
    public int msgType;
    public String searchFor;
    public int displayType;

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public FavoriteEntity() {

    }

    /**
     * Restores a row without decrypting: content is stored as given, and searchFor and displayType
     * keep their defaults.
     */
    public static FavoriteEntity buildFromDB(long id, String favId, long favTime, int fromId, String fromName, int msgId, int msgTime, String content, int msgType) {
        FavoriteEntity entity = new FavoriteEntity();
        entity.setId(id);
        entity.setFavId(favId);
        entity.setFromId(fromId);
        entity.setMsgId(msgId);
        entity.setMsgTime(msgTime);
        entity.setFavTime(favTime);
        entity.setMsgContent(content);
        entity.setFromName(fromName);
        entity.setMsgType(msgType);
        return entity;
    }

    public String getFavId() {
        return favId;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(int msgTime) {
        this.msgTime = msgTime;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setFavTime(long favTime) {
        this.favTime = favTime;
    }

    /**
     * A JSON favorite without a msgType defaults to 1, so it counts as not a group session.
     */
    public boolean isGroupSession() {
        return this.msgType == 2;
    }

    public String getSearchFor() {
        return searchFor;
    }

    public void setSearchFor(String searchFor) {
        this.searchFor = searchFor;
    }

    public static FavoriteEntity from(MessageEntity msg, String fromName) throws Exception {
        return from(msg, fromName, false);
    }
    /**
     * With fromPlaintexts true the content is taken as is; otherwise decryptSendContent runs and
     * its exceptions propagate. favTime comes from the message's updated time, and favId and
     * searchFor stay null.
     */
    public static FavoriteEntity from(MessageEntity msg, String fromName, boolean fromPlaintexts) throws Exception {
        FavoriteEntity entity = new FavoriteEntity();

        entity.fromId = msg.getFromId();
        entity.msgId = msg.getMsgId();
        entity.msgTime = msg.getCreated();
        entity.favTime = msg.getUpdated();
        entity.msgContent = fromPlaintexts ? msg.getContent() : FavoriteMessageUtils.decryptSendContent(msg);
        entity.fromName = fromName;
        entity.msgType = msg.getSessionType();
        entity.displayType = msg.getDisplayType();

        return entity;
    }

    public static FavoriteEntity from(JSONObject obj) throws Exception {
        FavoriteEntity entity = new FavoriteEntity();

        entity.setFavId(obj.getString(KEY_FAV_ID));
        // Integer division by 1000, so a stored 5999 becomes 5.
        entity.setFavTime(obj.getLong(KEY_FAV_TIME) / 1000);

        String simpleMsg = obj.getString(KEY_FAV_MSG);
        // The decrypted text must be JSON, or the JSONObject constructor throws.
        simpleMsg = FavoriteMessageUtils.decryptString(simpleMsg);
        JSONObject msg = new JSONObject(simpleMsg);

        entity.setFromId(msg.getInt(KEY_FROM_ID));
        entity.setFromName(msg.getString(KEY_FROM_NAME));
        entity.setMsgId(msg.getInt(KEY_MSG_ID));
        entity.setMsgTime(msg.getInt(KEY_MSG_TIME));
        // Only msgType has a fallback; every other inner field is required, and a missing one
        // makes org.json throw JSONException.
        entity.setMsgType(msg.optInt(KEY_MSG_TYPE, 1));
        entity.setMsgContent(msg.getString(KEY_MSG_CONTENT));

        // Called only after every message field is set, so the helper sees the complete entity;
        // its result supplies both the search key and displayType.
        MessageEntity fakeMsg = FavoriteMessageUtils.buildForwardFromFavorite(entity);
        entity.setSearchFor(FavoriteMessageUtils.getFavoriteSearchKey(fakeMsg));
        entity.displayType = fakeMsg.getDisplayType();

        return entity;
    }

    /**
     * Numbers are written as strings, and msgContent is parsed into a nested object, so content
     * that is not JSON text makes this throw.
     */
    public JSONObject toJson() throws Exception {
        JSONObject json = new JSONObject();
        json.put(KEY_MSG_TYPE, String.valueOf(msgType));
        json.put(KEY_MSG_ID, String.valueOf(msgId));
        json.put(KEY_MSG_TIME, String.valueOf(msgTime));
        json.put(KEY_FROM_ID, String.valueOf(fromId));
        json.put(KEY_FROM_NAME, fromName);
        json.put(KEY_MSG_CONTENT, new JSONObject(msgContent));
        return json;
    }

    public String toJsonString() throws Exception {
        return toJson().toString();
    }

    public MessageEntity getMessageEntity(int userId) {
        return FavoriteMessageUtils.favoriteToMessage(this, userId);
    }

    /**
     * Any exception from toJson yields an empty string instead of propagating.
     */
    @Override
    public String toString() {
        try {
            JSONObject obj = toJson();
            obj.put(KEY_FAV_ID, favId);
            obj.put(KEY_FAV_TIME, favTime);
            return obj.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getMsgContent() {
        return msgContent;
    }

    public Long getId() {
        return id;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getFromId() {
        return fromId;
    }

    public int getMsgTime() {
        return msgTime;
    }

    public String getFromName() {
        return fromName;
    }

    /**
     * A plain cast, so a favTime above Integer.MAX_VALUE keeps only its low 32 bits.
     */
    public int getFavTime() {
        return (int) favTime;
    }

    public void setId(long id) {
        this.id = id;
    }
}

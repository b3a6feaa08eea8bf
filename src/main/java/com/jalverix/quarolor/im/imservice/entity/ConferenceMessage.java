/*
 * Models a multi-person meeting invitation whose stored and transmitted content is a JSON object.
 * The object carries the plain invitation text, sender name, meeting id and state, member id
 * array, and show text and type. buildForSend assembles an invitation from a set of user ids,
 * keeping only those found in UserCache. parseFromDB and parseFromNet rebuild the fields from that
 * JSON, and getContent serialises them back. The content field itself holds only the inner text,
 * so getContent wraps it on every call, while memberSet is a lookup copy of the members array that
 * setMemberSet rebuilds.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.ChatSession;
import app.session.proto.constant.ChatConstants;
import app.contact.db.UserCache;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多人会议邀请
 */
public class ConferenceMessage extends MessageEntity {
    /**
     * 发送者显示名称
     */
    public String name;
    /**
     * 会议id
     */
    public String meetingId;
    /**
     * 会议状态
     */
    public int meetingState;
    /**
     * 会议成员id
     */
    public JSONArray members;
    /**
     * 会议成员id set，便于查询
     */
    public Set<Integer> memberSet = new HashSet<>();

    /**
     * 显示文本
     */
    public String showText;
    /**
     * 显示类型
     */
    public int showType;
    /**
     * 消息展示内容
     */
    public String displayContent;

    /**
     * JSON keys shared by getContent and both parsers; renaming one stops content already stored
     * or sent under the old key from being read back.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_MEETING_ID = "meetingId";
    public static final String KEY_MEETING_STATE = "meetingState";
    public static final String KEY_MEMBERS = "members";
    public static final String KEY_SHOW_TEXT = "showText";
    public static final String KEY_SHOW_TYPE = "showType";

    public ConferenceMessage() {
        super();
        // Each new instance takes a fresh id from the shared ChatConstants sequence; the
        // entity-copying constructor does not.
        this.msgId = ChatConstants.getInstance().nextMsgId();
    }

    /**
     * 构建待发送的多人会议邀请消息
     */
    public static ConferenceMessage buildForSend(UserEntity loginUser, int toId, String meetingId, Set<Integer> userIds) {
        ConferenceMessage msg = new ConferenceMessage();
        // Created and updated share one timestamp in whole seconds since the epoch, truncated to
        // int.
        int nowTime = (int) (System.currentTimeMillis() / 1000);

        msg.setFromId(loginUser.getImId());
        msg.setToId(toId);
        msg.setUpdated(nowTime);
        msg.setCreated(nowTime);
        msg.setDisplayType(24);
        msg.setMsgType(17);
        msg.setStatus(1);
        msg.buildSessionKey(true);
        msg.setName(loginUser.getMainName());
        msg.setMeetingId(meetingId);
        msg.setMeetingState(2);
        StringBuilder sb = new StringBuilder();
        JSONArray jsonArray = new JSONArray();
        // Ids unknown to UserCache are skipped entirely: they get no mention and are left out of
        // both members and memberSet. For example, ids {5, 9} where only 5 resolves to a user
        // named A produce the text "@A 请加入会议" and members [5].
        for (Integer id : userIds) {
            ChatSession user = UserCache.getInstance().findUserByIdText(String.valueOf(id));
            if (user == null) {
                continue;
            }
            sb.append("@" + user.getMainName() + " ");
            jsonArray.put(id);
            msg.getMemberSet().add(id);
        }
        sb.append("请加入会议");

        // The invitation text doubles as content, which getContent later wraps in JSON together
        // with the other fields.
        msg.setDisplayContent(sb.toString());
        msg.setContent(msg.getDisplayContent());
        msg.setMembers(jsonArray);

        return msg;
    }

    /**
     * 从数据库消息转换，解析失败时忽略
     */
    public static ConferenceMessage parseFromDB(MessageEntity entity) {
        // Starts from the copied entity fields, so if parsing fails the exception is swallowed and
        // the message keeps the raw stored string as content with the conference fields unset.
        ConferenceMessage msg = new ConferenceMessage(entity);
        try {
            JSONObject contentJson = new JSONObject(entity.getContent());
            msg.setName(contentJson.optString(KEY_NAME));
            // Content is replaced with the inner text, so a later getContent call rebuilds the
            // JSON rather than nesting the stored object inside itself.
            msg.setContent(contentJson.optString(KEY_CONTENT));
            msg.setMeetingId(contentJson.optString(KEY_MEETING_ID));
            msg.setMeetingState(contentJson.optInt(KEY_MEETING_STATE));
            msg.setMembers(contentJson.optJSONArray(KEY_MEMBERS));
            msg.setShowText(contentJson.optString(KEY_SHOW_TEXT));
            msg.setShowType(contentJson.optInt(KEY_SHOW_TYPE));
            // memberSet is rebuilt from the array; if the members key is missing, optJSONArray
            // yields null and memberSet is left empty.
            msg.setMemberSet(msg.getMembers());
            // Display type is forced to 24 whatever the stored value was.
            msg.setDisplayType(24);
            msg.setDisplayContent(contentJson.optString(KEY_CONTENT));
        } catch (Exception e) {

        }
        return msg;
    }

    /**
     * 网络消息转化
     */
    public static ConferenceMessage parseFromNet(MessageEntity entity) throws JSONException {
        // Unlike parseFromDB, malformed JSON propagates to the caller as JSONException.
        ConferenceMessage msg = new ConferenceMessage(entity);
        JSONObject contentJson = new JSONObject(entity.getContent());
        msg.setName(contentJson.optString(KEY_NAME));
        msg.setContent(contentJson.optString(KEY_CONTENT));
        msg.setMeetingId(contentJson.optString(KEY_MEETING_ID));
        msg.setMeetingState(contentJson.optInt(KEY_MEETING_STATE));
        msg.setMembers(contentJson.optJSONArray(KEY_MEMBERS));
        msg.setShowText(contentJson.optString(KEY_SHOW_TEXT));
        msg.setShowType(contentJson.optInt(KEY_SHOW_TYPE));
        // If the members key is absent, the array is null and memberSet is left empty.
        msg.setMemberSet(msg.getMembers());
        msg.setDisplayType(24);
        msg.setDisplayContent(contentJson.optString(KEY_CONTENT));
        return msg;
    }

    @Override
    public String getMessageDisplay() {
        return "[多人会议]";
    }

    @Override
    public String getContent() {
        // Serialised afresh on every call; a null name, meetingId, members or showText is left out
        // because JSONObject.put with a null value removes the key, so the parsers read those back
        // as empty strings or null.
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_CONTENT, content);
            json.put(KEY_NAME, name);
            // 多人会议的扩展类型为 22
            json.put("exttyp", String.valueOf(22));
            json.put(KEY_MEETING_ID, meetingId);
            json.put(KEY_MEETING_STATE, meetingState);
            json.put(KEY_MEMBERS, members);
            json.put(KEY_SHOW_TYPE, showType);
            json.put(KEY_SHOW_TEXT, showText);
        } catch (JSONException e) {
            // A failure is only printed, and whatever keys were already added are still returned.
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }


    /**
     * 展示文本内容
     */
    public String getDisplayContent() {
        return displayContent;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public int getMeetingState() {
        return meetingState;
    }

    public Set<Integer> getMemberSet() {
        return memberSet;
    }

    public JSONArray getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    @Override
    public byte[] getSendContent() {
        try {
            // Encrypts the full JSON from getContent, not the bare text; null is returned only if
            // UTF-8 encoding is unsupported.
            return new String(Security.getInstance().EncryptMsg(getContent())).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getSummary(boolean forOthers) {
        return "[多人会议]";
    }

    public String getShowText() {
        return showText;
    }

    public int getShowType() {
        return showType;
    }

    public void setDisplayContent(String displayContent) {
        this.displayContent = displayContent;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingState(int meetingState) {
        this.meetingState = meetingState;
    }

    public void setMemberSet(JSONArray members) {
        // Clearing first keeps repeated calls from accumulating stale ids; a null array leaves the
        // set empty, and a non-numeric entry becomes 0 through optInt.
        this.memberSet.clear();
        for (int i = 0; members != null && i < members.length(); i++) {
            this.memberSet.add(members.optInt(i));
        }
    }

    public void setMembers(JSONArray members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Delegates copying to the MessageEntity constructor and does not draw a new message id.
     */
    public ConferenceMessage(MessageEntity entity) {
        super(entity);
    }
}

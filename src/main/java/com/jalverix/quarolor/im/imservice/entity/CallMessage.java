/*
 * Models a voice or video call event message with display type 20, whose call details live in
 * fields and travel as JSON content. buildForSend fills the fields from the caller and the
 * session, then serializes them into content through getContent. parseFromNet and parseFromDB read
 * that JSON back into the fields, and parseFromDB swallows parse errors. include decides whether a
 * user id belongs to the call, and containsId makes it match whole ids only.
 */
package com.jalverix.quarolor.im.imservice.entity;

import android.text.TextUtils;

import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.ChatSession;
import app.session.proto.constant.ChatConstants;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CallMessage extends com.quarolor.data.entity.MessageEntity {
    public static final int RTC_TYPE_END = 4;

    public static final String KEY_INV_USERS = "inv_users";

    public static final String KEY_IS_AUDIO = "isAudio";

    public static final String KEY_ROOM_NAME = "roomName";

    public static final String KEY_RTC_TYPE = "rtctype";

    public static final String KEY_TIME = "time";

    public static final String KEY_USERS = "users";

    public static final String MSG_INVITE_USER = "邀请了新成员加入语音通话";

    public static final String MSG_START_CALL = "发起了语音通话";

    public static final int RTC_TYPE_ACCEPT = 1;

    public static final int RTC_TYPE_BUSY = 3;

    public static final int RTC_TYPE_CANCEL = 6;

    public static final int RTC_TYPE_INVITE = 1;

    public static final int RTC_TYPE_MISSED = 5;

    public static final int RTC_TYPE_REJECT = 2;

    public static final int RTC_TYPE_ROOM_UPDATE = 5;

    /**
     * Text from the JSON "content" key, which getContent writes back under the same key.
     */
    public String displayContent;

    /**
     * Invited user ids as one delimited string; when it is empty, include checks users instead.
     */
    public String invUsers;

    public boolean isAudio;

    public String name;

    public String roomName;

    /**
     * Holds one of the RTC_TYPE values and is serialized as a string under "rtctype".
     */
    public int rtcType;

    /**
     * Read from the "time" key. buildForSend never sets it, so a freshly built message serializes
     * it as "0".
     */
    public int time;

    public String users;

    public CallMessage() {
        msgId = ChatConstants.getInstance().generateMsgId();
    }

    public CallMessage(MessageEntity entity) {
        super(entity);
    }

    /**
     * Fields must be set before setContent(callMessage.getContent()), because that call snapshots
     * them into the content JSON. displayContent is still null at that point, and org.json's put
     * drops a key given null, so the built JSON has no "content" key. Session type 2 gives message
     * type 17 and any other type gives 1.
     */
    public static CallMessage buildForSend(int rtcType, String roomName, boolean isAudio, String users, UserEntity loginEntity, ChatSession chatSession) {
        CallMessage callMessage = new CallMessage();
        int time = (int) (System.currentTimeMillis() / 1000);
        callMessage.setFromId(loginEntity.getImId());
        callMessage.setToId(chatSession.getImId());
        callMessage.setUpdated(time);
        callMessage.setCreated(time);
        callMessage.setRtcType(rtcType);
        callMessage.setRoomName(roomName);
        callMessage.setAudio(isAudio);
        callMessage.setUsers(users);
        callMessage.setName(loginEntity.getMainName());
        callMessage.setDisplayType(20);
        callMessage.setContent(callMessage.getContent());
        callMessage.setMsgType(chatSession.getType()==2?17:1);
        callMessage.setStatus(1);
        callMessage.buildSessionKey(true);
        return callMessage;
    }

    /**
     * Reads the same keys as parseFromNet, but swallows a JSONException or any other failure. The
     * caller then gets the copied entity with whichever fields were set before the failure,
     * possibly none.
     */
    public static CallMessage parseFromDB(MessageEntity messageEntity) {
        CallMessage callMessage = new CallMessage(messageEntity);
        try {
            JSONObject jsonObject = new JSONObject(messageEntity.getContent());
            callMessage.setName(jsonObject.optString("name"));
            callMessage.setRoomName(jsonObject.optString("roomName"));
            callMessage.setRtcType(jsonObject.optInt("rtctype"));
            callMessage.setTime(jsonObject.optInt("time"));
            callMessage.setAudio(jsonObject.optBoolean("isAudio"));
            callMessage.setStatus(3);
            callMessage.setUsers(jsonObject.optString("users"));
            callMessage.setInvUsers(jsonObject.optString("inv_users"));
            callMessage.setDisplayType(20);
            callMessage.setDisplayContent(jsonObject.optString("content"));
        } catch (Exception localException) {
        }
        return callMessage;
    }

    /**
     * optInt accepts the string form that getContent writes, so "rtctype":"4" reads back as 4.
     * Missing keys give 0, "" or false. Status is forced to 3 and display type to 20.
     */
    public static CallMessage parseFromNet(MessageEntity messageEntity) throws JSONException {
        CallMessage callMessage = new CallMessage(messageEntity);
        JSONObject jsonObject = new JSONObject(messageEntity.getContent());
        callMessage.setName(jsonObject.optString("name"));
        callMessage.setRoomName(jsonObject.optString("roomName"));
        callMessage.setRtcType(jsonObject.optInt("rtctype"));
        callMessage.setTime(jsonObject.optInt("time"));
        callMessage.setAudio(jsonObject.optBoolean("isAudio"));
        callMessage.setStatus(3);
        callMessage.setUsers(jsonObject.optString("users"));
        callMessage.setDisplayType(20);
        callMessage.setInvUsers(jsonObject.optString("inv_users"));
        callMessage.setDisplayContent(jsonObject.optString("content"));
        return callMessage;
    }

    /**
     * Handles the values 1 through 6. RTC_TYPE_ACCEPT and RTC_TYPE_ROOM_UPDATE share their values
     * with INVITE and MISSED, so they map to those labels. Any other value, such as 0, throws
     * IllegalArgumentException.
     */
    public static String rtcTypeToString(int rtcType) {
        switch (rtcType) {
            case RTC_TYPE_INVITE:
                return "音视频已邀请";
            case RTC_TYPE_REJECT:
                return "音视频已拒绝";
            case RTC_TYPE_BUSY:
                return "音视频正忙";
            case RTC_TYPE_END:
                return "音视频已结束";
            case RTC_TYPE_MISSED:
                return "音视频未接听";
            case RTC_TYPE_CANCEL:
                return "音视频已取消";
        }
        throw new IllegalArgumentException("rtcType: " + rtcType);
    }

    /**
     * Builds a fresh JSON on every call from the fields, not from the content field. It uses
     * exttyp "20" and writes rtctype and time as strings; inv_users is written only when it is
     * non-empty.
     */
    @Override
    public String getContent() {
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("content", this.displayContent);
            localJSONObject.put("name", this.name);
            localJSONObject.put("exttyp", String.valueOf(20));
            localJSONObject.put("rtctype", String.valueOf(getRtcType()));
            localJSONObject.put("time", String.valueOf(this.time));
            localJSONObject.put("roomName", this.roomName);
            localJSONObject.put("isAudio", this.isAudio);
            localJSONObject.put("users", this.users);
            if (!TextUtils.isEmpty(this.invUsers))
                localJSONObject.put("inv_users", this.invUsers);
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        return localJSONObject.toString();
    }

    /**
     * Returns the stored content field, which is the JSON string, not displayContent.
     */
    @Override
    public String getMessageDisplay() {
        return this.content;
    }

    @Override
    public String getSummary(boolean mine) {
        return "[音视频消息]";
    }

    public String getName() {
        return this.name;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public int getRtcType() {
        return this.rtcType;
    }

    /**
     * Encrypts the JSON that getContent builds from the current fields, so field changes made
     * after building are what gets sent; returns null only if UTF-8 were unsupported.
     */
    @Override
    public byte[] getSendContent() {
        try {
            byte[] bytes = Security.getInstance().EncryptMsg(getContent());
            return new String(bytes).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getTime() {
        return this.time;
    }

    public String getUsers() {
        return this.users;
    }

    /**
     * Checks against the invited list when one exists, otherwise the full user list. Only whole
     * ids match, so id "12" does not match within "123".
     */
    public boolean include(String userId) {
        // An empty invUsers means the users list is checked instead. For example, invUsers "7,9"
        // with users "1,7" makes include("1") false.
        String users;
        if (TextUtils.isEmpty(this.invUsers)) {
            users = this.users;
        } else {
            users = this.invUsers;
        }
        // A null list or a null id gives false rather than an exception.
        if (users != null && userId != null && containsId(users, userId)) {
            return true;
        }
        return false;
    }

    private static boolean containsId(String list, String id) {
        // indexOf returns -1 once no match is left, which ends the loop, and searching again from
        // i + 1 also finds overlapping occurrences. For the list "123,12" and the id "12", the
        // match at 0 fails because '3' follows it. The match at 4 passes because ',' precedes it
        // and the string ends right after it.
        for (int i = list.indexOf(id); i >= 0 && i < list.length(); i = list.indexOf(id, i + 1)) {
            int end = i + id.length();
            // An edge of the id counts as a boundary when it sits at either end of the string or
            // next to a character that is neither a letter nor a digit, so commas, spaces or
            // brackets all separate ids.
            boolean startOk = i == 0 || !Character.isLetterOrDigit(list.charAt(i - 1));
            boolean endOk = end == list.length() || !Character.isLetterOrDigit(list.charAt(end));
            if (startOk && endOk) {
                return true;
            }
        }
        return false;
    }

    public boolean isAudio() {
        return this.isAudio;
    }

    public void setAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }

    public void setDisplayContent(String displayContent) {
        this.displayContent = displayContent;
    }

    public void setInvUsers(String invUsers) {
        this.invUsers = invUsers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRtcType(int rtcType) {
        this.rtcType = rtcType;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUsers(String users) {
        this.users = users;
    }
}

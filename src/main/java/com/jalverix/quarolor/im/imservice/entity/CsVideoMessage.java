/*
 * Models a customer-service video call event whose JSON content carries the shown text, sender
 * name, extension type, meeting and room ids, recording details and a command value such as start,
 * cancel, finish, timeout or reject. buildForSend fills the fields for an outgoing event.
 * parseFromDB and parseFromNet read the fields back from the JSON, and getContent writes them out
 * again. The content field holds only the plain show text. cmd_valToString turns the command and
 * that text into a line whose prefix depends on who sent it.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.constant.ChatConstants;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服视频邀请
 */
public class CsVideoMessage extends MessageEntity {
    /**
     * Recognised command values: cmd_valToString prefixes the text for start and cancel, and
     * returns it bare for finish, reject and timeout.
     */
    public static final String VAL_START = "start";
    public static final String VAL_CANCEL = "cancel";
    public static final String VAL_FINISH = "finish";
    public static final String VAL_TIMEOUT = "timeout";
    public static final String VAL_REJECT = "reject";
    /**
     * 扩展类型:客服视频：25
     */
    public int exttyp;
    /**
     * 会议id
     */
    public int meetingId;
    /**
     * 会议室id
     */
    public int meetingRoomId;
    /**
     * 发送者显示名称
     */
    public String name;

    /**
     * 录制ID
     */
    public String recordId;
    /**
     * 录制流名称
     */
    public String streamName;

    /**
     * 操作状态：start，cancel，finish，timeout，reject
     */
    public String v_cmd_val;

    public CsVideoMessage() {
        super();
        // Each new instance takes a fresh id from the shared ChatConstants sequence; the
        // entity-copying constructor does not.
        this.msgId = ChatConstants.getInstance().nextMsgId();
    }

    /**
     * 构建待发送的客服视频消息
     */
    public static CsVideoMessage buildForSend(UserEntity loginUser, int toId, String vCmdVal, int meetingRoomId, String showText) {
        CsVideoMessage msg = new CsVideoMessage();
        // Created and updated share one timestamp in whole seconds since the epoch, truncated to
        // int.
        int nowTime = (int) (System.currentTimeMillis() / 1000);

        msg.setFromId(loginUser.getImId());
        msg.setToId(toId);
        msg.setUpdated(nowTime);
        msg.setCreated(nowTime);
        msg.setName(loginUser.getMainName());
        msg.setDisplayType(26);
        msg.setMsgType(1);
        msg.setStatus(1);
        msg.buildSessionKey(true);

        msg.setV_cmd_val(vCmdVal);
        msg.setMeetingRoomId(meetingRoomId);

        msg.setName(loginUser.getMainName());
        msg.setExttyp(25);
        // The text is stored as-is; getContent later places it under the content key of the JSON.
        msg.setContent(showText);//展示文本

        return msg;
    }

    /**
     * 从数据库消息转换
     */
    public static CsVideoMessage parseFromDB(MessageEntity entity) {
        // Any failure, including malformed JSON, is rethrown as IllegalArgumentException, so a bad
        // stored row stops the conversion instead of yielding a half-filled message.
        CsVideoMessage msg = new CsVideoMessage(entity);
        try {
            JSONObject contentJson = new JSONObject(entity.getContent());
            msg.setDisplayType(26);
            msg.setName(contentJson.optString("name"));
            msg.setContent(contentJson.optString("content"));
            msg.setExttyp(contentJson.optInt("exttyp"));
            msg.setMeetingId(contentJson.optInt("meetingId"));
            msg.setMeetingRoomId(contentJson.optInt("meetingRoomId"));
            msg.setV_cmd_val(contentJson.optString("v_cmd_val"));
            msg.setRecordId(contentJson.optString("recordId"));
            msg.setStreamName(contentJson.optString("streamName"));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return msg;
    }

    /**
     * 网络消息转化
     */
    public static CsVideoMessage parseFromNet(MessageEntity entity) throws JSONException {
        // Malformed JSON surfaces as JSONException; unlike parseFromDB, status is set to 3 here.
        CsVideoMessage msg = new CsVideoMessage(entity);
        JSONObject contentJson = new JSONObject(entity.getContent());
        msg.setStatus(3);
        msg.setDisplayType(26);
        msg.setName(contentJson.optString("name"));
        msg.setContent(contentJson.optString("content"));
        msg.setExttyp(contentJson.optInt("exttyp"));
        // getContent writes exttyp and meetingId as numeric strings; optInt converts such strings
        // back and yields 0 when a key is missing or not numeric.
        msg.setMeetingId(contentJson.optInt("meetingId"));
        msg.setMeetingRoomId(contentJson.optInt("meetingRoomId"));
        msg.setV_cmd_val(contentJson.optString("v_cmd_val"));
        msg.setRecordId(contentJson.optString("recordId"));
        msg.setStreamName(contentJson.optString("streamName"));
        return msg;
    }

    public String cmd_valToString(){
        // Messages not sent by the logged-in user get the 对方 prefix, but only the start and cancel
        // branches use it. An unknown command returns the command value itself. For example, a
        // received start with content X gives 对方X, and a sent one gives X.
        StringBuilder s=new StringBuilder((this.isSend(IMLoginManager.instance().getIMId()))?"":"对方");
        switch (this.v_cmd_val){
            case VAL_START:
            case VAL_CANCEL:
                s.append(this.content);
                return s.toString();
            case VAL_FINISH:
            case VAL_REJECT:
            case VAL_TIMEOUT:
                return this.content;
            default:
                return this.v_cmd_val;
        }
    }

    @Override
    public String getMessageDisplay() {
        // Returns the plain show text, the same value getContent places under the content key.
        return content;
    }
    @Override
    public String getContent() {
        // Rebuilt on every call; a null name, recordId, streamName or v_cmd_val is left out
        // because JSONObject.put with null removes the key, so the parsers read it back as an
        // empty string.
        JSONObject json = new JSONObject();
        try {
            json.put("content", getMessageDisplay());
            json.put("name", name);
            json.put("exttyp", String.valueOf(getExttyp()));
            json.put("meetingId", String.valueOf(getMeetingId()));
            json.put("meetingRoomId", getMeetingRoomId());
            json.put("recordId", getRecordId());
            json.put("streamName", getStreamName());
            json.put("v_cmd_val", getV_cmd_val());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public int getExttyp() {
        return exttyp;
    }

    public int getMeetingId() {
        return meetingId;
    }

    public int getMeetingRoomId() {
        return meetingRoomId;
    }

    public String getName() {
        return name;
    }

    public String getRecordId() {
        return recordId;
    }

    @Override
    public byte[] getSendContent() {
        try {
            // Encrypts the full JSON from getContent; null is returned only if UTF-8 encoding is
            // unsupported.
            return new String(Security.getInstance().EncryptMsg(getContent())).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getStreamName() {
        return streamName;
    }

    @Override
    public String getSummary(boolean forOthers) {
        return "[客服视频消息]";
    }



    public String getV_cmd_val() {
        return v_cmd_val;
    }



    public void setExttyp(int exttyp) {
        this.exttyp = exttyp;
    }

    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingRoomId(int meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public void setV_cmd_val(String v_cmd_val) {
        this.v_cmd_val = v_cmd_val;
    }

    public CsVideoMessage(MessageEntity entity) {
        // Delegates copying to the MessageEntity constructor and does not draw a new message id.
        super(entity);
    }

}

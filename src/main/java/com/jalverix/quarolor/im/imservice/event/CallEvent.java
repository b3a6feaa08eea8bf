/*
 * Describes a call with final fields: who started it, which session it targets, whether that
 * session is single or group, and an RTC type number. An event is built directly through either
 * constructor or from a session record, where the session name carries JSON holding the RTC type.
 * isGroup and toString both read the stored session type.
 */
package com.jalverix.quarolor.im.imservice.event;

import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;

import app.session.proto.SessionInfo2;
import app.session.proto.SessionType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个单纯事件的对象
 */
public class CallEvent {

    /**
     * 这个消息来源
     */
    public final int fromId;

    /**
     * 呼叫的session id
     * 如果是个人就是个人id
     * 如果是群组就是群组id
     */
    public final int sessionId;

    public final SessionType sessionType;
    public final int rtcType;

    /**
     * The boolean form maps true to the group type and false to the single type, so no other
     * session type can come from this constructor.
     */
    public CallEvent(int fromId, int sessionId, boolean isGroup, int rtcType) {
        this.fromId = fromId;
        this.sessionId = sessionId;
        this.sessionType = isGroup ? SessionType.SESSION_TYPE_GROUP : SessionType.SESSION_TYPE_SINGLE;
        this.rtcType = rtcType;
    }

    public CallEvent(int fromId, int sessionId, SessionType sessionType, int rtcType) {
        this.fromId = fromId;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.rtcType = rtcType;
    }

    /**
     * False for any type other than group, including null.
     */
    public boolean isGroup() {
        return sessionType == SessionType.SESSION_TYPE_GROUP;
    }

    @Override
    public String toString() {
        return "CallEvent{" +
                " fromId:" + fromId +
                " sessionId:" + sessionId +
                " rtcType:" + rtcType +
                " isGroup:" + isGroup() +
                "}";
    }

    /**
     * Throws JSONException when the name is not valid JSON, and a missing rtctype becomes 0.
     * fromId is always the owner. For a group, id is the session id; for a single session it is
     * the session id when the current user owns it, else the owner id. Example: owner 7, session
     * 9, current user 7 gives id 9; current user 9 gives id 7.
     */
    public static CallEvent from(SessionInfo2 sessionInfo) throws JSONException {
        String name = sessionInfo.getName();
        JSONObject jsonObject = new JSONObject(name);
        int id;
        if (sessionInfo.getSessionType() == SessionType.SESSION_TYPE_GROUP
                || IMLoginManager.instance().getIMId() == sessionInfo.getOwnerId()) {
            id = sessionInfo.getSessionId();
        } else {
            id = sessionInfo.getOwnerId();
        }
        return new CallEvent(sessionInfo.getOwnerId(), id, sessionInfo.getSessionType(), jsonObject.optInt("rtctype"));
    }
}

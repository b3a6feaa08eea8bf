/*
 * Describes a call room: who started it, the other participants, and whether it is audio-only or a
 * group call. It is filled either by Gson from a JSON string, or from a live CallSession together
 * with the login, group and call managers. toString turns it back into JSON with Gson, and the
 * field names are the JSON keys Gson matches.
 */
package com.jalverix.quarolor.im.bean;

import android.util.Log;

import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.google.gson.Gson;

import app.call.CallManager;
import app.call.CallSession;

import java.util.Date;

public class SessionRoomBean {

    public String date;
    public int heartbeat;
    public String meetingId;
    public String meetingName;
    public String[] otherids;
    public int roomType;
    public String roomname;
    public String rtype;
    public String stype;
    public int uimid;
    public String userid;
    public String username;

    public String getDate() {
        return date;
    }

    public int getHeartbeat() {
        return heartbeat;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public String[] getOtherids() {
        return otherids;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getRoomname() {
        return roomname;
    }

    public String getRtype() {
        return rtype;
    }

    public String getStype() {
        return stype;
    }

    public int getUimid() {
        return uimid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * rtype 为 "1" 时返回 true
     */
    public boolean isAudio() {
        return "1".equals(rtype);
    }

    /**
     * userId must be non-null because it is the receiver of equals. Scans otherids linearly and
     * returns false for a null array.
     */
    public boolean inOthers(String userId) {
        if (otherids == null) {
            return false;
        }

        for (String id : otherids) {
            if (userId.equals(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks getOtherids for null, which inOthers already does, so it gives the same result as
     * inOthers.
     */
    public boolean isContains(String userId) {
        return getOtherids() != null && inOthers(userId);
    }

    /**
     * stype 为 "2" 时返回 true
     */
    public boolean isGroup() {
        return "2".equals(stype);
    }


    public void setDate(String date) {
        this.date = date;
    }

    public void setHeartbeat(int heartbeat) {
        this.heartbeat = heartbeat;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public void setOtherids(String[] otherids) {
        this.otherids = otherids;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public void setUimid(int uimid) {
        this.uimid = uimid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Builds a new default Gson on each call. Default Gson omits null fields, so a bean from
        // from(CallSession) has no meetingId or meetingName keys.
        return new Gson().toJson(this, SessionRoomBean.class);
    }

    /**
     * Gson maps JSON keys onto fields of the same name. Unknown keys are ignored and absent ones
     * keep Java defaults. Malformed JSON makes Gson throw instead of returning a partial bean.
     */
    public static SessionRoomBean from(String json) {
        Log.d("vaTalk", "SessionRoomBean.from " + json);
        return new Gson().fromJson(json, SessionRoomBean.class);
    }

    public static SessionRoomBean from(CallSession session) {
        SessionRoomBean bean = new SessionRoomBean();
        // Stores the current time in Date.toString form, not as a number. meetingId, meetingName,
        // heartbeat, roomType and uimid are never set here, so they stay null or 0.
        bean.setDate(new Date().toString());
        // The codes here match the two predicates: audio-only sets rtype "1" and a group call
        // sets stype "2". So isAudio() is true for an audio-only call and isGroup() is true for a
        // group call.
        bean.setRtype(session.audioOnly ? "1" : "2");
        bean.setStype(session.isGroupCall() ? "2" : "1");
        bean.setRoomname(session.getTag());
        // Splitting the comma-joined id string turns "a,b" into two entries. An empty string gives
        // one empty entry, not an empty array.
        bean.setOtherids(CallManager.getInstance().getJoinedUserIds().split(","));
        bean.setUserid(IMLoginManager.instance().getUserId());
        // Group calls take a group-specific show name for the logged-in user from IMGroupManager.
        // One-to-one calls use the login info's own show name.
        bean.setUsername(
                session.isGroupCall() ? IMGroupManager.instance().getShowName(session.getSessionType(), IMLoginManager.instance().getLoginInfo())
                        : IMLoginManager.instance().getLoginInfo().getShowName());
        Log.d("vaTalk", "SessionRoomBean.CallSession " + bean);
        return bean;
    }
}

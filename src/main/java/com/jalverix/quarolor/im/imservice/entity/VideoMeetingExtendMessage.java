/*
 * Builds an immutable snapshot of a video meeting from a session record whose name field carries a
 * JSON string, and exposes the combined participant list. The static factory parses that JSON,
 * picks the peer id for one-to-one sessions, and hands every value to the constructor. getUsers
 * then merges the two participant lists the factory produced.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;

import app.session.proto.SessionInfo2;
import app.session.proto.SessionType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoMeetingExtendMessage {
    public final int fromId;
    public final int sessionId;
    public final SessionType sessionType;
    public final int meetingState;
    public final String operator;
    public final String meetingId;
    public final String speaker;
    public final List<String> visitors;
    public final List<String> members;
    public final String meetingName;

    /**
     * Stores the lists as given, without copying them; either list may be null when the JSON
     * lacked that key.
     */
    public VideoMeetingExtendMessage(int fromId, int sessionId, SessionType sessionType, int meetingState, String operator, String meetingId, String speaker, List<String> visitors, List<String> members, String meetingName) {
        this.fromId = fromId;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.meetingState = meetingState;
        this.operator = operator;
        this.meetingId = meetingId;
        this.speaker = speaker;
        this.visitors = visitors;
        this.members = members;
        this.meetingName = meetingName;
    }

    /**
     * Throws JSONException when the session name is not a JSON object; optional keys that are
     * absent fall back to 0 or an empty string instead.
     */
    public static VideoMeetingExtendMessage from(SessionInfo2 conversationInformation) throws JSONException {
        String extendMessage = conversationInformation.getName();
        JSONObject jsonObject = new JSONObject(extendMessage);
        int sessionId = 0;
        // For non-group sessions the id is the other party: if the logged-in user owns the
        // session, the session id is used, otherwise the owner id. With user 7, owner 7 and
        // session 9 the result is 9; with user 9 it is 7.
        if (conversationInformation.getSessionType() != SessionType.SESSION_TYPE_GROUP) {
            if (IMLoginManager.instance().getIMId() == conversationInformation.getOwnerId()) {
                sessionId = conversationInformation.getSessionId();
            } else {
                sessionId = conversationInformation.getOwnerId();
            }
        } else {
            sessionId = conversationInformation.getSessionId();
        }
        final int meetingState = jsonObject.optInt("meetingState");
        final String operator = jsonObject.optString("operator");
        final String meetingId = jsonObject.optString("meetingId");
        final String speaker = jsonObject.optString("speaker");
        final String meetingName = jsonObject.optString("meetingName");
        // Null, not an empty list, records that the key was absent, so callers can tell a missing
        // key from one that is present but empty.
        List<String> visitors = null;
        if (jsonObject.has("visitors")) {
            visitors = new ArrayList<>();
            final JSONArray array = jsonObject.optJSONArray("visitors");
            for (int i = 0; i < array.length(); i++) {
                final String v = array.optString(i);
                visitors.add(v);
            }
        }

        List<String> members = null;
        if (jsonObject.has("members")) {
            members = new ArrayList<>();
            final JSONArray array = jsonObject.optJSONArray("members");
            for (int i = 0; i < array.length(); i++) {
                final String v = array.optString(i);
                members.add(v);
            }
        }

        // fromId is always the session owner, whichever branch chose sessionId above.
        return new VideoMeetingExtendMessage(conversationInformation.getOwnerId(), sessionId, conversationInformation.getSessionType(), meetingState, operator, meetingId, speaker, visitors, members, meetingName);
    }

    /**
     * Returns a fresh list that is never null: visitors first, then members, with duplicates kept.
     * For example, ["a"] and ["a","b"] give ["a","a","b"].
     */
    public List<String> getUsers() {
        List<String> users = new ArrayList<>();
        if (visitors != null) {
            users.addAll(visitors);
        }
        if (members != null) {
            users.addAll(members);
        }
        return users;
    }
}

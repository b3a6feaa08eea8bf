/*
 * Stand-in for the app's friends server (ServerUrls.friendUrl, prefix /friend/; NuoyanAllowApi): the
 * rooms of audio/video calls and meetings that the IM layer (ImActionController) keeps over HTTP
 * beside the IM link's call signalling. Served:
 *  - call rooms (Qiniu RTC, CallManager): video/room/name.do (a new room for a chat session),
 *    video/room/token.do (a member's room token), video/room/info.do (the session's open room, as
 *    SessionRoomBean), video/room/update.do (more invitees), video/room/quit.do (leave / close);
 *  - group conferences (ConferenceManager): multivideo/room/token.do (open or join; the meeting id),
 *    multivideo/room/state.do;
 *  - video meetings (Tencent TRTC, VideoConferenceManager): mrvideo/room/token.do (create; with a running
 *    meeting's id, invite into it),
 *    mrvideo/room/info.do (TVCRoomInfo: room number, user signature, role, speaker), user/state.do,
 *    user/speaker.do (the host sets who speaks), room/owner.do (one leaves; the host ends it),
 *    room/quit.do, room/update.do (heartbeat with the online count), room/key.do and
 *    room/queryByKey.do (a meeting by its nine-digit key), room/history.do (the user's meetings).
 *    Each person invited (at the start or into a running meeting) is told by the IM server's 视频会议 account
 *    (NOTICE_ACCOUNT), whose session opens her meetings.
 *
 * Rooms are kept (mtRooms, mtConferences, mtMeetings) with their members; tokens and signatures are
 * HMACs of room, user and expiry with this server's secret (the RTC stand-ins of the app accept any).
 * Users are the user centre's; an IM id is a numeric user id.
 */
package standin.server.friend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.ApiError;
import standin.server.Area;
import standin.server.Json;
import standin.server.Req;
import standin.server.Resp;
import standin.server.Router;
import standin.server.Routes;
import standin.server.StandinServer;
import standin.server.Store;
import standin.server.im.ImServer;
import standin.server.im.ImService;
import standin.server.kit.Kit;
import standin.server.uc.UserCenterService;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MeetingRoutes implements Routes {
    public static final String ROOMS = "mtRooms";
    public static final String CONFERENCES = "mtConferences";
    public static final String MEETINGS = "mtMeetings";
    public static final String SETTINGS = "mtSettings";
    /** Seconds between the app's heartbeats (update.do). */
    public static final int HEARTBEAT = 30;
    public static final int MAX_GUEST = 6;
    public static final int MAX_OTHER = 50;
    /** The TRTC application id the video meetings answer with. */
    public static final int TRTC_APP_ID = 1400000001;
    /** The IM system account of video meeting notices (the app's session 1_52 opens the user's meetings). */
    public static final int NOTICE_ACCOUNT = 52;

    private static final Area F = Area.FRIEND;
    private Store store;
    private UserCenterService uc;
    private ImService im;
    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(Router r, StandinServer server) {
        this.store = server.store();
        this.uc = server.service(UserCenterService.class);
        this.im = server.service(ImServer.class).service();
        String v = "nuoyan/allow/video/room/";
        r.post(F, v + "name.do", this::roomName);
        r.post(F, v + "token.do", this::roomToken);
        r.post(F, v + "info.do", this::roomInfo);
        r.post(F, v + "update.do", this::roomUpdate);
        r.post(F, v + "quit.do", this::roomQuit);
        String mv = "nuoyan/allow/multivideo/room/";
        r.post(F, mv + "token.do", this::conferenceToken);
        r.post(F, mv + "state.do", this::conferenceState);
        String m = "nuoyan/allow/mrvideo/";
        r.post(F, m + "room/token.do", this::meetingCreate);
        r.post(F, m + "room/info.do", this::meetingInfo);
        r.post(F, m + "user/state.do", this::meetingUserState);
        r.post(F, m + "user/speaker.do", this::meetingSpeaker);
        r.post(F, m + "room/owner.do", this::meetingOwner);
        r.post(F, m + "room/quit.do", this::meetingQuit);
        r.post(F, m + "room/update.do", this::meetingUpdate);
        r.post(F, m + "room/key.do", this::meetingByKey);
        r.post(F, m + "room/queryByKey.do", this::meetingByKeyData);
        r.post(F, m + "room/history.do", this::meetingHistory);
        r.post(F, m + "user/role.do", this::meetingRole);
        r.post(F, m + "room/list.do", this::meetingsOfDay);
    }

    // --- tokens ---

    private String secret() {
        JsonObject s = store.get(SETTINGS, "main");
        if (s == null) {
            byte[] b = new byte[24];
            random.nextBytes(b);
            s = store.insert(SETTINGS, Json.obj("id", "main", "secret", Base64.getEncoder().encodeToString(b)));
        }
        return Json.str(s, "secret");
    }

    /** A signed grant: Base64(JSON of room, user, expiry).HMAC. */
    String grant(String room, String user, String role) {
        String body = Base64.getUrlEncoder().withoutPadding().encodeToString(Json.GSON.toJson(Json.obj("room", room,
                "user", user, "role", role, "expires", System.currentTimeMillis() / 1000 + 86400)).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return body + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String nameOf(String userId) {
        JsonObject u = uc.user(userId);
        return u == null ? "" : Json.str(u, "realName");
    }

    private static JsonArray addAll(JsonArray a, List<String> ids) {
        List<String> have = Kit.texts(a);
        for (String id : ids) {
            if (!have.contains(id)) {
                a.add(id);
                have.add(id);
            }
        }
        return a;
    }

    // --- call rooms ---

    private JsonObject openRoom(String sessionId) {
        return store.findOne(ROOMS, x -> Json.str(x, "sessionid").equals(sessionId) && !Json.bool(x, "closed"));
    }

    private JsonObject requireOpenRoom(String roomName) throws ApiError {
        JsonObject room = store.get(ROOMS, roomName);
        if (room == null || Json.bool(room, "closed")) {
            throw new ApiError("370", "通话已结束");
        }
        return room;
    }

    private List<String> idsIn(String csv) throws ApiError {
        List<String> out = new ArrayList<>();
        for (String id : Kit.split(csv)) {
            uc.requireUser(id);
            out.add(id);
        }
        return out;
    }

    private Resp roomName(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Json.str(uc.requireUser(Kit.need(q, "userid")), "id");
        String session = Kit.need(q, "sessionid");
        JsonObject room = openRoom(session);
        if (room != null && !Kit.texts(Json.array(room, "joined")).isEmpty()) {
            throw new ApiError("371", "对方正在通话中");
        }
        if (room != null) {
            room.addProperty("closed", true);
        }
        String name = "room" + store.nextId();
        JsonObject row = store.insert(ROOMS, Json.obj("id", name, "roomname", name, "sessionid", session,
                "stype", Json.str(q, "stype"), "rtype", Json.str(q, "rtype"), "userid", uid, "username", nameOf(uid),
                "uimid", Kit.intOf(uid, 0), "otherids", addAll(new JsonArray(), idsIn(Json.str(q, "otherids"))),
                "joined", new JsonArray(), "date", Kit.now(), "closed", false));
        return Kit.ok(Json.str(row, "roomname"));
    }

    private Resp roomToken(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Json.str(uc.requireUser(Kit.need(q, "userid")), "id");
        JsonObject room = requireOpenRoom(Kit.need(q, "roomName"));
        boolean member = Json.str(room, "userid").equals(uid) || Kit.texts(Json.array(room, "otherids")).contains(uid)
                || "2".equals(Json.str(room, "stype"));
        if (!member) {
            throw new ApiError("372", "您不在本次通话中");
        }
        addAll(Json.array(room, "joined"), java.util.Collections.singletonList(uid));
        return Kit.ok(grant(Json.str(room, "roomname"), uid, Json.str(q, "userRoles")));
    }

    private JsonObject roomBean(JsonObject room) {
        JsonArray others = new JsonArray();
        for (String id : Kit.texts(Json.array(room, "otherids"))) {
            others.add(id);
        }
        return Json.obj("date", Json.str(room, "date"), "heartbeat", HEARTBEAT, "meetingId", "", "meetingName", "",
                "otherids", others, "roomType", 0, "roomname", Json.str(room, "roomname"), "rtype", Json.str(room, "rtype"),
                "stype", Json.str(room, "stype"), "uimid", Json.num(room, "uimid", 0), "userid", Json.str(room, "userid"),
                "username", Json.str(room, "username"));
    }

    /** The session's open call room, else (a group) its running conference as a room of type 1. */
    private Resp roomInfo(Req req) throws ApiError {
        JsonObject q = req.data();
        String session = Kit.need(q, "sessionid");
        JsonObject room = openRoom(session);
        if (room != null) {
            return Kit.ok(roomBean(room));
        }
        String gid = session.replaceAll("^\\d+_", "");
        JsonObject conf = store.findOne(CONFERENCES, c -> Json.str(c, "groupId").equals(Kit.groupId(gid)) && !Json.bool(c, "ended"));
        if (conf != null) {
            return Kit.ok(Json.obj("date", Json.str(conf, "date"), "heartbeat", HEARTBEAT, "meetingId", Json.str(conf, "id"),
                    "meetingName", Json.str(conf, "meetingName"), "otherids", Json.array(conf, "members").deepCopy(),
                    "roomType", 1, "roomname", Json.str(conf, "id"), "rtype", "1", "stype", "2",
                    "uimid", Kit.intOf(Json.str(conf, "userid"), 0), "userid", Json.str(conf, "userid"),
                    "username", nameOf(Json.str(conf, "userid"))));
        }
        throw new ApiError("370", "当前没有进行中的通话");
    }

    private Resp roomUpdate(Req req) throws ApiError {
        JsonObject q = req.data();
        uc.requireUser(Kit.need(q, "userid"));
        JsonObject room = requireOpenRoom(Kit.need(q, "roomName"));
        addAll(Json.array(room, "otherids"), idsIn(Json.str(q, "otherids")));
        return Kit.ok("");
    }

    private Resp roomQuit(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Json.str(uc.requireUser(Kit.need(q, "userid")), "id");
        JsonObject room = store.get(ROOMS, Kit.need(q, "roomName"));
        if (room == null) {
            throw ApiError.notFound("通话");
        }
        JsonArray joined = new JsonArray();
        for (String id : Kit.texts(Json.array(room, "joined"))) {
            if (!id.equals(uid)) {
                joined.add(id);
            }
        }
        room.add("joined", joined);
        if ("1".equals(Json.str(q, "isDelRoom")) || joined.size() == 0 && !"2".equals(Json.str(room, "stype"))) {
            room.addProperty("closed", true);
        }
        return Kit.ok("");
    }

    // --- group conferences ---

    private Resp conferenceToken(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Json.str(uc.requireUser(Kit.need(q, "userid")), "id");
        String gid = Kit.groupId(Kit.need(q, "sessionid"));
        JsonObject g = store.get(GroupRoutes.IM_GROUPS, gid);
        if (g == null || Json.bool(g, "disbanded")) {
            throw ApiError.notFound("群");
        }
        if (!GroupRoutes.members(g).contains(Kit.intOf(uid, -1))) {
            throw new ApiError("334", "您不是该群成员");
        }
        String meetingId = Json.str(q, "meetingId");
        JsonObject conf = meetingId.isEmpty()
                ? store.findOne(CONFERENCES, c -> Json.str(c, "groupId").equals(gid) && !Json.bool(c, "ended")) : store.get(CONFERENCES, meetingId);
        if (conf == null && !meetingId.isEmpty()) {
            throw ApiError.notFound("会议");
        }
        if (conf != null && Json.bool(conf, "ended")) {
            throw new ApiError("373", "会议已结束");
        }
        if (conf == null) {
            conf = store.insert(CONFERENCES, Json.obj("groupId", gid, "userid", uid, "meetingName",
                    Json.str(q, "meetingName").isEmpty() ? Json.str(g, "name") + "的会议" : Json.str(q, "meetingName"),
                    "members", new JsonArray(), "online", new JsonArray(), "date", Kit.now(), "ended", false));
        }
        addAll(Json.array(conf, "members"), Kit.split(Json.str(q, "otherids")));
        addAll(Json.array(conf, "members"), java.util.Collections.singletonList(uid));
        addAll(Json.array(conf, "online"), java.util.Collections.singletonList(uid));
        return Kit.ok(Json.str(conf, "id"));
    }

    private Resp conferenceState(Req req) throws ApiError {
        JsonObject q = req.data();
        uc.requireUser(Kit.need(q, "userid"));
        JsonObject conf = store.get(CONFERENCES, Kit.need(q, "meetingId"));
        if (conf == null || Json.bool(conf, "ended")) {
            throw new ApiError("373", "会议已结束");
        }
        // beside the envelope, as the app reads it (MeetingInviteCallback): the TRTC app, room number and signature
        return Kit.okWith("meetingId", Json.str(conf, "id"), "meetingName", Json.str(conf, "meetingName"),
                "state", 1, "onlineNum", Json.array(conf, "online").size(), "members", Json.array(conf, "members").deepCopy(),
                "appid", TRTC_APP_ID, "groupId", Kit.intOf(Json.str(conf, "id"), 0),
                "userSig", grant(Json.str(conf, "id"), Json.str(q, "userid"), ""));
    }

    // --- video meetings ---

    private JsonObject meeting(String id) throws ApiError {
        JsonObject m = store.get(MEETINGS, id);
        if (m == null) {
            throw ApiError.notFound("会议");
        }
        if (Json.bool(m, "ended")) {
            throw new ApiError("373", "会议已结束");
        }
        return m;
    }

    private Resp meetingCreate(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Json.str(uc.requireUser(Kit.need(q, "userid")), "id");
        String name = Json.str(q, "meetingName").trim();
        if (name.isEmpty()) {
            name = nameOf(uid) + "的视频会议";
        }
        String key = String.valueOf(100000000 + random.nextInt(900000000));
        while (!store.where(MEETINGS, "meetingKey", key).isEmpty()) {
            key = String.valueOf(100000000 + random.nextInt(900000000));
        }
        List<String> others = Kit.split(Json.str(q, "otherids"));
        List<String> guests = Kit.split(Json.str(q, "guests"));
        if (!Json.str(q, "meetingId").isEmpty()) {
            return meetingInvite(meeting(Json.str(q, "meetingId")), idsIn(Json.str(q, "otherids")), idsIn(Json.str(q, "guests")));
        }
        if (guests.size() > MAX_GUEST || others.size() > MAX_OTHER) {
            throw new ApiError("374", "参会人数超出上限");
        }
        JsonObject m = store.insert(MEETINGS, Json.obj("host", uid, "meetingName", name, "meetingKey", key,
                "otherids", Json.arr(others), "guests", Json.arr(guests), "speakers", Json.arr(guests),
                "online", new JsonArray(), "attended", new JsonArray(), "date", Kit.now(), "start", System.currentTimeMillis(),
                "ended", false));
        m.addProperty("tencentId", Kit.intOf(Json.str(m, "id"), 0));
        tellInvited(m, new ArrayList<>(), addAll(Json.arr(others), guests));
        return Resp.json(Json.obj("result", true, "message", "", "meetingId", Json.str(m, "id"), "meetingKey", key,
                "data", Json.obj("meetingId", Json.str(m, "id"), "meetingKey", key)));
    }

    /** A running meeting's id: the people are invited into it (guests speak, the others watch). */
    private Resp meetingInvite(JsonObject m, List<String> others, List<String> guests) throws ApiError {
        JsonArray g = addAll(Json.array(m, "guests").deepCopy(), guests);
        JsonArray o = addAll(Json.array(m, "otherids").deepCopy(), others);
        if (g.size() > MAX_GUEST || o.size() > MAX_OTHER) {
            throw new ApiError("374", "参会人数超出上限");
        }
        List<String> had = Kit.texts(addAll(Json.array(m, "otherids").deepCopy(), Kit.texts(Json.array(m, "guests"))));
        tellInvited(m, had, addAll(o.deepCopy(), Kit.texts(g)));
        m.add("guests", g);
        m.add("otherids", o);
        return Resp.json(Json.obj("result", true, "message", "", "meetingId", Json.str(m, "id"), "meetingKey", Json.str(m, "meetingKey"),
                "data", Json.obj("meetingId", Json.str(m, "id"), "meetingKey", Json.str(m, "meetingKey"))));
    }

    /** Tells each one invited whom the meeting had not (nor its host) that the host invites her, naming the meeting. */
    private void tellInvited(JsonObject m, List<String> had, JsonArray invited) {
        for (String id : Kit.texts(invited)) {
            if (!had.contains(id) && !id.equals(Json.str(m, "host")) && uc.user(id) != null) {
                // the app's words for an invitation (vc_receivced_mettng), after the host's name
                im.notice(NOTICE_ACCOUNT, Kit.intOf(id, 0), Json.obj("name", "视频会议", "content",
                        nameOf(Json.str(m, "host")) + "邀请你加入会议“" + Json.str(m, "meetingName") + "”").toString());
            }
        }
    }

    private JsonObject tvcInfo(JsonObject m, String uid) {
        boolean host = Json.str(m, "host").equals(uid);
        return Json.obj("appid", TRTC_APP_ID, "username", nameOf(uid), "userid", uid, "date", Json.str(m, "date"),
                "meetingId", Json.str(m, "id"), "meetingKey", Json.str(m, "meetingKey"), "playUrl", "",
                // the app's roles (VideoConferenceManager): 2 the host, 1 a guest who speaks, 0 one who watches; uimid the host's
                "role", host ? 2 : Kit.texts(Json.array(m, "guests")).contains(uid) ? 1 : 0,
                "userSig", grant(Json.str(m, "id"), uid, host ? "host" : "member"), "uimid", Json.str(m, "host"),
                "tencentId", Json.num(m, "tencentId", 0), "heartbeat", HEARTBEAT, "max_guest", MAX_GUEST, "max_other", MAX_OTHER,
                "meetingName", Json.str(m, "meetingName"), "otherids", Json.array(m, "otherids").deepCopy(),
                "guests", Json.array(m, "guests").deepCopy(), "speaker", Json.str(m, "host"), "hostName", nameOf(Json.str(m, "host")));
    }

    private Resp meetingInfo(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Json.str(uc.requireUser(Kit.need(q, "userid")), "id");
        JsonObject m = meeting(Kit.need(q, "meetingId"));
        addAll(Json.array(m, "attended"), java.util.Collections.singletonList(uid));
        addAll(Json.array(m, "online"), java.util.Collections.singletonList(uid));
        JsonObject info = tvcInfo(m, uid);
        return Resp.json(Json.obj("result", true, "message", "", "meetingId", Json.str(m, "id"), "data", info));
    }

    private Resp meetingUserState(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject m = meeting(Kit.need(q, "meetingId"));
        String other = Kit.need(q, "oimid");
        if (!Kit.texts(Json.array(m, "online")).contains(other)) {
            throw new ApiError("375", nameOf(other) + "已离开会议");
        }
        return Kit.ok("");
    }

    private void requireHost(JsonObject m, String uid) throws ApiError {
        if (!Json.str(m, "host").equals(uid)) {
            throw new ApiError("376", "只有主持人可以操作");
        }
    }

    /** The host lets a member speak (qstate 1) or not (0). */
    private Resp meetingSpeaker(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject m = meeting(Kit.need(q, "meetingId"));
        requireHost(m, Kit.need(q, "userid"));
        String other = Kit.need(q, "oimid");
        JsonArray speakers = new JsonArray();
        for (String s : Kit.texts(Json.array(m, "speakers"))) {
            if (!s.equals(other)) {
                speakers.add(s);
            }
        }
        if (Json.num(q, "qstate", 0) == 1) {
            if (speakers.size() >= MAX_GUEST) {
                throw new ApiError("374", "发言人数已达上限");
            }
            speakers.add(other);
        }
        m.add("speakers", speakers);
        return Kit.ok("");
    }

    /** The host hands the meeting to another member who is in it (oimid). */
    private Resp meetingRole(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject m = meeting(Kit.need(q, "meetingId"));
        requireHost(m, Kit.need(q, "userid"));
        String other = Kit.need(q, "oimid");
        if (!Kit.texts(Json.array(m, "online")).contains(other)) {
            throw new ApiError("375", nameOf(other) + "不在会议中");
        }
        m.addProperty("host", other);
        return Kit.ok("");
    }

    /** The user's meetings of one day (date yyyy-MM-dd; empty: today). */
    private Resp meetingsOfDay(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Json.str(uc.requireUser(Kit.need(q, "uid")), "id");
        String day = Json.str(q, "date").isEmpty() ? Kit.today() : Json.str(q, "date");
        JsonArray out = new JsonArray();
        for (JsonObject m : store.all(MEETINGS)) {
            boolean mine = Json.str(m, "host").equals(uid) || Kit.texts(Json.array(m, "attended")).contains(uid)
                    || Kit.texts(Json.array(m, "otherids")).contains(uid) || Kit.texts(Json.array(m, "guests")).contains(uid);
            if (mine && Json.str(m, "date").startsWith(day)) {
                out.add(Json.obj("meetingId", Json.str(m, "id"), "meetingName", Json.str(m, "meetingName"),
                        "meetingKey", Json.str(m, "meetingKey"), "hostName", nameOf(Json.str(m, "host")),
                        "date", Json.str(m, "date"), "state", Json.bool(m, "ended") ? 0 : 1));
            }
        }
        return Kit.ok(out);
    }

    /**
     * One leaves (the app sends every leave here): a member just leaves; the host's isDelRoom 1 ends the meeting,
     * else the longest-present member becomes host.
     */
    private Resp meetingOwner(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Kit.need(q, "userid");
        JsonObject m = meeting(Kit.need(q, "meetingId"));
        if (Json.num(q, "isDelRoom", 0) == 1) {
            requireHost(m, uid);
        }
        leave(m, uid);
        if (Json.num(q, "isDelRoom", 0) == 1 || Json.array(m, "online").size() == 0) {
            end(m);
        } else if (Json.str(m, "host").equals(uid)) {
            m.addProperty("host", Json.array(m, "online").get(0).getAsString());
        }
        return Kit.ok("");
    }

    private void leave(JsonObject m, String uid) {
        JsonArray online = new JsonArray();
        for (String s : Kit.texts(Json.array(m, "online"))) {
            if (!s.equals(uid)) {
                online.add(s);
            }
        }
        m.add("online", online);
    }

    private void end(JsonObject m) {
        m.addProperty("ended", true);
        m.addProperty("end", System.currentTimeMillis());
        m.add("online", new JsonArray());
    }

    private Resp meetingQuit(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject m = meeting(Kit.need(q, "meetingId"));
        String uid = Kit.need(q, "userid");
        leave(m, uid);
        if (Json.array(m, "online").size() == 0) {
            end(m);
        } else if (Json.str(m, "host").equals(uid)) {
            m.addProperty("host", Json.array(m, "online").get(0).getAsString());
        }
        return Kit.ok("");
    }

    /** The app's heartbeat: the online count it sees; isDelRoom 1 ends the meeting. */
    private Resp meetingUpdate(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject m = meeting(Kit.need(q, "meetingId"));
        String uid = Kit.need(q, "userid");
        addAll(Json.array(m, "online"), java.util.Collections.singletonList(uid));
        m.addProperty("lastBeat", System.currentTimeMillis());
        m.addProperty("onlineNum", Json.num(q, "onlineNum", 0));
        if (Json.num(q, "isDelRoom", 0) == 1) {
            requireHost(m, uid);
            end(m);
        }
        return Kit.ok("");
    }

    private JsonObject byKey(String key) throws ApiError {
        String k = key == null ? "" : key.replaceAll("\\D", "");
        JsonObject m = store.findOne(MEETINGS, x -> Json.str(x, "meetingKey").equals(k));
        if (m == null) {
            throw new ApiError("377", "会议号不存在");
        }
        if (Json.bool(m, "ended")) {
            throw new ApiError("373", "会议已结束");
        }
        return m;
    }

    private Resp meetingByKey(Req req) throws ApiError {
        JsonObject m = byKey(req.required("meetingKey"));
        return Resp.json(Json.obj("result", true, "message", "", "meetingId", Json.str(m, "id"),
                "data", Json.obj("meetingId", Json.str(m, "id"), "meetingName", Json.str(m, "meetingName"),
                        "hostName", nameOf(Json.str(m, "host")))));
    }

    private Resp meetingByKeyData(Req req) throws ApiError {
        JsonObject q = req.data();
        uc.requireUser(Kit.need(q, "uid"));
        String key = Json.str(q, "").isEmpty() ? Json.str(q, "meetingKey") : Json.str(q, "");
        return Kit.ok(Json.str(byKey(key), "id"));
    }

    /** The user's meetings (hosted or attended), newest first, a page. */
    private Resp meetingHistory(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Json.str(uc.requireUser(Kit.need(q, "userid")), "id");
        List<JsonObject> mine = store.find(MEETINGS, m -> Json.str(m, "host").equals(uid)
                || Kit.texts(Json.array(m, "attended")).contains(uid) || Kit.texts(Json.array(m, "otherids")).contains(uid)
                || Kit.texts(Json.array(m, "guests")).contains(uid));
        java.util.Collections.reverse(mine);
        JsonArray rows = new JsonArray();
        for (JsonObject m : Kit.page(mine, Math.max(1, Json.num(q, "curPage", 1)), Math.max(1, Json.num(q, "pageSize", 20)))) {
            long end = Json.bool(m, "ended") ? Json.lng(m, "end", 0) : System.currentTimeMillis();
            long minutes = Math.max(0, (end - Json.lng(m, "start", end)) / 60000);
            rows.add(Json.obj("duration", minutes + "分钟", "inviter", nameOf(Json.str(m, "host")), "title", Json.str(m, "meetingName"),
                    "hostName", nameOf(Json.str(m, "host")), "meetingId", Json.str(m, "id"), "state", Json.bool(m, "ended") ? 1 : 0,
                    "time", Json.str(m, "date")));
        }
        return Kit.ok(Json.obj("rows", rows, "total", mine.size()));
    }
}

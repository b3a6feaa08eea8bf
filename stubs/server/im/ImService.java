/*
 * Stand-in for the app's IM server (see ImServer): what it does per command, and what it keeps.
 *
 * Users are the user centre's accounts (standin.server.uc): a user's IM id is its numeric user id
 * (cUserId). The IM login (1/259) names the user id and carries the hex MD5 of the IM key, which is
 * the user centre's login token (UserInfo.user.token), so a user registered and logged in over HTTP
 * can chat here. Groups get ids from the store's one sequence, so no group id equals a user id.
 *
 * Kept in the shared store (saved with it):
 *   imConversations  one row per conversation ("u_<low id>_<high id>", "g_<group id>"): its messages,
 *                    numbered 1, 2, ... per conversation (the app counts on that), content as sent
 *   imSessions       one row per user and peer ("<user>_<peer type>_<peer id>"): the recent list
 *                    entry (removed or not), and how far the user has read (unread counts come from it)
 *   imGroups         name, avatar, creator, managers, members, version, each member's shield flag
 *   imUsers          per user: the push device token and client type of the last login
 *   imBundles        one row per forwarded chat record, by the record's key (boundle_key): the
 *                    conversation and the ids of the messages it bundles (the record's boundle_info)
 *
 * Commands (service/command; replies carry the request's seq and command + 1, pushes seq 0), with
 * the app.session.proto class of each body:
 *   1/259 login UserStatusInfo           -> 1/260 FriendRequest (refuse reason, user CacheEntry)
 *   1/261 logout EmptyMessage2           (no reply: the link stops getting pushes)
 *   1/264 device token ChatPayload       -> 1/265 PageHeader
 *   1/266 kick PC PageHeader             -> 1/267; 1/263 KickMessage to the user's Windows/Mac links
 *   2/513 recent sessions PageInfo       -> 2/514 Record of SessionMessage3
 *   2/518 remove session SessionInfo3    -> 2/519 SessionInfo4
 *   3/769 message ChatMessage            -> 3/770 SessionPacket (ack, msg id); 3/769 ChatMessage pushed
 *   3/770 received ack SessionPacket     (no reply)
 *   3/771 read ack ChatMessage2          (no reply); 3/772 ChatMessage2 to the user's other links
 *   3/773 server time EmptyMessage3      -> 3/774 GroupModifyResponse
 *   3/775 unread counts DataPacket       -> 3/776 Manifest of SessionMessage4
 *   3/777 history page SessionConfig     -> 3/778 SessionInfo6 of Envelope
 *   3/781 messages by id GroupModifyRequest2 -> 3/782 SessionInfo5 of Envelope (with a record's key
 *                                        as payload: the messages that record bundles)
 *   3/783 extension SessionInfo2         relayed as 3/783 (call signalling 30, meeting 31/32,
 *                                        group managers 7)
 *   4/1025 group list DataPacket         -> 4/1026 Batch of SessionVersion
 *   4/1027 group details Batch           -> 4/1028 MessageBatch of MessageEntry
 *   4/1029 create group PageInfo2        -> 4/1030 PageRecord; 4/1035 to the other members
 *   4/1031 change group GroupModifyRequest2 -> 4/1032 GroupModifyRequest3; 4/1035 GroupModifyRequest
 *                                        (add, remove, leave, join, rename, new owner)
 *   4/1033 shield group CacheRecord      -> 4/1034 SessionInfo
 *   7/1793 heartbeat EmptyMessage        -> 7/1793
 */
package standin.server.im;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;

import app.session.proto.Batch;
import app.session.proto.CacheEntry;
import app.session.proto.CacheRecord;
import app.session.proto.ChatKind;
import app.session.proto.ChatMessage;
import app.session.proto.ChatMessage2;
import app.session.proto.ChatPayload;
import app.session.proto.DataPacket;
import app.session.proto.EmptyMessage;
import app.session.proto.Envelope;
import app.session.proto.FriendRequest;
import app.session.proto.GroupModifyRequest;
import app.session.proto.GroupModifyRequest2;
import app.session.proto.GroupModifyRequest3;
import app.session.proto.GroupModifyResponse;
import app.session.proto.GroupModifyType;
import app.session.proto.GroupType;
import app.session.proto.KickMessage;
import app.session.proto.KickReason;
import app.session.proto.Manifest;
import app.session.proto.MessageBatch;
import app.session.proto.MessageEntry;
import app.session.proto.MessageType;
import app.session.proto.PageHeader;
import app.session.proto.PageInfo;
import app.session.proto.PageInfo2;
import app.session.proto.PageRecord;
import app.session.proto.Record;
import app.session.proto.SessionConfig;
import app.session.proto.SessionInfo;
import app.session.proto.SessionInfo2;
import app.session.proto.SessionInfo3;
import app.session.proto.SessionInfo4;
import app.session.proto.SessionInfo5;
import app.session.proto.SessionInfo6;
import app.session.proto.SessionMessage3;
import app.session.proto.SessionMessage4;
import app.session.proto.SessionMode;
import app.session.proto.SessionPacket;
import app.session.proto.SessionStatus;
import app.session.proto.SessionType;
import app.session.proto.SessionVersion;
import app.session.proto.UserStatusInfo;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;
import standin.server.uc.UserCenterService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ImService {
    public static final String CONVERSATIONS = "imConversations";
    public static final String SESSIONS = "imSessions";
    public static final String GROUPS = "imGroups";
    public static final String IM_USERS = "imUsers";
    public static final String BUNDLES = "imBundles";

    /** Service ids. */
    public static final int SID_LOGIN = 1;
    public static final int SID_BUDDY = 2;
    public static final int SID_MSG = 3;
    public static final int SID_GROUP = 4;
    public static final int SID_OTHER = 7;

    /** Command ids. */
    public static final int CID_LOGIN_REQ = 259;
    public static final int CID_LOGOUT_REQ = 261;
    public static final int CID_KICK_USER = 263;
    public static final int CID_DEVICE_TOKEN_REQ = 264;
    public static final int CID_KICK_PC_REQ = 266;
    public static final int CID_RECENT_SESSION_REQ = 513;
    public static final int CID_REMOVE_SESSION_REQ = 518;
    public static final int CID_MSG_DATA = 769;
    public static final int CID_MSG_DATA_ACK = 770;
    public static final int CID_MSG_READ_ACK = 771;
    public static final int CID_MSG_READ_NOTIFY = 772;
    public static final int CID_MSG_TIME_REQ = 773;
    public static final int CID_MSG_UNREAD_CNT_REQ = 775;
    public static final int CID_MSG_LIST_REQ = 777;
    public static final int CID_MSG_BY_ID_REQ = 781;
    public static final int CID_MSG_EXT_DATA = 783;
    public static final int CID_GROUP_LIST_REQ = 1025;
    public static final int CID_GROUP_INFO_REQ = 1027;
    public static final int CID_GROUP_CREATE_REQ = 1029;
    public static final int CID_GROUP_CHANGE_MEMBER_REQ = 1031;
    public static final int CID_GROUP_SHIELD_REQ = 1033;
    public static final int CID_GROUP_CHANGE_MEMBER_NOTIFY = 1035;
    public static final int CID_HEARTBEAT = 1793;

    /** Extension types relayed between the parties (IMMessageManager.EXT_TYPE_*). */
    public static final int EXT_GROUP_MANAGER = 7;
    public static final int EXT_CALL = 30;
    public static final int EXT_VIDEO_MEETING = 31;
    public static final int EXT_CONFERENCE = 32;

    /** Group notice types (TGroupNotify) that change the group. */
    public static final int NOTICE_DISBANDED = 3;
    public static final int NOTICE_QUIT = 4;

    /** Most messages one history page gives. */
    public static final int MAX_PAGE = 200;

    private final StandinServer server;
    private final ImServer im;
    private final Store store;

    ImService(StandinServer server, ImServer im) {
        this.server = server;
        this.im = im;
        this.store = server.store();
    }

    private UserCenterService uc() {
        return server.service(UserCenterService.class);
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // --- dispatch ---

    void handle(ImServer.Link link, ImFrame f) throws Exception {
        if (f.serviceId == SID_OTHER && f.commandId == CID_HEARTBEAT) {
            reply(link, f, CID_HEARTBEAT, EmptyMessage.newBuilder().build().toByteArray());
            return;
        }
        if (f.serviceId == SID_LOGIN && f.commandId == CID_LOGIN_REQ) {
            login(link, f);
            return;
        }
        if (link.userId == 0) {
            im.log(link + ": " + f + " before login, ignored");
            return;
        }
        int me = link.userId;
        boolean changed = true;
        switch (f.serviceId * 10000 + f.commandId) {
            case SID_LOGIN * 10000 + CID_LOGOUT_REQ:
                im.loggedOut(link);
                im.log("link " + link.id + ": user " + me + " logged out");
                changed = false;
                break;
            case SID_LOGIN * 10000 + CID_DEVICE_TOKEN_REQ:
                deviceToken(link, f, me);
                break;
            case SID_LOGIN * 10000 + CID_KICK_PC_REQ:
                kickPc(link, f, me);
                changed = false;
                break;
            case SID_BUDDY * 10000 + CID_RECENT_SESSION_REQ:
                recentSessions(link, f, me);
                changed = false;
                break;
            case SID_BUDDY * 10000 + CID_REMOVE_SESSION_REQ:
                removeSession(link, f, me);
                break;
            case SID_MSG * 10000 + CID_MSG_DATA:
                message(link, f, me);
                break;
            case SID_MSG * 10000 + CID_MSG_DATA_ACK: {
                SessionPacket ack = SessionPacket.PARSER.parseFrom(f.body);
                im.log(link + ": received message " + ack.getMsgId() + " from " + ack.getRetryCount());
                changed = false;
                break;
            }
            case SID_MSG * 10000 + CID_MSG_READ_ACK:
                readAck(link, f, me);
                break;
            case SID_MSG * 10000 + CID_MSG_TIME_REQ:
                reply(link, f, CID_MSG_TIME_REQ + 1, GroupModifyResponse.newBuilder().setCount(now()).build().toByteArray());
                changed = false;
                break;
            case SID_MSG * 10000 + CID_MSG_UNREAD_CNT_REQ:
                unreadCounts(link, f, me);
                changed = false;
                break;
            case SID_MSG * 10000 + CID_MSG_LIST_REQ:
                history(link, f, me);
                changed = false;
                break;
            case SID_MSG * 10000 + CID_MSG_BY_ID_REQ:
                messagesById(link, f, me);
                changed = false;
                break;
            case SID_MSG * 10000 + CID_MSG_EXT_DATA:
                extension(link, f, me);
                break;
            case SID_GROUP * 10000 + CID_GROUP_LIST_REQ:
                groupList(link, f, me);
                changed = false;
                break;
            case SID_GROUP * 10000 + CID_GROUP_INFO_REQ:
                groupInfo(link, f, me);
                changed = false;
                break;
            case SID_GROUP * 10000 + CID_GROUP_CREATE_REQ:
                createGroup(link, f, me);
                break;
            case SID_GROUP * 10000 + CID_GROUP_CHANGE_MEMBER_REQ:
                changeGroup(link, f, me);
                break;
            case SID_GROUP * 10000 + CID_GROUP_SHIELD_REQ:
                shieldGroup(link, f, me);
                break;
            default:
                im.log(link + ": " + f + " not served");
                changed = false;
        }
        if (changed) {
            server.save();
        }
    }

    private void reply(ImServer.Link link, ImFrame request, int commandId, byte[] body) {
        link.send(new ImFrame(request.serviceId, commandId, request.seq, body));
    }

    private static void push(ImServer.Link link, int serviceId, int commandId, byte[] body) {
        link.send(new ImFrame(serviceId, commandId, 0, body));
    }

    /** Every link of the users but one (the sender's own). */
    private List<ImServer.Link> linksOf(Collection<Integer> users, ImServer.Link except) {
        List<ImServer.Link> out = new ArrayList<>();
        for (int u : new LinkedHashSet<>(users)) {
            for (ImServer.Link l : im.linksOf(u)) {
                if (l != except) {
                    out.add(l);
                }
            }
        }
        return out;
    }

    // --- users ---

    /** The account of an IM id, or null. */
    private JsonObject user(int imId) {
        JsonObject u = imId <= 0 ? null : uc().user(String.valueOf(imId));
        return u == null || Json.bool(u, "cancelled") ? null : u;
    }

    static String md5Hex(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private void login(ImServer.Link link, ImFrame f) throws Exception {
        UserStatusInfo req = UserStatusInfo.parser.parseFrom(f.body);
        String uid = req.getUserNameBytes().toStringUtf8().trim();
        String pass = req.getNicknameBytes().toStringUtf8().trim();
        int imId = 0;
        try {
            imId = Integer.parseInt(uid);
        } catch (NumberFormatException ignored) {
        }
        JsonObject u = user(imId);
        String token = u == null ? "" : Json.str(u, "token");
        if (u == null || token.isEmpty() || !md5Hex(token).equalsIgnoreCase(pass)) {
            im.log(link + ": login of \"" + uid + "\" refused (unknown user or not its user centre token)");
            reply(link, f, CID_LOGIN_REQ + 1, FriendRequest.newBuilder().setNumber(now())
                    .setRefuseReason(SessionMode.REFUSE_REASON_DB_VALIDATE_FAILED).build().toByteArray());
            return;
        }
        int clientType = req.hasClientType() ? req.getClientType().getNumber() : 0;
        im.loggedIn(link, imId, clientType);
        JsonObject row = imUser(imId);
        row.addProperty("clientType", clientType);
        row.addProperty("lastLogin", now());
        im.log("link " + link.id + ": user " + imId + " (" + Json.str(u, "realName") + ") logged in, client type " + clientType);
        reply(link, f, CID_LOGIN_REQ + 1, FriendRequest.newBuilder().setNumber(now())
                .setRefuseReason(SessionMode.REFUSE_REASON_NONE).setStatus(ChatKind.USER_STATUS_ONLINE)
                .setContact(userInfo(imId, u)).build().toByteArray());
    }

    /** The login reply's user: id, sex, names, avatar, department, email, mobile. */
    private CacheEntry userInfo(int imId, JsonObject u) {
        String sex = Json.str(u, "sex");
        int gender = "M".equalsIgnoreCase(sex) || "1".equals(sex) ? 1 : "W".equalsIgnoreCase(sex) || "F".equalsIgnoreCase(sex)
                || "2".equals(sex) ? 2 : 0;
        JsonObject emp = uc().employeeOf(Json.str(u, "id"), Json.str(u, "defCompanyId"));
        int dept = 0;
        try {
            dept = emp == null ? 0 : Integer.parseInt(Json.str(emp, "deptId"));
        } catch (NumberFormatException ignored) {
        }
        return CacheEntry.newBuilder().setUserId(imId).setGender(gender)
                .setNickName(Json.str(u, "loginName")).setAvatarUrl(Json.str(u, "photo"))
                .setDepartmentId(dept).setEmail(emp == null ? "" : Json.str(emp, "email"))
                .setRealName(Json.str(u, "realName")).setTel(Json.str(u, "mobile"))
                .setDomain("").setStatus(0).setSignInfo("").build();
    }

    private JsonObject imUser(int imId) {
        JsonObject row = store.get(IM_USERS, String.valueOf(imId));
        return row != null ? row : store.insert(IM_USERS, Json.obj("id", String.valueOf(imId), "deviceToken", "",
                "clientType", 0));
    }

    private void deviceToken(ImServer.Link link, ImFrame f, int me) throws Exception {
        ChatPayload req = ChatPayload.parser.parseFrom(f.body);
        Object text = req.text;
        String token = text instanceof ByteString ? ((ByteString) text).toStringUtf8() : String.valueOf(text == null ? "" : text);
        imUser(me).addProperty("deviceToken", token);
        im.log(link + ": push device token " + (token.isEmpty() ? "cleared" : "\"" + token + "\""));
        reply(link, f, CID_DEVICE_TOKEN_REQ + 1, PageHeader.newBuilder().setValue(me).build().toByteArray());
    }

    /** Logs the user out of its desktop (Windows, Mac) links. */
    private void kickPc(ImServer.Link link, ImFrame f, int me) throws Exception {
        PageHeader.PARSER.parseFrom(f.body);
        int kicked = 0;
        for (ImServer.Link l : im.linksOf(me)) {
            if (l != link && (l.clientType == 1 || l.clientType == 2)) {
                push(l, SID_LOGIN, CID_KICK_USER, KickMessage.newBuilder().setValue(me)
                        .setReason(KickReason.KICK_REASON_MOBILE_KICK).build().toByteArray());
                im.loggedOut(l);
                l.finish();
                kicked++;
            }
        }
        im.log(link + ": kicked " + kicked + " desktop link(s)");
        reply(link, f, CID_KICK_PC_REQ + 1, Pb.of(PageHeader.newBuilder().setValue(me).build())
                .uint32s(2, Collections.singletonList(0)).bytes());
    }

    // --- conversations and sessions ---

    static boolean isGroupType(int msgType) {
        return msgType == MessageType.MSG_TYPE_GROUP_TEXT.getNumber() || msgType == MessageType.MSG_TYPE_GROUP_AUDIO.getNumber()
                || msgType == MessageType.MSG_TYPE_SAVE_GROUP_AUDIO.getNumber();
    }

    static String conversationKey(boolean group, int me, int peer) {
        return group ? "g_" + peer : "u_" + Math.min(me, peer) + "_" + Math.max(me, peer);
    }

    private JsonObject conversation(boolean group, int me, int peer, boolean create) {
        String key = conversationKey(group, me, peer);
        JsonObject c = store.get(CONVERSATIONS, key);
        if (c == null && create) {
            c = store.insert(CONVERSATIONS, Json.obj("id", key, "type", group ? 2 : 1, "nextMsgId", 1,
                    "messages", new JsonArray()));
        }
        return c;
    }

    private static JsonArray messages(JsonObject conversation) {
        return conversation == null ? new JsonArray() : Json.array(conversation, "messages");
    }

    private static JsonObject latest(JsonObject conversation) {
        JsonArray m = messages(conversation);
        return m.size() == 0 ? null : m.get(m.size() - 1).getAsJsonObject();
    }

    private static byte[] bytes(JsonObject msg, String name) {
        return Base64.getDecoder().decode(Json.str(msg, name));
    }

    private static String sessionId(int user, int peerType, int peer) {
        return user + "_" + peerType + "_" + peer;
    }

    /** The user's recent-list entry for a peer, made (or shown again) when asked. */
    private JsonObject session(int user, boolean group, int peer, boolean create) {
        String id = sessionId(user, group ? 2 : 1, peer);
        JsonObject s = store.get(SESSIONS, id);
        if (s == null && create) {
            s = store.insert(SESSIONS, Json.obj("id", id, "userId", user, "peerType", group ? 2 : 1, "peerId", peer,
                    "removed", false, "updated", 0, "readUpTo", 0));
        }
        return s;
    }

    private List<JsonObject> sessionsOf(int user) {
        return store.find(SESSIONS, s -> Json.num(s, "userId", 0) == user);
    }

    private JsonObject conversationOf(JsonObject session) {
        return conversation(Json.num(session, "peerType", 1) == 2, Json.num(session, "userId", 0),
                Json.num(session, "peerId", 0), false);
    }

    /** Messages of others past what the user has read. */
    private int unread(JsonObject session, JsonObject conversation) {
        int user = Json.num(session, "userId", 0);
        int readUpTo = Json.num(session, "readUpTo", 0);
        int n = 0;
        for (JsonElement e : messages(conversation)) {
            JsonObject m = e.getAsJsonObject();
            if (Json.num(m, "msgId", 0) > readUpTo && Json.num(m, "from", 0) != user) {
                n++;
            }
        }
        return n;
    }

    private static SessionType sessionType(boolean group) {
        return group ? SessionType.SESSION_TYPE_GROUP : SessionType.SESSION_TYPE_SINGLE;
    }

    private static Envelope envelope(JsonObject m) {
        return Envelope.newBuilder().setMsgId(Json.num(m, "msgId", 0)).setSequence(Json.num(m, "from", 0))
                .setLength(Json.num(m, "created", 0)).setMsgType(MessageType.valueOf(Json.num(m, "type", 1)))
                .setPayload(ByteString.copyFrom(bytes(m, "data"))).build();
    }

    // --- messages ---

    /**
     * A chat message: numbered in its conversation and kept; acknowledged to the sender with its
     * number; pushed to every link of the receiver (a group: of every member) and to the sender's
     * other links; the recent lists of all of them show it. A group notice of a member quitting or of
     * the group being disbanded changes the group once it has gone out.
     */
    private void message(ImServer.Link link, ImFrame f, int me) throws Exception {
        ChatMessage req = ChatMessage.PARSER.parseFrom(f.body);
        int to = req.getSessionId();
        int type = req.getType().getNumber();
        boolean group = isGroupType(type);
        SessionType st = sessionType(group);
        List<Integer> parties = new ArrayList<>();
        JsonObject g = null;
        if (group) {
            g = liveGroup(to);
            if (g == null || !members(g).contains(me)) {
                im.log(link + ": message to group " + to + " refused (no such group or not a member)");
                reply(link, f, CID_MSG_DATA_ACK, SessionPacket.newBuilder().setSequence(me).setRetryCount(to)
                        .setMsgId(0).setSessionType(st).build().toByteArray());
                return;
            }
            parties.addAll(members(g));
        } else {
            if (user(to) == null) {
                im.log(link + ": message to unknown user " + to + " refused");
                reply(link, f, CID_MSG_DATA_ACK, SessionPacket.newBuilder().setSequence(me).setRetryCount(to)
                        .setMsgId(0).setSessionType(st).build().toByteArray());
                return;
            }
            parties.add(me);
            parties.add(to);
        }
        JsonObject c = conversation(group, me, to, true);
        int msgId = Json.num(c, "nextMsgId", 1);
        c.addProperty("nextMsgId", msgId + 1);
        int created = now();
        byte[] content = req.getContent().toByteArray();
        byte[] attach = req.hasExtra() ? req.getExtra().toByteArray() : new byte[0];
        messages(c).add(Json.obj("msgId", msgId, "from", me, "to", to, "type", type, "created", created,
                "data", Base64.getEncoder().encodeToString(content),
                "attach", Base64.getEncoder().encodeToString(attach)));
        JsonObject bundle = jsonOf(new String(attach, StandardCharsets.UTF_8)).getAsJsonObject("boundle_info");
        String bundleKey = Json.str(jsonOf(ImCipher.text(content)), "boundle_key");
        if (bundle != null && !bundleKey.isEmpty()) {
            boolean inGroup = Json.num(bundle, "session_type", 1) == 2;
            int peer = Json.num(bundle, "session_id", 0);
            store.insert(BUNDLES, Json.obj("id", bundleKey, "group", inGroup, "peer", peer,
                    "conversation", conversationKey(inGroup, me, peer), "msgIds", Json.array(bundle, "msg_id_list")));
        }
        for (int p : new LinkedHashSet<>(parties)) {
            int peer = group ? to : (p == me ? to : me);
            JsonObject s = session(p, group, peer, true);
            s.addProperty("removed", false);
            s.addProperty("updated", created);
            if (p == me) {
                s.addProperty("readUpTo", msgId);
            }
        }
        reply(link, f, CID_MSG_DATA_ACK, SessionPacket.newBuilder().setSequence(me).setRetryCount(to)
                .setMsgId(msgId).setSessionType(st).build().toByteArray());
        ChatMessage.Builder out = ChatMessage.newBuilder().setTimestamp(me).setSessionId(to).setMsgId(msgId)
                .setPriority(created).setType(req.getType()).setContent(req.getContent());
        if (attach.length > 0) {
            out.setExtra(req.getExtra());
        }
        byte[] body = out.build().toByteArray();
        List<ImServer.Link> targets = linksOf(parties, link);
        for (ImServer.Link l : targets) {
            push(l, SID_MSG, CID_MSG_DATA, body);
        }
        im.log(link + ": message " + msgId + " (type " + type + ", " + content.length + " bytes) to "
                + (group ? "group " : "user ") + to + ", pushed to " + targets.size() + " link(s)");
        for (int p : new LinkedHashSet<>(parties)) {
            if (p != me && im.linksOf(p).isEmpty()) {
                String token = Json.str(imUser(p), "deviceToken");
                im.log("user " + p + " has no link: push service not reachable here"
                        + (token.isEmpty() ? " (no device token)" : " (device token " + token + ")"));
            }
        }
        if (group && type == MessageType.MSG_TYPE_GROUP_TEXT.getNumber()) {
            groupNotice(g, me, ImCipher.text(content));
        }
    }

    /**
     * A notice the server sends from a system account (an id under 1000, e.g. 52 视频会议) to a user: a text message
     * ({"name", "content"}, whose name the app shows for the account), kept and numbered in their conversation, put on
     * the user's recent list and pushed to her links.
     */
    public void notice(int from, int to, String json) {
        JsonObject c = conversation(false, from, to, true);
        int msgId = Json.num(c, "nextMsgId", 1);
        c.addProperty("nextMsgId", msgId + 1);
        int created = now();
        byte[] content = ImCipher.seal(json);
        MessageType type = MessageType.MSG_TYPE_SINGLE_TEXT;
        messages(c).add(Json.obj("msgId", msgId, "from", from, "to", to, "type", type.getNumber(), "created", created,
                "data", Base64.getEncoder().encodeToString(content), "attach", ""));
        JsonObject s = session(to, false, from, true);
        s.addProperty("removed", false);
        s.addProperty("updated", created);
        byte[] body = ChatMessage.newBuilder().setTimestamp(from).setSessionId(to).setMsgId(msgId).setPriority(created)
                .setType(type).setContent(ByteString.copyFrom(content)).build().toByteArray();
        for (ImServer.Link l : im.linksOf(to)) {
            push(l, SID_MSG, CID_MSG_DATA, body);
        }
        im.log("notice " + msgId + " from " + from + " to user " + to + ", pushed to " + im.linksOf(to).size() + " link(s)");
    }

    private void readAck(ImServer.Link link, ImFrame f, int me) throws Exception {
        ChatMessage2 req = ChatMessage2.parser.parseFrom(f.body);
        boolean group = req.getSessionType() == SessionType.SESSION_TYPE_GROUP;
        int peer = req.getVersion();
        JsonObject s = session(me, group, peer, false);
        if (s != null && req.getMsgId() > Json.num(s, "readUpTo", 0)) {
            s.addProperty("readUpTo", req.getMsgId());
        }
        byte[] body = ChatMessage2.newBuilder().setSenderId(me).setVersion(peer).setMsgId(req.getMsgId())
                .setSessionType(req.getSessionType()).build().toByteArray();
        for (ImServer.Link l : linksOf(Collections.singletonList(me), link)) {
            push(l, SID_MSG, CID_MSG_READ_NOTIFY, body);
        }
        im.log(link + ": read " + (group ? "group " : "user ") + peer + " up to message " + req.getMsgId());
    }

    private void unreadCounts(ImServer.Link link, ImFrame f, int me) throws Exception {
        DataPacket.PARSER.parseFrom(f.body);
        List<SessionMessage4> list = new ArrayList<>();
        int total = 0;
        for (JsonObject s : sessionsOf(me)) {
            JsonObject c = conversationOf(s);
            JsonObject last = latest(c);
            int n = unread(s, c);
            if (last == null || n == 0) {
                continue;
            }
            total += n;
            list.add(SessionMessage4.newBuilder().setSessionId(Json.num(s, "peerId", 0))
                    .setSessionType(sessionType(Json.num(s, "peerType", 1) == 2)).setUnreadCount(n)
                    .setLatestMsgId(Json.num(last, "msgId", 0)).setLatestMsgData(ByteString.copyFrom(bytes(last, "data")))
                    .setLatestMsgType(MessageType.valueOf(Json.num(last, "type", 1)))
                    .setLatestMsgFromUserId(Json.num(last, "from", 0)).build());
        }
        reply(link, f, CID_MSG_UNREAD_CNT_REQ + 1, Manifest.newBuilder().setUserId(me).setTotalCount(total)
                .addAllUnreadList(list).setPayload(ByteString.EMPTY).build().toByteArray());
    }

    private void recentSessions(ImServer.Link link, ImFrame f, int me) throws Exception {
        PageInfo req = PageInfo.PARSER.parseFrom(f.body);
        int since = req.getPageSize();
        String attach = req.getPayload().toStringUtf8();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : sessionsOf(me)) {
            if (!Json.bool(s, "removed") && Json.num(s, "updated", 0) > since && latest(conversationOf(s)) != null) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject s) -> Json.num(s, "updated", 0)).reversed());
        List<SessionMessage3> items = new ArrayList<>();
        for (JsonObject s : list) {
            JsonObject last = latest(conversationOf(s));
            items.add(SessionMessage3.newBuilder().setSessionId(Json.num(s, "peerId", 0))
                    .setSessionType(sessionType(Json.num(s, "peerType", 1) == 2))
                    .setSessionStatus(SessionStatus.SESSION_STATUS_OK).setSeqNo(Json.num(s, "updated", 0))
                    .setFlags(Json.num(last, "msgId", 0)).setPayload(ByteString.copyFrom(bytes(last, "data")))
                    .setMsgType(MessageType.valueOf(Json.num(last, "type", 1))).setLength(Json.num(last, "from", 0))
                    .build());
        }
        // Pinned sessions are asked for with "with_top_session=1": the app reads a JSON array of
        // {sid, top_time}; none are kept here.
        String payload = attach.contains("with_top_session=1") ? "[]" : "";
        reply(link, f, CID_RECENT_SESSION_REQ + 1, Record.newBuilder().setUserId(me).addAllItems(items)
                .setPayload(ByteString.copyFromUtf8(payload)).build().toByteArray());
    }

    private void removeSession(ImServer.Link link, ImFrame f, int me) throws Exception {
        SessionInfo3 req = SessionInfo3.parser.parseFrom(f.body);
        boolean group = req.getSessionType() == SessionType.SESSION_TYPE_GROUP;
        int peer = req.getUnreadCount();
        JsonObject s = session(me, group, peer, false);
        if (s != null) {
            s.addProperty("removed", true);
            JsonObject last = latest(conversationOf(s));
            if (last != null) {
                s.addProperty("readUpTo", Math.max(Json.num(s, "readUpTo", 0), Json.num(last, "msgId", 0)));
            }
        }
        im.log(link + ": removed " + (group ? "group " : "user ") + peer + " from the recent list");
        reply(link, f, CID_REMOVE_SESSION_REQ + 1, SessionInfo4.newBuilder().setUserId(me).setResultCode(s == null ? 1 : 0)
                .setSessionType(req.getSessionType()).setSessionId(peer).setPayload(ByteString.EMPTY).build().toByteArray());
    }

    /** The conversation a user may read: its own single chats, and groups it is a member of. */
    private JsonObject readableConversation(int me, boolean group, int peer) {
        if (group) {
            JsonObject g = store.get(GROUPS, String.valueOf(peer));
            if (g == null || !members(g).contains(me)) {
                return null;
            }
        }
        return conversation(group, me, peer, false);
    }

    /** Up to count messages numbered up to begin (0: the newest), newest first. */
    private void history(ImServer.Link link, ImFrame f, int me) throws Exception {
        SessionConfig req = SessionConfig.PARSER.parseFrom(f.body);
        boolean group = req.getSessionType() == SessionType.SESSION_TYPE_GROUP;
        int peer = req.getTimeoutMs();
        int begin = req.getRetryLimit();
        int count = Math.max(0, Math.min(req.getPriority(), MAX_PAGE));
        JsonArray all = messages(readableConversation(me, group, peer));
        List<Envelope> page = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) {
            JsonObject m = all.get(i).getAsJsonObject();
            if (begin <= 0 || Json.num(m, "msgId", 0) <= begin) {
                page.add(envelope(m));
            }
        }
        im.log(link + ": history of " + (group ? "group " : "user ") + peer + " up to " + begin + ": " + page.size()
                + " message(s)");
        reply(link, f, CID_MSG_LIST_REQ + 1, Pb.of(SessionInfo6.newBuilder().setId(me).setType(req.getSessionType())
                .setFlags(peer).setCount(begin).setPayload(req.getPayload()).build()).messages(5, page).bytes());
    }

    /** Messages of a conversation the user may read by their ids; with a record's key, those it bundles. */
    private void messagesById(ImServer.Link link, ImFrame f, int me) throws Exception {
        GroupModifyRequest2 req = GroupModifyRequest2.PARSER.parseFrom(f.body);
        JsonObject bundle = store.get(BUNDLES, req.getPayload().toStringUtf8());
        boolean group = bundle != null ? Json.bool(bundle, "group") : req.getType().getNumber() == 2;
        int peer = bundle != null ? Json.num(bundle, "peer", 0) : req.getLimit();
        Set<Integer> ids = new LinkedHashSet<>(req.getIdList());
        if (bundle != null) {
            for (JsonElement id : Json.array(bundle, "msgIds")) {
                ids.add(id.getAsInt());
            }
        }
        JsonObject conversation = bundle != null ? store.get(CONVERSATIONS, Json.str(bundle, "conversation"))
                : readableConversation(me, group, peer);
        List<Envelope> found = new ArrayList<>();
        for (JsonElement e : messages(conversation)) {
            JsonObject m = e.getAsJsonObject();
            if (ids.contains(Json.num(m, "msgId", 0))) {
                found.add(envelope(m));
            }
        }
        reply(link, f, CID_MSG_BY_ID_REQ + 1, Pb.of(SessionInfo5.newBuilder().setSessionId(me)
                .setSessionType(sessionType(group)).setLimit(peer).setExtra(req.getPayload()).build())
                .messages(4, found).bytes());
    }

    /**
     * An extension message: call signalling (30), video meeting (31) and audio conference (32) state,
     * and new group managers (7), go to the other party's links (a group: every member's) and the
     * sender's other links, with the sender set to the link's user. The others (recall, checks asked
     * of the server, pinning, robots, customer service) are not served.
     */
    private void extension(ImServer.Link link, ImFrame f, int me) throws Exception {
        SessionInfo2 req = SessionInfo2.parser.parseFrom(f.body);
        int type = req.getCount();
        boolean group = req.getSessionType() == SessionType.SESSION_TYPE_GROUP;
        int to = req.getSessionId();
        if (type != EXT_CALL && type != EXT_VIDEO_MEETING && type != EXT_CONFERENCE && type != EXT_GROUP_MANAGER) {
            im.log(link + ": extension type " + type + " not served");
            return;
        }
        List<Integer> parties = new ArrayList<>();
        if (group) {
            JsonObject g = liveGroup(to);
            if (g == null || !members(g).contains(me)) {
                im.log(link + ": extension to group " + to + " refused (not a member)");
                return;
            }
            parties.addAll(members(g));
            if (type == EXT_GROUP_MANAGER) {
                String managers = Json.str(jsonOf(req.getName()), "new_manager");
                if (!managers.isEmpty()) {
                    g.addProperty("managers", managers);
                }
            }
        } else {
            if (user(to) == null) {
                im.log(link + ": extension to unknown user " + to + " refused");
                return;
            }
            parties.add(me);
            parties.add(to);
        }
        SessionInfo2.SessionInfoBuilder out = SessionInfo2.newBuilder().setOwnerId(me).setSessionId(to)
                .setSessionType(req.getSessionType()).setCount(type).setName(req.getName());
        if (req.hasExtraBytes()) {
            out.setExtraBytes(req.getExtraBytes());
        }
        byte[] body = out.build().toByteArray();
        List<ImServer.Link> targets = linksOf(parties, link);
        for (ImServer.Link l : targets) {
            push(l, SID_MSG, CID_MSG_EXT_DATA, body);
        }
        im.log(link + ": extension " + type + " " + req.getName() + " to " + (group ? "group " : "user ") + to
                + ", relayed to " + targets.size() + " link(s)");
    }

    private static JsonObject jsonOf(String text) {
        try {
            JsonElement e = Json.parse(text == null ? "" : text.trim());
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    // --- groups ---

    static List<Integer> members(JsonObject g) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : Json.array(g, "members")) {
            out.add(e.getAsInt());
        }
        return out;
    }

    private static void setMembers(JsonObject g, Collection<Integer> members) {
        JsonArray a = new JsonArray();
        for (int m : new LinkedHashSet<>(members)) {
            a.add(m);
        }
        g.add("members", a);
        g.addProperty("version", Json.num(g, "version", 0) + 1);
    }

    /** A group that exists and is not disbanded. */
    private JsonObject liveGroup(int id) {
        JsonObject g = store.get(GROUPS, String.valueOf(id));
        return g == null || Json.bool(g, "disbanded") ? null : g;
    }

    private boolean isManager(JsonObject g, int user) {
        if (Json.num(g, "creatorId", 0) == user) {
            return true;
        }
        for (String m : Json.str(g, "managers").split(",")) {
            if (m.trim().equals(String.valueOf(user))) {
                return true;
            }
        }
        return false;
    }

    private MessageEntry groupEntry(JsonObject g, int me) {
        JsonObject shield = g.has("shield") ? g.getAsJsonObject("shield") : new JsonObject();
        return MessageEntry.newBuilder().setGroupId(Integer.parseInt(Json.str(g, "id")))
                .setVersion(Json.num(g, "version", 1)).setGroupName(Json.str(g, "name"))
                .setGroupAvatar(Json.str(g, "avatar")).setCreatorId(Json.num(g, "creatorId", 0))
                .setGroupType(GroupType.valueOf(Json.num(g, "type", 2)) == null ? GroupType.GROUP_TYPE_TMP
                        : GroupType.valueOf(Json.num(g, "type", 2)))
                .setShieldStatus(Json.num(shield, String.valueOf(me), 0))
                .addAllMemberList(Json.bool(g, "disbanded") ? Collections.<Integer>emptyList() : members(g)).build();
    }

    private void groupList(ImServer.Link link, ImFrame f, int me) throws Exception {
        DataPacket.PARSER.parseFrom(f.body);
        List<SessionVersion> items = new ArrayList<>();
        for (JsonObject g : store.find(GROUPS, g -> !Json.bool(g, "disbanded") && members(g).contains(me))) {
            items.add(SessionVersion.newBuilder().setMajor(Integer.parseInt(Json.str(g, "id")))
                    .setMinor(Json.num(g, "version", 1)).build());
        }
        reply(link, f, CID_GROUP_LIST_REQ + 1, Batch.newBuilder().setId(me).addAllItems(items)
                .setData(ByteString.EMPTY).build().toByteArray());
    }

    /** Details of the groups asked for (a disbanded group: no members); unknown ids are left out. */
    private void groupInfo(ImServer.Link link, ImFrame f, int me) throws Exception {
        Batch req = Batch.parser.parseFrom(f.body);
        List<MessageEntry> entries = new ArrayList<>();
        for (SessionVersion v : req.getItems()) {
            JsonObject g = store.get(GROUPS, String.valueOf(v.getMajor()));
            if (g != null) {
                entries.add(groupEntry(g, me));
            }
        }
        reply(link, f, CID_GROUP_INFO_REQ + 1, Pb.of(MessageBatch.newBuilder().setSequence(me)
                .setPayload(req.getData()).build()).messages(2, entries).bytes());
    }

    /** The change notice (1035) to the links of the users but the requesting one. */
    private void notifyChange(JsonObject g, GroupModifyType type, Collection<Integer> changed,
                              Collection<Integer> to, ImServer.Link except) {
        int gid = Integer.parseInt(Json.str(g, "id"));
        List<Integer> current = Json.bool(g, "disbanded") ? Collections.<Integer>emptyList() : members(g);
        // The app reads the group id from field 1 (GroupModifyRequest.getGroupId); field 3, which the
        // notice must carry as well, gets it too.
        byte[] body = Pb.of(GroupModifyRequest.newBuilder().setGroupId(gid).setModifyType(type).setVersion(gid).build())
                .uint32s(4, current).uint32s(5, changed).bytes();
        for (ImServer.Link l : linksOf(to, except)) {
            push(l, SID_GROUP, CID_GROUP_CHANGE_MEMBER_NOTIFY, body);
        }
    }

    private void createGroup(ImServer.Link link, ImFrame f, int me) throws Exception {
        PageInfo2 req = PageInfo2.PARSER.parseFrom(f.body);
        Set<Integer> members = new LinkedHashSet<>();
        members.add(me);
        for (int id : req.getNumbersList()) {
            if (user(id) != null) {
                members.add(id);
            }
        }
        String name = req.getLabelBytes().toStringUtf8();
        JsonObject g = store.insert(GROUPS, Json.obj("name", name, "avatar", req.getNotesBytes().toStringUtf8(),
                "creatorId", me, "managers", "", "type", req.hasType() ? req.getType().getNumber() : 2,
                "version", 0, "shield", new JsonObject(), "disbanded", false, "createdAt", UserCenterService.now()));
        setMembers(g, members);
        int gid = Integer.parseInt(Json.str(g, "id"));
        im.log(link + ": created group " + gid + " \"" + name + "\" with " + members);
        reply(link, f, CID_GROUP_CREATE_REQ + 1, PageRecord.newBuilder().setUserId(me).setOffset(0).setGroupId(gid)
                .setGroupName(name).addAllMemberList(members).setPayload(req.getExtraBytes()).build().toByteArray());
        List<Integer> added = new ArrayList<>(members);
        added.remove(Integer.valueOf(me));
        notifyChange(g, GroupModifyType.GROUP_MODIFY_TYPE_ADD, added, members, link);
    }

    /**
     * Adds or removes members; a member may add itself (joining by the group's code) or remove
     * itself (leaving); the creator and managers remove others. A removal naming nobody carries its
     * change in the attached data: {"action":"modify","name":..} renames the group, an "ownerId" (or
     * a bare number) makes that member the creator (asked by the creator).
     */
    private void changeGroup(ImServer.Link link, ImFrame f, int me) throws Exception {
        GroupModifyRequest2 req = GroupModifyRequest2.PARSER.parseFrom(f.body);
        GroupModifyType type = req.getType();
        int gid = req.getLimit();
        List<Integer> ids = new ArrayList<>(new LinkedHashSet<>(req.getIdList()));
        String attach = req.hasPayload() ? req.getPayload().toStringUtf8().trim() : "";
        JsonObject g = liveGroup(gid);
        List<Integer> changed = new ArrayList<>();
        Set<Integer> told = new LinkedHashSet<>();
        String refused = null;
        if (g == null) {
            refused = "no such group";
        } else {
            List<Integer> members = members(g);
            told.addAll(members);
            boolean self = ids.size() == 1 && ids.get(0) == me;
            if (type == GroupModifyType.GROUP_MODIFY_TYPE_ADD) {
                if (!members.contains(me) && !self) {
                    refused = "not a member";
                } else {
                    for (int id : ids) {
                        if (!members.contains(id) && user(id) != null) {
                            members.add(id);
                            changed.add(id);
                        }
                    }
                }
            } else if (!ids.isEmpty()) {
                if (!self && !isManager(g, me)) {
                    refused = "only the creator or a manager removes others";
                } else {
                    for (int id : ids) {
                        if (members.contains(id) && (id == me || id != Json.num(g, "creatorId", 0))) {
                            members.remove(Integer.valueOf(id));
                            changed.add(id);
                        }
                    }
                }
            } else if (!members.contains(me)) {
                refused = "not a member";
            } else {
                JsonObject change = jsonOf(attach);
                String owner = attach.matches("\\d+") ? attach : Json.str(change, "ownerId").trim();
                if (!Json.str(change, "name").trim().isEmpty()) {
                    g.addProperty("name", Json.str(change, "name").trim());
                    g.addProperty("version", Json.num(g, "version", 0) + 1);
                    im.log(link + ": group " + gid + " renamed \"" + Json.str(g, "name") + "\"");
                }
                if (!owner.isEmpty()) {
                    int newOwner = owner.matches("\\d{1,9}") ? Integer.parseInt(owner) : 0;
                    if (Json.num(g, "creatorId", 0) != me || !members.contains(newOwner)) {
                        refused = "only the creator hands the group to a member";
                    } else {
                        g.addProperty("creatorId", newOwner);
                        g.addProperty("version", Json.num(g, "version", 0) + 1);
                        im.log(link + ": group " + gid + " now belongs to " + newOwner);
                    }
                }
            }
            if (refused == null && !changed.isEmpty()) {
                if (!members.contains(Json.num(g, "creatorId", 0)) && !members.isEmpty()) {
                    g.addProperty("creatorId", members.get(0));
                }
                setMembers(g, members);
                if (members.isEmpty()) {
                    g.addProperty("disbanded", true);
                }
                told.addAll(members);
                im.log(link + ": group " + gid + (type == GroupModifyType.GROUP_MODIFY_TYPE_ADD ? " added " : " removed ")
                        + changed + ", members " + members);
            }
        }
        if (refused != null) {
            im.log(link + ": change of group " + gid + " refused (" + refused + ")");
        }
        List<Integer> current = g == null || Json.bool(g, "disbanded") ? Collections.<Integer>emptyList() : members(g);
        reply(link, f, CID_GROUP_CHANGE_MEMBER_REQ + 1, Pb.of(GroupModifyRequest3.newBuilder().setGroupId(me)
                .setType(type).setTargetUid(refused == null ? 0 : 1).setSequence(gid).setPayload(req.getPayload()).build())
                .uint32s(5, current).uint32s(6, changed).bytes());
        if (refused == null && g != null) {
            notifyChange(g, type, changed, told, link);
        }
    }

    /**
     * A group notice the server acts on: a member quitting (type 4, naming the sender) leaves the
     * group; the creator disbanding it (type 3) empties it. The members (and the one who left) are told
     * with a change notice.
     */
    private void groupNotice(JsonObject g, int me, String text) {
        JsonObject notice = jsonOf(text);
        if (!notice.has("type")) {
            return;
        }
        int type = Json.num(notice, "type", 99);
        List<Integer> before = members(g);
        if (type == NOTICE_QUIT && before.contains(me)) {
            List<Integer> after = new ArrayList<>(before);
            after.remove(Integer.valueOf(me));
            if (Json.num(g, "creatorId", 0) == me && !after.isEmpty()) {
                g.addProperty("creatorId", after.get(0));
            }
            setMembers(g, after);
            if (after.isEmpty()) {
                g.addProperty("disbanded", true);
            }
            im.log("user " + me + " quit group " + Json.str(g, "id") + ", members " + after);
            notifyChange(g, GroupModifyType.GROUP_MODIFY_TYPE_DEL, Collections.singletonList(me), before, null);
        } else if (type == NOTICE_DISBANDED && Json.num(g, "creatorId", 0) == me) {
            g.addProperty("disbanded", true);
            g.addProperty("version", Json.num(g, "version", 0) + 1);
            im.log("group " + Json.str(g, "id") + " disbanded by " + me);
            notifyChange(g, GroupModifyType.GROUP_MODIFY_TYPE_DEL, before, before, null);
        }
    }

    private void shieldGroup(ImServer.Link link, ImFrame f, int me) throws Exception {
        CacheRecord req = CacheRecord.PARSER.parseFrom(f.body);
        int gid = req.getPageCount();
        int flag = req.getPageOffset();
        JsonObject g = liveGroup(gid);
        int result = 1;
        if (g != null && members(g).contains(me)) {
            if (!g.has("shield")) {
                g.add("shield", new JsonObject());
            }
            g.getAsJsonObject("shield").addProperty(String.valueOf(me), flag == 0 ? 0 : 1);
            result = 0;
        }
        im.log(link + ": group " + gid + " shield " + flag + (result == 0 ? "" : " refused"));
        reply(link, f, CID_GROUP_SHIELD_REQ + 1, SessionInfo.newBuilder().setTypeCode(me).setFlags(gid)
                .setCount(result).build().toByteArray());
    }
}

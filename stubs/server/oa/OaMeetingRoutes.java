/*
 * Stand-in for the app's OA server (see OaCore): meetings and meeting rooms. Rooms (seeded, and kept by
 * the room settings screen: add, change, close, delete), booking a room for a meeting (addRecord.do,
 * refused when the room is taken at that time), the meeting lists, the detail with its buttons,
 * joining or declining, adding members, ending, cancelling, the summary, the free rooms of a time,
 * the bookings of a room on a day, recent meetings' attendees and the room-manager setting.
 *
 * Meeting status: "0" booked, "1" ended, "-1" cancelled.
 */
package standin.server.oa;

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

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class OaMeetingRoutes implements Routes {
    static final Area OA = Area.OA;
    static final String A = "oa/allow/app/";
    public static final String ROOMS = "oaMeetingRooms";
    public static final String MEETINGS = "oaMeetings";

    private OaCore core;
    private OaForms forms;

    /** Takes the shared services (also used by the seed, which books through this class). */
    OaMeetingRoutes init(StandinServer server) {
        core = server.service(OaCore.class);
        forms = server.service(OaForms.class);
        return this;
    }

    @Override
    public void register(Router r, StandinServer server) {
        init(server);
        r.post(OA, A + "meeting/config/findMeeting.do", this::rooms);
        r.post(OA, A + "meeting/config/findMeetingById.do", this::room);
        r.post(OA, A + "meeting/config/updateMeeting.do", this::saveRoom);
        r.post(OA, A + "meeting/config/delMeeting.do", this::deleteRoom);
        r.post(OA, A + "meeting/getUsedRoomForApp.do", this::roomsOfDay);
        r.post(OA, A + "meeting/getEmptyMeeting.do", this::freeRooms);
        r.post(OA, A + "meeting/getMeetingListForOrder.do", this::bookingsOfRoom);
        r.post(OA, A + "meeting/addRecord.do", this::book);
        r.post(OA, A + "meeting/getAllMeetingList.do", this::list);
        r.post(OA, A + "meeting/getMeetingRecordinfor.do", this::detail);
        r.post(OA, A + "meeting/end.do", this::end);
        r.post(OA, A + "meeting/cancel.do", this::cancel);
        r.post(OA, A + "meeting/isJoinMeeting.do", this::join);
        r.post(OA, A + "meeting/memberEdit.do", this::addMembers);
        r.post(OA, A + "meeting/addSummary.do", this::summary);
        r.post(OA, A + "meeting/getCopyList.do", this::copyList);
        r.post(OA, A + "meeting/getLasterAttendee.do", this::recentAttendees);
        r.post(OA, "oa_new/minor/allow/app/setting/get.do", this::setting);
    }

    // --- rooms ---

    /** A person who may manage the rooms: the company's reviewers. */
    private boolean manager(OaCore.Who w) {
        return core.uc.isAuditor(w.userId, w.companyId);
    }

    List<JsonObject> roomsOf(String companyId) {
        return core.store.find(ROOMS, r -> Json.str(r, "companyId").equals(companyId) && !Json.bool(r, "deleted"));
    }

    private JsonObject room(OaCore.Who w, String id) throws ApiError {
        JsonObject r = id.isEmpty() ? null : core.store.get(ROOMS, id);
        if (r == null || Json.bool(r, "deleted") || !Json.str(r, "companyId").equals(w.companyId)) {
            throw ApiError.notFound("会议室");
        }
        return r;
    }

    /** A room in every key set its readers use (MeetingRoomListItem JSON and Gson, MeetingRoomListItem2, MeetingRoomBean). */
    private JsonObject roomView(JsonObject r, String date) {
        JsonArray used = new JsonArray();
        if (date != null) {
            for (JsonObject m : meetingsOfRoom(Json.str(r, "id"), date)) {
                used.add(OaCore.fmt(Json.lng(m, "start", 0), "HH:mm") + "-" + OaCore.fmt(Json.lng(m, "end", 0), "HH:mm"));
            }
        }
        int records = core.store.find(MEETINGS, m -> Json.str(m, "roomId").equals(Json.str(r, "id")) && "0".equals(Json.str(m, "status"))).size();
        return Json.obj("id", Json.str(r, "id"), "meetingId", Json.str(r, "id"), "companyId", Json.str(r, "companyId"),
                "name", Json.str(r, "name"), "address", Json.str(r, "address"), "size", Json.num(r, "size", 0),
                "device", Json.str(r, "device"), "color", Json.num(r, "color", 0), "createTime", Json.str(r, "createTime"),
                "editTime", Json.str(r, "editTime"), "usable", Json.str(r, "usable").isEmpty() ? "1" : Json.str(r, "usable"),
                "reason", Json.str(r, "reason"), "state", "1".equals(Json.str(r, "usable")) || Json.str(r, "usable").isEmpty() ? 1 : 0,
                "usedTimes", used, "nowSelect", "0", "meetingRecordNum", String.valueOf(records));
    }

    private Resp rooms(Req req) throws ApiError {
        OaCore.Who w = core.who(req, core.p(req));
        JsonArray data = new JsonArray();
        for (JsonObject r : roomsOf(w.companyId)) {
            data.add(roomView(r, OaCore.now("yyyy-MM-dd")));
        }
        return OaCore.data(data);
    }

    /** One room: its members at the top level (MeetingRoomBean is read from the whole answer). */
    private Resp room(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject o = OaCore.okObj();
        JsonObject v = roomView(room(w, p.first("id")), OaCore.now("yyyy-MM-dd"));
        for (String k : v.keySet()) {
            o.add(k, v.get(k));
        }
        return Resp.json(o);
    }

    /** Adds (no id) or changes a room; usable "1" open, "0" closed with a reason. */
    public JsonObject saveRoom(OaCore.Who w, String id, String name, String address, int size, String device, int color,
                               String usable, String reason) throws ApiError {
        if (!manager(w)) {
            throw new ApiError("311", "您没有会议室管理权限");
        }
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError("301", "请输入会议室名称");
        }
        JsonObject r = id == null || id.isEmpty() ? null : room(w, id);
        for (JsonObject other : roomsOf(w.companyId)) {
            if (Json.str(other, "name").equals(name.trim()) && (r == null || !Json.str(other, "id").equals(Json.str(r, "id")))) {
                throw new ApiError("302", "会议室名称已存在");
            }
        }
        if (r == null) {
            r = Json.obj("companyId", w.companyId, "createTime", OaCore.now("yyyy-MM-dd HH:mm:ss"));
        }
        r.addProperty("name", name.trim());
        r.addProperty("address", address == null ? "" : address);
        r.addProperty("size", size);
        r.addProperty("device", device == null ? "" : device);
        r.addProperty("color", color);
        r.addProperty("usable", usable == null || usable.isEmpty() ? "1" : usable);
        r.addProperty("reason", reason == null ? "" : reason);
        r.addProperty("editTime", OaCore.now("yyyy-MM-dd HH:mm:ss"));
        return core.store.insert(ROOMS, r);
    }

    private Resp saveRoom(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject r = saveRoom(w, p.first("id"), p.get("name"), p.get("address"), p.num("size", 0), p.get("device"),
                p.num("color", 0), p.first("usable"), p.get("reason"));
        return OaCore.ok("message", "保存成功", "data", roomView(r, null));
    }

    private Resp deleteRoom(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        if (!manager(w)) {
            throw new ApiError("311", "您没有会议室管理权限");
        }
        JsonObject r = room(w, p.first("id"));
        for (JsonObject m : core.store.where(MEETINGS, "roomId", Json.str(r, "id"))) {
            if ("0".equals(Json.str(m, "status")) && Json.lng(m, "end", 0) > System.currentTimeMillis()) {
                m.addProperty("status", "-1");
                m.addProperty("cancelReason", p.get("reason").isEmpty() ? "会议室已删除" : p.get("reason"));
            }
        }
        r.addProperty("deleted", true);
        return OaCore.ok("message", "删除成功");
    }

    List<JsonObject> meetingsOfRoom(String roomId, String date) {
        List<JsonObject> out = core.store.find(MEETINGS, m -> Json.str(m, "roomId").equals(roomId) && Json.str(m, "date").equals(date)
                && "0".equals(Json.str(m, "status")));
        out.sort(Comparator.comparingLong(m -> Json.lng(m, "start", 0)));
        return out;
    }

    /** The rooms with their bookings of the day (BaseRespone<List<MeetingRoomListItem>>, code "200"). */
    private Resp roomsOfDay(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        String date = p.first("date").isEmpty() ? OaCore.now("yyyy-MM-dd") : p.first("date");
        boolean usableOnly = "1".equals(p.first("userable"));
        JsonArray data = new JsonArray();
        for (JsonObject r : roomsOf(w.companyId)) {
            if (usableOnly && "0".equals(Json.str(r, "usable"))) {
                continue;
            }
            JsonObject v = roomView(r, date);
            if (Json.str(r, "id").equals(p.first("roomId"))) {
                v.addProperty("nowSelect", "1");
            }
            data.add(v);
        }
        return OaCore.data(data);
    }

    private boolean free(String roomId, long start, long end, String exceptMeeting) {
        for (JsonObject m : core.store.where(MEETINGS, "roomId", roomId)) {
            if (!"0".equals(Json.str(m, "status")) || Json.str(m, "id").equals(exceptMeeting)) {
                continue;
            }
            if (start < Json.lng(m, "end", 0) && end > Json.lng(m, "start", 0)) {
                return false;
            }
        }
        return true;
    }

    private Resp freeRooms(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        long start = OaCore.parse(p.first("orderStarttime"));
        long end = OaCore.parse(p.first("orderEndtime"));
        if (start < 0 || end < 0 || end <= start) {
            throw new ApiError("301", "请选择正确的会议时间");
        }
        JsonArray data = new JsonArray();
        for (JsonObject r : roomsOf(w.companyId)) {
            if (!"0".equals(Json.str(r, "usable")) && free(Json.str(r, "id"), start, end, "")) {
                data.add(roomView(r, null));
            }
        }
        return OaCore.data(data);
    }

    private Resp bookingsOfRoom(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject r = room(w, p.first("meetingId"));
        String date = p.first("date").isEmpty() ? OaCore.now("yyyy-MM-dd") : p.first("date").substring(0, Math.min(10, p.first("date").length()));
        // the day's half-hour slots (ConferenceState): a free one {Starttime, isSelect true}, a booked one the meeting on it
        JsonArray data = new JsonArray();
        List<JsonObject> booked = meetingsOfRoom(Json.str(r, "id"), date);
        long day = OaCore.parse(date + " 00:00");
        for (int i = 0; i < 48; i++) {
            long at = day + i * 30 * 60_000L;
            JsonObject m = null;
            for (JsonObject b : booked) {
                if (at < Json.lng(b, "end", 0) && at + 30 * 60_000L > Json.lng(b, "start", 0)) {
                    m = b;
                }
            }
            if (m == null) {
                data.add(Json.obj("Starttime", OaCore.fmt(at, "HH:mm"), "isSelect", true, "nowSelect", "0"));
                continue;
            }
            String emp = Json.str(m, "employeeId");
            data.add(Json.obj("cId", Json.str(m, "id"), "nowSelect", Json.str(m, "id").equals(p.first("cId")) ? "1" : "0",
                    "meetingTheme", Json.str(m, "theme"), "Starttime", OaCore.fmt(at, "HH:mm"), "isSelect", false,
                    "employeeId", emp, "employeeName", core.name(emp), "dtOrderStarttime", Json.lng(m, "start", 0),
                    "dtOrderEndtime", Json.lng(m, "end", 0)));
        }
        return OaCore.data(data);
    }

    // --- meetings ---

    private JsonObject meeting(OaCore.Who w, String id) throws ApiError {
        JsonObject m = id.isEmpty() ? null : core.store.get(MEETINGS, id);
        if (m == null || !Json.str(m, "companyId").equals(w.companyId)) {
            throw ApiError.notFound("会议");
        }
        return m;
    }

    /** The people a meeting reaches: its organizer, its members and those notified. */
    private Set<String> people(JsonObject m) {
        Set<String> out = new LinkedHashSet<>();
        out.add(Json.str(m, "employeeId"));
        out.addAll(core.ccEmployees(Json.str(m, "companyId"), Json.array(m, "members")));
        out.addAll(core.ccEmployees(Json.str(m, "companyId"), Json.array(m, "notify")));
        return out;
    }

    private void mayView(JsonObject m, OaCore.Who w) throws ApiError {
        if (!people(m).contains(w.empId)) {
            throw new ApiError("403", "抱歉！您无权查看该内容");
        }
    }

    /** Books a room (or changes a booking): refused when the room is closed or taken at that time. */
    public JsonObject book(OaCore.Who w, String meetingId, String roomId, String start, String end, String theme, String content,
                           String members, String notify, boolean reminder, String editReason) throws ApiError {
        JsonObject r = room(w, roomId);
        if ("0".equals(Json.str(r, "usable"))) {
            throw new ApiError("-1", "该会议室已停用");
        }
        if (theme == null || theme.trim().isEmpty()) {
            throw new ApiError("-1", "请输入会议主题");
        }
        long s = OaCore.parse(start);
        long e = OaCore.parse(end);
        if (s < 0 || e < 0 || e <= s) {
            throw new ApiError("-1", "请选择正确的会议时间");
        }
        JsonObject m = meetingId == null || meetingId.isEmpty() ? null : meeting(w, meetingId);
        if (m != null && !Json.str(m, "employeeId").equals(w.empId)) {
            throw new ApiError("311", "无权操作");
        }
        if (!free(roomId, s, e, m == null ? "" : Json.str(m, "id"))) {
            throw new ApiError("3", "会议室已被占用");
        }
        if (m == null) {
            m = Json.obj("companyId", w.companyId, "employeeId", w.empId, "status", "0", "createTime", System.currentTimeMillis(),
                    "attachments", new JsonArray(), "replies", new JsonArray(), "answers", new JsonObject());
        } else {
            m.addProperty("editReason", editReason == null ? "" : editReason);
        }
        m.addProperty("roomId", roomId);
        m.addProperty("roomName", Json.str(r, "name"));
        m.addProperty("date", OaCore.fmt(s, "yyyy-MM-dd"));
        m.addProperty("start", s);
        m.addProperty("end", e);
        m.addProperty("theme", theme.trim());
        m.addProperty("content", content == null ? "" : content);
        m.add("members", core.parseCc(w.companyId, members));
        m.add("notify", core.parseCc(w.companyId, notify));
        m.addProperty("reminder", reminder ? "1" : "0");
        return core.store.insert(MEETINGS, m);
    }

    private Resp book(Req req) throws Exception {
        OaCore.P p = core.pEnc(req);
        OaCore.Who w = core.who(req, p);
        core.requireSelf(w, p, "employeeId");
        JsonObject m;
        try {
            String end = p.first("orderEndtime");
            m = book(w, p.first("", "id", "cId"), p.first("meetingconfigId"), p.first("orderStarttime"), end,
                    p.get("meetingTheme"), p.get("meetingContent"), p.get("carbonId"), p.get("notifyId"),
                    "1".equals(p.first("reminderStatus")), p.get("editReason"));
        } catch (ApiError e) {
            return Resp.json(Json.obj("result", "false", "code", e.code, "message", e.getMessage()));
        }
        JsonArray att = Json.array(m, "attachments");
        JsonArray kept = new JsonArray();
        String del = "," + p.get("delFileIds") + ",";
        for (JsonElement e : att) {
            if (!del.contains("," + Json.str(e.getAsJsonObject(), "id") + ",")) {
                kept.add(e);
            }
        }
        for (JsonElement e : core.keepFiles(req, Json.str(m, "id"), "0")) {
            kept.add(e);
        }
        m.add("attachments", kept);
        return OaCore.ok("message", "预订成功", "cId", Json.str(m, "id"));
    }

    private Resp list(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        boolean done = "1".equals(p.first("mode"));
        String kw = p.first("theme");
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : core.store.where(MEETINGS, "companyId", w.companyId)) {
            if (!people(m).contains(w.empId)) {
                continue;
            }
            boolean finished = !"0".equals(Json.str(m, "status")) || Json.lng(m, "end", 0) < now;
            if (finished != done || !OaCore.matches(kw, Json.str(m, "theme"), Json.str(m, "roomName"))) {
                continue;
            }
            rows.add(m);
        }
        rows.sort(Comparator.comparingLong((JsonObject m) -> Json.lng(m, "start", 0)));
        if (done) {
            java.util.Collections.reverse(rows);
        }
        int size = Math.max(1, p.num("pCount", 10));
        JsonArray data = new JsonArray();
        for (JsonObject m : OaCore.page(rows, p.num("current", 1), size)) {
            String emp = Json.str(m, "employeeId");
            data.add(Json.obj("cId", Json.str(m, "id"), "companyId", w.companyId, "employeeId", emp, "name", Json.str(m, "roomName"),
                    "meetingDate", Json.lng(m, "start", 0), "dtOrderStarttime", Json.lng(m, "start", 0),
                    "dtOrderEndtime", Json.lng(m, "end", 0), "meetingTheme", Json.str(m, "theme"), "employeeName", core.name(emp),
                    "employeeIcon", core.photo(emp), "status", Json.str(m, "status")));
        }
        return Resp.json(Json.obj("result", "true", "code", "200", "message", "", "totalpage", String.valueOf(OaCore.pages(rows.size(), size)),
                "totalcount", rows.size(), "data", data));
    }

    private String buttons(JsonObject m, OaCore.Who w) {
        List<String> b = new ArrayList<>();
        String status = Json.str(m, "status");
        boolean organizer = Json.str(m, "employeeId").equals(w.empId);
        boolean over = Json.lng(m, "end", 0) < System.currentTimeMillis() || "1".equals(status);
        if ("0".equals(status) && !"1".equals(status)) {
            if (organizer) {
                if (!over) {
                    b.add("EDIT");
                    b.add("CANCEL");
                    b.add("ADDMEMBER");
                }
                b.add("END");
            } else if (core.ccEmployees(w.companyId, Json.array(m, "members")).contains(w.empId)
                    && !m.getAsJsonObject("answers").has(w.empId) && !over) {
                b.add("JOIN");
                b.add("NOTJOIN");
            }
        }
        if (!"-1".equals(status) && (organizer || Json.str(m, "summaryBy").equals(w.empId)) && over) {
            b.add("SUMMARY");
        }
        if (organizer && !"-1".equals(status)) {
            b.add("EXECUTE");
        }
        b.add("REPLY");
        b.add("COPY");
        b.add("FORWARD");
        // the app's meeting bar (OperatePopupWindow.bindButtons, type 2) has no overflow menu: past four codes its
        // fourth button reads "..." yet runs the fourth code; so at most four, the least needed dropped first
        for (String spare : new String[]{"COPY", "FORWARD", "ADDMEMBER", "EXECUTE"}) {
            if (b.size() > 4) {
                b.remove(spare);
            }
        }
        return String.join(",", b);
    }

    private JsonArray copyView(JsonArray cc) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cc) {
            JsonObject c = e.getAsJsonObject();
            out.add(Json.obj("ccid", Json.str(c, "id"), "ccname", Json.str(c, "name"), "cctype", Json.str(c, "type")));
        }
        return out;
    }

    private String names(JsonArray cc, String answer, JsonObject m, boolean joined) {
        List<String> out = new ArrayList<>();
        JsonObject answers = m.getAsJsonObject("answers");
        for (String id : core.ccEmployees(Json.str(m, "companyId"), cc)) {
            String a = answers.has(id) ? Json.str(answers.getAsJsonObject(id), "status") : "";
            if (joined ? !"0".equals(a) : "0".equals(a)) {
                out.add(core.name(id));
            }
        }
        return String.join(",", out);
    }

    private Resp detail(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject m = meeting(w, p.first("formId"));
        mayView(m, w);
        String emp = Json.str(m, "employeeId");
        String id = Json.str(m, "id");
        JsonArray mAtt = OaCore.attachViews(Json.array(m, "attachments"), id);
        JsonObject summary = m.has("summary") ? m.getAsJsonObject("summary") : new JsonObject();
        JsonArray sAtt = OaCore.attachViews(Json.array(summary, "attachments"), id);
        JsonArray members = Json.array(m, "members");
        JsonArray notify = Json.array(m, "notify");
        JsonObject d = Json.obj("cId", id, "name", Json.str(m, "roomName"), "meetingTheme", Json.str(m, "theme"),
                "employeeName", core.name(emp), "meetingContent", Json.str(m, "content"), "ReplyRecord", forms.replyViews(m),
                "employeeIcon", core.photo(emp), "buttons", buttons(m, w), "status", Json.str(m, "status"), "employeeId", emp,
                "dtOrderStarttime", Json.lng(m, "start", 0), "dtOrderEndtime", Json.lng(m, "end", 0),
                "dtCreateTime", Json.lng(m, "createTime", 0), "companyId", w.companyId, "roomId", Json.str(m, "roomId"),
                "meetingDate", Json.lng(m, "start", 0), "sId", Json.str(summary, "id"), "meetingSummary", Json.str(summary, "text"),
                "meetingNames", names(members, "1", m, true), "unJoinName", names(members, "0", m, false),
                "summaryNames", Json.str(summary, "names"), "remiderStatus", Json.str(m, "reminder").isEmpty() ? "0" : Json.str(m, "reminder"),
                "cancelReason", Json.str(m, "cancelReason"), "iccDeptNum", String.valueOf(OaCore.ccCount(notify, "0")),
                "iccEmpNum", String.valueOf(OaCore.ccCount(notify, "1")), "notifyName", namesOf(notify),
                "notifyCopyList", copyView(notify), "joinCopyList", copyView(members), "MattachmentList", mAtt,
                "SattachmentList", sAtt);
        return OaCore.data(d);
    }

    private static String namesOf(JsonArray cc) {
        List<String> n = new ArrayList<>();
        for (JsonElement e : cc) {
            n.add(Json.str(e.getAsJsonObject(), "name"));
        }
        return String.join(",", n);
    }

    private Resp end(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject m = meeting(w, p.first("cId"));
        if (!Json.str(m, "employeeId").equals(w.empId)) {
            throw new ApiError("311", "无权操作");
        }
        if (!"0".equals(Json.str(m, "status"))) {
            throw new ApiError("313", "会议已结束或已取消");
        }
        m.addProperty("status", "1");
        if (Json.lng(m, "end", 0) > System.currentTimeMillis()) {
            m.addProperty("end", System.currentTimeMillis());
        }
        return OaCore.ok("message", "会议已结束");
    }

    private Resp cancel(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject m = meeting(w, p.first("cId"));
        if (!Json.str(m, "employeeId").equals(w.empId)) {
            throw new ApiError("311", "无权操作");
        }
        if (!"0".equals(Json.str(m, "status"))) {
            throw new ApiError("313", "会议已结束或已取消");
        }
        String reason = p.get("cancelReason").trim();
        if (reason.isEmpty()) {
            throw new ApiError("301", "请输入取消原因");
        }
        m.addProperty("status", "-1");
        m.addProperty("cancelReason", reason);
        return OaCore.ok("message", "会议已取消");
    }

    /** Joining (status 1) or declining with a reason (status 0). */
    private Resp join(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject m = meeting(w, p.first("meetingId"));
        if (!core.ccEmployees(w.companyId, Json.array(m, "members")).contains(w.empId)) {
            throw new ApiError("311", "您不是参会人员");
        }
        if (!"0".equals(Json.str(m, "status"))) {
            throw new ApiError("313", "会议已结束或已取消");
        }
        String status = p.first("status");
        if (!"1".equals(status) && !"0".equals(status)) {
            throw new ApiError("301", "参会状态错误");
        }
        if ("0".equals(status) && p.get("reason").trim().isEmpty()) {
            throw new ApiError("301", "请输入不参加的原因");
        }
        m.getAsJsonObject("answers").add(w.empId, Json.obj("status", status, "reason", p.get("reason"),
                "time", OaCore.now("yyyy-MM-dd HH:mm")));
        return OaCore.ok("message", "1".equals(status) ? "已确认参加" : "已提交");
    }

    private Resp addMembers(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject m = meeting(w, p.first("meetingId"));
        if (!Json.str(m, "employeeId").equals(w.empId)) {
            throw new ApiError("311", "无权操作");
        }
        JsonArray add = core.parseCc(w.companyId, p.get("memberIds"));
        if (add.size() == 0) {
            throw new ApiError("301", "请选择参会人员");
        }
        JsonArray members = Json.array(m, "members");
        for (JsonElement e : add) {
            boolean have = false;
            for (JsonElement x : members) {
                if (Json.str(x.getAsJsonObject(), "id").equals(Json.str(e.getAsJsonObject(), "id"))) {
                    have = true;
                }
            }
            if (!have) {
                members.add(e);
            }
        }
        return OaCore.ok("message", "添加成功");
    }

    private Resp summary(Req req) throws Exception {
        OaCore.P p = core.pEnc(req);
        OaCore.Who w = core.who(req, p);
        JsonObject m = meeting(w, p.first("meetingrecordId", "cId", "meetingId", "formId"));
        mayView(m, w);
        String text = p.first("meetingSummary", "summary", "content", "remark");
        if (text.isEmpty() && req.files().isEmpty()) {
            return Resp.json(Json.obj("result", false, "code", "301", "message", "请输入会议纪要"));
        }
        JsonObject s = m.has("summary") ? m.getAsJsonObject("summary") : Json.obj("id", core.store.nextId(), "attachments", new JsonArray());
        s.addProperty("text", text);
        // the copy list sent with a summary names who else receives it (those added become notified)
        JsonArray extra = core.parseCc(w.companyId, p.get("carbonId"));
        for (JsonElement e : extra) {
            boolean have = false;
            for (JsonElement x : Json.array(m, "notify")) {
                have |= Json.str(x.getAsJsonObject(), "id").equals(Json.str(e.getAsJsonObject(), "id"));
            }
            if (!have) {
                Json.array(m, "notify").add(e);
            }
        }
        s.addProperty("names", core.name(w.empId));
        s.addProperty("by", w.empId);
        for (JsonElement e : core.keepFiles(req, Json.str(m, "id"), "0")) {
            Json.array(s, "attachments").add(e);
        }
        m.add("summary", s);
        return Resp.json(Json.obj("result", true, "code", "200", "message", "提交成功", "cId", Json.str(s, "id")));
    }

    private Resp copyList(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        JsonObject m = meeting(w, p.first("formId"));
        mayView(m, w);
        return OaFormRoutes.copyListOf(core, Json.array(m, "notify"), p);
    }

    /** The caller's recent meetings with their members (MeetingLatelyBean.DataBean). */
    private Resp recentAttendees(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        List<JsonObject> mine = core.store.find(MEETINGS, m -> Json.str(m, "companyId").equals(w.companyId)
                && Json.str(m, "employeeId").equals(w.empId));
        mine.sort(Comparator.comparingLong((JsonObject m) -> Json.lng(m, "createTime", 0)).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject m : OaCore.page(mine, 1, 10)) {
            JsonArray list = new JsonArray();
            JsonArray members = Json.array(m, "members");
            for (JsonElement e : members) {
                JsonObject c = e.getAsJsonObject();
                if ("0".equals(Json.str(c, "type"))) {
                    JsonObject d = core.uc.department(Json.str(c, "id"));
                    if (d != null) {
                        list.add(core.pickDept(d));
                    }
                } else {
                    JsonObject emp = core.uc.employee(Json.str(c, "id"));
                    if (emp != null) {
                        list.add(core.pickItem(emp));
                    }
                }
            }
            data.add(Json.obj("mettingId", Json.str(m, "id"), "mettingName", Json.str(m, "theme"),
                    "depcount", OaCore.ccCount(members, "0"), "empcount", OaCore.ccCount(members, "1"),
                    "check", Json.str(m, "id").equals(p.first("mettingId")) ? "Y" : "N", "list", list));
        }
        return OaCore.data(data);
    }

    /** The caller's settings of a module: "meetingset" (may manage meeting rooms). */
    private Resp setting(Req req) throws ApiError {
        OaCore.P p = core.p(req);
        OaCore.Who w = core.who(req, p);
        String key = p.first("key");
        JsonObject data = new JsonObject();
        if ("meetingset".equals(key) || key.isEmpty()) {
            data.addProperty("meetingset", manager(w));
        }
        return OaCore.data(data);
    }
}

/*
 * Stand-in for the app's friends server (ServerUrls.friendUrl, prefix /friend/; NuoyanAllowApi): 诺令,
 * read-receipt notices one user sends to chosen colleagues (com.jalverix.quarolor.allavik). Served:
 * sending and changing one (nuoyan/allow/clock/addClock.do, updateClock.do), a user's sent ("0") or
 * received ("1") ones (clock/getClockList.do), one with its receivers, read count and changes
 * (clock/getClockDetail.do; a receiver's viewing marks it read), who has read it
 * (clock/getReceiveDetail.do), deleting a sent one, withdrawing it, removing a received one
 * (clock/deleteSendClock.do, withdrawClock.do, deleteReceiveClock.do).
 *
 * The app asks for the list and the read receipts on its OA server address (OaApi.getAllaVikList,
 * getBackList: nuoyan/allow/clock/... under ServerUrls.oaServerUrl) and for the rest on the friends
 * address, so those two paths are served under both prefixes (/oasvr/ and /friend/), from the same
 * records (clClocks: the notice and its change history; clReceipts: one per receiver, read or not).
 * A notice with a send time in the future (i_send_type 1) reaches its receivers at that time.
 */
package standin.server.friend;

import com.google.gson.JsonArray;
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
import standin.server.kit.Kit;
import standin.server.uc.UserCenterService;

import java.text.SimpleDateFormat;
import java.util.List;

public class ClockRoutes implements Routes {
    public static final String CLOCKS = "clClocks";
    public static final String RECEIPTS = "clReceipts";
    private static final String P = "nuoyan/allow/clock/";

    private Store store;
    private UserCenterService uc;

    @Override
    public void register(Router r, StandinServer server) {
        this.store = server.store();
        this.uc = server.service(UserCenterService.class);
        Area f = Area.FRIEND;
        r.post(f, P + "addClock.do", this::add);
        r.post(f, P + "updateClock.do", this::update);
        r.post(f, P + "getClockDetail.do", this::detail);
        r.post(f, P + "deleteSendClock.do", this::deleteSent);
        r.post(f, P + "withdrawClock.do", this::withdraw);
        r.post(f, P + "deleteReceiveClock.do", this::deleteReceived);
        for (Area a : new Area[]{Area.FRIEND, Area.OA}) {
            r.post(a, P + "getClockList.do", this::list);
            r.post(a, P + "getReceiveDetail.do", this::receipts);
        }
    }

    private static long millisOf(String sendTime) {
        if (sendTime == null || sendTime.trim().isEmpty()) {
            return System.currentTimeMillis();
        }
        String t = sendTime.trim();
        if (t.matches("\\d{10,}")) {
            return Long.parseLong(t);
        }
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(p).parse(t).getTime();
            } catch (Exception ignored) {
            }
        }
        return System.currentTimeMillis();
    }

    private String nameOf(String uid) {
        JsonObject u = uc.user(uid);
        return u == null ? "" : Json.str(u, "realName");
    }

    private String photoOf(String uid) {
        JsonObject u = uc.user(uid);
        return u == null ? "" : Json.str(u, "photo");
    }

    private static boolean delivered(JsonObject c) {
        return Json.lng(c, "sendTime", 0) <= System.currentTimeMillis();
    }

    /** Sets content, receivers and time from the request (add and update send the same fields). */
    private void fill(JsonObject c, Req req) throws ApiError {
        String content = req.param("c_content").trim();
        if (content.isEmpty()) {
            throw new ApiError("380", "请输入诺令内容");
        }
        if (content.length() > 500) {
            throw new ApiError("381", "诺令内容不能超过500字");
        }
        List<String> to = Kit.split(req.param("c_receive_uids"));
        if (to.isEmpty()) {
            throw new ApiError("382", "请选择接收人");
        }
        for (String id : to) {
            uc.requireUser(id);
        }
        int sendType = Kit.intOf(req.param("i_send_type"), 0);
        long at = sendType == 1 ? millisOf(req.param("dt_send_time")) : System.currentTimeMillis();
        if (sendType == 1 && at < System.currentTimeMillis() - 60000) {
            throw new ApiError("383", "定时发送时间不能早于当前时间");
        }
        c.addProperty("content", content);
        c.addProperty("receiveType", Kit.intOf(req.param("i_receive_type"), 0));
        c.addProperty("sendType", sendType);
        c.addProperty("sendTime", at);
        String id = Json.str(c, "id");
        for (JsonObject rc : store.where(RECEIPTS, "clockId", id)) {
            if (!to.contains(Json.str(rc, "uid"))) {
                store.remove(RECEIPTS, Json.str(rc, "id"));
            }
        }
        for (String uid : to) {
            JsonObject rc = store.findOne(RECEIPTS, x -> Json.str(x, "clockId").equals(id) && Json.str(x, "uid").equals(uid));
            if (rc == null) {
                store.insert(RECEIPTS, Json.obj("clockId", id, "uid", uid, "read", false, "deleted", false));
            } else {
                rc.addProperty("read", false);
            }
        }
    }

    private void history(JsonObject c, String uid, int type) {
        Json.array(c, "history").add(Json.obj("c_modifyuserid", uid, "c_modifyusername", nameOf(uid),
                "dt_mofidytime", System.currentTimeMillis(), "i_operate_type", type));
    }

    private Resp add(Req req) throws ApiError {
        String uid = Json.str(uc.requireUser(req.required("c_userid")), "id");
        JsonObject c = store.insert(CLOCKS, Json.obj("creator", uid, "createdAt", System.currentTimeMillis(),
                "history", new JsonArray(), "withdrawn", false, "deleted", false));
        fill(c, req);
        history(c, uid, 0);
        return Kit.ok(Json.str(c, "id"), "发送成功");
    }

    private JsonObject sentClock(String id, String uid) throws ApiError {
        JsonObject c = store.get(CLOCKS, id);
        if (c == null || Json.bool(c, "deleted")) {
            throw ApiError.notFound("诺令");
        }
        if (!uid.isEmpty() && !Json.str(c, "creator").equals(uid)) {
            throw new ApiError("384", "只有发起人可以操作");
        }
        return c;
    }

    private Resp update(Req req) throws ApiError {
        String uid = Json.str(uc.requireUser(req.required("c_userid")), "id");
        JsonObject c = sentClock(req.required("i_clock_id"), uid);
        if (Json.bool(c, "withdrawn")) {
            throw new ApiError("385", "该诺令已撤回");
        }
        fill(c, req);
        history(c, uid, 1);
        return Kit.ok(Json.str(c, "id"), "修改成功");
    }

    private int readCount(String clockId) {
        return store.find(RECEIPTS, r -> Json.str(r, "clockId").equals(clockId) && Json.bool(r, "read")).size();
    }

    /** mode "0": the user's sent ones; "1": the ones the user received (delivered, not removed). */
    private Resp list(Req req) throws ApiError {
        String uid = Json.str(uc.requireUser(req.required("c_userid")), "id");
        String mode = req.param("i_mode");
        JsonArray items = new JsonArray();
        List<JsonObject> rows;
        if ("0".equals(mode)) {
            rows = store.find(CLOCKS, c -> Json.str(c, "creator").equals(uid) && !Json.bool(c, "deleted"));
            java.util.Collections.reverse(rows);
            for (JsonObject c : rows) {
                items.add(item(c, Json.num(c, "id", 0), "1"));
            }
        } else {
            rows = store.find(RECEIPTS, r -> Json.str(r, "uid").equals(uid) && !Json.bool(r, "deleted"));
            java.util.Collections.reverse(rows);
            for (JsonObject r : rows) {
                JsonObject c = store.get(CLOCKS, Json.str(r, "clockId"));
                if (c != null && !Json.bool(c, "deleted") && delivered(c)) {
                    items.add(item(c, Json.num(r, "id", 0), Json.bool(r, "read") ? "1" : "0"));
                }
            }
        }
        int size = Math.max(1, Kit.intOf(req.param("i_pagesize"), 10));
        List<com.google.gson.JsonElement> all = new java.util.ArrayList<>();
        items.forEach(all::add);
        JsonArray page = new JsonArray();
        for (com.google.gson.JsonElement e : Kit.page(all, Kit.intOf(req.param("i_curpage"), 1), size)) {
            page.add(e);
        }
        return Kit.ok(Json.obj("totalPage", (all.size() + size - 1) / size, "list", page));
    }

    private JsonObject item(JsonObject c, int id, String read) {
        String creator = Json.str(c, "creator");
        String content = Json.bool(c, "withdrawn") ? "该诺令已撤回" : Json.str(c, "content");
        return Json.obj("i_id", id, "i_clock_id", Json.num(c, "id", 0), "c_uid", creator, "c_name", nameOf(creator),
                "c_photo", photoOf(creator), "c_content", content, "c_isreaded", read,
                "readedcount", String.valueOf(readCount(Json.str(c, "id"))),
                "modifyCount", String.valueOf(Math.max(0, Json.array(c, "history").size() - 1)),
                "dt_createtime", Json.lng(c, "createdAt", 0), "dt_send_time", Json.lng(c, "sendTime", 0));
    }

    private Resp detail(Req req) throws ApiError {
        JsonObject c = sentClock(req.required("i_clock_id"), "");
        String me = Json.str(req.userToken(), "id");
        if ("1".equals(req.param("i_mode"))) {
            JsonObject r = store.get(RECEIPTS, req.param("i_id"));
            if (r == null || !Json.str(r, "clockId").equals(Json.str(c, "id")) || Json.bool(r, "deleted") || !delivered(c)) {
                throw ApiError.notFound("诺令");
            }
            r.addProperty("read", true);
            r.addProperty("readAt", System.currentTimeMillis());
        } else if (!me.isEmpty() && !Json.str(c, "creator").equals(me)) {
            throw new ApiError("384", "只有发起人可以查看发送详情");
        }
        String creator = Json.str(c, "creator");
        JsonArray users = new JsonArray();
        for (JsonObject r : store.where(RECEIPTS, "clockId", Json.str(c, "id"))) {
            users.add(Json.obj("c_uid", Json.str(r, "uid"), "c_username", nameOf(Json.str(r, "uid"))));
        }
        JsonObject info = Json.obj("c_content", Json.bool(c, "withdrawn") ? "该诺令已撤回" : Json.str(c, "content"),
                "c_createuserid", creator, "c_createusername", nameOf(creator), "c_imid", creator,
                "dt_createtime", Json.lng(c, "createdAt", 0), "dt_send_time", Json.lng(c, "sendTime", 0),
                "i_send_type", Json.num(c, "sendType", 0), "i_receive_type", Json.num(c, "receiveType", 0));
        return Kit.ok(Json.obj("detail", info, "receiveUserList", users, "isReadedCount", String.valueOf(readCount(Json.str(c, "id"))),
                "modifyHistoryList", Json.array(c, "history").deepCopy()));
    }

    private Resp receipts(Req req) throws ApiError {
        JsonObject c = sentClock(req.required("i_clock_id"), "");
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        for (JsonObject r : store.where(RECEIPTS, "clockId", Json.str(c, "id"))) {
            String uid = Json.str(r, "uid");
            JsonObject row = Json.obj("c_uid", uid, "c_username", nameOf(uid), "c_photo", photoOf(uid),
                    "i_send_status", delivered(c) ? 1 : 2);
            (Json.bool(r, "read") ? read : unread).add(row);
        }
        return Kit.ok(Json.obj("isReadedUserList", read, "isNotReadedUserList", unread));
    }

    private String creatorOfRequest(Req req) {
        return Json.str(req.userToken(), "id");
    }

    private Resp deleteSent(Req req) throws ApiError {
        JsonObject c = sentClock(Kit.need(req.data(), "i_clock_id"), creatorOfRequest(req));
        c.addProperty("deleted", true);
        return Kit.ok(null, "删除成功");
    }

    private Resp withdraw(Req req) throws ApiError {
        JsonObject c = sentClock(Kit.need(req.data(), "i_clock_id"), creatorOfRequest(req));
        if (Json.bool(c, "withdrawn")) {
            throw new ApiError("385", "该诺令已撤回");
        }
        c.addProperty("withdrawn", true);
        history(c, Json.str(c, "creator"), 2);
        return Kit.ok(null, "已撤回");
    }

    private Resp deleteReceived(Req req) throws ApiError {
        JsonObject r = store.get(RECEIPTS, Kit.need(req.data(), "i_id"));
        String me = creatorOfRequest(req);
        if (r == null || Json.bool(r, "deleted") || !me.isEmpty() && !Json.str(r, "uid").equals(me)) {
            throw ApiError.notFound("诺令");
        }
        r.addProperty("deleted", true);
        return Kit.ok(null, "删除成功");
    }
}

/*
 * Stand-in for the app's friends server (ServerUrls.friendUrl, LabPreferences "FRIEND", prefix
 * /friend/; app.crm.service.NuoyanAllowApi through HttpClientFactory.createFriendService): contacts.
 * Served: finding a user by mobile or id (nuoyan/allow/user/queryByMobile.do), friend requests
 * (buddy/addApply.do, buddy/queryApplyList.do, buddy/updateApply.do), the buddy list and its changes
 * since a time (buddy/queryBuddyList.do), removing a buddy (buddy/deleteBuddy.do), whether two users
 * are contacts (buddy/isContact.do), remark names (remark/list.do, remark/update.do), the profile the
 * IM layer reports (user/updateUser.do), a user's switches and statuses (user/extend/get.do, user/extend/update.do:
 * phone_hidden, roaming_close, appRecommend, userState, ...), whether a user may be reached and their chosen status
 * (user/extend/getUserState.do), and the
 * mail accounts the mail screens delete (/nuoyan/allow/mail/deleteMail.do).
 *
 * Users are the user centre's accounts (standin.server.uc); a user's IM id is its numeric user id.
 * Everything here is kept in the store (frApplies, frBuddies, frRemarks, frProfiles, frExtends,
 * frMailAccounts) and answered from it, in the field names of the app's UserEntity(JSONObject),
 * UserRemark(JSONObject) and the callbacks of these calls. A first run makes the friendships of
 * friend/contacts.json by the same calls the app makes: a request, then its acceptance.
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
import standin.server.kit.Kit;
import standin.server.uc.UserCenterService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendRoutes implements Routes {
    public static final String APPLIES = "frApplies";
    public static final String BUDDIES = "frBuddies";
    public static final String REMARKS = "frRemarks";
    public static final String PROFILES = "frProfiles";
    public static final String EXTENDS = "frExtends";
    public static final String MAIL_ACCOUNTS = "frMailAccounts";
    public static final String MAIL_SERVERS = "frMailServers";
    public static final String SCORES = "frScores";

    /** Friend request states as the new-friends list shows them. */
    public static final String APPLY_SENT = "1";
    public static final String APPLY_ADDED = "2";
    public static final String APPLY_WAITING = "3";

    /** Buddy row states (the buddy list's removed rows are "2"). */
    public static final String BUDDY_ACTIVE = "1";
    public static final String BUDDY_REMOVED = "2";

    private static final Area F = Area.FRIEND;
    private Store store;
    private UserCenterService uc;

    @Override
    public void register(Router r, StandinServer server) {
        this.store = server.store();
        this.uc = server.service(UserCenterService.class);
        r.post(F, "nuoyan/allow/user/queryByMobile.do", this::queryUser);
        r.post(F, "nuoyan/allow/buddy/addApply.do", this::addApply);
        r.post(F, "nuoyan/allow/buddy/queryApplyList.do", this::applyList);
        r.post(F, "nuoyan/allow/buddy/updateApply.do", this::updateApply);
        r.post(F, "nuoyan/allow/buddy/queryBuddyList.do", this::buddyList);
        r.post(F, "nuoyan/allow/buddy/deleteBuddy.do", this::deleteBuddy);
        r.post(F, "nuoyan/allow/buddy/isContact.do", this::isContact);
        r.post(F, "remark/list.do", this::remarkList);
        r.post(F, "remark/update.do", this::updateRemark);
        r.post(F, "nuoyan/allow/user/updateUser.do", this::updateUser);
        r.post(F, "nuoyan/allow/user/extend/get.do", this::getExtend);
        r.post(F, "nuoyan/allow/user/extend/update.do", this::updateExtend);
        r.post(F, "nuoyan/allow/user/extend/getUserState.do", this::userState);
        r.post(F, "/nuoyan/allow/mail/deleteMail.do", this::deleteMail);
        r.post(F, "/nuoyan/allow/mail/findMail.do", this::findMail);
        r.post(F, "/nuoyan/allow/mail/updateMail.do", this::updateMail);
        r.post(F, "/nuoyan/allow/mail/getDefaultMailSetting.do", this::defaultMailSetting);
        r.post(F, "nuoyan/allow/user/info.do", this::userInfo);
    }

    // --- users as the app reads them ---

    static long millis() {
        return System.currentTimeMillis();
    }

    /** The account a user id names (numeric text), or the error the app shows. */
    JsonObject user(String id) throws ApiError {
        return uc.requireUser(id);
    }

    /** The user's switches (phone_hidden, roaming_close, user_state, ...). */
    JsonObject extendOf(String uid) {
        JsonObject e = store.get(EXTENDS, uid);
        return e == null ? new JsonObject() : e;
    }

    /** An employee record of the user, for the e-mail and post the company keeps. */
    private JsonObject anyEmployee(JsonObject u) {
        String def = Json.str(u, "defCompanyId");
        JsonObject e = def.isEmpty() ? null : uc.employeeOf(Json.str(u, "id"), def);
        if (e == null) {
            List<JsonObject> all = uc.employeesOfUser(Json.str(u, "id"));
            e = all.isEmpty() ? null : all.get(0);
        }
        return e;
    }

    /** UserEntity(JSONObject) fields of a user (c_id and state are the caller's). */
    JsonObject entity(JsonObject u, String cId, String state, String stateStr, boolean showMobile) {
        String id = Json.str(u, "id");
        JsonObject profile = store.get(PROFILES, id);
        JsonObject emp = anyEmployee(u);
        String name = Json.str(u, "realName");
        if (name.isEmpty() && profile != null) {
            name = Json.str(profile, "c_name");
        }
        String photo = Json.str(u, "photo");
        if (photo.isEmpty() && profile != null) {
            photo = Json.str(profile, "c_photo");
        }
        String email = emp == null ? "" : Json.str(emp, "email");
        if (email.isEmpty() && profile != null) {
            email = Json.str(profile, "c_email");
        }
        return Json.obj("c_id", cId, "c_uid", id, "c_name", name, "c_pyname", Kit.pinyin(name),
                "c_imid", Kit.intOf(id, 0), "c_photo", photo, "c_sex", Json.str(u, "sex"),
                "c_mobile", showMobile ? Json.str(u, "mobile") : "", "c_email", email, "state", state,
                "c_type", "0", "stateStr", stateStr, // the app takes c_type "1" for a customer-service peer
                "dt_editdatestr", Json.str(u, "createdAt"));
    }

    // --- friendships ---

    JsonObject buddyRow(String uid, String fuid) {
        return store.findOne(BUDDIES, b -> Json.str(b, "uid").equals(uid) && Json.str(b, "fuid").equals(fuid));
    }

    boolean areFriends(String uid, String fuid) {
        JsonObject b = buddyRow(uid, fuid);
        return b != null && BUDDY_ACTIVE.equals(Json.str(b, "state"));
    }

    /** The open request from one user to another, or null. */
    JsonObject openApply(String from, String to) {
        return store.findOne(APPLIES, a -> Json.str(a, "fromUid").equals(from) && Json.str(a, "toUid").equals(to)
                && "0".equals(Json.str(a, "status")));
    }

    /** A friend request (or one more message on an open one). */
    public JsonObject apply(String from, String to, String fname, String remark) throws ApiError {
        JsonObject me = user(from);
        JsonObject other = user(to);
        if (from.equals(to)) {
            throw new ApiError("320", "不能添加自己为好友");
        }
        if (areFriends(from, to)) {
            throw new ApiError("321", "对方已是您的好友");
        }
        if (Json.bool(other, "cancelled")) {
            throw new ApiError("322", "该账号已注销");
        }
        JsonObject a = openApply(from, to);
        if (a == null) {
            a = store.insert(APPLIES, Json.obj("fromUid", Json.str(me, "id"), "toUid", Json.str(other, "id"),
                    "fname", fname == null ? "" : fname, "remarks", new JsonArray(), "status", "0",
                    "hiddenFor", new JsonArray(), "createdAt", Kit.now(), "updated", millis()));
        }
        JsonArray remarks = Json.array(a, "remarks");
        remarks.add(remark == null ? "" : remark);
        while (remarks.size() > 3) {
            remarks.remove(0);
        }
        if (fname != null && !fname.isEmpty()) {
            a.addProperty("fname", fname);
        }
        a.addProperty("updated", millis());
        return a;
    }

    /** Makes (or renews) the friendship both ways. */
    void befriend(String a, String b) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            JsonObject row = buddyRow(pair[0], pair[1]);
            if (row == null) {
                row = store.insert(BUDDIES, Json.obj("uid", pair[0], "fuid", pair[1], "createdAt", Kit.now()));
            }
            row.addProperty("state", BUDDY_ACTIVE);
            row.addProperty("updated", millis());
        }
    }

    /** The receiver accepts (1) or removes from its list (2) a request. */
    public JsonObject decide(String applyId, String userId, String state) throws ApiError {
        JsonObject a = store.require(APPLIES, applyId, "好友申请");
        user(userId);
        boolean mine = Json.str(a, "toUid").equals(userId) || Json.str(a, "fromUid").equals(userId);
        if (!mine) {
            throw ApiError.notFound("好友申请");
        }
        if ("1".equals(state)) {
            if (!Json.str(a, "toUid").equals(userId)) {
                throw new ApiError("323", "只能由对方通过验证");
            }
            if (!"0".equals(Json.str(a, "status"))) {
                throw new ApiError("324", "该申请已处理");
            }
            JsonObject from = uc.user(Json.str(a, "fromUid"));
            if (from == null || Json.bool(from, "cancelled")) {
                throw new ApiError("322", "该账号已注销");
            }
            befriend(Json.str(a, "fromUid"), userId);
            a.addProperty("status", "1");
            if (!Json.str(a, "fname").isEmpty()) {
                setRemark(Json.str(a, "fromUid"), userId, Json.str(a, "fname"));
            }
        } else if ("2".equals(state)) {
            Json.array(a, "hiddenFor").add(userId);
        } else {
            throw new ApiError("301", "处理状态错误");
        }
        a.addProperty("updated", millis());
        return a;
    }

    /** The request's row in a user's new-friends list. */
    private JsonObject applyEntity(JsonObject a, String me) throws ApiError {
        boolean incoming = Json.str(a, "toUid").equals(me);
        JsonObject other = user(incoming ? Json.str(a, "fromUid") : Json.str(a, "toUid"));
        String state;
        String stateStr;
        if ("1".equals(Json.str(a, "status"))) {
            state = APPLY_ADDED;
            stateStr = "已添加";
        } else if (incoming) {
            state = APPLY_WAITING;
            stateStr = "接受";
        } else {
            state = APPLY_SENT;
            stateStr = "等待验证";
        }
        JsonObject e = entity(other, Json.str(a, "id"), state, stateStr, true);
        JsonArray remarks = Json.array(a, "remarks");
        e.addProperty("c_apply_remark", remarks.size() == 0 ? "" : remarks.get(remarks.size() - 1).getAsString());
        e.add("c_remark", incoming ? remarks.deepCopy() : new JsonArray());
        return e;
    }

    private Resp queryUser(Req req) throws ApiError {
        String mobile = req.param("c_mobile").trim();
        String userId = req.param("c_userid").trim();
        JsonObject u;
        if (!userId.isEmpty()) {
            u = uc.user(userId);
        } else if (!mobile.isEmpty()) {
            u = uc.personByMobile(mobile);
        } else {
            throw ApiError.missing("c_mobile");
        }
        if (u == null || Json.bool(u, "cancelled")) {
            return Resp.json(Json.obj("result", true, "message", "该用户不存在"));
        }
        String me = Json.str(req.userToken(), "id");
        String id = Json.str(u, "id");
        String state = "1";
        String cId = "";
        List<String> asked = new ArrayList<>();
        if (!me.isEmpty() && areFriends(me, id)) {
            state = "2";
            cId = Json.str(buddyRow(me, id), "id");
        } else if (!me.isEmpty() && openApply(id, me) != null) {
            JsonObject a = openApply(id, me);
            state = "3";
            cId = Json.str(a, "id");
            asked = Kit.texts(Json.array(a, "remarks"));
        }
        boolean showMobile = !mobile.isEmpty() || me.equals(id) || "2".equals(state)
                || Json.num(extendOf(id), "phone_hidden", 0) != 1;
        JsonObject e = entity(u, cId, state, "", showMobile);
        e.add("c_remark", Json.arr(asked));
        return Resp.json(Json.obj("result", true, "message", "", "user", e));
    }

    private Resp addApply(Req req) throws ApiError {
        apply(req.required("c_uid"), req.required("c_fuid"), req.param("c_fname"), req.param("c_remark"));
        return Kit.ok(null, "好友申请已发送");
    }

    private Resp applyList(Req req) throws ApiError {
        String me = Json.str(user(req.required("c_uid")), "id");
        List<JsonObject> rows = store.find(APPLIES, a -> (Json.str(a, "toUid").equals(me) || Json.str(a, "fromUid").equals(me))
                && !Kit.texts(Json.array(a, "hiddenFor")).contains(me));
        rows.sort((x, y) -> Long.compare(Json.lng(y, "updated", 0), Json.lng(x, "updated", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject a : rows) {
            if (uc.user(Json.str(a, "fromUid")) != null && uc.user(Json.str(a, "toUid")) != null) {
                out.add(applyEntity(a, me));
            }
        }
        return Resp.json(Json.obj("result", "true", "message", "", "applyList", out));
    }

    private Resp updateApply(Req req) throws ApiError {
        JsonObject a = decide(req.required("c_id"), req.required("c_userid"), req.required("state"));
        return Kit.ok(null, "1".equals(Json.str(a, "status")) && "1".equals(req.param("state")) ? "已添加好友" : "操作成功");
    }

    /** The user's buddies changed after dateStr (all when empty), removed ones with state "2". */
    private Resp buddyList(Req req) throws ApiError {
        String me = Json.str(user(req.required("c_uid")), "id");
        long since = Kit.longOf(req.param("dateStr"), 0);
        long now = millis();
        JsonArray out = new JsonArray();
        for (JsonObject b : store.where(BUDDIES, "uid", me)) {
            if (Json.lng(b, "updated", 0) <= since) {
                continue;
            }
            JsonObject f = uc.user(Json.str(b, "fuid"));
            if (f == null) {
                continue;
            }
            boolean active = BUDDY_ACTIVE.equals(Json.str(b, "state")) && !Json.bool(f, "cancelled");
            out.add(entity(f, Json.str(b, "id"), active ? BUDDY_ACTIVE : BUDDY_REMOVED, "", true));
        }
        return Resp.json(Json.obj("result", true, "message", "", "buddyList", out, "dateStr", String.valueOf(now)));
    }

    /** Ends a friendship (the buddy row id either side holds). */
    private Resp deleteBuddy(Req req) throws ApiError {
        JsonObject b = store.require(BUDDIES, req.required("c_id"), "好友");
        if (!BUDDY_ACTIVE.equals(Json.str(b, "state"))) {
            throw new ApiError("325", "对方已不是您的好友");
        }
        for (JsonObject row : new JsonObject[]{b, buddyRow(Json.str(b, "fuid"), Json.str(b, "uid"))}) {
            if (row != null) {
                row.addProperty("state", BUDDY_REMOVED);
                row.addProperty("updated", millis());
            }
        }
        return Kit.ok(null, "已删除好友");
    }

    private Resp isContact(Req req) throws ApiError {
        String me = Json.str(user(req.required("c_uid")), "id");
        String other = Json.str(user(req.required("c_fuid")), "id");
        boolean friends = areFriends(me, other);
        boolean colleagues = false;
        for (JsonObject e : uc.employeesOfUser(me)) {
            colleagues |= uc.employeeOf(other, Json.str(e, "companyId")) != null;
        }
        return Kit.ok(Json.obj("isBuddy", friends ? 1 : 0, "isColleague", colleagues ? 1 : 0,
                "isContact", friends || colleagues ? 1 : 0));
    }

    // --- remark names ---

    JsonObject setRemark(String uid, String fuid, String remark) throws ApiError {
        user(uid);
        user(fuid);
        String r = remark == null ? "" : remark.trim();
        if (r.length() > 20) {
            throw new ApiError("326", "备注名不能超过20个字");
        }
        String key = uid + "_" + fuid;
        JsonObject row = store.insert(REMARKS, Json.obj("id", key, "uid", uid, "fuid", fuid, "remark", r,
                "pymark", Kit.pinyin(r), "status", !r.isEmpty(), "updated", millis()));
        return row;
    }

    private static JsonObject remarkJson(JsonObject row) {
        return Json.obj("fuid", Json.str(row, "fuid"), "remark", Json.str(row, "remark"),
                "pymark", Json.str(row, "pymark"), "status", Json.bool(row, "status"));
    }

    private Resp remarkList(Req req) throws ApiError {
        String me = Json.str(user(req.required("uid")), "id");
        long since = Kit.longOf(req.param("dateStr"), 0);
        JsonArray out = new JsonArray();
        for (JsonObject row : store.where(REMARKS, "uid", me)) {
            if (Json.lng(row, "updated", 0) > since) {
                out.add(remarkJson(row));
            }
        }
        return Resp.json(Json.obj("result", true, "message", "", "data", out, "dateStr", String.valueOf(millis())));
    }

    private Resp updateRemark(Req req) throws ApiError {
        JsonObject row = setRemark(req.required("uid"), req.required("fuid"), req.param("remark"));
        return Kit.ok(remarkJson(row), "修改成功");
    }

    // --- profile, switches ---

    /** The profile the IM layer reports for its user (kept beside the user centre's account). */
    private Resp updateUser(Req req) throws ApiError {
        JsonObject u = user(req.required("c_uid"));
        String imid = req.param("c_imid");
        if (!imid.isEmpty() && !imid.equals(Json.str(u, "id"))) {
            throw new ApiError("327", "IM账号与用户不符");
        }
        JsonObject row = Json.obj("id", Json.str(u, "id"));
        for (String k : new String[]{"c_name", "c_imid", "c_sex", "c_mobile", "c_email", "c_photo"}) {
            row.addProperty(k, req.param(k));
        }
        row.addProperty("updatedAt", Kit.now());
        store.insert(PROFILES, row);
        return Kit.ok();
    }

    private static final List<String> SWITCHES = java.util.Arrays.asList("phone_hidden", "roaming_close", "user_state",
            "add_verify", "search_by_mobile", "appRecommend");

    /** The statuses (MineStatusAct) a user has before saving a list of their own; and how many a list may hold. */
    private static final String[] BUILT_IN_STATES = {"外出中", "会议中", "奋斗中", "休息中", "加班中"};
    private static final int STATE_LIMIT = 9;

    /** The user's statuses ({name, select, edit}): the list they saved (userState), else the built-in ones. */
    private static JsonArray statesOf(JsonObject e) {
        if (e.has("userStates")) {
            return e.getAsJsonArray("userStates").deepCopy();
        }
        JsonArray out = new JsonArray();
        for (String name : BUILT_IN_STATES) {
            out.add(Json.obj("name", name, "select", 0, "edit", 0));
        }
        return out;
    }

    /** One switch ("field") of a user, or all of them; "user_state" is the user's statuses and their limit. */
    private Resp getExtend(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Json.str(user(Kit.need(q, "uid")), "id");
        JsonObject e = extendOf(uid);
        String field = Json.str(q, "field");
        if ("user_state".equals(field)) {
            return Kit.ok(Json.obj("userStates", statesOf(e), "userStateLimit", STATE_LIMIT));
        }
        JsonObject out = new JsonObject();
        for (String k : SWITCHES) {
            if (field.isEmpty() || field.equals(k)) {
                out.add(k, e.has(k) ? e.get(k) : Json.tree(0));
            }
        }
        if (!field.isEmpty() && !SWITCHES.contains(field)) {
            throw new ApiError("301", "不支持的设置项：" + field);
        }
        return Kit.ok(out);
    }

    /** Sets the switches the request names; the answer holds all of the user's switches. */
    private Resp updateExtend(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Json.str(user(Kit.need(q, "uid")), "id");
        JsonObject e = store.get(EXTENDS, uid);
        if (e == null) {
            e = store.insert(EXTENDS, Json.obj("id", uid));
        }
        int changed = 0;
        for (Map.Entry<String, JsonElement> en : q.entrySet()) {
            if (SWITCHES.contains(en.getKey())) {
                e.addProperty(en.getKey(), Json.num(q, en.getKey(), 0));
                changed++;
            }
        }
        if (q.has("userState") && q.get("userState").isJsonArray()) {
            e.add("userStates", q.getAsJsonArray("userState").deepCopy());
            changed++;
        }
        if (changed == 0) {
            throw new ApiError("301", "没有可修改的设置项");
        }
        JsonObject out = new JsonObject();
        for (String k : SWITCHES) {
            out.addProperty(k, Json.num(e, k, 0));
        }
        return Kit.ok(out);
    }

    /**
     * Asked with oid (the Mine tab): the name of the user's chosen status in data. Else result true when the
     * user may be reached: not cancelled, not blocked by user_state 2, no contact protection (phone_hidden 1).
     */
    private Resp userState(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject u = user(Kit.need(q, "uid"));
        JsonObject e = extendOf(Json.str(u, "id"));
        if (q.has("oid")) {
            String chosen = "";
            for (JsonElement s : statesOf(e)) {
                if (Json.num(s.getAsJsonObject(), "select", 0) == 1) {
                    chosen = Json.str(s.getAsJsonObject(), "name");
                }
            }
            return Kit.ok(chosen);
        }
        boolean blocked = Json.bool(u, "cancelled") || Json.num(e, "user_state", 0) == 2;
        boolean reachable = !blocked && Json.num(e, "phone_hidden", 0) != 1;
        return Resp.json(Json.obj("result", reachable, "message", blocked ? "该账号已被封禁" : ""));
    }

    // --- mail accounts ---

    private Resp deleteMail(Req req) throws ApiError {
        String uid = Json.str(user(req.required("c_uid")), "id");
        String address = req.required("c_mail_address");
        JsonObject row = store.findOne(MAIL_ACCOUNTS, m -> Json.str(m, "c_uid").equals(uid)
                && Json.str(m, "c_mail_address").equalsIgnoreCase(address));
        if (row == null) {
            throw ApiError.notFound("邮箱账号");
        }
        store.remove(MAIL_ACCOUNTS, Json.str(row, "id"));
        return Kit.ok(null, "解绑成功");
    }

    private static final String[] MAIL_FIELDS = {"c_mail", "i_receive_server_type", "c_receive_server",
            "i_receive_server_ssl_switch", "i_receive_server_port", "c_smtp_server", "i_smtp_server_ssl_switch",
            "i_smtp_server_port", "c_uid", "c_mail_address", "c_mail_password"};

    private static JsonObject mailJson(JsonObject m) {
        JsonObject o = Json.obj("i_id", Kit.intOf(Json.str(m, "id"), 0));
        for (String k : MAIL_FIELDS) {
            o.add(k, k.startsWith("i_") && !k.endsWith("_type") ? Json.tree(Json.num(m, k, 0)) : Json.tree(Json.str(m, k)));
        }
        // The password goes out with the low bit of each character flipped (the app's
        // MailSetting.endecodePassword flips it back).
        StringBuilder pw = new StringBuilder(Json.str(m, "c_mail_password"));
        for (int i = 0; i < pw.length(); i++) {
            pw.setCharAt(i, (char) (pw.charAt(i) ^ 1));
        }
        o.addProperty("c_mail_password", pw.toString());
        return o;
    }

    /** The user's mail accounts as Base64 JSON in data (MailSettingCallback decodes it). */
    private Resp findMail(Req req) throws ApiError {
        String uid = Json.str(user(req.required("c_uid")), "id");
        JsonArray list = new JsonArray();
        for (JsonObject m : store.where(MAIL_ACCOUNTS, "c_uid", uid)) {
            list.add(mailJson(m));
        }
        if (list.size() == 0) {
            throw new ApiError("390", "未绑定邮箱");
        }
        String b64 = java.util.Base64.getEncoder().encodeToString(Json.GSON.toJson(list).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return Kit.ok(b64, "");
    }

    /** Keeps (adds or replaces) one mail account of a user (the MailSetting the app sends). */
    private Resp updateMail(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Json.str(user(Kit.need(q, "c_uid")), "id");
        String address = Kit.need(q, "c_mail_address").trim();
        if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError("391", "邮箱地址格式不正确");
        }
        if (Json.str(q, "c_receive_server").isEmpty() || Json.str(q, "c_smtp_server").isEmpty()) {
            throw new ApiError("392", "请填写收发件服务器");
        }
        JsonObject row = store.findOne(MAIL_ACCOUNTS, m -> Json.str(m, "c_uid").equals(uid)
                && Json.str(m, "c_mail_address").equalsIgnoreCase(address));
        if (row == null) {
            row = store.insert(MAIL_ACCOUNTS, Json.obj("c_uid", uid));
        }
        for (String k : MAIL_FIELDS) {
            if (q.has(k)) {
                row.add(k, q.get(k));
            }
        }
        row.addProperty("c_uid", uid);
        row.addProperty("c_mail_address", address);
        row.addProperty("updatedAt", Kit.now());
        return Kit.ok(null, "绑定成功");
    }

    /** The servers of the address's mail provider (by its domain); none known: an empty list. */
    private Resp defaultMailSetting(Req req) throws ApiError {
        String mail = req.required("c_mail").trim();
        String domain = mail.contains("@") ? mail.substring(mail.indexOf('@') + 1).toLowerCase() : mail.toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonObject srv : store.where(MAIL_SERVERS, "c_mail", domain)) {
            JsonObject o = mailJson(srv);
            o.addProperty("c_mail_address", mail);
            o.addProperty("c_uid", "");
            o.addProperty("c_mail_password", "");
            out.add(o);
        }
        return Kit.ok(out, "");
    }

    /** The user's points (the Mine screen shows data as the score). */
    private Resp userInfo(Req req) throws ApiError {
        JsonObject q = req.data();
        String id = Json.str(q, "c_uid").isEmpty() ? Json.str(q, "uid") : Json.str(q, "c_uid");
        String uid = Json.str(user(id), "id");
        JsonObject sc = store.get(SCORES, uid);
        return Kit.ok(String.valueOf(sc == null ? 0 : Json.num(sc, "score", 0)), "");
    }

    // --- first run ---

    @Override
    public int seedOrder() {
        return 30;
    }

    /** Friendships of friend/contacts.json ({"friends": [[mobile, mobile, remark], ...]}): asked, then accepted. */
    @Override
    public void seed(StandinServer server, JsonObject seed) throws Exception {
        JsonObject d = Kit.dataFile(server, "friend/contacts.json");
        if (d == null) {
            return;
        }
        for (JsonElement e : Json.array(d, "friends")) {
            JsonArray pair = e.getAsJsonArray();
            JsonObject a = uc.accountByLoginName(pair.get(0).getAsString());
            JsonObject b = uc.accountByLoginName(pair.get(1).getAsString());
            if (a == null || b == null) {
                throw new IllegalStateException("friend/contacts.json: no account " + pair);
            }
            String fname = pair.size() > 2 ? pair.get(2).getAsString() : "";
            JsonObject ap = apply(Json.str(a, "id"), Json.str(b, "id"), fname, "我是" + Json.str(a, "realName"));
            decide(Json.str(ap, "id"), Json.str(b, "id"), "1");
        }
        for (JsonElement e : Json.array(d, "mailServers")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            Kit.need(m, "c_mail");
            store.insert(MAIL_SERVERS, m);
        }
        for (JsonElement e : Json.array(d, "scores")) {
            JsonArray pair = e.getAsJsonArray();
            JsonObject u = uc.accountByLoginName(pair.get(0).getAsString());
            if (u != null) {
                store.insert(SCORES, Json.obj("id", Json.str(u, "id"), "score", pair.get(1).getAsInt()));
            }
        }
        for (JsonElement e : Json.array(d, "requests")) {
            JsonArray pair = e.getAsJsonArray();
            JsonObject a = uc.accountByLoginName(pair.get(0).getAsString());
            JsonObject b = uc.accountByLoginName(pair.get(1).getAsString());
            if (a == null || b == null) {
                throw new IllegalStateException("friend/contacts.json: no account " + pair);
            }
            apply(Json.str(a, "id"), Json.str(b, "id"), "", pair.size() > 2 ? pair.get(2).getAsString() : "");
        }
    }
}

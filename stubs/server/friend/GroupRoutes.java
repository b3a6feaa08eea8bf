/*
 * Stand-in for the app's friends server (ServerUrls.friendUrl, prefix /friend/; NuoyanAllowApi): the
 * HTTP side of chat groups. The groups themselves are the IM server's (standin.server.im keeps them
 * in the store's "imGroups": name, avatar, creator, managers, members); this side answers about the
 * same rows and changes them where the app asks it over HTTP: the group list and details
 * (group/info/list.do, group/info/detail.do), group settings (group/info/pre.do,
 * group/info/updateField.do: atAll, privateGroup), name/description/join check
 * (group/v2/info/update.do), managers (group/admin/get.do, group/admin/update.do), inviting members
 * (group/mem/update.do), members' group nicknames (group/nickname/list.do, update.do, quit.do),
 * group notices (group/notice/queryByPage.do, group/notice/get.do), the group's files and videos
 * (group/file/query.do, group/video/list.do, group/video/detail.do: the file and video messages
 * posted in the group, read from the IM server's kept conversation), and reporting a group
 * (report/groupReportType.do, report/groupReport.do).
 *
 * Group ids travel as "group_<IM group id>". Members and managers are IM ids (numeric user ids).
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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GroupRoutes implements Routes {
    /** The IM server's groups table (standin.server.im.ImService.GROUPS). */
    public static final String IM_GROUPS = "imGroups";
    /** The IM server's conversations table (standin.server.im.ImService.CONVERSATIONS). */
    public static final String IM_CONVERSATIONS = "imConversations";
    public static final String NICKNAMES = "grNicknames";
    public static final String NOTICES = "grNotices";
    public static final String REPORTS = "grReports";
    public static final String REPORT_TYPES = "grReportTypes";
    public static final int DEFAULT_MAX = 500;

    private static final Area F = Area.FRIEND;
    private Store store;
    private UserCenterService uc;

    @Override
    public void register(Router r, StandinServer server) {
        this.store = server.store();
        this.uc = server.service(UserCenterService.class);
        r.post(F, "nuoyan/allow/group/info/list.do", this::list);
        r.post(F, "nuoyan/allow/group/info/detail.do", this::detail);
        r.post(F, "nuoyan/allow/group/info/pre.do", this::pre);
        r.post(F, "nuoyan/allow/group/info/updateField.do", this::updateField);
        r.post(F, "nuoyan/allow/group/v2/info/update.do", this::updateInfo);
        r.post(F, "nuoyan/allow/group/admin/get.do", this::getAdmins);
        r.post(F, "nuoyan/allow/group/admin/update.do", this::updateAdmins);
        r.post(F, "nuoyan/allow/group/mem/update.do", this::invite);
        r.post(F, "nuoyan/allow/group/mem/add.do", this::addMembers);
        r.post(F, "nuoyan/allow/group/nickname/list.do", this::nicknames);
        r.post(F, "nuoyan/allow/group/nickname/update.do", this::updateNickname);
        r.post(F, "nuoyan/allow/group/nickname/quit.do", this::quitNickname);
        r.post(F, "nuoyan/allow/group/notice/queryByPage.do", this::notices);
        r.post(F, "nuoyan/allow/group/notice/get.do", this::notice);
        r.post(F, "nuoyan/allow/group/file/query.do", this::files);
        r.post(F, "nuoyan/allow/group/video/list.do", this::videos);
        r.post(F, "nuoyan/allow/group/video/detail.do", this::video);
        r.post(F, "nuoyan/allow/report/groupReportType.do", this::reportTypes);
        r.post(F, "nuoyan/allow/report/groupReport.do", this::report);
    }

    // --- groups ---

    /** A live group of the IM server, or the error the app shows. */
    JsonObject group(String groupId) throws ApiError {
        String id = Kit.groupId(groupId);
        if (id.isEmpty()) {
            throw ApiError.missing("groupId");
        }
        JsonObject g = store.get(IM_GROUPS, id);
        if (g == null || Json.bool(g, "disbanded")) {
            throw ApiError.notFound("群");
        }
        return g;
    }

    static List<Integer> members(JsonObject g) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : Json.array(g, "members")) {
            out.add(e.getAsInt());
        }
        return out;
    }

    static List<String> managers(JsonObject g) {
        List<String> out = Kit.split(Json.str(g, "managers"));
        out.remove(Json.str(g, "creatorId"));
        return out;
    }

    boolean isManager(JsonObject g, String imId) {
        return Json.str(g, "creatorId").equals(imId) || managers(g).contains(imId);
    }

    private void touch(JsonObject g) {
        g.addProperty("version", Json.num(g, "version", 0) + 1);
        g.addProperty("updatetime", System.currentTimeMillis());
    }

    private String nameOf(String imId) {
        JsonObject u = uc.user(imId);
        return u == null ? imId : Json.str(u, "realName");
    }

    private JsonObject groupUser(String imId, int status) {
        return Json.obj("id", imId, "name", nameOf(imId), "status", status);
    }

    /**
     * The group's type as the app reads it from the avatar's tax_gid (TGroupType): none 0 (common, as a group a user
     * makes), "3_" 3 (企业), "4_" 4 (税企), any other 2 (财税).
     */
    static String typeOf(JsonObject g) {
        String tax;
        try {
            tax = Json.str(Json.parse(Json.str(g, "avatar")).getAsJsonObject(), "tax_gid");
        } catch (RuntimeException e) {
            tax = "";
        }
        return tax.isEmpty() ? "0" : tax.startsWith("3_") ? "3" : tax.startsWith("4_") ? "4" : "2";
    }

    /** The groups of the member (a company account: of its own id too) of the asked types. */
    private List<JsonObject> groupsOf(String imId, Set<String> types) {
        int me = Kit.intOf(imId, -1);
        return store.find(IM_GROUPS, g -> !Json.bool(g, "disbanded") && members(g).contains(me)
                && (types.isEmpty() || types.contains(typeOf(g))));
    }

    private Resp list(Req req) throws ApiError {
        JsonObject q = req.data();
        String me = Json.str(q, "memberId");
        if (me.isEmpty()) {
            me = Json.str(q, "userid");
        }
        if (me.isEmpty()) {
            me = Json.str(q, "imid");
        }
        uc.requireUser(me);
        Set<String> types = new LinkedHashSet<>(Kit.split(Json.str(q, "groupType")));
        JsonArray out = new JsonArray();
        for (JsonObject g : groupsOf(me, types)) {
            String gid = "group_" + Json.str(g, "id");
            out.add(Json.obj("id", gid, "groupId", gid, "name", Json.str(g, "name"),
                    "updatetime", Json.lng(g, "updatetime", 0)));
        }
        return Kit.ok(out);
    }

    /** FinanceGroup of a group. */
    private JsonObject financeGroup(JsonObject g) {
        String creator = Json.str(g, "creatorId");
        JsonArray admins = new JsonArray();
        admins.add(groupUser(creator, 1));
        for (String m : managers(g)) {
            admins.add(groupUser(m, 1));
        }
        JsonArray memberList = new JsonArray();
        for (int m : members(g)) {
            String id = String.valueOf(m);
            memberList.add(groupUser(id, isManager(g, id) ? 1 : 0));
        }
        JsonObject c = uc.company(Json.str(g, "companyId"));
        return Json.obj("uuid", c == null ? "" : Json.str(c, "id"), "groupId", "group_" + Json.str(g, "id"),
                "groupImid", Kit.intOf(Json.str(g, "id"), 0), "gname", Json.str(g, "name"),
                "gdescribe", Json.str(g, "describe"), "url", Json.str(g, "avatar"), "audit", Json.num(g, "audit", 0),
                "gaudit", Json.num(g, "audit", 0), "gauditQuestion", Json.str(g, "auditQuestion"),
                "taxMemDetail", "", "createtime", Json.lng(g, "createtime", 0), "updatetime", Json.lng(g, "updatetime", 0),
                "maxNum", Json.num(g, "maxNum", DEFAULT_MAX), "admins", admins, "memberList", memberList);
    }

    /** Details of the named groups of the asked types changed since their lastTime (the caller must be a member). */
    private Resp detail(Req req) throws ApiError {
        JsonObject q = req.data();
        String me = Json.str(q, "memberId").isEmpty() ? Json.str(q, "userid") : Json.str(q, "memberId");
        uc.requireUser(me);
        List<String> ids = Kit.split(Json.str(q, "groupId"));
        List<String> times = Kit.split(Json.str(q, "lastTime"));
        List<String> types = Kit.split(Json.str(q, "groupType"));
        JsonArray out = new JsonArray();
        for (int i = 0; i < ids.size(); i++) {
            JsonObject g = store.get(IM_GROUPS, Kit.groupId(ids.get(i)));
            if (g == null || Json.bool(g, "disbanded") || !members(g).contains(Kit.intOf(me, -1))
                    || !types.isEmpty() && !types.contains(typeOf(g))) {
                continue;
            }
            long since = i < times.size() ? Kit.longOf(times.get(i), 0) : 0;
            if (since == 0 || Json.lng(g, "updatetime", 0) > since) {
                out.add(financeGroup(g));
            }
        }
        return Kit.ok(out);
    }

    private Resp pre(Req req) throws ApiError {
        JsonObject g = group(Json.str(req.data(), "groupId"));
        return Kit.ok(Json.obj("atAll", Json.num(g, "atAll", 1), "privateGroup", Json.num(g, "privateGroup", 1)));
    }

    private Resp updateField(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject g = group(Json.str(q, "groupId"));
        int n = 0;
        for (String k : new String[]{"atAll", "privateGroup"}) {
            if (q.has(k)) {
                g.addProperty(k, Json.num(q, k, 0) == 1 ? 1 : 0);
                n++;
            }
        }
        if (n == 0) {
            throw new ApiError("301", "没有可修改的设置项");
        }
        touch(g);
        return Kit.ok("");
    }

    /** Name, description, managers and join check, by the creator or a manager (or a company account). */
    private Resp updateInfo(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject g = group(Json.str(q, "groupId"));
        String me = Json.str(q, "userimid");
        uc.requireUser(me);
        if (!isManager(g, me) && Json.num(q, "role", 0) != 1) {
            throw new ApiError("330", "只有群主或管理员可以修改群信息");
        }
        String name = Json.str(q, "name").trim();
        if (name.isEmpty()) {
            throw new ApiError("301", "群名称不能为空");
        }
        g.addProperty("name", name);
        g.addProperty("describe", Json.str(q, "describe"));
        if (q.has("admins")) {
            setManagers(g, Json.str(q, "admins"));
        }
        int audit = Json.num(q, "audit", 0);
        if (audit < 0 || audit > 2) {
            throw new ApiError("301", "入群验证方式错误");
        }
        if (audit == 2 && Json.str(q, "auditQuestion").trim().isEmpty()) {
            throw new ApiError("301", "请输入入群问题");
        }
        g.addProperty("audit", audit);
        g.addProperty("auditQuestion", audit == 2 ? Json.str(q, "auditQuestion") : "");
        touch(g);
        return Kit.ok("");
    }

    private void setManagers(JsonObject g, String csv) throws ApiError {
        List<String> kept = new ArrayList<>();
        String creator = Json.str(g, "creatorId");
        for (String m : Kit.split(csv)) {
            if (m.equals(creator) || kept.contains(m)) {
                continue;
            }
            if (!members(g).contains(Kit.intOf(m, -1))) {
                throw new ApiError("331", nameOf(m) + "不是群成员");
            }
            kept.add(m);
        }
        if (kept.size() > 5) {
            throw new ApiError("332", "管理员最多设置5人");
        }
        g.addProperty("managers", String.join(",", kept));
    }

    /** The managers (creator first) as the IM layer keeps them: a comma list of IM ids. */
    private Resp getAdmins(Req req) throws ApiError {
        JsonObject g = group(Json.str(req.data(), "groupId"));
        List<String> all = new ArrayList<>();
        all.add(Json.str(g, "creatorId"));
        all.addAll(managers(g));
        return Kit.ok(String.join(",", all));
    }

    private Resp updateAdmins(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject g = group(Json.str(q, "groupId"));
        String updater = Json.str(q, "updater");
        if (!Json.str(g, "creatorId").equals(updater)) {
            throw new ApiError("333", "只有群主可以设置管理员");
        }
        setManagers(g, Json.str(q, "admins"));
        touch(g);
        return Kit.ok("");
    }

    /** Adds the listed users (userimid) to the group, asked by a member (updater). */
    private Resp invite(Req req) throws ApiError {
        return inviteOf(req.data());
    }

    private Resp inviteOf(JsonObject q) throws ApiError {
        JsonObject g = group(Json.str(q, "groupId"));
        String updater = Json.str(q, "updater");
        if (updater.isEmpty()) {
            updater = Json.str(q, "memberId");
        }
        List<Integer> members = members(g);
        if (!members.contains(Kit.intOf(updater, -1))) {
            throw new ApiError("334", "您不是该群成员");
        }
        if (Json.num(g, "audit", 0) != 0 && !isManager(g, updater)) {
            throw new ApiError("335", "该群需群主或管理员邀请");
        }
        List<String> ids = Kit.split(Json.str(q, "userimid"));
        if (ids.isEmpty()) {
            throw ApiError.missing("userimid");
        }
        for (String id : ids) {
            JsonObject u = uc.requireUser(id);
            if (Json.bool(u, "cancelled")) {
                throw new ApiError("322", Json.str(u, "realName") + "的账号已注销");
            }
            if (!members.contains(Kit.intOf(id, -1))) {
                members.add(Kit.intOf(id, -1));
            }
        }
        if (members.size() > Json.num(g, "maxNum", DEFAULT_MAX)) {
            throw new ApiError("336", "群成员已达上限");
        }
        JsonArray a = new JsonArray();
        for (int m : members) {
            a.add(m);
        }
        g.add("members", a);
        touch(g);
        return Kit.ok("");
    }

    /** Adds the listed users (flist of {userid, userimid, name}) to the group, asked by a member (userimid). */
    private Resp addMembers(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonArray flist = Json.array(q, "flist");
        List<String> ids = new ArrayList<>();
        for (JsonElement e : flist) {
            if (e.isJsonObject()) {
                String id = Json.str(e.getAsJsonObject(), "userimid");
                ids.add(id.isEmpty() || "0".equals(id) ? Json.str(e.getAsJsonObject(), "userid") : id);
            }
        }
        JsonObject inv = Json.obj("groupId", Json.str(q, "groupId"), "updater", Json.str(q, "userimid"),
                "userimid", String.join(",", ids));
        return inviteOf(inv);
    }

    // --- nicknames ---

    private Resp nicknames(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject g = group(Json.str(q, "groupId"));
        long since = Kit.longOf(Json.str(q, "lastReqTime"), 0);
        JsonArray out = new JsonArray();
        for (JsonObject n : store.where(NICKNAMES, "groupId", Json.str(g, "id"))) {
            if (Json.lng(n, "updated", 0) > since) {
                out.add(Json.obj("imid", Json.num(n, "imid", 0), "nickName", Json.str(n, "nickName")));
            }
        }
        return Resp.json(Json.obj("result", true, "message", String.valueOf(System.currentTimeMillis()), "data", out));
    }

    private Resp updateNickname(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject g = group(Json.str(q, "groupId"));
        String imid = Kit.need(q, "imid");
        if (!members(g).contains(Kit.intOf(imid, -1))) {
            throw new ApiError("334", "您不是该群成员");
        }
        String nick = Json.str(q, "nickName").trim();
        if (nick.length() > 16) {
            throw new ApiError("301", "群昵称不能超过16个字");
        }
        store.insert(NICKNAMES, Json.obj("id", Json.str(g, "id") + "_" + imid, "groupId", Json.str(g, "id"),
                "imid", Kit.intOf(imid, 0), "nickName", nick, "updated", System.currentTimeMillis()));
        return Kit.ok("", "修改成功");
    }

    /** A member left: its group nickname goes (listed once more as empty, so others drop it). */
    private Resp quitNickname(Req req) throws ApiError {
        JsonObject q = req.data();
        String gid = Kit.groupId(Kit.need(q, "groupId"));
        String imid = Kit.need(q, "imid");
        JsonObject n = store.get(NICKNAMES, gid + "_" + imid);
        if (n != null) {
            n.addProperty("nickName", "");
            n.addProperty("updated", System.currentTimeMillis());
        }
        return Kit.ok("");
    }

    // --- notices ---

    /**
     * A notice of a group (kept; the app itself only reads them), with its author's IM id and its times in
     * seconds, as the app's notice list reads them (NoticeAdapter).
     */
    public JsonObject addNotice(String groupId, String creatorImId, String title, String content) throws ApiError {
        JsonObject g = group(groupId);
        if (!isManager(g, creatorImId)) {
            throw new ApiError("330", "只有群主或管理员可以发布群公告");
        }
        long now = System.currentTimeMillis() / 1000;
        return store.insert(NOTICES, Json.obj("groupId", Json.str(g, "id"), "title", title, "content", content,
                "creator", creatorImId, "addtime", now, "updatetime", now, "isTop", 0, "status", 0,
                "fileList", new JsonArray()));
    }

    private static JsonObject noticeJson(JsonObject n) {
        return Json.obj("id", Kit.longOf(Json.str(n, "id"), 0), "groupId", "group_" + Json.str(n, "groupId"),
                "status", Json.num(n, "status", 0), "title", Json.str(n, "title"), "content", Json.str(n, "content"),
                "creator", Json.str(n, "creator"), "addtime", Json.lng(n, "addtime", 0),
                "updatetime", Json.lng(n, "updatetime", 0), "isTop", Json.num(n, "isTop", 0),
                "fileList", Json.array(n, "fileList").deepCopy());
    }

    private Resp notices(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject g = group(Json.str(q, "groupId"));
        List<JsonObject> rows = store.where(NOTICES, "groupId", Json.str(g, "id"));
        rows.sort((a, b) -> Json.num(b, "isTop", 0) != Json.num(a, "isTop", 0) ? Json.num(b, "isTop", 0) - Json.num(a, "isTop", 0)
                : Long.compare(Json.lng(b, "updatetime", 0), Json.lng(a, "updatetime", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject n : Kit.page(rows, Math.max(1, Json.num(q, "curpage", 1)), 20)) {
            out.add(noticeJson(n));
        }
        return Kit.ok(out);
    }

    private Resp notice(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject g = group(Json.str(q, "groupId"));
        String id = Json.str(q, "").isEmpty() ? Json.str(q, "id") : Json.str(q, "");
        JsonObject n = store.get(NOTICES, id);
        if (n == null || !Json.str(n, "groupId").equals(Json.str(g, "id")) || Json.num(n, "status", 0) != 0) {
            throw ApiError.notFound("群公告");
        }
        return Kit.ok(noticeJson(n));
    }

    // --- files and videos: the messages posted in the group ---

    /** The key of the app's Security class, which the IM messages are encrypted with (as standin.server.im.ImCipher). */
    private static final byte[] IM_KEY = "im.msg.key.0123456789abcdefghijk".getBytes(StandardCharsets.US_ASCII);

    static String plain(String base64Data) {
        String raw = new String(Base64.getDecoder().decode(base64Data), StandardCharsets.UTF_8);
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(IM_KEY, "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(raw.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return raw;
        }
    }

    /** The group's messages whose content is a JSON object, with "msgId", "from", "created" and "json". */
    private List<JsonObject> postedJson(JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject c = store.get(IM_CONVERSATIONS, "g_" + Json.str(g, "id"));
        for (JsonElement e : c == null ? new JsonArray() : Json.array(c, "messages")) {
            JsonObject m = e.getAsJsonObject();
            try {
                JsonElement j = Json.parse(plain(Json.str(m, "data")));
                if (j.isJsonObject()) {
                    out.add(Json.obj("msgId", Json.num(m, "msgId", 0), "from", Json.str(m, "from"),
                            "created", Json.lng(m, "created", 0), "json", j));
                }
            } catch (RuntimeException ignored) {
            }
        }
        return out;
    }

    private Resp files(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject g = group(Json.str(q, "groupid"));
        int parent = Json.num(q, "parent", 0);
        String name = Json.str(q, "name").trim();
        List<JsonObject> rows = new ArrayList<>();
        if (parent == 0 || !name.isEmpty()) {
            for (JsonObject m : postedJson(g)) {
                JsonObject f = m.getAsJsonObject("json");
                if (Json.num(f, "exttyp", 0) != 10) {
                    continue;
                }
                String fileName = Json.str(f, "file_name").isEmpty() ? Json.str(f, "name") : Json.str(f, "file_name");
                if (!name.isEmpty() && !fileName.contains(name)) {
                    continue;
                }
                rows.add(0, Json.obj("id", Json.num(m, "msgId", 0), "srcid", Json.str(f, "src_id"),
                        "groupid", "group_" + Json.str(g, "id"), "parent", 0, "name", fileName,
                        "creator", nameOf(Json.str(m, "from")), "state", 0, "toptime", 0, "folder", 0,
                        "size", Json.str(f, "file_size"), "url", Json.str(f, "file_url"),
                        "createtime", Json.lng(m, "created", 0)));
            }
        }
        int size = Math.max(1, Json.num(q, "row", 20));
        JsonArray out = Json.arr(Kit.page(rows, Math.max(1, Json.num(q, "curPage", 1)), size));
        return Resp.json(Json.obj("result", true, "message", "", "data", Json.obj("total", rows.size(), "rows", out)));
    }

    private List<JsonObject> videoRows(JsonObject g) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : postedJson(g)) {
            JsonObject v = m.getAsJsonObject("json");
            if (!v.has("timelen") || Json.str(v, "url").isEmpty()) {
                continue;
            }
            rows.add(0, Json.obj("id", Json.str(m, "msgId"), "title", nameOf(Json.str(m, "from")) + "的视频",
                    "coverUrl", Json.str(v, "frame"), "url", Json.str(v, "url"), "creator", nameOf(Json.str(m, "from")),
                    "datetime", Json.lng(m, "created", 0), "longtime", Json.num(v, "timelen", 0), "num", "0",
                    "source", 1, "timeout", 0));
        }
        return rows;
    }

    private Resp videos(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject g = group(Json.str(q, "groupId"));
        List<JsonObject> rows = videoRows(g);
        return Kit.ok(Json.arr(Kit.page(rows, Math.max(1, Json.num(q, "curPage", 1)), Math.max(1, Json.num(q, "pageSize", 20)))));
    }

    private Resp video(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject g = group(Json.str(q, "groupId"));
        String id = Json.str(q, "").isEmpty() ? Json.str(q, "id") : Json.str(q, "");
        for (JsonObject v : videoRows(g)) {
            if (Json.str(v, "id").equals(id)) {
                return Kit.ok(v);
            }
        }
        throw ApiError.notFound("视频");
    }

    // --- reports ---

    private Resp reportTypes(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject t : store.all(REPORT_TYPES)) {
            out.add(Json.obj("key", Json.num(t, "key", 0), "value", Json.str(t, "value")));
        }
        return Kit.ok(out);
    }

    private Resp report(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject g = group(Json.str(q, "groupId"));
        uc.requireUser(Json.str(q, "userId"));
        int type = Json.num(q, "type", 0);
        if (store.findOne(REPORT_TYPES, t -> Json.num(t, "key", -1) == type) == null) {
            throw new ApiError("301", "请选择举报类型");
        }
        JsonObject row = Json.copy(q);
        row.addProperty("groupImId", Json.str(g, "id"));
        row.addProperty("createdAt", Kit.now());
        store.insert(REPORTS, row);
        return Kit.ok(null, "举报已提交，我们会尽快核实处理");
    }

    @Override
    public int seedOrder() {
        return 31;
    }

    @Override
    public void seed(StandinServer server, JsonObject seed) throws Exception {
        JsonObject d = Kit.dataFile(server, "friend/chat.json");
        if (d == null) {
            return;
        }
        int key = 1;
        for (JsonElement e : Json.array(d, "groupReportTypes")) {
            store.insert(REPORT_TYPES, Json.obj("key", key++, "value", e.getAsString()));
        }
    }
}

/*
 * Stand-in for the app's friends server (ServerUrls.friendUrl, prefix /friend/; NuoyanAllowApi): what
 * the IM layer (app.chat.api.ImActionController, IMFavoriteManager) asks over HTTP beside the chat
 * link: custom emoji (emoticon/add.do, emoticon/queryList.do: changes since a time, emoticon/delete.do),
 * favorites (collect/add.do, collect/diffList.do, collect/detail.do, collect/delete.do), the sensitive
 * words and blocked names (user/sensitiveInfo.do), the service accounts ("robots") and their answers
 * (groupServiceAccount/list.do, groupServiceAccount/groupServiceAccountList.do,
 * groupServiceAccount/work/getQuestion.do: the question matched against each account's questions and
 * keywords), and a service account's introduction (/nuoyan/allow/open/info.do).
 *
 * Kept in the store: chEmoticons, chFavorites (the favorite's text as the app encrypted it),
 * chSettings (sensitive words), chServiceAccounts; made at a first run from friend/chat.json.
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

public class ChatExtrasRoutes implements Routes {
    public static final String EMOTICONS = "chEmoticons";
    public static final String FAVORITES = "chFavorites";
    public static final String SETTINGS = "chSettings";
    public static final String SERVICE_ACCOUNTS = "chServiceAccounts";
    public static final String ROBOT_QUESTIONS = "chRobotQuestions";
    public static final int MAX_EMOTICONS = 300;

    private static final Area F = Area.FRIEND;
    private Store store;
    private UserCenterService uc;

    @Override
    public void register(Router r, StandinServer server) {
        this.store = server.store();
        this.uc = server.service(UserCenterService.class);
        r.post(F, "nuoyan/allow/emoticon/add.do", this::addEmoticon);
        r.post(F, "nuoyan/allow/emoticon/queryList.do", this::emoticons);
        r.post(F, "nuoyan/allow/emoticon/delete.do", this::deleteEmoticons);
        r.post(F, "nuoyan/allow/collect/add.do", this::addFavorite);
        r.post(F, "nuoyan/allow/collect/diffList.do", this::favoriteDiffs);
        r.post(F, "nuoyan/allow/collect/detail.do", this::favoriteDetail);
        r.post(F, "nuoyan/allow/collect/delete.do", this::deleteFavorites);
        r.post(F, "nuoyan/allow/user/sensitiveInfo.do", this::sensitive);
        r.post(F, "nuoyan/allow/groupServiceAccount/list.do", this::robots);
        r.post(F, "nuoyan/allow/groupServiceAccount/groupServiceAccountList.do", this::groupRobots);
        r.post(F, "nuoyan/allow/groupServiceAccount/work/getQuestion.do", this::ask);
        r.post(F, "/nuoyan/allow/open/info.do", this::openInfo);
    }

    // --- emoji ---

    private Resp addEmoticon(Req req) throws ApiError {
        String uid = Json.str(uc.requireUser(req.required("uid")), "id");
        String url = req.required("url");
        List<JsonObject> mine = store.find(EMOTICONS, e -> Json.str(e, "uid").equals(uid) && Json.num(e, "state", 0) == 0);
        for (JsonObject e : mine) {
            if (Json.str(e, "url").equals(url)) {
                throw new ApiError("340", "该表情已添加");
            }
        }
        if (mine.size() >= MAX_EMOTICONS) {
            throw new ApiError("341", "表情数量已达上限");
        }
        JsonObject row = store.insert(EMOTICONS, Json.obj("uid", uid, "url", url, "remark", req.param("remark"),
                "state", 0, "updated", System.currentTimeMillis()));
        return Kit.ok(Json.str(row, "id"), "添加成功");
    }

    /** The user's emoji changed after dateStr (deleted ones with state 2); a path is answered on this server. */
    private Resp emoticons(Req req) throws ApiError {
        String uid = Json.str(uc.requireUser(req.required("uid")), "id");
        long since = Kit.longOf(req.param("dateStr"), 0);
        JsonArray out = new JsonArray();
        for (JsonObject e : store.where(EMOTICONS, "uid", uid)) {
            if (Json.lng(e, "updated", 0) > since) {
                String url = Json.str(e, "url");
                out.add(Json.obj("id", Json.str(e, "id"), "url", url.startsWith("/") ? req.origin + url : url,
                        "remark", Json.str(e, "remark"), "state", Json.num(e, "state", 0)));
            }
        }
        return Resp.json(Json.obj("result", true, "message", "", "list", out, "dateStr", String.valueOf(System.currentTimeMillis())));
    }

    private Resp deleteEmoticons(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Json.str(uc.requireUser(Json.str(q, "uid")), "id");
        List<String> ids = Kit.split(Json.str(q, "ids"));
        if (ids.isEmpty()) {
            throw ApiError.missing("ids");
        }
        for (String id : ids) {
            JsonObject e = store.get(EMOTICONS, id);
            if (e == null || !Json.str(e, "uid").equals(uid)) {
                throw ApiError.notFound("表情");
            }
        }
        for (String id : ids) {
            JsonObject e = store.get(EMOTICONS, id);
            e.addProperty("state", 2);
            e.addProperty("updated", System.currentTimeMillis());
        }
        return Kit.ok(null, "删除成功");
    }

    // --- favorites ---

    private Resp addFavorite(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Json.str(uc.requireUser(Json.str(q, "uid")), "id");
        String msg = Kit.need(q, "simpleMsg");
        long now = System.currentTimeMillis();
        store.insert(FAVORITES, Json.obj("uid", uid, "simpleMsg", msg,
                "msgList", q.has("msgList") && q.get("msgList").isJsonArray() ? q.get("msgList") : new JsonArray(),
                "time", now, "updated", now, "deleted", false));
        // the app shows the answer's data as its toast (ResultStringObserver hands it on)
        return Kit.ok("收藏成功", "收藏成功");
    }

    /** Favorites changed after timestamp: "list" of {id, time, simpleMsg}, "delList" of ids. */
    private Resp favoriteDiffs(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Json.str(uc.requireUser(Json.str(q, "uid")), "id");
        long since = Kit.longOf(Json.str(q, "timestamp"), 0);
        JsonArray list = new JsonArray();
        JsonArray del = new JsonArray();
        for (JsonObject f : store.where(FAVORITES, "uid", uid)) {
            if (Json.lng(f, "updated", 0) <= since) {
                continue;
            }
            if (Json.bool(f, "deleted")) {
                del.add(Json.str(f, "id"));
            } else {
                list.add(Json.obj("id", Json.str(f, "id"), "time", Json.lng(f, "time", 0), "simpleMsg", Json.str(f, "simpleMsg")));
            }
        }
        return Kit.ok(Json.obj("list", list, "delList", del, "timestamp", String.valueOf(System.currentTimeMillis())));
    }

    private JsonObject favorite(JsonObject q) throws ApiError {
        String uid = Json.str(uc.requireUser(Json.str(q, "uid")), "id");
        JsonObject f = store.get(FAVORITES, Kit.need(q, "id"));
        if (f == null || !Json.str(f, "uid").equals(uid) || Json.bool(f, "deleted")) {
            throw ApiError.notFound("收藏");
        }
        return f;
    }

    private Resp favoriteDetail(Req req) throws ApiError {
        JsonObject f = favorite(req.data());
        return Kit.ok(Json.obj("id", Json.str(f, "id"), "msgList", Json.array(f, "msgList").deepCopy()));
    }

    private Resp deleteFavorites(Req req) throws ApiError {
        JsonObject q = req.data();
        String uid = Json.str(uc.requireUser(Json.str(q, "uid")), "id");
        List<String> ids = Kit.split(Json.str(q, "ids"));
        if (ids.isEmpty()) {
            throw ApiError.missing("ids");
        }
        for (String id : ids) {
            JsonObject f = store.get(FAVORITES, id);
            if (f == null || !Json.str(f, "uid").equals(uid) || Json.bool(f, "deleted")) {
                throw ApiError.notFound("收藏");
            }
            f.addProperty("deleted", true);
            f.addProperty("msgList", "");
            f.add("msgList", new JsonArray());
            f.addProperty("updated", System.currentTimeMillis());
        }
        return Resp.json(Json.obj("result", "true", "code", "200", "message", "删除成功", "msg", "删除成功"));
    }

    // --- sensitive words ---

    private Resp sensitive(Req req) {
        JsonObject s = store.get(SETTINGS, "sensitive");
        JsonObject out = new JsonObject();
        for (String k : new String[]{"rtext", "rurl", "wtext", "sensitive", "blockNames", "blockSensitive"}) {
            out.addProperty(k, s == null ? "" : Json.str(s, k));
        }
        return Kit.ok(out);
    }

    // --- service accounts ---

    /** A service account (robot) with its questions; its IM id comes from the store's id sequence. */
    public JsonObject addServiceAccount(JsonObject a) throws ApiError {
        String name = Kit.need(a, "name");
        JsonObject row = store.insert(SERVICE_ACCOUNTS, Json.obj("name", name, "information", Json.str(a, "information"),
                "webUrl", Json.str(a, "webUrl"), "image", Json.str(a, "image"), "appUrl", Json.str(a, "appUrl"),
                "introduction", Json.str(a, "introduction"), "allGroups", Json.bool(a, "allGroups"),
                "fallback", Json.str(a, "fallback")));
        row.addProperty("imId", Kit.intOf(Json.str(row, "id"), 0));
        for (JsonElement e : Json.array(a, "questions")) {
            JsonObject qa = e.getAsJsonObject();
            store.insert(ROBOT_QUESTIONS, Json.obj("accountId", Json.str(row, "id"), "question", Kit.need(qa, "question"),
                    "answer", Kit.need(qa, "answer"), "keywords", Json.array(qa, "keywords").deepCopy()));
        }
        return row;
    }

    private static JsonObject robotJson(JsonObject a) {
        return Json.obj("serviceAccountId", Json.str(a, "id"), "name", Json.str(a, "name"),
                "information", Json.str(a, "information"), "webUrl", Json.str(a, "webUrl"), "image", Json.str(a, "image"),
                "imId", Json.num(a, "imId", 0), "appUrl", Json.str(a, "appUrl"));
    }

    private Resp robots(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject a : store.all(SERVICE_ACCOUNTS)) {
            out.add(robotJson(a));
        }
        return Kit.ok(out);
    }

    /** The accounts serving the group: those serving every group, and those its members' companies keep. */
    private Resp groupRobots(Req req) throws ApiError {
        String gid = Kit.groupId(Kit.need(req.data(), "groupId"));
        JsonObject g = store.get(GroupRoutes.IM_GROUPS, gid);
        if (g == null || Json.bool(g, "disbanded")) {
            throw ApiError.notFound("群");
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : store.all(SERVICE_ACCOUNTS)) {
            if (Json.bool(a, "allGroups") || Kit.texts(Json.array(g, "robots")).contains(Json.str(a, "id"))) {
                out.add(robotJson(a));
            }
        }
        return Kit.ok(out);
    }

    /**
     * The account's answer to a question: the question of its list sharing the most keywords (or
     * characters) with what was asked. The answer goes in "message", the other close questions in
     * "data" ({questionId, question}), as RobotAnswerCallback reads them.
     */
    private Resp ask(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject a = store.require(SERVICE_ACCOUNTS, Kit.need(q, "serviceAccountId"), "服务号");
        String asked = Json.str(q, "question").trim();
        if (asked.isEmpty()) {
            throw new ApiError("301", "请输入问题");
        }
        List<JsonObject> qs = store.where(ROBOT_QUESTIONS, "accountId", Json.str(a, "id"));
        JsonObject best = null;
        int bestScore = 0;
        List<JsonObject> related = new ArrayList<>();
        for (JsonObject row : qs) {
            if (Json.str(row, "id").equals(asked) || Json.str(row, "question").equals(asked)) {
                best = row;
                bestScore = Integer.MAX_VALUE;
                break;
            }
            int score = 0;
            for (String k : Kit.texts(Json.array(row, "keywords"))) {
                if (asked.contains(k)) {
                    score += 10 * k.length();
                }
            }
            if (score > 0) {
                related.add(row);
            }
            if (score > bestScore) {
                best = row;
                bestScore = score;
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject row : related) {
            if (row != best) {
                data.add(Json.obj("questionId", Json.str(row, "id"), "question", Json.str(row, "question")));
            }
        }
        String answer = best != null ? Json.str(best, "answer")
                : (Json.str(a, "fallback").isEmpty() ? "很抱歉，未匹配到标准答案，\n小诺无法替您回答" : Json.str(a, "fallback"));
        if (best == null) {
            for (JsonObject row : qs) {
                data.add(Json.obj("questionId", Json.str(row, "id"), "question", Json.str(row, "question")));
            }
        }
        return Resp.json(Json.obj("result", true, "message", answer, "data", data));
    }

    /** A service account's introduction (FileInfoActivity: id and type of the entry). */
    private Resp openInfo(Req req) throws ApiError {
        JsonObject q = req.data();
        String id = Kit.need(q, "id");
        JsonObject a = store.get(SERVICE_ACCOUNTS, id);
        if (a == null) {
            a = store.findOne(SERVICE_ACCOUNTS, x -> Json.str(x, "imId").equals(id));
        }
        if (a == null) {
            throw ApiError.notFound("服务号");
        }
        return Kit.ok(Json.obj("id", Json.str(a, "id"), "name", Json.str(a, "name"),
                "introduction", Json.str(a, "introduction")));
    }

    @Override
    public int seedOrder() {
        return 32;
    }

    @Override
    public void seed(StandinServer server, JsonObject seed) throws Exception {
        JsonObject d = Kit.dataFile(server, "friend/chat.json");
        if (d == null) {
            return;
        }
        if (d.has("sensitive")) {
            JsonObject s = Json.copy(d.getAsJsonObject("sensitive"));
            s.addProperty("id", "sensitive");
            store.insert(SETTINGS, s);
        }
        for (JsonElement e : Json.array(d, "serviceAccounts")) {
            addServiceAccount(e.getAsJsonObject());
        }
    }
}

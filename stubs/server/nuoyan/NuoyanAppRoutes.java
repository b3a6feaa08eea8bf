/*
 * Stand-in for the app's NUOYAN server (ServerUrls.nuoyanUrl, LabPreferences "NUOYAN", prefix /ny/):
 * the workbench of app.crm.service.AppApi (createAppService(boolean): SignedFormInterceptor, most
 * calls one Base64 JSON "c_data" field). Served: the app catalogue and the user's own tiles
 * (v3/apply/list.do, v2/apply/mylist.do, v2/apply/updateNew.do), the workbench widgets
 * (function/get.do, function/update.do), the feature switches (setting/option.do,
 * app/user/extend/get.do), the service units of the user's companies (tax/queryTaxBureauList.do,
 * app/services.do), the messages pushed to a company (message/queryMessageInfo.do), the online
 * service entry (app/service/initService.do), app authorizations (authApp.do, getAuthApp.do) and the
 * gateway app/post.do, which the app addresses by "supportTag" (a tax bureau's menu, its messages,
 * policy articles and their text, the classroom lives/videos/courses, tax news, the invoice widget); and on
 * ACCOUNT (createAppService(boolean, int...)) the companies of the account service (app/user/allow/getCompanyList.do).
 *
 * What it answers is computed from what it keeps: the catalogue, units, banners, articles and
 * messages are rows made at a first run from nuoyan/workbench.json through addApp/addServiceUnit/...;
 * a user's tiles and widgets start from their user type's defaults and change with the app's saves;
 * the recommendations are the catalogue apps tagged with the labels the user picked (labelIds).
 * The user centre (standin.server.uc) gives the users and their companies.
 */
package standin.server.nuoyan;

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
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NuoyanAppRoutes implements Routes {
    public static final String APPS = "nyApps";
    public static final String USER_APPS = "nyUserApps";
    public static final String FUNCTIONS = "nyFunctions";
    public static final String USER_FUNCTIONS = "nyUserFunctions";
    public static final String UNITS = "nyServiceUnits";
    public static final String WHEELS = "nyWheels";
    public static final String SETTINGS = "nySettings";
    public static final String ARTICLES = "nyArticles";
    public static final String MESSAGES = "nyMessages";
    public static final String AUTH_APPS = "nyAuthApps";
    public static final String CS_SESSIONS = "nyServiceSessions";
    public static final String INVOICE_ACCOUNTS = "nyInvoiceAccounts";
    public static final String NEW_READS = "nyNewReads";
    public static final String SERVICE_REQUESTS = "nyServiceRequests";
    /** The OA stand-in's tables the unread counts are read from (standin.server.oa). */
    public static final String OA_NOTICES = "oaNotices";
    public static final String OA_TASKS = "oaTasks";
    public static final String OA_FORMS = "oaForms";

    /** Tiles whose unread count the app asks for (AppAplication.UNREAD_KEYS). */
    private static final Set<String> READ_FLAG_APPS = new LinkedHashSet<>(java.util.Arrays.asList("ny0001", "ny0009", "ny0023"));
    private static final String ALL_APPS_TILE = "ny00all";

    private StandinServer server;
    private Store store;
    private UserCenterService uc;

    @Override
    public void register(Router r, StandinServer server) {
        this.server = server;
        this.store = server.store();
        this.uc = server.service(UserCenterService.class);
        Area a = Area.NUOYAN;
        r.post(a, "nuoyan/allow/app/v3/apply/list.do", this::listAllApps);
        r.post(a, "nuoyan/allow/app/v2/apply/mylist.do", this::listMyApplies);
        r.post(a, "nuoyan/allow/app/v2/apply/updateNew.do", this::updateMyApplies);
        r.post(a, "nuoyan/allow/app/function/get.do", this::listFunctions);
        r.post(a, "nuoyan/allow/app/function/update.do", this::updateFunctions);
        r.post(a, "nuoyan/allow/setting/option.do", this::settingOption);
        r.post(a, "nuoyan/allow/app/user/extend/get.do", this::userExtend);
        r.post(a, "nuoyan/allow/tax/queryTaxBureauList.do", this::taxBureauList);
        r.post(a, "nuoyan/allow/app/services.do", this::serviceList);
        r.post(a, "nuoyan/allow/message/queryMessageInfo.do", this::queryMessages);
        r.post(a, "nuoyan/allow/app/service/initService.do", this::initService);
        r.post(a, "nuoyan/allow/app/authApp.do", this::authApp);
        r.post(a, "nuoyan/allow/app/getAuthApp.do", this::getAuthApp);
        r.post(a, "nuoyan/allow/app/post.do", this::post);
        r.post(a, "nuoyan/allow/app/apply/wheelList.do", this::appWheels);
        r.post(a, "nuoyan/allow/tax/queryWheelList.do", this::taxWheels);
        r.post(a, "nuoyan/allow/tax/queryApplicationCount.do", this::applicationCount);
        r.post(a, "nuoyan/allow/app/apply/readNew.do", this::readNew);
        r.post(Area.ACCOUNT, "app/user/allow/getCompanyList.do", this::accountCompanies);
        r.post(a, "nuoyan/allow/app/service/request.do", this::requestService);
    }

    // --- the catalogue and a user's tiles ---

    /** Adds an app to the catalogue (seed). */
    public JsonObject addApp(JsonObject app) throws ApiError {
        String id = Kit.need(app, "cId");
        JsonObject row = Json.obj("id", id, "cId", id, "cAppName", Kit.need(app, "cAppName"),
                "cAppUrl", Json.str(app, "cAppUrl"), "cAppLogo2X", Json.str(app, "cAppLogo2X"),
                "cAppLogo3X", Json.str(app, "cAppLogo3X"), "isSsourl", Json.num(app, "isSsourl", 0),
                "category", Json.str(app, "category"), "labels", app.has("labels") ? app.get("labels") : new JsonArray(),
                "order", store.all(APPS).size(), "auth", Json.str(app, "auth"), "agreement", Json.str(app, "agreement"),
                "isNew", Json.bool(app, "isNew"));
        return store.insert(APPS, row);
    }

    /** The tile as the app reads it (AppAplication); new apps stay marked until the user opened them, granted ones authorised. */
    private JsonObject tile(JsonObject app, String userId) {
        String id = Json.str(app, "cId");
        boolean unseen = Json.bool(app, "isNew") && store.get(NEW_READS, userId + "_" + id) == null;
        JsonObject grant = store.get(AUTH_APPS, userId + "_" + id);
        return Json.obj("cId", id, "cAppName", Json.str(app, "cAppName"), "cAppUrl", Json.str(app, "cAppUrl"),
                "cAppLogo2X", Json.str(app, "cAppLogo2X"), "cAppLogo3X", Json.str(app, "cAppLogo3X"),
                "isSsourl", Json.num(app, "isSsourl", 0), "isNnkf", "ny0024".equals(id),
                "readFlag", READ_FLAG_APPS.contains(id) ? 1 : 0, "iNewShow", unseen ? 1 : 0,
                "auth", grant != null && Json.num(grant, "valid", 0) == 1 ? "1" : Json.str(app, "auth"), "agreement", Json.str(app, "agreement"));
    }

    private List<JsonObject> catalogue() {
        List<JsonObject> apps = store.all(APPS);
        apps.sort(Comparator.comparingInt(x -> Json.num(x, "order", 0)));
        return apps;
    }

    private JsonObject requireUserOf(JsonObject q) throws ApiError {
        String id = Json.str(q, "userId");
        if (id.isEmpty()) {
            id = Json.str(q, "userid");
        }
        return uc.requireUser(id);
    }

    /** The user's tile ids: what the user saved, else the defaults of the user type. */
    public List<String> myAppIds(JsonObject user) {
        JsonObject mine = store.get(USER_APPS, Json.str(user, "id"));
        if (mine != null) {
            return Kit.texts(Json.array(mine, "ids"));
        }
        JsonObject defaults = store.get(SETTINGS, "defaultApps");
        return Kit.texts(defaults == null ? null : Json.array(defaults, String.valueOf(uc.appUserType(user))));
    }

    /** Saves the user's tiles in the given order; every id must be a catalogue app. */
    public List<String> saveMyApps(JsonObject user, List<String> ids) throws ApiError {
        List<String> kept = new ArrayList<>();
        for (String id : ids) {
            if (ALL_APPS_TILE.equals(id)) {
                continue;
            }
            if (store.get(APPS, id) == null) {
                throw ApiError.notFound("应用" + id);
            }
            if (!kept.contains(id)) {
                kept.add(id);
            }
        }
        store.insert(USER_APPS, Json.obj("id", Json.str(user, "id"), "ids", Json.arr(kept), "updatedAt", Kit.now()));
        return kept;
    }

    /** Catalogue apps carrying one of the labels, not already among the user's tiles (at most four). */
    private JsonArray recommended(String userId, List<String> mine, List<String> labelIds) {
        JsonArray out = new JsonArray();
        if (labelIds.isEmpty()) {
            return out;
        }
        for (JsonObject app : catalogue()) {
            if (mine.contains(Json.str(app, "cId"))) {
                continue;
            }
            for (String l : Kit.texts(Json.array(app, "labels"))) {
                if (labelIds.contains(l)) {
                    out.add(tile(app, userId));
                    break;
                }
            }
            if (out.size() >= 4) {
                break;
            }
        }
        return out;
    }

    /** The labels the user picked: the request's labelIds, else those kept by the label screen. */
    private List<String> labelIds(JsonObject user, JsonObject q) {
        List<String> ids = Kit.split(Json.str(q, "labelIds"));
        if (ids.isEmpty()) {
            ids = Kit.texts(Json.array(user, "labelIds"));
        }
        return ids;
    }

    private Resp listAllApps(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject user = requireUserOf(q);
        JsonArray cats = new JsonArray();
        JsonObject catOrder = store.get(SETTINGS, "categories");
        List<String> names = Kit.texts(catOrder == null ? null : Json.array(catOrder, "names"));
        for (JsonObject app : catalogue()) {
            if (!names.contains(Json.str(app, "category"))) {
                names.add(Json.str(app, "category"));
            }
        }
        for (String name : names) {
            JsonArray list = new JsonArray();
            for (JsonObject app : catalogue()) {
                if (Json.str(app, "category").equals(name)) {
                    list.add(tile(app, Json.str(user, "id")));
                }
            }
            if (list.size() > 0) {
                cats.add(Json.obj("name", name, "list", list));
            }
        }
        List<String> mine = myAppIds(user);
        return Kit.ok(Json.obj("recommend", Json.obj("recommendList", recommended(Json.str(user, "id"), mine, labelIds(user, q))), "list", cats));
    }

    private JsonArray myTiles(String userId, List<String> ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject app = store.get(APPS, id);
            if (app != null) {
                out.add(tile(app, userId));
            }
        }
        return out;
    }

    /** The workbench page (PageFirst): tiles, widgets, recommendations, banners. */
    private Resp listMyApplies(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject user = requireUserOf(q);
        List<String> mine = myAppIds(user);
        JsonArray tiles = myTiles(Json.str(user, "id"), mine);
        int type = uc.appUserType(user);
        JsonArray wheels = new JsonArray();
        for (JsonObject w : store.all(WHEELS)) {
            if (fitsType(w, type)) {
                wheels.add(advert(w));
            }
        }
        List<String> labels = labelIds(user, q);
        if (!Json.str(q, "labelIds").isEmpty()) {
            user.add("labelIds", Json.arr(labels));
        }
        JsonArray recommend = recommended(Json.str(user, "id"), mine, labels);
        // none without recommendations, so the 全部 tile keeps its own icon (FavoriteAppAdapter.setData)
        return Kit.ok(Json.obj("appList", tiles, "funList", myFunctions(user),
                "recommend", recommend.size() == 0 ? null : Json.obj("recommendList", recommend), "wheelsList", wheels));
    }

    private static boolean fitsType(JsonObject row, int type) {
        List<String> types = Kit.texts(Json.array(row, "userTypes"));
        return types.isEmpty() || types.contains(String.valueOf(type));
    }

    private static JsonObject advert(JsonObject w) {
        return Json.obj("iconurl", Json.str(w, "iconurl"), "url", Json.str(w, "url"), "browser", Json.str(w, "browser"),
                "isSsourl", Json.num(w, "isSsourl", 0), "wheelId", Json.str(w, "id"));
    }

    private Resp updateMyApplies(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject user = requireUserOf(q);
        if (!q.has("ids")) {
            throw ApiError.missing("ids");
        }
        List<String> kept = saveMyApps(user, Kit.split(Json.str(q, "ids")));
        return Kit.ok(String.join(",", kept), "保存成功");
    }

    // --- widgets ---

    public JsonObject addFunction(JsonObject f) throws ApiError {
        String mark = Kit.need(f, "signMark");
        return store.insert(FUNCTIONS, Json.obj("id", mark, "signMark", mark, "name", Kit.need(f, "name"),
                "userTypes", f.has("userTypes") ? f.get("userTypes") : new JsonArray(), "order", store.all(FUNCTIONS).size()));
    }

    /** The user's widgets in the user's order: what the user saved, else those of the user type, shown. */
    public JsonArray myFunctions(JsonObject user) {
        JsonObject mine = store.get(USER_FUNCTIONS, Json.str(user, "id"));
        if (mine != null) {
            return Json.array(mine, "funs").deepCopy();
        }
        List<JsonObject> all = store.all(FUNCTIONS);
        all.sort(Comparator.comparingInt(x -> Json.num(x, "order", 0)));
        JsonArray out = new JsonArray();
        int type = uc.appUserType(user);
        for (JsonObject f : all) {
            if (fitsType(f, type)) {
                out.add(Json.obj("signMark", Json.str(f, "signMark"), "name", Json.str(f, "name"), "hidden", 0));
            }
        }
        return out;
    }

    private Resp listFunctions(Req req) throws ApiError {
        JsonObject user = requireUserOf(req.data());
        return Kit.ok(myFunctions(user));
    }

    private Resp updateFunctions(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject user = requireUserOf(q);
        JsonElement funs = q.get("funs");
        if (funs != null && funs.isJsonPrimitive()) {
            funs = Json.parse(funs.getAsString());
        }
        if (funs == null || !funs.isJsonArray()) {
            throw ApiError.missing("funs");
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : funs.getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            JsonObject known = store.get(FUNCTIONS, Json.str(f, "signMark"));
            if (known == null) {
                throw ApiError.notFound("小部件" + Json.str(f, "signMark"));
            }
            kept.add(Json.obj("signMark", Json.str(known, "signMark"), "name", Json.str(known, "name"),
                    "hidden", Json.num(f, "hidden", 0) == 1 ? 1 : 0));
        }
        store.insert(USER_FUNCTIONS, Json.obj("id", Json.str(user, "id"), "funs", kept, "updatedAt", Kit.now()));
        return Kit.ok("", "保存成功");
    }

    // --- switches ---

    private JsonObject settings() {
        JsonObject s = store.get(SETTINGS, "switches");
        JsonObject out = s == null ? new JsonObject() : Json.copy(s);
        out.remove("id");
        return out;
    }

    /** The feature switches (FeatureSwitch.loadFromJson reads them under "data"). */
    private Resp settingOption(Req req) {
        return Kit.ok(settings());
    }

    /** The switches with what is kept for this user (and company) on top. */
    private Resp userExtend(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject user = uc.requireUser(Json.str(q, "userid"));
        JsonObject out = settings();
        JsonObject extend = user.has("appExtend") ? user.getAsJsonObject("appExtend") : new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : extend.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        String cid = Json.str(q, "CompanyId");
        if (!cid.isEmpty()) {
            uc.requireCompany(cid);
            out.addProperty("companyId", cid);
        }
        return Kit.ok(out);
    }

    // --- service units ---

    /** A service unit (kind "taxBureau" or "provider") serving the companies of the tax numbers. */
    public JsonObject addServiceUnit(JsonObject unit) throws ApiError {
        String name = Kit.need(unit, "name");
        String kind = Json.str(unit, "kind").isEmpty() ? "provider" : Json.str(unit, "kind");
        if (!kind.equals("taxBureau") && !kind.equals("provider")) {
            throw new ApiError("301", "服务单位类型错误");
        }
        JsonObject row = Json.obj("name", name, "kind", kind, "homepage", Json.num(unit, "homepage", 0),
                "taxnums", unit.has("companies") ? unit.get("companies") : new JsonArray(),
                "apps", unit.has("apps") ? unit.get("apps") : new JsonArray(),
                "wheels", unit.has("wheels") ? unit.get("wheels") : new JsonArray(),
                "knowledge", unit.has("knowledge") ? unit.get("knowledge") : new JsonArray(),
                "accountTypes", unit.has("accountTypes") ? unit.get("accountTypes") : new JsonArray(),
                "staff", unit.has("staff") ? unit.get("staff") : new JsonArray(), "createdAt", Kit.now());
        return store.insert(UNITS, row);
    }

    public JsonObject unitByName(String name) {
        return store.findOne(UNITS, u -> Json.str(u, "name").equals(name));
    }

    private List<JsonObject> unitsServing(String taxnum, String kind) {
        return store.find(UNITS, u -> Json.str(u, "kind").equals(kind) && !taxnum.isEmpty()
                && Kit.texts(Json.array(u, "taxnums")).contains(taxnum));
    }

    /** HomeTaxListItem rows: the tax bureaus of the companies named in companyIds (else the user's). */
    private Resp taxBureauList(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject user = requireUserOf(q);
        List<String> companyIds = Kit.split(Json.str(q, "companyIds"));
        if (companyIds.isEmpty()) {
            if (Json.num(user, "userType", 0) == UserCenterService.COMPANY) {
                companyIds.add(Json.str(user, "id"));
            } else {
                for (JsonObject e : uc.employeesOfUser(Json.str(user, "id"))) {
                    companyIds.add(Json.str(e, "companyId"));
                }
            }
        }
        JsonArray out = new JsonArray();
        for (String cid : companyIds) {
            JsonObject c = uc.company(cid);
            if (c == null) {
                continue;
            }
            for (JsonObject unit : unitsServing(Json.str(c, "taxnum"), "taxBureau")) {
                out.add(Json.obj("serviceid", Json.str(unit, "id"), "servicename", Json.str(unit, "name"), "type", "1",
                        "taxnum", Json.str(c, "taxnum"), "companyname", Json.str(c, "name"),
                        "homepage", Json.num(unit, "homepage", 0)));
            }
        }
        return Kit.ok(out);
    }

    /** ServiceListItem rows: the providers serving a company account's company. */
    private Resp serviceList(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject user = requireUserOf(q);
        JsonObject c = uc.company(Json.str(user, "id"));
        if (c == null) {
            c = uc.company(Json.str(user, "defCompanyId"));
        }
        JsonArray out = new JsonArray();
        if (c != null) {
            for (JsonObject unit : unitsServing(Json.str(c, "taxnum"), "provider")) {
                out.add(Json.obj("serviceid", Json.str(unit, "id"), "servicename", Json.str(unit, "name"), "noservice", "0"));
            }
        }
        return Kit.ok(out);
    }

    private JsonObject requireUnit(String id) throws ApiError {
        return store.require(UNITS, id, "服务单位");
    }

    /** Starts an online-service session with a unit; the answer is the page's path under the NUOYAN address. */
    private Resp initService(Req req) throws ApiError {
        JsonObject user = uc.requireUser(req.required("userid"));
        String serviceId = req.param("serviceid");
        JsonObject unit = serviceId.isEmpty() ? null : store.get(UNITS, serviceId);
        if (!serviceId.isEmpty() && unit == null) {
            throw ApiError.notFound("服务单位");
        }
        JsonObject s = store.insert(CS_SESSIONS, Json.obj("userId", Json.str(user, "id"), "serviceId", serviceId,
                "serviceName", unit == null ? "" : Json.str(unit, "name"), "createdAt", Kit.now()));
        return Resp.json(Json.obj("result", true, "message", "", "url",
                "nuoyan/allow/cs/index.html?sessionId=" + Json.str(s, "id")));
    }

    /** A user asks a service unit for service (kept; one open request per user and unit). */
    private Resp requestService(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject user = requireUserOf(q);
        JsonObject unit = requireUnit(Kit.need(q, "serviceid"));
        String uid = Json.str(user, "id");
        if (store.findOne(SERVICE_REQUESTS, x -> Json.str(x, "userId").equals(uid)
                && Json.str(x, "serviceId").equals(Json.str(unit, "id")) && "0".equals(Json.str(x, "status"))) != null) {
            throw new ApiError("366", "您已提交过服务申请，请等待服务单位联系");
        }
        store.insert(SERVICE_REQUESTS, Json.obj("userId", uid, "serviceId", Json.str(unit, "id"),
                "companyId", Json.str(q, "companyId"), "imId", Json.str(q, ""), "status", "0", "createdAt", Kit.now()));
        return Kit.ok(null, "申请已提交");
    }

    // --- pushed messages ---

    public JsonObject addMessage(JsonObject m) throws ApiError {
        JsonObject row = Json.copy(m);
        if (row.has("serviceUnit")) {
            JsonObject unit = unitByName(Json.str(row, "serviceUnit"));
            if (unit == null) {
                throw ApiError.notFound("服务单位");
            }
            row.remove("serviceUnit");
            row.addProperty("serviceId", Json.str(unit, "id"));
        }
        Kit.need(row, "title");
        row.addProperty("createtime", Kit.now());
        return store.insert(MESSAGES, row);
    }

    /** Messages pushed to the company of taxno (or to the user) of one type, newest first, a page. */
    private Resp queryMessages(Req req) throws ApiError {
        JsonObject user = uc.requireUser(req.required("uid"));
        String taxno = req.param("taxno");
        String type = req.param("type");
        List<JsonObject> rows = store.find(MESSAGES, m -> Json.str(m, "serviceId").isEmpty()
                && (Json.str(m, "taxnum").equals(taxno) && !taxno.isEmpty() || Json.str(m, "userId").equals(Json.str(user, "id")))
                && (type.isEmpty() || "0".equals(type) || Json.str(m, "pushType").equals(type)));
        java.util.Collections.reverse(rows);
        int page = Math.max(1, Kit.intOf(req.param("curPage"), 1));
        int size = Math.max(1, Kit.intOf(req.param("pageSize"), 10));
        JsonArray out = new JsonArray();
        for (JsonObject m : Kit.page(rows, page, size)) {
            out.add(Json.obj("createtime", Json.str(m, "createtime"), "link", Json.str(m, "link"), "memo", Json.str(m, "memo"),
                    "msgid", Json.num(m, "id", 0), "title", Json.str(m, "title"), "typename", Json.str(m, "typename")));
        }
        return Resp.json(Json.obj("result", "true", "pagetotal", (rows.size() + size - 1) / size, "rows", out));
    }

    // --- authorizations ---

    private Resp authApp(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject user = uc.requireUser(Json.str(q, "uid"));
        JsonObject app = store.require(APPS, Kit.need(q, "appId"), "应用");
        String auth = Json.str(q, "auth");
        if (!"1".equals(auth) && !"0".equals(auth)) {
            throw new ApiError("301", "授权状态错误");
        }
        String key = Json.str(user, "id") + "_" + Json.str(app, "cId");
        store.insert(AUTH_APPS, Json.obj("id", key, "uid", Json.str(user, "id"), "cId", Json.str(app, "cId"),
                "valid", "1".equals(auth) ? 1 : 0, "updateTime", System.currentTimeMillis()));
        return Kit.ok(null, "1".equals(auth) ? "授权成功" : "已取消授权");
    }

    private Resp getAuthApp(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject user = uc.requireUser(Json.str(q, "uid"));
        JsonArray out = new JsonArray();
        for (JsonObject a : store.where(AUTH_APPS, "uid", Json.str(user, "id"))) {
            if (Json.num(a, "valid", 0) != 1) {
                continue;
            }
            JsonObject app = store.get(APPS, Json.str(a, "cId"));
            if (app != null) {
                out.add(Json.obj("cId", Json.str(app, "cId"), "cAppName", Json.str(app, "cAppName"),
                        "cAppLogo2X", Json.str(app, "cAppLogo2X"), "cAppLogo3X", Json.str(app, "cAppLogo3X"),
                        "groupId", Json.str(app, "category"), "uid", Json.str(user, "id"), "valid", 1,
                        "updateTime", Json.lng(a, "updateTime", 0)));
            }
        }
        return Kit.ok(out);
    }

    // --- the post.do gateway ---

    public JsonObject addArticle(JsonObject a) throws ApiError {
        JsonObject row = Json.copy(a);
        Kit.need(row, "type");
        Kit.need(row, "title");
        row.addProperty("createTime", Kit.now());
        return store.insert(ARTICLES, row);
    }

    private List<JsonObject> articles(String type) {
        List<JsonObject> rows = store.where(ARTICLES, "type", type);
        java.util.Collections.reverse(rows);
        return rows;
    }

    private Resp post(Req req) throws ApiError {
        JsonObject q = req.data();
        String tag = Json.str(q, "supportTag");
        switch (tag) {
            case "sqhd_app_menuList":
                return taxMenu(q);
            case "sqhd_app_newMsgList":
                return taxMessages(q);
            case "sqhd_seoArticle_list":
                return articleList(q);
            case "sqhd_seoArticle_detail":
                return articleDetail(q);
            case "dzfp_app_home_page":
                return taxNews();
            case "":
                if (q.has("type")) {
                    return classroom(Json.num(q, "type", 0) == 1 ? "video" : "live");
                }
                if (q.has("serviceId")) {
                    return taxClasses(q);
                }
                return invoiceHome(req);
            default:
                throw new ApiError("301", "不支持的业务：" + tag);
        }
    }

    /** A tax bureau's workbench: its apps, banners, knowledge tabs and the message group. */
    private Resp taxMenu(JsonObject q) throws ApiError {
        JsonObject unit = requireUnit(Json.str(q, ""));
        JsonObject user = requireUserOf(q);
        JsonArray groups = new JsonArray();
        groups.add(Json.obj("groupId", "taxBureau", "groupName", Json.str(unit, "name"),
                "list", myTiles(Json.str(user, "id"), Kit.texts(Json.array(unit, "apps")))));
        JsonArray banners = new JsonArray();
        for (JsonElement e : Json.array(unit, "wheels")) {
            JsonObject w = e.getAsJsonObject();
            banners.add(Json.obj("iconurl", Json.str(w, "iconurl"), "url", Json.str(w, "url"), "title", Json.str(w, "title")));
        }
        groups.add(Json.obj("groupId", "nyWheel", "list", banners));
        groups.add(Json.obj("groupId", "knowledge", "groupName", "财税知识", "list", Json.array(unit, "knowledge").deepCopy()));
        groups.add(Json.obj("groupId", "taxBureauMsg", "groupName", "办税消息"));
        return Kit.ok(groups);
    }

    /** The messages of the tax bureau serving the company of the tax number (TaxBureauMsg). */
    private Resp taxMessages(JsonObject q) throws ApiError {
        String taxnum = Json.str(q, "");
        int size = Math.max(1, Json.num(q, "pageSize", 2));
        JsonArray list = new JsonArray();
        for (JsonObject unit : unitsServing(taxnum, "taxBureau")) {
            List<JsonObject> rows = store.where(MESSAGES, "serviceId", Json.str(unit, "id"));
            java.util.Collections.reverse(rows);
            for (JsonObject m : rows) {
                if (list.size() < size) {
                    list.add(Json.obj("msgTitle", Json.str(m, "title"), "msgTime", Json.str(m, "createtime").substring(0, 10),
                            "answersId", Json.str(m, "id"), "answersType", Json.num(m, "answersType", 1),
                            "createTime", Json.str(m, "createtime")));
                }
            }
        }
        return Kit.ok(Json.obj("list", list, "isSsourl", 0, "appurl", ""));
    }

    private Resp articleList(JsonObject q) {
        String type = Json.str(q, "type");
        int size = Math.max(1, Json.num(q, "pageSize", 5));
        JsonArray out = new JsonArray();
        for (JsonObject a : Kit.page(articles(type), 1, size)) {
            out.add(Json.obj("typeName", Json.str(a, "typeName"), "createTime", Json.str(a, "createTime"),
                    "title", Json.str(a, "title"), "id", Json.num(a, "id", 0)));
        }
        return Kit.ok(out);
    }

    private Resp articleDetail(JsonObject q) throws ApiError {
        JsonObject a = store.require(ARTICLES, Json.str(q, ""), "文章");
        return Kit.ok(Json.obj("id", Json.num(a, "id", 0), "title", Json.str(a, "title"),
                "content", Json.str(a, "content"), "createTime", Json.str(a, "createTime")));
    }

    private Resp taxNews() {
        JsonArray list = new JsonArray();
        for (JsonObject a : articles("taxNews")) {
            list.add(Json.obj("id", Json.str(a, "id"), "title", Json.str(a, "title"), "url", Json.str(a, "url"),
                    "createTime", Json.str(a, "createTime")));
        }
        return Kit.ok(Json.obj("moreUrl", "", "list", list));
    }

    private static JsonObject classBean(JsonObject a) {
        return Json.obj("id", Json.str(a, "id"), "title", Json.str(a, "title"), "ctype", Json.num(a, "ctype", 0),
                "curl", Json.str(a, "curl"), "scurl", Json.str(a, "scurl"), "status", Json.num(a, "status", 0),
                "time", Json.str(a, "createTime"), "num", Json.num(a, "num", 0), "ltype", Json.num(a, "ltype", 0),
                "price", a.has("price") ? a.get("price") : Json.tree(0), "partitionId", "", "isVip", 0,
                "url", Json.str(a, "url"), "detailUrl", Json.str(a, "detailUrl"));
    }

    private Resp classroom(String type) {
        JsonArray out = new JsonArray();
        for (JsonObject a : articles(type)) {
            out.add(classBean(a));
        }
        return Kit.ok(out);
    }

    private Resp taxClasses(JsonObject q) {
        JsonArray list = new JsonArray();
        for (JsonObject a : articles("taxClass")) {
            list.add(classBean(a));
        }
        return Kit.ok(Json.obj("url", "", "clist", list));
    }

    // --- the invoice widget ---

    public JsonObject addInvoiceAccount(JsonObject a) throws ApiError {
        JsonObject row = Json.copy(a);
        row.addProperty("id", Kit.need(a, "taxnum"));
        return store.insert(INVOICE_ACCOUNTS, row);
    }

    /** The invoice widget of the caller's (User-Token) default company (THomeFunInvoice). */
    private Resp invoiceHome(Req req) throws ApiError {
        JsonObject user = uc.requireUser(Json.str(req.userToken(), "id"));
        String cid = Json.num(user, "userType", 0) == UserCenterService.COMPANY ? Json.str(user, "id") : Json.str(user, "defCompanyId");
        JsonObject c = uc.company(cid);
        JsonObject acc = c == null ? null : store.get(INVOICE_ACCOUNTS, Json.str(c, "taxnum"));
        if (acc == null) {
            return Kit.ok(Json.obj("hasCorpInvoice", 0, "personalAuthority", 0, "homePageLink", "",
                    "applyLink", new JsonArray(), "authorityList", new JsonArray(), "equipmentInfo", new JsonArray(),
                    "invoiceStatistics", Json.obj("blueCunt", 0, "redCount", 0, "blueInvalidCount", 0, "redInvalidCount", 0)));
        }
        JsonObject out = Json.copy(acc);
        out.remove("id");
        out.remove("taxnum");
        out.addProperty("hasCorpInvoice", 1);
        out.addProperty("personalAuthority", 1);
        return Kit.ok(out);
    }

    // --- banners, badges, new marks, maps ---

    /** Banners of the workbench for a user type (AdvertListCallback: data of {iconurl, url, isSsourl, wheelId}). */
    private Resp appWheels(Req req) throws ApiError {
        JsonObject q = req.data();
        int type = Json.num(q, "userType", 0);
        JsonArray out = new JsonArray();
        for (JsonObject w : store.all(WHEELS)) {
            if (fitsType(w, type)) {
                out.add(advert(w));
            }
        }
        return Kit.ok(out);
    }

    /** A tax bureau's banners. */
    private Resp taxWheels(Req req) throws ApiError {
        JsonObject unit = requireUnit(Kit.need(req.data(), "taxBureauId"));
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement e : Json.array(unit, "wheels")) {
            JsonObject w = e.getAsJsonObject();
            out.add(Json.obj("iconurl", Json.str(w, "iconurl"), "url", Json.str(w, "url"), "browser", "",
                    "isSsourl", 0, "wheelId", Json.str(unit, "id") + "_" + i++, "title", Json.str(w, "title")));
        }
        return Kit.ok(out);
    }

    /**
     * The unread counts of the asked tiles, from the OA stand-in's records of the user's default
     * company: approvals waiting for the user (ny0001), notices the user has not read (ny0009),
     * running tasks the user executes (ny0023). Other tiles count 0.
     */
    private Resp applicationCount(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject user = requireUserOf(q);
        JsonObject emp = uc.employeeOf(Json.str(user, "id"), Json.str(user, "defCompanyId"));
        String empId = emp == null ? "" : Json.str(emp, "id");
        String cid = emp == null ? "" : Json.str(emp, "companyId");
        JsonArray out = new JsonArray();
        for (String app : Kit.split(Json.str(q, "applicationId"))) {
            int n = empId.isEmpty() ? 0 : unreadCount(store, app, empId, cid);
            out.add(Json.obj("applicationId", app, "count", String.valueOf(n)));
        }
        return Kit.ok(out);
    }

    /** The unread count of a tile for an employee of a company (0 for tiles without one). */
    public static int unreadCount(Store store, String app, String empId, String cid) {
        switch (app) {
            case "ny0001":
                return store.find(OA_FORMS, f -> Json.str(f, "approver").equals(empId) && "0".equals(Json.str(f, "status"))).size();
            case "ny0009":
                return store.find(OA_NOTICES, x -> Json.str(x, "companyId").equals(cid)
                        && !Kit.texts(Json.array(Json.copy(x), "readBy")).contains(empId)).size();
            case "ny0023":
                return store.find(OA_TASKS, t -> "0".equals(Json.str(t, "status")) && executes(t, empId)).size();
            default:
                return 0;
        }
    }

    private static boolean executes(JsonObject task, String empId) {
        for (JsonElement e : Json.array(Json.copy(task), "executors")) {
            if (e.isJsonObject() && Json.str(e.getAsJsonObject(), "employeeId").equals(empId)) {
                return true;
            }
        }
        return false;
    }

    private Resp readNew(Req req) throws ApiError {
        JsonObject q = req.data();
        JsonObject user = requireUserOf(q);
        for (String id : Kit.split(Kit.need(q, "ids"))) {
            store.require(APPS, id, "应用");
            store.insert(NEW_READS, Json.obj("id", Json.str(user, "id") + "_" + id, "readAt", Kit.now()));
        }
        return Kit.ok();
    }

    /**
     * ACCOUNT's company list: the user's companies whose service provider runs the account service of the type
     * ("1" bookkeeping, "2" agency invoicing; the provider's accountTypes).
     */
    private Resp accountCompanies(Req req) throws ApiError {
        String userId = req.required("userId");
        String type = req.param("type");
        JsonArray list = new JsonArray();
        for (JsonObject e : uc.employeesOfUser(userId)) {
            JsonObject c = uc.company(Json.str(e, "companyId"));
            for (JsonObject unit : c == null ? new ArrayList<JsonObject>() : unitsServing(Json.str(c, "taxnum"), "provider")) {
                if (Kit.texts(Json.array(unit, "accountTypes")).contains(type)) {
                    list.add(Json.obj("companyId", Json.str(c, "id"), "companyName", Json.str(c, "name")));
                }
            }
        }
        return Resp.json(Json.obj("result", "success", "msg", "", "list", list));
    }

    // --- first run ---

    @Override
    public int seedOrder() {
        return 20;
    }

    @Override
    public void seed(StandinServer server, JsonObject seed) throws Exception {
        JsonObject d = Kit.dataFile(server, "nuoyan/workbench.json");
        if (d == null) {
            return;
        }
        store.insert(SETTINGS, Json.obj("id", "categories", "names", Json.array(d, "categories")));
        JsonObject defaults = store.insert(SETTINGS, Json.obj("id", "defaultApps"));
        JsonObject given = d.has("defaultApps") ? d.getAsJsonObject("defaultApps") : new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : given.entrySet()) {
            defaults.add(e.getKey(), e.getValue());
        }
        JsonObject switches = d.has("settings") ? Json.copy(d.getAsJsonObject("settings")) : new JsonObject();
        switches.addProperty("id", "switches");
        store.insert(SETTINGS, switches);
        for (JsonElement e : Json.array(d, "apps")) {
            addApp(e.getAsJsonObject());
        }
        for (JsonElement e : Json.array(d, "functions")) {
            addFunction(e.getAsJsonObject());
        }
        for (JsonElement e : Json.array(d, "serviceUnits")) {
            addServiceUnit(e.getAsJsonObject());
        }
        for (JsonElement e : Json.array(d, "wheels")) {
            JsonObject w = Json.copy(e.getAsJsonObject());
            w.addProperty("iconurl", Json.str(w, "iconurl"));
            store.insert(WHEELS, w);
        }
        for (JsonElement e : Json.array(d, "articles")) {
            addArticle(e.getAsJsonObject());
        }
        for (JsonElement e : Json.array(d, "messages")) {
            addMessage(e.getAsJsonObject());
        }
        for (JsonElement e : Json.array(d, "invoiceAccounts")) {
            addInvoiceAccount(e.getAsJsonObject());
        }
    }
}

/*
 * Stand-in for the app's CRM and storefront-collection servers (see standin.server.Main): the
 * storefront-collection server (ServerUrls.fenvoRixUrl, LabPreferences "DOOR_COLLECTION", prefix
 * /door/, CollectApiService): collection work orders made by one colleague for another to visit a
 * shop (photos of the door, offices, finance room), their list, detail, collection with photos,
 * refusal, cancelling, the system risk grade, the tax-number check and the business-licence photo.
 * Envelope: {code: 200, message, data}; a refusal has another code and the message the app shows.
 *
 * Session: the app sends this server no credentials, only the cookies it set (CookieInterceptor).
 * checkLogin opens the session; as single sign-on with the user centre, the session belongs to
 * the person most recently signed in there whose sign-in is still valid: a session cookie of
 * someone else is replaced by a new session of that person. With none, the answer is "请先登录".
 * The other calls need the session's cookie.
 *
 * People: the collectors to choose from are the employees of the session person's company, named
 * by mobile (createDispatch sends collectorMobile). "Received" (listType 1) lists collections
 * addressed to the person's mobile, "launched" (listType 2) those the person made.
 * Status: 1 waiting, 2 done (collected or refused: refuseStatus 1 collected, 2 refused by the
 * customer, 0 could not collect), 0 cancelled.
 */
package standin.server.crm;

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
import standin.server.uc.UserCenterService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class DoorCollectionRoutes implements Routes {
    private static final Area DOOR = Area.DOOR_COLLECTION;
    private static final String P = "collect/app/api/collect/app/";
    static final String COLLECTIONS = "dcCollections";
    static final String SESSIONS = "dcSessions";
    static final String OCR = "dcOcrTasks";
    static final String COOKIE = "DCSESSION";

    /** The photo fields of a collection: the app names each uploaded part after one. */
    static final String[] PHOTOS = {"doorPhoto", "exteriorPhotoOne", "exteriorPhotoTwo", "exteriorPhotoThree",
            "officePhotoOne", "officePhotoTwo", "officePhotoThree", "officePhotoFour", "safePhoto",
            "financeOfficePhotoOne", "financeOfficePhotoTwo", "financeOfficePhotoThree"};
    /** What the collector fills in besides the photos. */
    static final String[] FIELDS = {"taxCode", "custName", "registerAddr", "serviceAddress", "contactPerson",
            "contactMobile", "contactTel", "addressType", "isMoreBusinessliz", "verifiedType", "installationLocation",
            "taxpayerName", "taxpayerMobile", "financialdirectorName", "financialdirectorMobile", "subjectiveRiskId",
            "subjectiveRiskDes", "exteriorRemark", "officeRemark", "financeRemark"};

    private StandinServer server;
    private UserCenterService uc;

    @Override
    public void register(Router r, StandinServer server) {
        this.server = server;
        this.uc = server.service(UserCenterService.class);
        r.errorEnvelope(DOOR, (e, req) -> Resp.json(Json.obj("code", code(e.code), "message", e.getMessage())));
        r.post(DOOR, P + "loginCtl/checkLogin.action", this::checkLogin);
        r.post(DOOR, P + "collectCtl/getUserList.action", this::collectors);
        r.post(DOOR, P + "collectCtl/getCollectList.action", this::list);
        r.post(DOOR, P + "collectCtl/getCollectDetail.action", this::detail);
        r.post(DOOR, P + "collectCtl/createDispatch.action", this::create);
        r.post(DOOR, P + "collectCtl/cancelCollect.action", this::cancel);
        r.post(DOOR, P + "collectCtl/refuseCollect.action", this::refuse);
        r.post(DOOR, P + "collectCtl/saveCollect.action", this::save);
        r.post(DOOR, P + "collectCtl/getSystemRiskRating.action", this::risk);
        r.post(DOOR, P + "collectCtl/checkTaxCode.action", this::checkTax);
        r.post(DOOR, P + "collectCtl/recognizeBizLicense.action", this::ocrUpload);
        r.post(DOOR, P + "collectCtl/queryRecognizeBizLicense.action", this::ocrResult);
    }

    private static int code(String c) {
        try {
            return Integer.parseInt(c);
        } catch (NumberFormatException e) {
            return 500;
        }
    }

    private static Resp ok(String message, Object data) {
        JsonObject o = Json.obj("code", 200, "message", message);
        if (data != null) {
            o.add("data", Json.tree(data));
        }
        return Resp.json(o);
    }

    // --- session ---

    private static String cookie(Req req) {
        String h = req.header("Cookie");
        if (h == null) {
            return "";
        }
        for (String part : h.split(";")) {
            String p = part.trim();
            if (p.startsWith(COOKIE + "=")) {
                return p.substring(COOKIE.length() + 1);
            }
        }
        return "";
    }

    /** The person of the request's session, or the refusal the app shows. */
    private JsonObject person(Req req) throws ApiError {
        String token = cookie(req);
        JsonObject s = token.isEmpty() ? null : server.store().findOne(SESSIONS, x -> Json.str(x, "token").equals(token));
        JsonObject u = s == null ? null : uc.user(Json.str(s, "userId"));
        if (u == null || Json.bool(u, "cancelled")) {
            throw new ApiError("401", "登录已失效，请重新进入");
        }
        return u;
    }

    /** The person whose user-centre sign-in (sectoken) was issued last and is still valid. */
    private JsonObject lastSignedIn() {
        long now = System.currentTimeMillis();
        JsonObject best = null;
        long bestAt = 0;
        for (JsonObject u : server.store().all(UserCenterService.USERS)) {
            if (Json.bool(u, "cancelled") || Json.str(u, "mobile").isEmpty()) {
                continue;
            }
            for (JsonElement e : Json.array(u.deepCopy(), "sectokens")) {
                long exp = Json.lng(e.getAsJsonObject(), "expires", 0);
                if (exp > now && exp > bestAt) {
                    bestAt = exp;
                    best = u;
                }
            }
        }
        return best;
    }

    private Resp checkLogin(Req req) throws ApiError {
        JsonObject u = lastSignedIn();
        if (u == null) {
            throw new ApiError("401", "请先登录");
        }
        String old = cookie(req);
        if (!old.isEmpty() && server.store().findOne(SESSIONS, x -> Json.str(x, "token").equals(old)
                && Json.str(x, "userId").equals(Json.str(u, "id"))) != null) {
            return ok("已登录", Json.obj("name", Json.str(u, "realName"), "mobile", Json.str(u, "mobile")));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        server.store().insert(SESSIONS, Json.obj("token", token, "userId", Json.str(u, "id"), "createdAt", CrmService.now()));
        return ok("登录成功", Json.obj("name", Json.str(u, "realName"), "mobile", Json.str(u, "mobile")))
                .header("Set-Cookie", COOKIE + "=" + token + "; Path=/");
    }

    /** The company the person works for (default company), for the collectors list. */
    private String companyOf(JsonObject u) {
        if (Json.num(u, "userType", 1) == UserCenterService.COMPANY) {
            return Json.str(u, "id");
        }
        return Json.str(u, "defCompanyId");
    }

    /** The collectors (TDcUser type 0: mobile, name): the employees of the person's company. */
    private Resp collectors(Req req) throws ApiError {
        JsonObject u = person(req);
        String company = companyOf(u);
        if (company.isEmpty()) {
            throw new ApiError("306", "您还没有加入企业");
        }
        JsonArray out = new JsonArray();
        for (JsonObject e : uc.employeesOfCompany(company)) {
            JsonObject p = uc.user(Json.str(e, "userId"));
            if (p != null && !Json.str(p, "mobile").isEmpty()) {
                out.add(Json.obj("mobile", Json.str(p, "mobile"), "name", Json.str(e, "name"), "id", (int) CrmService.id(Json.str(p, "id"))));
            }
        }
        return ok("操作成功", out);
    }

    private static String statusName(int status) {
        return status == 1 ? "待处理" : status == 2 ? "已完成" : "已取消";
    }

    private JsonObject require(String guid) throws ApiError {
        if (guid == null || guid.trim().isEmpty()) {
            throw ApiError.missing("guid");
        }
        JsonObject c = server.store().findOne(COLLECTIONS, x -> Json.str(x, "guid").equals(guid.trim()));
        if (c == null) {
            throw ApiError.notFound("工单");
        }
        return c;
    }

    private static boolean isCollector(JsonObject c, JsonObject u) {
        return Json.str(c, "collectorMobile").equals(Json.str(u, "mobile"));
    }

    private static boolean isCreator(JsonObject c, JsonObject u) {
        return Json.str(c, "creatorUserId").equals(Json.str(u, "id"));
    }

    /** One page: data.page {total, list}; listType 1 received, 2 launched; status "" all. */
    private Resp list(Req req) throws ApiError {
        JsonObject u = person(req);
        String type = req.param("listType");
        String status = req.param("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : server.store().all(COLLECTIONS)) {
            boolean mine = "2".equals(type) ? isCreator(c, u) : isCollector(c, u);
            if (!mine || (!status.isEmpty() && !status.equals(Json.str(c, "status")))) {
                continue;
            }
            rows.add(c);
        }
        rows.sort(Comparator.comparing((JsonObject c) -> Json.str(c, "creattime")).reversed());
        int page = Math.max(1, (int) CrmService.id(req.param("current")));
        int size = Math.max(1, (int) CrmService.id(req.param("pageSize").isEmpty() ? "10" : req.param("pageSize")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            JsonObject c = rows.get(i);
            list.add(Json.obj("id", Json.num(c, "id", 0), "guid", Json.str(c, "guid"), "custName", Json.str(c, "custName"),
                    "serviceAddress", Json.str(c, "serviceAddress"), "contactPerson", Json.str(c, "contactPerson"),
                    "contactMobile", Json.str(c, "contactMobile"), "contactTel", Json.str(c, "contactTel"),
                    "appointment", Json.str(c, "appointment"), "collectorName", Json.str(c, "collectorName"),
                    "status", Json.num(c, "status", 1), "statusName", statusName(Json.num(c, "status", 1))));
        }
        return ok("操作成功", Json.obj("page", Json.obj("total", rows.size(), "current", page, "list", list)));
    }

    /** TDcCollectionInfo of one collection, for its maker or its collector. */
    private Resp detail(Req req) throws ApiError {
        JsonObject u = person(req);
        JsonObject c = require(req.param("guid"));
        if (!isCollector(c, u) && !isCreator(c, u)) {
            throw ApiError.notFound("工单");
        }
        JsonObject out = c.deepCopy();
        out.remove("creatorUserId");
        out.remove("companyId");
        out.addProperty("statusName", statusName(Json.num(c, "status", 1)));
        return ok("操作成功", out);
    }

    /** The unified social credit code: 18 characters of digits and capitals (no I, O, S, V, Z). */
    static String taxCodeProblem(String code) {
        if (code == null || code.trim().isEmpty()) {
            return "请输入统一社会信用代码";
        }
        String c = code.trim().toUpperCase();
        if (!c.matches("[0-9A-HJ-NPQRTUWXY]{18}") && !c.matches("[0-9A-Z]{15}")) {
            return "统一社会信用代码格式不正确";
        }
        return null;
    }

    private Resp checkTax(Req req) throws ApiError {
        person(req);
        String code = req.param("taxCode").trim().toUpperCase();
        String problem = taxCodeProblem(code);
        if (problem != null) {
            throw new ApiError("301", problem);
        }
        JsonObject open = server.store().findOne(COLLECTIONS, c -> Json.str(c, "taxCode").equalsIgnoreCase(code)
                && Json.num(c, "status", 1) == 1);
        if (open != null) {
            throw new ApiError("302", "该企业已有待处理的采集工单");
        }
        return ok("校验通过", null);
    }

    /** A new collection for a colleague (createDispatch's form). */
    private Resp create(Req req) throws ApiError {
        JsonObject u = person(req);
        JsonObject f = req.jsonObject();
        if (Json.str(f, "custName").trim().isEmpty()) {
            throw new ApiError("301", "请输入客户名称");
        }
        String tax = Json.str(f, "taxCode").trim().toUpperCase();
        String problem = taxCodeProblem(tax);
        if (problem != null) {
            throw new ApiError("301", problem);
        }
        if (server.store().findOne(COLLECTIONS, c -> Json.str(c, "taxCode").equalsIgnoreCase(tax) && Json.num(c, "status", 1) == 1) != null) {
            throw new ApiError("302", "该企业已有待处理的采集工单");
        }
        String mobile = Json.str(f, "collectorMobile").trim();
        String company = companyOf(u);
        JsonObject collector = uc.personByMobile(mobile);
        if (collector == null || company.isEmpty() || uc.employeeOf(Json.str(collector, "id"), company) == null) {
            throw new ApiError("301", "请选择上门人员");
        }
        if (Json.str(f, "serviceAddress").trim().isEmpty()) {
            throw new ApiError("301", "请输入服务地址");
        }
        if (Json.str(f, "contactMobile").trim().isEmpty() && Json.str(f, "contactTel").trim().isEmpty()) {
            throw new ApiError("301", "请输入联系电话");
        }
        JsonObject c = newCollection(u, company, collector, f);
        return ok("创建成功", Json.obj("guid", Json.str(c, "guid")));
    }

    JsonObject newCollection(JsonObject creator, String company, JsonObject collector, JsonObject f) {
        JsonObject emp = uc.employeeOf(Json.str(collector, "id"), company);
        JsonObject c = Json.obj("guid", UUID.randomUUID().toString(), "companyId", company,
                "creatorUserId", Json.str(creator, "id"), "creator", Json.str(creator, "realName"),
                "creatorMobile", Json.str(creator, "mobile"), "creattime", CrmService.now(),
                "collectorMobile", Json.str(collector, "mobile"),
                "collectorName", emp == null ? Json.str(collector, "realName") : Json.str(emp, "name"),
                "custName", Json.str(f, "custName").trim(), "taxCode", Json.str(f, "taxCode").trim().toUpperCase(),
                "registerAddr", Json.str(f, "registerAddr"), "serviceAddress", Json.str(f, "serviceAddress"),
                "contactPerson", Json.str(f, "contactPerson"), "contactMobile", Json.str(f, "contactMobile"),
                "contactTel", Json.str(f, "contactTel"), "appointment", Json.str(f, "appointment"),
                "status", 1, "refuseStatus", -1, "refuseStatusName", "", "optime", "");
        c.addProperty("id", (int) (CrmService.id(server.store().nextId()) % 100000000L));
        // the store keys rows by "id"; the app's numeric id stays in "id"
        return server.store().insert(COLLECTIONS, c);
    }

    private Resp cancel(Req req) throws ApiError {
        JsonObject u = person(req);
        JsonObject c = require(req.param("guid"));
        if (!isCreator(c, u)) {
            throw new ApiError("306", "只有发起人可以撤销工单");
        }
        if (Json.num(c, "status", 1) != 1) {
            throw new ApiError("307", "工单" + statusName(Json.num(c, "status", 1)) + "，不能撤销");
        }
        c.addProperty("status", 0);
        c.addProperty("cancelledAt", CrmService.now());
        return ok("撤单成功", null);
    }

    private JsonObject requireOpenForCollector(Req req, JsonObject u) throws ApiError {
        JsonObject c = require(req.param("guid"));
        if (!isCollector(c, u)) {
            throw new ApiError("306", "该工单不是派给您的");
        }
        if (Json.num(c, "status", 1) != 1) {
            throw new ApiError("307", "工单" + statusName(Json.num(c, "status", 1)));
        }
        return c;
    }

    private void position(JsonObject c, Req req) {
        for (String k : new String[]{"latitude", "longitude", "positionAddress"}) {
            if (!req.param(k).isEmpty()) {
                c.addProperty(k, req.param(k));
            }
        }
    }

    /** The collector cannot collect: refused by the customer (2) or not possible (0). */
    private Resp refuse(Req req) throws ApiError {
        JsonObject u = person(req);
        JsonObject c = requireOpenForCollector(req, u);
        String status = req.param("refuseStatus");
        if (!"0".equals(status) && !"2".equals(status)) {
            throw new ApiError("301", "请选择原因");
        }
        c.addProperty("status", 2);
        c.addProperty("refuseStatus", Integer.parseInt(status));
        c.addProperty("refuseStatusName", "2".equals(status) ? "客户拒绝" : "无法采集");
        c.addProperty("systemRiskId", req.param("systemRiskId"));
        c.addProperty("systemRiskDes", req.param("systemRiskDes"));
        c.addProperty("systemRiskName", gradeName(req.param("systemRiskId")));
        c.addProperty("optime", CrmService.now());
        position(c, req);
        return ok("2".equals(status) ? "已拒绝" : "已提交", null);
    }

    /** The collection: the form, the risk grades, the photos (each part named after its photo field). */
    private Resp save(Req req) throws Exception {
        JsonObject u = person(req);
        JsonObject c = requireOpenForCollector(req, u);
        String problem = taxCodeProblem(req.param("taxCode"));
        if (problem != null) {
            throw new ApiError("301", problem);
        }
        for (String k : FIELDS) {
            if (req.has(k)) {
                c.addProperty(k, k.equals("taxCode") ? req.param(k).trim().toUpperCase() : req.param(k));
            }
        }
        for (Req.Part p : req.files()) {
            JsonObject f = server.uploads().keep(p, "dcCollection:" + Json.str(c, "guid"));
            c.addProperty(p.name, server.uploads().url(req, f));
        }
        if (Json.str(c, "doorPhoto").isEmpty()) {
            throw new ApiError("301", "请拍摄门头照");
        }
        c.addProperty("addressTypeName", dictName(0, Json.str(c, "addressType")));
        c.addProperty("isMoreBusinesslizName", dictName(1, Json.str(c, "isMoreBusinessliz")));
        c.addProperty("verifiedTypeName", dictName(2, Json.str(c, "verifiedType")));
        c.addProperty("systemRiskId", req.param("systemRiskId"));
        c.addProperty("systemRiskDes", req.param("systemRiskDes"));
        c.addProperty("systemRiskName", gradeName(req.param("systemRiskId")));
        c.addProperty("subjectiveRiskName", gradeName(req.param("subjectiveRiskId")));
        c.addProperty("status", 2);
        c.addProperty("refuseStatus", 1);
        c.addProperty("refuseStatusName", "正常采集");
        c.addProperty("optime", CrmService.now());
        position(c, req);
        if (!req.param("photoNewJsonStr").isEmpty()) {
            c.addProperty("photoNewJsonStr", req.param("photoNewJsonStr"));
        }
        return ok("采集完成", null);
    }

    /** The names the app's own lists (dc_select_list_data_json) give the address type, licences, verification. */
    static String dictName(int list, String id) {
        String[][] names = {{"", "注册地址", "经营地址", "注册及经营地址"}, {"", "无", "有"},
                {"", "法人实名", "财务负责人实名", "办税人实名", "未实名"}};
        int i = (int) CrmService.id(id);
        return i > 0 && i < names[list].length ? names[list][i] : "";
    }

    static String gradeName(String id) {
        switch (id == null ? "" : id) {
            case "1":
                return "高";
            case "2":
                return "中";
            case "3":
                return "低";
            case "0":
                return "无";
            default:
                return "";
        }
    }

    /**
     * The system risk grade of a visit (1 高, 2 中, 3 低) from what was found: a refusal, a business
     * address that is not the registered one, several licences at the address, no real-name check.
     */
    private Resp risk(Req req) throws ApiError {
        person(req);
        List<String> found = new ArrayList<>();
        String refuse = req.param("refuseStatus");
        if ("2".equals(refuse)) {
            found.add("客户拒绝采集");
        } else if ("0".equals(refuse)) {
            found.add("无法采集");
        }
        if ("2".equals(req.param("addressType"))) {
            found.add("经营地址与注册地址不一致");
        }
        if ("2".equals(req.param("isMoreBusinessliz"))) {
            found.add("同一地址有多个营业执照");
        }
        if ("4".equals(req.param("verifiedType"))) {
            found.add("未实名验证");
        }
        int id = found.isEmpty() ? 3 : found.size() == 1 ? 2 : 1;
        return ok("操作成功", Json.obj("systemRiskId", String.valueOf(id), "systemRiskName", gradeName(String.valueOf(id)),
                "systemRiskDes", found.isEmpty() ? "未发现风险" : String.join("，", found)));
    }

    /** The business licence photo is kept; the task it starts reads nothing here (see ocrResult). */
    private Resp ocrUpload(Req req) throws Exception {
        person(req);
        if (req.files().isEmpty()) {
            throw new ApiError("301", "请选择照片");
        }
        JsonObject f = server.uploads().keep(req.files().get(0), "dcOcr");
        JsonObject t = server.store().insert(OCR, Json.obj("fileId", Json.str(f, "id"), "createdAt", CrmService.now()));
        return ok("上传成功", Json.obj("taskId", Json.str(t, "id")));
    }

    /** Text cannot be read from a photo here: the result has no company name, code or address. */
    private Resp ocrResult(Req req) throws ApiError {
        person(req);
        JsonObject t = server.store().get(OCR, req.param("taskId"));
        if (t == null) {
            throw ApiError.notFound("识别任务");
        }
        return ok("识别完成", Json.GSON.toJson(Json.obj("company_name", "", "credit_code", "", "address", "")));
    }

    // --- seed: collections between the seeded company's people, made through newCollection ---

    @Override
    public int seedOrder() {
        return 30;
    }

    @Override
    public void seed(StandinServer server, JsonObject mainSeed) throws Exception {
        this.server = server;
        this.uc = server.service(UserCenterService.class);
        JsonObject seed = CrmRoutes.readSeed(CrmRoutes.seedFile(server, "standin.crm.seed", "crm-seed.json"));
        String company = CrmRoutes.seedCompany(server, mainSeed);
        if (seed == null || company.isEmpty()) {
            return;
        }
        for (JsonElement e : Json.array(seed, "collections")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject creator = uc.personByMobile(Json.str(f, "creator"));
            JsonObject collector = uc.personByMobile(Json.str(f, "collectorMobile"));
            if (creator == null || collector == null || uc.employeeOf(Json.str(collector, "id"), company) == null) {
                continue;
            }
            JsonObject c = newCollection(creator, company, collector, f);
            if (Json.num(f, "status", 1) == 0) {
                c.addProperty("status", 0);
            }
        }
    }
}

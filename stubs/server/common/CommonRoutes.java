/*
 * Stand-in for the app's common server (ServerUrls.commonServerUrl, LabPreferences "COMMONSERVERURL",
 * prefix /common/; app.crm.service.ServiceApi through HttpClientFactory.createServiceApi: plain form
 * fields, .action paths under api/fuwu/wan/app/). Served: delivery addresses (address/*.action), the
 * province/city/district picker (cityarea/getAreaData.action), on-site service booking (the service
 * units of a company: user/getComServceid.action; its products: reservation/getProductList.action;
 * booking: reservation/addServiceReserve.action; a booking's record:
 * reservation/getServiceReserveDetail.action; rating it: reservation/serviceEvaluation.action), the
 * service notices of a company (message/findAppMessageList.action, updateMessageReadStatus.action,
 * deleteAppMessage.action), the common questions (invioqus/getQuestionTypeList.action,
 * getQuestionListByTypeId.action, feedback.action) and suggestions (suggest/addSuggest.action).
 *
 * Kept in the store (cmAddresses, cmReservations, cmNotices, cmSuggests, cmAreas, cmQuestionTypes,
 * cmQuestions, cmProducts, cmVotes) and answered from it; the service units are NUOYAN's
 * (standin.server.nuoyan, "nyServiceUnits", kind "provider"). A booking starts "未受理"; the unit's
 * side (dispatching an engineer, finishing) is not an app call: a first run makes one finished
 * booking of common/service.json through book/dispatch/finish, the same methods.
 */
package standin.server.common;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonRoutes implements Routes {
    public static final String ADDRESSES = "cmAddresses";
    public static final String AREAS = "cmAreas";
    public static final String RESERVATIONS = "cmReservations";
    public static final String NOTICES = "cmNotices";
    public static final String SUGGESTS = "cmSuggests";
    public static final String QUESTION_TYPES = "cmQuestionTypes";
    public static final String QUESTIONS = "cmQuestions";
    public static final String VOTES = "cmVotes";
    public static final String PRODUCTS = "cmProducts";
    /** NUOYAN's service units (standin.server.nuoyan.NuoyanAppRoutes.UNITS). */
    public static final String UNITS = "nyServiceUnits";
    /** The invoicing-code registry of standin.server.invoice.InvoiceRoutes (billing details by tax number). */
    public static final String KP_REGISTRY = "kpRegistry";
    public static final String NEWS = "cmNews";
    public static final String ALIPAY_AUTHS = "cmAlipayAuths";

    private static final String P = "api/fuwu/wan/app/";
    private Store store;
    private UserCenterService uc;

    @Override
    public void register(Router r, StandinServer server) {
        this.store = server.store();
        this.uc = server.service(UserCenterService.class);
        Area a = Area.COMMON;
        r.post(a, P + "address/getUserAddressList.action", this::addressList);
        r.post(a, P + "address/addAddress.action", this::addAddress);
        r.post(a, P + "address/modAddress.action", this::modAddress);
        r.post(a, P + "address/modAddrDefault.action", this::setDefault);
        r.post(a, P + "address/delAddress.action", this::delAddress);
        r.post(a, P + "address/loadUserAddress.action", this::loadAddress);
        r.post(a, P + "cityarea/getAreaData.action", this::areas);
        r.post(a, P + "user/getComServceid.action", this::serviceUnits);
        r.post(a, P + "reservation/getProductList.action", this::products);
        r.post(a, P + "reservation/addServiceReserve.action", this::addReserve);
        r.post(a, P + "reservation/getServiceReserveDetail.action", this::reserveDetail);
        r.post(a, P + "reservation/serviceEvaluation.action", this::evaluate);
        r.post(a, P + "message/findAppMessageList.action", this::notices);
        r.post(a, P + "message/updateMessageReadStatus.action", this::readNotice);
        r.post(a, P + "message/deleteAppMessage.action", this::deleteNotice);
        r.post(a, P + "invioqus/getQuestionTypeList.action", this::questionTypes);
        r.post(a, P + "invioqus/getQuestionListByTypeId.action", this::questions);
        r.post(a, P + "invioqus/feedback.action", this::feedback);
        r.post(a, P + "suggest/addSuggest.action", this::suggest);
        r.post(a, P + "reservation/getServiceReserveList.action", this::reserveList);
        r.post(a, P + "news/getNewsList.action", this::news);
        r.post(a, P + "kp/getKPInfo.action", this::kpInfo);
        r.post(a, "api/fuwu/web/h5/answer/getAppAuthorizeParam.action", this::alipayParam);
        r.post(a, "portal/allow/index/getCustomerList.action", this::staff);
    }

    private static Resp okList(JsonArray list, String message) {
        return Resp.json(Json.obj("result", true, "code", "200", "message", message, "list", list));
    }

    private static Resp done(String message) {
        return Resp.json(Json.obj("result", true, "code", "200", "message", message));
    }

    // --- areas ---

    public JsonObject addArea(String name, String parentId, int level) {
        return store.insert(AREAS, Json.obj("areaName", name, "parentId", parentId, "level", level));
    }

    /** Children of an area (type 1: the provinces, whatever the id). */
    private Resp areas(Req req) {
        int level = Kit.intOf(req.param("type"), 1);
        String parent = level <= 1 ? "" : req.param("areaId");
        JsonArray out = new JsonArray();
        for (JsonObject a : store.where(AREAS, "parentId", parent)) {
            out.add(Json.obj("areaId", Json.str(a, "id"), "areaName", Json.str(a, "areaName")));
        }
        return okList(out, "");
    }

    /** "山东省青岛市市南区" for a district id. */
    private String[] areaNames(String areaId) {
        String[] names = {"", "", ""};
        JsonObject a = store.get(AREAS, areaId);
        List<String> chain = new ArrayList<>();
        while (a != null) {
            chain.add(0, Json.str(a, "areaName"));
            a = store.get(AREAS, Json.str(a, "parentId"));
        }
        for (int i = 0; i < chain.size() && i < 3; i++) {
            names[i] = chain.get(i);
        }
        return names;
    }

    // --- addresses ---

    private List<JsonObject> addressesOf(String userId) {
        return store.where(ADDRESSES, "userId", userId);
    }

    private JsonObject ownAddress(String addrId, String userId) throws ApiError {
        JsonObject a = store.get(ADDRESSES, addrId);
        if (a == null || !userId.isEmpty() && !Json.str(a, "userId").equals(userId)) {
            throw ApiError.notFound("地址");
        }
        return a;
    }

    /** Checks and keeps the fields the edit screen sends (cname, cmobile, careaId, caddress, cisexdefault). */
    public JsonObject saveAddress(JsonObject row, Map<String, String> f) throws ApiError {
        String name = f.getOrDefault("cname", "").trim();
        String mobile = f.getOrDefault("cmobile", "").trim();
        String detail = f.getOrDefault("caddress", "").trim();
        if (name.length() < 2 || name.length() > 15) {
            throw new ApiError("350", "收货人姓名为2至15个字");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("351", "请输入正确的手机号");
        }
        if (detail.length() < 2 || detail.length() > 100) {
            throw new ApiError("352", "详细地址为2至100个字");
        }
        String areaId = f.getOrDefault("careaId", "").trim();
        if (areaId.isEmpty()) {
            areaId = Json.str(row, "careaId");
        }
        if (store.get(AREAS, areaId) == null) {
            throw new ApiError("353", "请选择所在地区");
        }
        String userId = Json.str(row, "userId");
        boolean others = false;
        for (JsonObject o : addressesOf(userId)) {
            others |= o != row;
        }
        boolean isDefault = "Y".equalsIgnoreCase(f.getOrDefault("cisexdefault", "N")) || !others;
        row.addProperty("cname", name);
        row.addProperty("cmobile", mobile);
        row.addProperty("careaId", areaId);
        row.addProperty("caddress", detail);
        if (!row.has("isDefault")) {
            row.addProperty("isDefault", "N");
        }
        JsonObject kept = Json.str(row, "id").isEmpty() ? store.insert(ADDRESSES, row) : row;
        if (isDefault) {
            makeDefault(kept);
        }
        return kept;
    }

    private void makeDefault(JsonObject a) {
        for (JsonObject o : addressesOf(Json.str(a, "userId"))) {
            o.addProperty("isDefault", o == a ? "Y" : "N");
        }
    }

    private static Map<String, String> fields(Req req) {
        Map<String, String> m = new HashMap<>();
        for (Map.Entry<String, List<String>> e : req.allParams().entrySet()) {
            m.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        return m;
    }

    private JsonObject addressJson(JsonObject a) {
        String[] n = areaNames(Json.str(a, "careaId"));
        return Json.obj("addrid", Json.str(a, "id"), "name", Json.str(a, "cname"), "mobile", Json.str(a, "cmobile"),
                "address", n[0] + n[1] + n[2] + Json.str(a, "caddress"), "isDefault", Json.str(a, "isDefault"));
    }

    private Resp addressList(Req req) throws ApiError {
        String userId = Json.str(uc.requireUser(req.required("userId")), "id");
        List<JsonObject> rows = addressesOf(userId);
        rows.sort((x, y) -> "Y".equals(Json.str(y, "isDefault")) ? 1 : "Y".equals(Json.str(x, "isDefault")) ? -1 : 0);
        JsonArray out = new JsonArray();
        for (JsonObject a : rows) {
            out.add(addressJson(a));
        }
        if (out.size() == 0) {
            return Resp.json(Json.obj("result", false, "code", "354", "message", "您还没有添加地址", "list", out));
        }
        return okList(out, "");
    }

    private Resp addAddress(Req req) throws ApiError {
        String userId = Json.str(uc.requireUser(req.required("userId")), "id");
        if (addressesOf(userId).size() >= 20) {
            throw new ApiError("355", "最多保存20个地址");
        }
        saveAddress(Json.obj("userId", userId, "createdAt", Kit.now()), fields(req));
        return done("添加成功");
    }

    private Resp modAddress(Req req) throws ApiError {
        String userId = Json.str(uc.requireUser(req.required("userId")), "id");
        saveAddress(ownAddress(req.required("caddrid"), userId), fields(req));
        return done("修改成功");
    }

    private Resp setDefault(Req req) throws ApiError {
        String userId = Json.str(uc.requireUser(req.required("userId")), "id");
        makeDefault(ownAddress(req.required("addrid"), userId));
        return done("设置成功");
    }

    private Resp delAddress(Req req) throws ApiError {
        String userId = Json.str(uc.requireUser(req.required("userId")), "id");
        JsonObject a = ownAddress(req.required("addrid"), userId);
        store.remove(ADDRESSES, Json.str(a, "id"));
        if ("Y".equals(Json.str(a, "isDefault")) && !addressesOf(userId).isEmpty()) {
            makeDefault(addressesOf(userId).get(0));
        }
        return done("删除成功");
    }

    private Resp loadAddress(Req req) throws ApiError {
        JsonObject a = ownAddress(req.required("addrid"), "");
        String[] n = areaNames(Json.str(a, "careaId"));
        return Resp.json(Json.obj("result", true, "message", "", "data", Json.obj("caddrid", Json.str(a, "id"),
                "cname", Json.str(a, "cname"), "cmobile", Json.str(a, "cmobile"), "caddress", Json.str(a, "caddress"),
                "creceivecityarea", Json.str(a, "careaId"), "creceiveprovincetext", n[0], "creceivecitytext", n[1],
                "creceivecityareatext", n[2], "cisexdefault", Json.str(a, "isDefault"))));
    }

    // --- service units and products ---

    /** The company an id names: a company id, else the user's default company. */
    private JsonObject companyOf(String id) throws ApiError {
        JsonObject c = uc.company(id);
        if (c == null) {
            JsonObject u = uc.requireUser(id);
            c = uc.company(Json.str(u, "defCompanyId"));
        }
        if (c == null) {
            throw ApiError.notFound("企业");
        }
        return c;
    }

    private List<JsonObject> providersOf(JsonObject company) {
        String taxnum = Json.str(company, "taxnum");
        return store.find(UNITS, u -> "provider".equals(Json.str(u, "kind")) && !taxnum.isEmpty()
                && Kit.texts(Json.array(u, "taxnums")).contains(taxnum));
    }

    private Resp serviceUnits(Req req) throws ApiError {
        JsonObject c = companyOf(req.required("uid"));
        JsonArray out = new JsonArray();
        for (JsonObject u : providersOf(c)) {
            out.add(Json.obj("serviceid", Json.str(u, "id"), "companyname", Json.str(u, "name")));
        }
        return okList(out, "");
    }

    /** A product the unit serves the company with (tax control disk, invoicing software, ...). */
    public JsonObject addProduct(String unitId, String taxnum, String name, String numberId) {
        return store.insert(PRODUCTS, Json.obj("serviceId", unitId, "taxnum", taxnum, "c_name", name, "c_numberId", numberId));
    }

    private Resp products(Req req) throws ApiError {
        JsonObject unit = store.require(UNITS, req.required("serviceid"), "服务单位");
        String enter = req.param("enterId");
        String taxnum = "";
        if (!enter.isEmpty()) {
            taxnum = Json.str(companyOf(enter), "taxnum");
        }
        String tn = taxnum;
        JsonArray out = new JsonArray();
        for (JsonObject p : store.find(PRODUCTS, p -> Json.str(p, "serviceId").equals(Json.str(unit, "id"))
                && (tn.isEmpty() || Json.str(p, "taxnum").equals(tn)))) {
            out.add(Json.obj("c_name", Json.str(p, "c_name"), "c_numberId", Json.str(p, "c_numberId")));
        }
        if (out.size() == 0) {
            throw new ApiError("356", "当前企业还没有产品");
        }
        return okList(out, "");
    }

    // --- bookings ---

    /** A booking of an on-site service (the fields ServiceOrderAct sends). */
    public JsonObject book(Map<String, String> f) throws ApiError {
        JsonObject user = uc.requireUser(f.getOrDefault("userid", ""));
        JsonObject unit = store.get(UNITS, f.getOrDefault("serviceid", ""));
        if (unit == null) {
            throw new ApiError("357", "请选择服务单位");
        }
        if (f.getOrDefault("productId", "").isEmpty() && f.getOrDefault("productName", "").isEmpty()) {
            throw new ApiError("358", "请选择产品");
        }
        if (f.getOrDefault("contact", "").trim().isEmpty() || f.getOrDefault("contactTel", "").trim().isEmpty()) {
            throw new ApiError("359", "请填写联系人和联系电话");
        }
        if (f.getOrDefault("questionContent", "").trim().isEmpty()) {
            throw new ApiError("360", "请描述您遇到的问题");
        }
        JsonObject row = new JsonObject();
        for (String k : new String[]{"productId", "productName", "sendTypeId", "sendTypeName", "customerTaxId",
                "customerName", "contact", "contactTel", "officeSpace", "questionContent", "imgUrl"}) {
            row.addProperty(k, f.getOrDefault(k, ""));
        }
        row.addProperty("userId", Json.str(user, "id"));
        row.addProperty("orgid", Json.str(unit, "id"));
        row.addProperty("orgName", Json.str(unit, "name"));
        row.addProperty("createDate", Kit.now());
        row.addProperty("isResolved", "0");
        row.addProperty("status", "待受理");
        row.addProperty("isEvaluated", "");
        store.insert(RESERVATIONS, row);
        return row;
    }

    /** The unit accepts a booking and sends an engineer (the unit's side; used by the first run). */
    public JsonObject dispatch(String reserveId, String servicer, String tel, String serviceType) throws ApiError {
        JsonObject r = store.require(RESERVATIONS, reserveId, "服务工单");
        r.addProperty("isResolved", "1");
        r.addProperty("status", "已派单");
        r.addProperty("workOrderId", "GD" + reserveId);
        r.addProperty("servicer", servicer);
        r.addProperty("servicerTel", tel);
        r.addProperty("serviceType", serviceType);
        r.addProperty("beginTime", Kit.now());
        return r;
    }

    /** The engineer finishes the work (the unit's side; used by the first run): it may now be rated. */
    public JsonObject finish(String reserveId, String answer) throws ApiError {
        JsonObject r = store.require(RESERVATIONS, reserveId, "服务工单");
        if (!"1".equals(Json.str(r, "isResolved"))) {
            throw new ApiError("361", "工单尚未派单");
        }
        r.addProperty("status", "已完成");
        r.addProperty("doneTime", Kit.now());
        r.addProperty("answer", answer);
        r.addProperty("isEvaluated", "0");
        // the app titles a ctype-3 notice 服务预约已处理 and names the unit (centername), with the service's start and end
        notice(Json.str(r, "customerTaxId"), "3", Json.str(r, "orgName"), "服务工程师" + Json.str(r, "servicer") + "已完成服务",
                Json.obj("cquestionid", reserveId, "corgid", Json.str(r, "orgid"), "cproductname", Json.str(r, "productName")));
        return r;
    }

    private Resp addReserve(Req req) throws ApiError {
        book(fields(req));
        return done("提交成功");
    }

    private JsonObject reservation(String id, String orgid) throws ApiError {
        JsonObject r = store.get(RESERVATIONS, id);
        if (r == null || !orgid.isEmpty() && !Json.str(r, "orgid").equals(orgid)) {
            throw ApiError.notFound("服务工单");
        }
        return r;
    }

    private Resp reserveDetail(Req req) throws ApiError {
        JsonObject r = reservation(req.required("questionId"), req.param("orgid"));
        JsonArray pics = new JsonArray();
        for (String url : Kit.split(Json.str(r, "imgUrl"))) {
            pics.add(Json.obj("smallPic", url, "initPic", url));
        }
        JsonObject appo = Json.obj("contact", Json.str(r, "contact"), "contactTel", Json.str(r, "contactTel"),
                "createDate", Json.str(r, "createDate"), "isResolved", Json.str(r, "isResolved"),
                "officeSpace", Json.str(r, "officeSpace"), "productName", Json.str(r, "productName"),
                "sendTypeName", Json.str(r, "sendTypeName"), "questionContent", Json.str(r, "questionContent"),
                "questionPictures", pics);
        JsonObject server = Json.obj("maintainQuestionAnswer", Json.str(r, "answer"), "beginTime", Json.str(r, "beginTime"),
                "doneTime", Json.str(r, "doneTime"), "serviceType", Json.str(r, "serviceType"),
                "servicer", Json.str(r, "servicer"), "servicerTel", Json.str(r, "servicerTel"),
                "status", Json.str(r, "status"), "workOrderId", Json.str(r, "workOrderId"),
                "isEvaluated", Json.str(r, "isEvaluated"));
        JsonObject tel = Json.obj("recordDate", "", "recordStatus", "", "recorder", "", "telRecordId", "", "answer", "");
        return Resp.json(Json.obj("result", true, "message", "", "data", Json.obj("orgid", Json.str(r, "orgid"),
                "appoInfo", appo, "serverInfo", server, "telInfo", tel)));
    }

    private Resp evaluate(Req req) throws ApiError {
        JsonObject r = store.get(RESERVATIONS, req.required("questionId"));
        if (r == null) {
            r = store.findOne(RESERVATIONS, x -> Json.str(x, "workOrderId").equals(req.param("questionId")));
        }
        if (r == null) {
            throw ApiError.notFound("服务工单");
        }
        if (!"0".equals(Json.str(r, "isEvaluated"))) {
            throw new ApiError("362", "1".equals(Json.str(r, "isEvaluated")) ? "该工单已评价" : "工单完成后才能评价");
        }
        JsonObject ev = new JsonObject();
        for (String k : new String[]{"serviceType", "remark", "satisfaction", "isResolved", "attitude", "timeliness", "technology"}) {
            ev.addProperty(k, req.param(k));
        }
        ev.addProperty("createdAt", Kit.now());
        r.add("evaluation", ev);
        r.addProperty("isEvaluated", "1");
        return done("评价成功");
    }

    /** The user's bookings (the app sends the user id as "enterid"), newest first, a page. */
    private Resp reserveList(Req req) throws ApiError {
        String userId = req.param("enterid");
        JsonObject u = uc.user(userId);
        JsonObject c = u == null ? uc.company(userId) : null;
        if (u == null && c == null) {
            throw ApiError.notFound("用户");
        }
        String unit = req.param("serviceid");
        String taxnum = c == null ? "" : Json.str(c, "taxnum");
        List<JsonObject> rows = store.find(RESERVATIONS, r -> (Json.str(r, "userId").equals(userId)
                || !taxnum.isEmpty() && Json.str(r, "customerTaxId").equals(taxnum)
                || u != null && Json.num(u, "userType", 0) == UserCenterService.COMPANY && Json.str(r, "customerTaxId").equals(Json.str(u, "taxnum")))
                && (unit.isEmpty() || Json.str(r, "orgid").equals(unit)));
        java.util.Collections.reverse(rows);
        JsonArray out = new JsonArray();
        for (JsonObject r : Kit.page(rows, Kit.intOf(req.param("curPage"), 1), Kit.intOf(req.param("countPerPage"), 8))) {
            out.add(Json.obj("questionId", Json.str(r, "id"), "productName", Json.str(r, "productName"),
                    "content", Json.str(r, "questionContent"), "createdate", Json.str(r, "createDate"),
                    "state", Json.str(r, "isResolved"), "orgid", Json.str(r, "orgid")));
        }
        if (rows.isEmpty()) {
            return Resp.json(Json.obj("result", false, "code", "364", "message", "暂无预约记录", "list", out));
        }
        return okList(out, "");
    }

    /** Financial news, newest first (TFinancial: newsid, image, theme, herf, newsdate, c_source). */
    private Resp news(Req req) {
        List<JsonObject> rows = store.all(NEWS);
        java.util.Collections.reverse(rows);
        JsonArray out = new JsonArray();
        for (JsonObject n : Kit.page(rows, Kit.intOf(req.param("curPage"), 1), Kit.intOf(req.param("pageSize"), 10))) {
            out.add(Json.obj("newsid", Json.str(n, "id"), "image", Json.str(n, "image"), "theme", Json.str(n, "theme"),
                    "herf", Json.str(n, "herf"), "newsdate", Json.str(n, "newsdate"), "c_source", Json.str(n, "c_source")));
        }
        return okList(out, "");
    }

    /** A company's billing details (InvoiceInfoItem): the invoicing registry's entry of its tax number. */
    private Resp kpInfo(Req req) throws ApiError {
        String taxnum = req.param("texnum");
        JsonObject c = req.param("enterId").isEmpty() ? null : uc.company(req.param("enterId"));
        if (taxnum.isEmpty() && c != null) {
            taxnum = Json.str(c, "taxnum");
        }
        if (taxnum.isEmpty()) {
            throw ApiError.missing("texnum");
        }
        String tn = taxnum;
        JsonObject e = store.findOne(KP_REGISTRY, x -> Json.str(x, "taxNum").equalsIgnoreCase(tn));
        if (c == null) {
            c = store.findOne(UserCenterService.COMPANIES, x -> Json.str(x, "taxnum").equalsIgnoreCase(tn));
        }
        if (e == null && c == null) {
            throw new ApiError("365", "未查询到该企业的开票信息");
        }
        return Resp.json(Json.obj("result", true, "message", "", "data", Json.obj(
                "kpname", e != null && !Json.str(e, "headName").isEmpty() ? Json.str(e, "headName") : Json.str(c, "name"),
                "kpcode", tn, "kpaddress", e == null ? "" : Json.str(e, "companyAddr"), "kptel", e == null ? "" : Json.str(e, "phone"),
                "kpbank", e == null ? "" : Json.str(e, "bankName"), "kpaccount", e == null ? "" : Json.str(e, "bankAccount"))));
    }

    /** The Alipay login's authorization parameters for the app id (a new target each time, kept). */
    private Resp alipayParam(Req req) throws ApiError {
        String appid = req.required("appid");
        JsonObject row = store.insert(ALIPAY_AUTHS, Json.obj("appid", appid, "createdAt", Kit.now()));
        String param = "apiname=com.alipay.account.auth&app_id=" + appid + "&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000000000"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + Json.str(row, "id");
        param = param + "&sign=" + standin.server.SmsGateway.md5(param);
        row.addProperty("param", param);
        return Resp.json(Json.obj("result", true, "code", "200", "message", "", "param", param));
    }

    /** The engineers of a service unit (crmno: the unit id), by name (TServiceStaff). */
    private Resp staff(Req req) throws ApiError {
        JsonObject unit = store.get(UNITS, req.param("crmno"));
        if (unit == null) {
            return Resp.json(Json.obj("result", false, "message", "服务单位不存在", "list", new JsonArray()));
        }
        String name = req.param("name").trim();
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.array(Json.copy(unit), "staff")) {
            JsonObject s = e.getAsJsonObject();
            if (name.isEmpty() || Json.str(s, "realname").contains(name)) {
                out.add(Json.obj("realname", Json.str(s, "realname"), "userid", Json.str(s, "userid")));
            }
        }
        return Resp.json(Json.obj("result", true, "message", "", "list", out));
    }

    // --- notices to a company ---

    public JsonObject notice(String taxnum, String ctype, String title, String content, JsonObject more) {
        JsonObject row = Json.obj("ctaxnum", taxnum, "ctype", ctype, "centername", title, "cjsoncontent", content,
                "creadstatus", "0", "dtcreateDate", Kit.now(), "dtDate", Kit.today());
        if (more != null) {
            for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                row.add(e.getKey(), e.getValue());
            }
        }
        JsonObject kept = store.insert(NOTICES, row);
        kept.addProperty("cid", Json.str(kept, "id"));
        return kept;
    }

    private Resp notices(Req req) throws ApiError {
        String taxnum = req.required("taxNum");
        List<JsonObject> rows = store.where(NOTICES, "ctaxnum", taxnum);
        java.util.Collections.reverse(rows);
        JsonArray out = new JsonArray();
        for (JsonObject n : Kit.page(rows, Kit.intOf(req.param("current"), 1), Kit.intOf(req.param("pCount"), 8))) {
            JsonObject o = Json.copy(n);
            o.remove("id");
            JsonObject r = "3".equals(Json.str(n, "ctype")) ? store.get(RESERVATIONS, Json.str(n, "cquestionid")) : null;
            if (r != null) {
                o.addProperty("dtserviceStartDate", Json.str(r, "beginTime"));
                o.addProperty("dtserviceEndDate", Json.str(r, "doneTime"));
            }
            out.add(o);
        }
        return okList(out, "");
    }

    private Resp readNotice(Req req) throws ApiError {
        JsonObject n = store.require(NOTICES, req.required("cid"), "消息");
        n.addProperty("creadstatus", "1");
        return done("");
    }

    private Resp deleteNotice(Req req) throws ApiError {
        store.require(NOTICES, req.required("cid"), "消息");
        store.remove(NOTICES, req.param("cid"));
        return done("删除成功");
    }

    // --- questions and suggestions ---

    private Resp questionTypes(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject t : store.all(QUESTION_TYPES)) {
            out.add(Json.obj("typeid", Json.str(t, "id"), "typename", Json.str(t, "typename"), "imageUrl", Json.str(t, "imageUrl")));
        }
        return okList(out, "");
    }

    private Resp questions(Req req) throws ApiError {
        JsonObject t = store.require(QUESTION_TYPES, req.required("typeid"), "问题分类");
        JsonArray out = new JsonArray();
        for (JsonObject q : store.where(QUESTIONS, "typeId", Json.str(t, "id"))) {
            out.add(Json.obj("questionid", Json.str(q, "id"), "question", Json.str(q, "question"), "answer", Json.str(q, "answer"),
                    "useful", Json.num(q, "useful", 0), "useless", Json.num(q, "useless", 0)));
        }
        return okList(out, "");
    }

    /** A vote on an answer: 1 helpful, -1 not; counted on the question. */
    private Resp feedback(Req req) throws ApiError {
        JsonObject q = store.require(QUESTIONS, req.required("questionid"), "问题");
        String vote = req.required("itype");
        if ("1".equals(vote)) {
            q.addProperty("useful", Json.num(q, "useful", 0) + 1);
        } else if ("-1".equals(vote)) {
            q.addProperty("useless", Json.num(q, "useless", 0) + 1);
        } else {
            throw new ApiError("301", "评价类型错误");
        }
        store.insert(VOTES, Json.obj("questionId", Json.str(q, "id"), "vote", vote, "createdAt", Kit.now()));
        return done("感谢您的反馈");
    }

    private Resp suggest(Req req) throws ApiError {
        String uid = Json.str(uc.requireUser(req.required("userid")), "id");
        String text = req.required("suggest");
        if (text.length() > 500) {
            throw new ApiError("363", "建议内容不能超过500字");
        }
        store.insert(SUGGESTS, Json.obj("userId", uid, "mobile", req.param("mobile"), "suggest", text, "createdAt", Kit.now()));
        return done("提交成功");
    }

    // --- first run ---

    @Override
    public int seedOrder() {
        return 40;
    }

    private void addAreas(JsonObject tree, String parent, int level) {
        for (Map.Entry<String, JsonElement> e : tree.entrySet()) {
            JsonObject a = addArea(e.getKey(), parent, level);
            if (e.getValue().isJsonObject()) {
                addAreas(e.getValue().getAsJsonObject(), Json.str(a, "id"), level + 1);
            } else if (e.getValue().isJsonArray()) {
                for (JsonElement d : e.getValue().getAsJsonArray()) {
                    addArea(d.getAsString(), Json.str(a, "id"), level + 1);
                }
            }
        }
    }

    @Override
    public void seed(StandinServer server, JsonObject seed) throws Exception {
        JsonObject d = Kit.dataFile(server, "common/service.json");
        if (d == null) {
            return;
        }
        if (d.has("areas")) {
            addAreas(d.getAsJsonObject("areas"), "", 1);
        }
        for (JsonElement e : Json.array(d, "questionTypes")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject row = store.insert(QUESTION_TYPES, Json.obj("typename", Json.str(t, "typename"), "imageUrl", ""));
            for (JsonElement q : Json.array(t, "questions")) {
                JsonObject qa = q.getAsJsonObject();
                store.insert(QUESTIONS, Json.obj("typeId", Json.str(row, "id"), "question", Json.str(qa, "question"),
                        "answer", Json.str(qa, "answer"), "useful", 0, "useless", 0));
            }
        }
        for (JsonElement e : Json.array(d, "news")) {
            JsonObject n = e.getAsJsonObject();
            store.insert(NEWS, Json.obj("theme", Kit.need(n, "theme"), "image", Json.str(n, "image"), "herf", Json.str(n, "herf"),
                    "newsdate", Json.str(n, "newsdate").isEmpty() ? Kit.today() : Json.str(n, "newsdate"), "c_source", Json.str(n, "c_source")));
        }
        for (JsonElement e : Json.array(d, "products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject unit = store.findOne(UNITS, u -> Json.str(u, "name").equals(Json.str(p, "serviceUnit")));
            if (unit == null) {
                throw new IllegalStateException("common/service.json: no service unit " + Json.str(p, "serviceUnit"));
            }
            addProduct(Json.str(unit, "id"), Json.str(p, "taxnum"), Json.str(p, "c_name"), Json.str(p, "c_numberId"));
        }
        for (JsonElement e : Json.array(d, "bookings")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject user = uc.accountByLoginName(Json.str(b, "user"));
            JsonObject unit = store.findOne(UNITS, u -> Json.str(u, "name").equals(Json.str(b, "serviceUnit")));
            if (user == null || unit == null) {
                throw new IllegalStateException("common/service.json: booking of an unknown user or unit");
            }
            JsonObject c = uc.company(Json.str(user, "id"));
            Map<String, String> f = new HashMap<>();
            for (Map.Entry<String, JsonElement> en : b.getAsJsonObject("fields").entrySet()) {
                f.put(en.getKey(), en.getValue().getAsString());
            }
            f.put("userid", Json.str(user, "id"));
            f.put("serviceid", Json.str(unit, "id"));
            f.put("customerTaxId", c == null ? "" : Json.str(c, "taxnum"));
            f.put("customerName", c == null ? "" : Json.str(c, "name"));
            JsonObject r = book(f);
            if (b.has("dispatch")) {
                JsonObject dp = b.getAsJsonObject("dispatch");
                dispatch(Json.str(r, "id"), Json.str(dp, "servicer"), Json.str(dp, "tel"), Json.str(dp, "serviceType"));
                if (dp.has("answer")) {
                    finish(Json.str(r, "id"), Json.str(dp, "answer"));
                }
            }
        }
    }
}

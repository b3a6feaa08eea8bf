/*
 * Stand-in for the app's CRM and storefront-collection servers (see standin.server.Main): the CRM
 * server's work orders (派单): the home page counts, the lists by state with their type groups, the
 * detail, sign-in, transfer, the grab pool, telephone dispatches waiting for an engineer, the forms
 * filled in on site (maintenance, return visit, card sale, contract installation, sign-out) with
 * their photos, the customer's confirmation code, the risk rating, and the drop-down dictionaries.
 *
 * Several CrmController methods send their values under other field names than the annotation's
 * (e.g. updateTransform's "customerId" carries the work order id and "dispatchId" the user): each
 * handler reads the fields as the app's calls fill them; the comments say which.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class CrmDispatchHandlers {
    private static final Area CRM = Area.CRM;
    private static final String P = "crmapp/allow/";
    static final int PAGE = 10;

    private final CrmService crm;

    CrmDispatchHandlers(CrmService crm) {
        this.crm = crm;
    }

    void register(Router r) {
        r.post(CRM, P + "smDispatchCtl/queryWorkInfo.do", this::workInfo);
        r.post(CRM, P + "smDispatchCtl/queryTypeGroups.do", this::typeGroups);
        r.post(CRM, P + "smDispatchCtl/queryListByStatus.do", this::listByStatus);
        r.post(CRM, P + "smDispatchCtl/queryListForDistance.do", this::listNearby);
        r.post(CRM, P + "smDispatchCtl/getInfoById.do", this::detail);
        r.post(CRM, P + "smDispatchCtl/updateArrive.do", this::signIn);
        r.post(CRM, P + "smDispatchCtl/updateTransform.do", this::transfer);
        r.post(CRM, P + "userCtl/queryGroupList.do", this::transferTargets);
        r.post(CRM, P + "smDispatchCtl/saveDispatchInfo.do", this::saveDispatchInfo);
        r.post(CRM, P + "smDispatchCtl/queryRemarkInfo.do", this::remarkInfo);
        r.post(CRM, P + "smDispatchCtl/addSmDispatchForVisit.do", this::addVisit);
        r.post(CRM, P + "smDispatchCtl/resendMessage.do", this::sendConfirmCode);
        r.post(CRM, P + "smDispatchCtl/checkDispatchCode.do", this::checkConfirmCode);
        r.post(CRM, P + "smDispatchCtl/listRobdispatch.do", this::priceList);
        // forms
        r.post(CRM, P + "smMaintainCtl/getInfo.do", req -> form(req, "maint", req.param("dispatchId")));
        r.post(CRM, P + "pvVisitbillCtl/getInfo.do", req -> form(req, "visit", req.param("customer_id")));
        r.post(CRM, P + "setupBillCtl/getSkInfo.do", req -> form(req, "sk", req.param("dispatchId")));
        r.post(CRM, P + "setupBillCtl/getQyInfo.do", req -> form(req, "qy", req.param("dispatchId")));
        r.post(CRM, P + "smDispatchCtl/getBackInfo.do", req -> form(req, "back", req.param("dispatchNo")));
        r.post(CRM, P + "smMaintainCtl/update.do", req -> saveForm(req, "maint"));
        r.post(CRM, P + "setupBillCtl/updateWork.do", req -> saveForm(req, "visit"));
        r.post(CRM, P + "smDispatchCtl/newupdateBack.do", req -> saveForm(req, "sk"));
        r.post(CRM, P + "pvVisitbillCtl/update.do", req -> saveForm(req, "qy"));
        r.post(CRM, P + "setupBillCtl/updateSk.do", req -> saveForm(req, "back"));
        r.post(CRM, P + "setupBillCtl/queryInstalled.do", this::installed);
        r.post(CRM, P + "setupBillCtl/getSystemRating.do", this::systemRating);
        r.post(CRM, P + "setupBillCtl/saveRiskRating.do", this::saveRiskRating);
        r.post(CRM, P + "setupBillCtl/saveCollectInfo.do", this::saveCollectInfo);
        // grab pool
        r.post(CRM, P + "grabBillCtl/queryList.do", this::grabList);
        r.post(CRM, P + "grabBillCtl/getInfo.do", this::grabInfo);
        r.post(CRM, P + "grabBillCtl/grabOrder.do", this::grab);
        // telephone dispatches
        r.post(CRM, P + "telDispatchCtl/queryList.do", this::telList);
        r.post(CRM, P + "telDispatchCtl/getInfo.do", this::telInfo);
        r.post(CRM, P + "telDispatchCtl/distribute.do", this::telDistribute);
        // dictionaries
        r.post(CRM, P + "ComboxCtl/getComboxBaseInfo.do", this::combo);
        r.post(CRM, P + "ComboxCtl/getComboxData.do", this::comboData);
        r.post(CRM, P + "ComboxCtl/getTypeTree.do", this::taxAuthorities);
        r.post(CRM, P + "ComboxCtl/queryItemCodeList.do", this::itemCodes);
    }

    // --- home page and lists ---

    /** TWorkData: the user's counts per state, the grab pool, opportunities, telephone dispatches. */
    private Resp workInfo(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        String serviceId = Json.str(u, "serviceId");
        int[] n = new int[4];
        List<String> states = Arrays.asList(CrmService.DISPATCH, CrmService.ARRIVE, CrmService.COMPLETE, CrmService.CLOSE);
        for (JsonObject d : crm.dispatchesOf(Json.str(u, "id"))) {
            int i = states.indexOf(Json.str(d, "op_state"));
            if (i >= 0) {
                n[i]++;
            }
        }
        int pool = crm.store().find(CrmService.GRAB_BILLS, b -> Json.str(b, "serviceId").equals(serviceId)
                && Json.str(b, "dispatchId").isEmpty()).size();
        int tel = crm.store().find(CrmService.TEL_DISPATCHES, t -> Json.str(t, "serviceId").equals(serviceId)
                && Json.str(t, "dispatchId").isEmpty()).size();
        int opp = crm.store().find(CrmService.OPPORTUNITIES, o -> Json.str(o, "serviceId").equals(serviceId)
                && CrmSalesHandlers.isTracker(o, Json.str(u, "id")) && Json.num(o, "bus_state", 0) == CrmSalesHandlers.FOLLOWING).size();
        return CrmReply.data(Json.obj("dispatchNum", n[0], "arriveNum", n[1], "completeNum", n[2], "closeNum", n[3],
                "DISPATCH_NUM", pool, "BUSOPPOR_NUM", opp, "IS_TELDISPATCH", Json.bool(u, "telDispatcher") ? 1 : 0,
                "TELDISPATCH_NUM", tel, "department_id", Json.str(u, "departmentId")));
    }

    /** The user's work orders in a state ("close" within the dateFlag period). */
    private List<JsonObject> inState(JsonObject u, String opState, String dateFlag) {
        long from = 0;
        long to = Long.MAX_VALUE;
        switch (dateFlag == null ? "" : dateFlag) {
            case "week":
                from = CrmService.startOfDay(System.currentTimeMillis()) - 6L * 24 * 3600 * 1000;
                break;
            case "thismonth":
                from = CrmService.startOfMonth(0);
                break;
            case "lastmonth":
                from = CrmService.startOfMonth(-1);
                to = CrmService.startOfMonth(0) - 1;
                break;
            default:
                break;
        }
        long f = from;
        long t = to;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : crm.dispatchesOf(Json.str(u, "id"))) {
            if (!Json.str(d, "op_state").equals(opState)) {
                continue;
            }
            if (CrmService.CLOSE.equals(opState)) {
                long at = CrmService.parse(Json.str(d, "closeAt"));
                if (at < f || at > t) {
                    continue;
                }
            }
            out.add(d);
        }
        return out;
    }

    /** TFilter: "全部" and one group per service type with its count. */
    private Resp typeGroups(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        List<JsonObject> list = inState(u, req.required("opState"), req.param("dateFlag"));
        JsonArray data = new JsonArray();
        data.add(Json.obj("typeId", 0, "typeText", "全部", "typeNum", list.size()));
        for (JsonObject t : crm.serviceTypes()) {
            int n = 0;
            for (JsonObject d : list) {
                n += Json.str(d, "serviceTypeId").equals(Json.str(t, "id")) ? 1 : 0;
            }
            data.add(Json.obj("typeId", CrmService.id(Json.str(t, "id")), "typeText", Json.str(t, "name"), "typeNum", n));
        }
        return CrmReply.data(data);
    }

    static boolean matches(JsonObject row, String query, String... members) {
        if (query == null || query.trim().isEmpty()) {
            return true;
        }
        String q = query.trim().toLowerCase(Locale.ROOT);
        for (String m : members) {
            if (Json.str(row, m).toLowerCase(Locale.ROOT).contains(q)) {
                return true;
            }
        }
        return false;
    }

    static int curPage(Req req) {
        return Math.max(1, (int) CrmService.id(req.param("curPage")));
    }

    static JsonObject page(List<JsonObject> rows, int curPage) {
        int page = Math.max(1, curPage);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < rows.size() && i < page * PAGE; i++) {
            out.add(rows.get(i));
        }
        return Json.obj("totalCount", rows.size(), "sys_date", System.currentTimeMillis(), "resultList", out);
    }

    /** TDispatchList: the user's work orders in a state, filtered, sorted, one page. */
    private Resp listByStatus(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        String opState = req.required("opState");
        String type = req.param("serviceTypeId");
        double lat = CrmService.dbl(req.param("latitude"), Double.NaN);
        double lng = CrmService.dbl(req.param("longitude"), Double.NaN);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : inState(u, opState, req.param("dateFlag"))) {
            if (!type.isEmpty() && !"0".equals(type) && !type.equals(Json.str(d, "serviceTypeId"))) {
                continue;
            }
            JsonObject row = crm.dispatchRow(d, lat, lng);
            if (matches(row, req.param("query"), "customer_name", "customer_tax_id", "contact", "mobile", "tel",
                    "office_space", "product_name")) {
                rows.add(row);
            }
        }
        if ("1".equals(req.param("orderFlag"))) {
            rows.sort(Comparator.comparingDouble(r -> CrmService.dbl(Json.str(r, "distance"), Double.MAX_VALUE)));
        } else {
            rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "dis_datestr")).reversed());
        }
        return CrmReply.data(page(rows, curPage(req)));
    }

    /** The user's work orders in a state within 3 km of the position (the map). */
    private Resp listNearby(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        double lat = CrmService.dbl(req.required("latitude"), Double.NaN);
        double lng = CrmService.dbl(req.required("longitude"), Double.NaN);
        String opState = req.param("opState");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : crm.dispatchesOf(Json.str(u, "id"))) {
            if (!opState.isEmpty() && !opState.equals(Json.str(d, "op_state"))) {
                continue;
            }
            JsonObject row = crm.dispatchRow(d, lat, lng);
            double km = CrmService.dbl(Json.str(row, "distance"), Double.NaN);
            if (!Double.isNaN(km) && km * 1000 <= CrmService.NEARBY_METRES) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble(r -> CrmService.dbl(Json.str(r, "distance"), 0)));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return CrmReply.data(Json.obj("totalCount", rows.size(), "sys_date", System.currentTimeMillis(), "resultList", list));
    }

    /** The work order named by the request: the first of the fields that holds a work order id. */
    private JsonObject dispatchOf(Req req, String... fields) throws ApiError {
        for (String f : fields) {
            JsonObject d = crm.dispatch(req.param(f).trim());
            if (d != null) {
                return d;
            }
        }
        for (String f : fields) {
            if (!req.param(f).trim().isEmpty()) {
                throw ApiError.notFound("工单");
            }
        }
        throw ApiError.missing(fields[0]);
    }

    /** TWorkInfo (mainInfo, detailList, logList, expireList) of one work order. */
    private Resp detail(Req req) throws ApiError {
        // WorkInfoActivity sends the user id as "saleorderid" and the work order id as "sendtypeid"
        JsonObject d = dispatchOf(req, "sendtypeid", "saleorderid");
        JsonObject c = crm.customer(Json.str(d, "customerId"));
        JsonObject a = crm.address(Json.str(d, "addrId"));
        JsonObject t = crm.serviceType(Json.str(d, "serviceTypeId"));
        JsonArray expire = new JsonArray();
        int worst = 0;
        for (JsonObject cp : crm.custProducts(Json.str(d, "customerId"))) {
            JsonObject row = crm.custProductRow(cp);
            int st = Json.num(row, "expire_state", 0);
            if (st > 0) {
                expire.add(row);
                worst = Math.max(worst, st);
            }
        }
        String opState = Json.str(d, "op_state");
        JsonObject main = Json.obj("dispatch_id", CrmService.id(Json.str(d, "id")),
                "customer_id", CrmService.id(Json.str(d, "customerId")),
                "customer_name", c == null ? "" : Json.str(c, "cust_name"),
                "customer_tax_id", c == null ? "" : Json.str(c, "cust_tax_code"),
                "addr_id", CrmService.id(Json.str(d, "addrId")), "contact", a == null ? "" : Json.str(a, "contact"),
                "mobile", a == null ? "" : Json.str(a, "mobile"), "tel", a == null ? "" : Json.str(a, "tel"),
                "office_space", a == null ? "" : Json.str(a, "addr"), "dis_datestr", Json.str(d, "createdAt"),
                "reservationstr", Json.str(d, "reservation"), "arrive_datestr", Json.str(d, "arriveAt"),
                "op_state", opState, "status_name", CrmService.stateName(opState),
                "service_type_flag", t == null ? 0 : Json.num(t, "flag", 0),
                "service_type_name", t == null ? "" : Json.str(t, "name"),
                "urgency_name", Json.num(d, "urgency", 0) == 1 ? "紧急" : "一般",
                "dispatch_remark", Json.str(d, "remark"), "expire", worst == 2 ? "已过期" : worst == 1 ? "即将到期" : "",
                "expire_state", worst, "sys_date", System.currentTimeMillis(),
                "bank_collection", c == null ? 0 : Json.num(c, "bank_collection", 0),
                "cust_scale_id", c == null ? -1 : Json.num(c, "cust_scale_id", -1),
                "cust_scale_name", c == null ? "" : Json.str(c, "cust_scale_name"),
                "cust_level", c == null ? -1 : Json.num(c, "cust_level", -1),
                "cust_level_name", c == null || Json.str(c, "cust_level_name").isEmpty() ? "未设置" : Json.str(c, "cust_level_name"));
        JsonArray details = new JsonArray();
        for (JsonElement e : Json.array(d, "questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject p = crm.product(Json.str(q, "product_id"));
            details.add(Json.obj("dispatch_id", CrmService.id(Json.str(d, "id")), "product_id", Json.num(q, "product_id", 0),
                    "product_name", p == null ? "" : Json.str(p, "name"), "question_id", Json.lng(q, "question_id", 0),
                    "question_content", Json.str(q, "question_content"), "question_answer", Json.str(q, "question_answer"),
                    "maintain_question_content", Json.str(q, "maintain_question_content"),
                    "maintain_question_answer", Json.str(q, "maintain_question_answer")));
        }
        return CrmReply.data(Json.obj("mainInfo", main, "detailList", details, "logList", Json.array(d, "logs"),
                "expireList", expire));
    }

    private static void requireProcesser(JsonObject d, String userId) throws ApiError {
        if (!Json.str(d, "processerId").equals(userId)) {
            throw new ApiError("306", "该工单不属于您");
        }
    }

    /** Sign-in at the customer's: dispatch -> arrive, with the position kept as a track point. */
    private Resp signIn(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        JsonObject d = crm.requireDispatch(req.required("dispatchId"));
        requireProcesser(d, Json.str(u, "id"));
        if (!CrmService.DISPATCH.equals(Json.str(d, "op_state"))) {
            throw new ApiError("307", "工单" + CrmService.stateName(Json.str(d, "op_state")) + "，不能签到");
        }
        d.addProperty("op_state", CrmService.ARRIVE);
        d.addProperty("arriveAt", CrmService.now());
        d.addProperty("arriveLatitude", req.param("Latitude"));
        d.addProperty("arriveLongitude", req.param("Longitude"));
        crm.addTrackPoint(Json.str(u, "id"), req.param("Latitude"), req.param("Longitude"), "");
        crm.log(d, "签到", Json.str(u, "realname") + "签到", "");
        return CrmReply.ok("签到成功");
    }

    /**
     * Hands a work order to a colleague. OtherNotesAct sends the user as "dispatchId", the work order
     * as "customerId", the colleague as "sendtypeid" and the note as "submitJsonStr".
     */
    private Resp transfer(Req req) throws ApiError {
        JsonObject d = dispatchOf(req, "customerId", "dispatchId");
        JsonObject from = crm.user(req.param("dispatchId"));
        JsonObject to = crm.requireUser(req.required("sendtypeid"));
        if (!Json.str(to, "serviceId").equals(Json.str(d, "serviceId"))) {
            throw ApiError.notFound("用户");
        }
        if (!CrmService.DISPATCH.equals(Json.str(d, "op_state")) && !CrmService.ARRIVE.equals(Json.str(d, "op_state"))) {
            throw new ApiError("307", "工单" + CrmService.stateName(Json.str(d, "op_state")) + "，不能转单");
        }
        if (Json.str(to, "id").equals(Json.str(d, "processerId"))) {
            throw new ApiError("307", "不能转给当前处理人");
        }
        if (from != null) {
            requireProcesser(d, Json.str(from, "id"));
        }
        d.addProperty("processerId", Json.str(to, "id"));
        d.addProperty("op_state", CrmService.DISPATCH);
        d.addProperty("arriveAt", "");
        d.addProperty("transferCount", Json.num(d, "transferCount", 0) + 1);
        crm.log(d, "转单", (from == null ? "" : Json.str(from, "realname")) + "转给" + Json.str(to, "realname"),
                req.param("submitJsonStr"));
        return CrmReply.ok("转单成功");
    }

    /** TSingleTurn list: the colleagues a work order may go to, with their open work orders. */
    private Resp transferTargets(Req req) throws ApiError {
        JsonObject d = crm.requireDispatch(req.required("dispatchId"));
        JsonArray out = new JsonArray();
        for (JsonObject u : crm.users(Json.str(d, "serviceId"))) {
            if (Json.str(u, "id").equals(Json.str(d, "processerId"))) {
                continue;
            }
            int open = 0;
            for (JsonObject o : crm.dispatchesOf(Json.str(u, "id"))) {
                String s = Json.str(o, "op_state");
                open += CrmService.DISPATCH.equals(s) || CrmService.ARRIVE.equals(s) ? 1 : 0;
            }
            out.add(Json.obj("cemp", CrmService.id(Json.str(u, "id")), "crealname", Json.str(u, "realname"),
                    "dispatchnum", open));
        }
        return CrmReply.data(out);
    }

    /** Keeps a note on a work order (the app has no caller of it at present). */
    private Resp saveDispatchInfo(Req req) throws ApiError {
        JsonObject d = crm.requireDispatch(req.required("id"));
        d.addProperty("remark", req.param("value"));
        return CrmReply.ok("保存成功");
    }

    /** The work order's note (the app has no caller of it at present). */
    private Resp remarkInfo(Req req) throws ApiError {
        JsonObject d = crm.requireDispatch(req.required("id"));
        return CrmReply.data(Json.obj("id", Json.str(d, "id"), "remark", Json.str(d, "remark")));
    }

    /**
     * A return-visit work order for a customer's address, with the phone to call. CusBasicFragment
     * sends the user as "text", the customer as "cemp", the address as "customer_id" and the phone
     * as "typeId".
     */
    private Resp addVisit(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("text"));
        JsonObject c = crm.requireCustomer(req.required("cemp"));
        JsonObject a = crm.address(req.param("customer_id"));
        if (a == null || !Json.str(a, "customerId").equals(Json.str(c, "id"))) {
            throw ApiError.notFound("地址");
        }
        String phone = req.required("typeId");
        a.addProperty("mobile", phone);
        JsonObject type = null;
        for (JsonObject t : crm.serviceTypes()) {
            if (Json.num(t, "flag", 0) == 2) {
                type = t;
            }
        }
        if (type == null) {
            throw ApiError.notFound("回访单类型");
        }
        List<String> products = new ArrayList<>();
        for (JsonObject cp : crm.custProducts(Json.str(c, "id"))) {
            if (Json.str(cp, "addrId").equals(Json.str(a, "id")) && !products.contains(Json.str(cp, "productId"))) {
                products.add(Json.str(cp, "productId"));
            }
        }
        JsonObject d = crm.addDispatch(Json.str(u, "serviceId"), Json.str(c, "id"), Json.str(a, "id"),
                Json.str(type, "id"), products, Json.str(u, "id"), Json.obj("question", "回访"));
        return CrmReply.ok("成功生成回访单", "dispatchId", Json.str(d, "id"));
    }

    /**
     * Sends the customer the confirmation code of a work order (UpdateBackAct: the work order as
     * "addr_id", the phone as "customer_id"). The code goes to the SMS outbox.
     */
    private Resp sendConfirmCode(Req req) throws ApiError {
        JsonObject d = crm.requireDispatch(req.required("addr_id"));
        String phone = req.required("customer_id");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("301", "请填写正确的手机号码");
        }
        d.addProperty("confirmMobile", phone);
        crm.server().sms().send(phone, "crm-dispatch-" + Json.str(d, "id"));
        return CrmReply.ok("发送成功");
    }

    /** Checks the code the customer read out: data is the app's quoted JSON text {'isvalid','satisfaction'}. */
    private Resp checkConfirmCode(Req req) throws ApiError {
        JsonObject d = crm.requireDispatch(req.required("dispatchId"));
        String code = req.required("code");
        String mobile = Json.str(d, "confirmMobile");
        boolean valid = !mobile.isEmpty()
                && crm.server().sms().check(mobile, code, "crm-dispatch-" + Json.str(d, "id"));
        if (valid) {
            d.addProperty("confirmedAt", CrmService.now());
        }
        int satisfaction = Json.num(d, "satisfaction", 0);
        return CrmReply.ok(valid ? "验证成功" : "验证码错误",
                "data", "{'isvalid':" + (valid ? 1 : 0) + ",'satisfaction':" + satisfaction + "}");
    }

    /**
     * The prices a product is charged at (ChargeRecordPresenter.requestCharge: the product as
     * "userId", the organisation as "requestType"); data is JSON text {list: [{SERVICE_PRICE}]}.
     */
    private Resp priceList(Req req) throws ApiError {
        JsonObject p = crm.product(req.required("userId"));
        if (p == null) {
            throw ApiError.notFound("产品");
        }
        if (!req.param("requestType").isEmpty() && !req.param("requestType").equals(Json.str(p, "serviceId"))) {
            throw ApiError.notFound("产品");
        }
        JsonArray list = new JsonArray();
        JsonArray prices = Json.array(p.deepCopy(), "prices");
        if (prices.size() == 0) {
            prices.add(Json.str(p, "price"));
        }
        for (JsonElement e : prices) {
            list.add(Json.obj("SERVICE_PRICE", e.getAsString()));
        }
        return CrmReply.ok("操作成功", "data", Json.GSON.toJson(Json.obj("list", list)));
    }

    // --- forms ---

    private static JsonObject photo(JsonArray photos, String name) {
        JsonObject found = new JsonObject();
        for (JsonElement e : photos) {
            if (name.equals(Json.str(e.getAsJsonObject(), "name"))) {
                found = e.getAsJsonObject().deepCopy();
            }
        }
        return found;
    }

    private static JsonArray photosBut(JsonArray photos, String name) {
        JsonArray out = new JsonArray();
        for (JsonElement e : photos) {
            if (!name.equals(Json.str(e.getAsJsonObject(), "name"))) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    /** The form's main part made from the work order, its customer and address. */
    private JsonObject baseMain(JsonObject d) {
        JsonObject c = crm.customer(Json.str(d, "customerId"));
        JsonObject a = crm.address(Json.str(d, "addrId"));
        JsonObject t = crm.serviceType(Json.str(d, "serviceTypeId"));
        String name = c == null ? "" : Json.str(c, "cust_name");
        String tax = c == null ? "" : Json.str(c, "cust_tax_code");
        String addr = a == null ? "" : Json.str(a, "addr");
        String contact = a == null ? "" : Json.str(a, "contact");
        String mobile = a == null ? "" : Json.str(a, "mobile");
        String tel = a == null ? "" : Json.str(a, "tel");
        long dispatchId = CrmService.id(Json.str(d, "id"));
        return Json.obj("dispatch_id", dispatchId, "bill_id", dispatchId, "visit_id", dispatchId,
                "customer_id", CrmService.id(Json.str(d, "customerId")), "customer_name", name,
                "customer_tax_id", tax, "tax_no", tax, "addr_id", CrmService.id(Json.str(d, "addrId")),
                "office_space", addr, "addr", addr, "address", addr, "contact", contact, "linkman", contact,
                "mobile", mobile, "tel", tel, "telephone", tel, "service_type", Json.str(d, "serviceTypeId"),
                "service_type_name", t == null ? "" : Json.str(t, "name"), "dis_date", Json.str(d, "createdAt"),
                "install_date", System.currentTimeMillis(), "satisfaction", Json.num(d, "satisfaction", -1),
                "isshow_business_licence", 1, "isshow_customer_photo", 1, "isChangeClientInfo", 1,
                "user_define01", 0, "setup_result", 1, "self_verified", -1, "dispatch_remark", Json.str(d, "remark"));
    }

    private JsonArray questions(JsonObject d) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.array(d, "questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject p = crm.product(Json.str(q, "product_id"));
            out.add(Json.obj("dispatch_id", CrmService.id(Json.str(d, "id")), "visit_id", CrmService.id(Json.str(d, "id")),
                    "detail_id", Json.lng(q, "question_id", 0), "question_id", Json.lng(q, "question_id", 0),
                    "product_id", Json.num(q, "product_id", 0), "product_name", p == null ? "" : Json.str(p, "name"),
                    "question_content", Json.str(q, "question_content"), "question_answer", Json.str(q, "question_answer"),
                    "maintain_question_content", Json.str(q, "maintain_question_content"),
                    "maintain_question_answer", Json.str(q, "maintain_question_answer")));
        }
        return out;
    }

    /** The work order's products as form detail rows (return visit and card sale forms). */
    private JsonArray productDetails(JsonObject d, boolean sale) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.array(d, "productIds")) {
            JsonObject p = crm.product(e.getAsString());
            if (p == null) {
                continue;
            }
            long pid = CrmService.id(e.getAsString());
            if (sale) {
                out.add(Json.obj("article_id", String.valueOf(pid), "article_name", Json.str(p, "name"),
                        "article_no", Json.str(p, "code"), "bill_id", CrmService.id(Json.str(d, "id")), "detail_id", pid,
                        "is_setup", 0, "is_sku_name", "", "num", 1, "property", 0));
            } else {
                out.add(Json.obj("detail_id", pid, "product_id", pid, "product_name", Json.str(p, "name"),
                        "product_run_circs", "", "process_num", "", "process_result", ""));
            }
        }
        return out;
    }

    private JsonObject contactMap(JsonObject c, String post) {
        if (c == null) {
            return new JsonObject();
        }
        for (JsonObject k : crm.contacts(Json.str(c, "id"))) {
            if (post.equals(Json.str(k, "POST"))) {
                return Json.obj("CONTACT_ID", Json.str(k, "id"), "NAME", Json.str(k, "NAME"), "MOBILE", Json.str(k, "MOBILE"));
            }
        }
        return Json.obj("CONTACT_ID", "", "NAME", "", "MOBILE", "");
    }

    /**
     * A form of a work order as the app loads it: the parts made from the work order, overlaid by
     * what the app last saved for this form, with the photos kept for the work order.
     */
    private Resp form(Req req, String kind, String dispatchId) throws ApiError {
        String cemp = req.param("cemp");
        if (!cemp.isEmpty()) {
            crm.requireUser(cemp);
        }
        JsonObject d = crm.requireDispatch(dispatchId);
        JsonObject main = baseMain(d);
        JsonObject data = new JsonObject();
        JsonObject saved = d.has("forms") && d.get("forms").isJsonObject() && d.getAsJsonObject("forms").has(kind)
                ? d.getAsJsonObject("forms").getAsJsonObject(kind) : null;
        JsonArray photos = Json.array(d, "photos");
        switch (kind) {
            case "maint":
                data.add("qlist", questions(d));
                break;
            case "visit":
                data.add("detailList", productDetails(d, false));
                break;
            case "sk": {
                JsonObject c = crm.customer(Json.str(d, "customerId"));
                main.add("contactMap", contactMap(c, "联系人"));
                main.add("cwMap", contactMap(c, "财务"));
                main.add("bsMap", contactMap(c, "办税员"));
                data.add("detailList", productDetails(d, true));
                break;
            }
            case "back": {
                JsonObject flat = main.deepCopy();
                flat.addProperty("customer_id", Json.str(d, "customerId"));
                flat.addProperty("self_resend", Json.str(d, "confirmMobile").isEmpty() ? 0 : 1);
                flat.addProperty("channel", "");
                flat.addProperty("paper_num", "");
                flat.addProperty("user_define01", "0");
                JsonArray list = new JsonArray();
                for (JsonElement e : photos) {
                    list.add(Json.str(e.getAsJsonObject(), "path"));
                }
                flat.add("photoList", list);
                flat.add("questionList", questions(d));
                flat.addProperty("licence_photo", Json.str(photo(photos, "business_licence"), "path"));
                flat.addProperty("qr_code", Json.str(d, "qr_code"));
                flat.addProperty("is_customer_photo", photosBut(photos, "business_licence").size() > 0 ? 1 : 0);
                flat.add("new_licence_photo", photo(photos, "business_licence"));
                flat.add("new_photoList", photosBut(photos, "business_licence"));
                if (saved != null) {
                    for (String k : saved.keySet()) {
                        if (!flat.has(k) || !(flat.get(k).isJsonArray() || flat.get(k).isJsonObject())) {
                            flat.add(k, saved.get(k));
                        }
                    }
                }
                return CrmReply.data(flat);
            }
            default:
                break;
        }
        if (saved != null) {
            JsonElement sm = saved.get("main");
            if (sm != null && sm.isJsonObject()) {
                for (String k : sm.getAsJsonObject().keySet()) {
                    main.add(k, sm.getAsJsonObject().get(k));
                }
            }
            for (String k : saved.keySet()) {
                JsonElement v = saved.get(k);
                if (!"main".equals(k) && !"new_photoList".equals(k) && !"new_licence_photo".equals(k)) {
                    data.add(k, v);
                }
            }
        }
        data.add("main", main);
        data.addProperty("qr_code", Json.str(d, "qr_code"));
        data.addProperty("is_customer_photo", photosBut(photos, "business_licence").size() > 0 ? 1 : 0);
        data.add("new_licence_photo", photo(photos, "business_licence"));
        data.add("new_photoList", photosBut(photos, "business_licence"));
        return CrmReply.data(data);
    }

    /**
     * Saves a form of a work order (multipart: cemp, dataStr = the form as the app holds it,
     * qr_code, deleteUrl = photo ids to drop, the photos). The card-sale and installation forms
     * finish a work order; the sign-out form (updateSk.do: dispatchId, position, the form as
     * "dataStr") finishes one that was signed in.
     */
    private Resp saveForm(Req req, String kind) throws Exception {
        JsonObject u = crm.requireUser(req.required("cemp"));
        String dataStr = req.param("dataStr");
        JsonObject form = new JsonObject();
        if (!dataStr.trim().isEmpty()) {
            try {
                JsonElement e = Json.parse(dataStr.replace("%25", "%"));
                if (e.isJsonObject()) {
                    form = e.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                throw new ApiError("301", "表单格式错误");
            }
        }
        String dispatchId = req.param("dispatchId");
        if (dispatchId.isEmpty() && form.has("main") && form.get("main").isJsonObject()) {
            dispatchId = Json.str(form.getAsJsonObject("main"), "dispatch_id");
        }
        if (dispatchId.isEmpty()) {
            dispatchId = Json.str(form, "dispatch_id");
        }
        JsonObject d = crm.requireDispatch(dispatchId);
        if (!Json.str(u, "serviceId").equals(Json.str(d, "serviceId"))) {
            throw ApiError.notFound("工单");
        }
        String state = Json.str(d, "op_state");
        if (CrmService.CLOSE.equals(state)) {
            throw new ApiError("307", "工单已关闭，不能修改");
        }
        boolean finishes = "back".equals(kind) || "sk".equals(kind) || "qy".equals(kind);
        if ("back".equals(kind) && !CrmService.ARRIVE.equals(state)) {
            throw new ApiError("307", "请先签到");
        }
        if (finishes && !CrmService.COMPLETE.equals(state)) {
            requireProcesser(d, Json.str(u, "id"));
        }
        // photos: drop those named in deleteUrl, keep the new ones
        JsonArray photos = Json.array(d, "photos");
        List<String> drop = Arrays.asList(req.param("deleteUrl").split("[,;]"));
        JsonArray kept = new JsonArray();
        for (JsonElement e : photos) {
            if (!drop.contains(Json.str(e.getAsJsonObject(), "id"))) {
                kept.add(e);
            }
        }
        JsonArray added = crm.keepFiles(req, "crmDispatch:" + Json.str(d, "id"));
        for (JsonElement e : added) {
            if ("business_licence".equals(Json.str(e.getAsJsonObject(), "name"))) {
                JsonArray rest = new JsonArray();
                for (JsonElement k : kept) {
                    if (!"business_licence".equals(Json.str(k.getAsJsonObject(), "name"))) {
                        rest.add(k);
                    }
                }
                kept = rest;
            }
            kept.add(e);
        }
        d.add("photos", kept);
        if (!req.param("qr_code").isEmpty()) {
            d.addProperty("qr_code", req.param("qr_code"));
        }
        form.remove("new_photoList");
        form.remove("new_licence_photo");
        if (!d.has("forms") || !d.get("forms").isJsonObject()) {
            d.add("forms", new JsonObject());
        }
        d.getAsJsonObject("forms").add(kind, form);
        // answers to the questions and the customer's rating travel in the form
        JsonArray qs = form.has("qlist") && form.get("qlist").isJsonArray() ? form.getAsJsonArray("qlist")
                : form.has("questionList") && form.get("questionList").isJsonArray() ? form.getAsJsonArray("questionList") : null;
        if (qs != null) {
            for (JsonElement e : qs) {
                JsonObject sent = e.getAsJsonObject();
                for (JsonElement k : Json.array(d, "questions")) {
                    JsonObject q = k.getAsJsonObject();
                    if (Json.str(q, "question_id").equals(Json.str(sent, "question_id"))) {
                        for (String m : new String[]{"question_content", "question_answer", "maintain_question_content",
                                "maintain_question_answer"}) {
                            if (sent.has(m)) {
                                q.add(m, sent.get(m));
                            }
                        }
                    }
                }
            }
        }
        JsonObject main = form.has("main") && form.get("main").isJsonObject() ? form.getAsJsonObject("main") : form;
        if (Json.num(main, "satisfaction", -1) >= 0) {
            d.addProperty("satisfaction", Json.num(main, "satisfaction", -1));
        }
        crm.addTrackPoint(Json.str(u, "id"), req.param("latitude"), req.param("longitude"), "");
        String msg = "保存成功";
        if (finishes && !CrmService.COMPLETE.equals(state)) {
            d.addProperty("op_state", CrmService.COMPLETE);
            d.addProperty("completeAt", CrmService.now());
            crm.log(d, "back".equals(kind) ? "签退" : "完成", Json.str(u, "realname") + ("back".equals(kind) ? "签退" : "完成工单"), "");
            msg = "back".equals(kind) ? "签退成功" : "保存成功";
        } else {
            crm.log(d, "编辑", Json.str(u, "realname") + "编辑工单", "");
        }
        return CrmReply.ok(msg);
    }

    /** TCheckInstalled: what is already installed for the customer (its products' articles). */
    private Resp installed(Req req) throws ApiError {
        crm.requireUser(req.required("cemp"));
        JsonObject c = crm.requireCustomer(req.required("saleorderId"));
        JsonArray out = new JsonArray();
        for (JsonObject cp : crm.custProducts(Json.str(c, "id"))) {
            JsonObject p = crm.product(Json.str(cp, "productId"));
            String name = p == null ? "" : Json.str(p, "name");
            if (!Json.str(cp, "billing_machine_no").isEmpty() && !"0".equals(Json.str(cp, "billing_machine_no"))) {
                name = name + "（" + Json.str(cp, "billing_machine_no") + "）";
            }
            out.add(Json.obj("ARTICLE_NAME", name));
        }
        return CrmReply.data(out);
    }

    /**
     * The system's risk grade of a visit (1 高, 2 中, 3 低) from what was found there: a refusal,
     * an address problem, an unverified business licence, several licences at one place.
     */
    static JsonObject rateRisk(JsonObject facts) {
        List<String> found = new ArrayList<>();
        if ("1".equals(Json.str(facts, "self_is_refuse")) || "1".equals(Json.str(facts, "refuseStatus"))
                || "2".equals(Json.str(facts, "refuseStatus"))) {
            found.add("客户拒绝");
        }
        String addr = Json.str(facts, "self_addr_problem").isEmpty() ? Json.str(facts, "addressType") : Json.str(facts, "self_addr_problem");
        if (!addr.isEmpty() && !"0".equals(addr) && !"1".equals(addr)) {
            found.add("地址异常");
        }
        String verified = Json.str(facts, "self_verified").isEmpty() ? Json.str(facts, "verifiedType") : Json.str(facts, "self_verified");
        if ("0".equals(verified) || "2".equals(verified)) {
            found.add("营业执照未验证");
        }
        String more = Json.str(facts, "self_more_businessliz").isEmpty() ? Json.str(facts, "isMoreBusinessliz") : Json.str(facts, "self_more_businessliz");
        if ("1".equals(more)) {
            found.add("同一地址多个营业执照");
        }
        int id = found.isEmpty() ? 3 : found.size() == 1 ? 2 : 1;
        String name = id == 1 ? "高" : id == 2 ? "中" : "低";
        String des = found.isEmpty() ? "未发现风险" : String.join("，", found);
        return Json.obj("systemRiskId", id, "systemRiskName", name, "systemRiskDes", des);
    }

    private static JsonObject parseData(Req req) throws ApiError {
        try {
            JsonElement e = Json.parse(req.required("dataStr"));
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
        }
        throw new ApiError("301", "参数格式错误");
    }

    /** TSystemGrade of a visit's facts (CrmRiskRatingAct: the form plus the position). */
    private Resp systemRating(Req req) throws ApiError {
        JsonObject facts = parseData(req);
        JsonObject grade = rateRisk(facts);
        JsonObject kept = crm.store().findOne(CrmService.RISK_RATINGS, r -> Json.str(r, "dispatchId").equals(
                Json.str(facts, "dispatch_id").isEmpty() ? Json.str(facts, "dispatchId") : Json.str(facts, "dispatch_id")));
        if (kept != null) {
            grade.addProperty("self_risk_judgment", Json.num(kept, "subjectiveJudgmentId", 0));
            grade.addProperty("self_risk_judgment_des", Json.str(kept, "subjectiveJudgmentDes"));
        }
        return CrmReply.data(grade);
    }

    /** Keeps the grades of a visit (system and the engineer's own, with the reason). */
    private Resp saveRiskRating(Req req) throws ApiError {
        JsonObject r = parseData(req);
        crm.requireUser(Json.str(r, "cemp"));
        String dispatchId = Json.str(r, "dispatchId").isEmpty() ? Json.str(r, "dispatch_id") : Json.str(r, "dispatchId");
        JsonObject d = crm.dispatch(dispatchId);
        if (!dispatchId.isEmpty() && d == null) {
            throw ApiError.notFound("工单");
        }
        r.addProperty("savedAt", CrmService.now());
        JsonObject old = crm.store().findOne(CrmService.RISK_RATINGS, x -> !dispatchId.isEmpty()
                && Json.str(x, "dispatchId").equals(dispatchId));
        if (old != null) {
            crm.store().remove(CrmService.RISK_RATINGS, Json.str(old, "id"));
        }
        r.addProperty("dispatchId", dispatchId);
        crm.store().insert(CrmService.RISK_RATINGS, r);
        return CrmReply.ok("保存成功");
    }

    /** Keeps the collection data of a card-sale visit on its work order. */
    private Resp saveCollectInfo(Req req) throws ApiError {
        JsonObject r = parseData(req);
        String dispatchId = Json.str(r, "dispatchId").isEmpty() ? Json.str(r, "dispatch_id") : Json.str(r, "dispatchId");
        JsonObject d = crm.requireDispatch(dispatchId);
        d.add("collectInfo", r);
        return CrmReply.ok("保存成功");
    }

    // --- grab pool ---

    /** TGrabBill page: the organisation's work waiting for someone to take it. */
    private Resp grabList(Req req) throws ApiError {
        crm.requireService(req.required("serviceId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : crm.store().where(CrmService.GRAB_BILLS, "serviceId", req.param("serviceId"))) {
            if (!Json.str(b, "dispatchId").isEmpty()) {
                continue;
            }
            JsonObject c = crm.customer(Json.str(b, "customerId"));
            JsonObject a = crm.address(Json.str(b, "addrId"));
            rows.add(Json.obj("bill_id", CrmService.id(Json.str(b, "id")), "customer_name", c == null ? "" : Json.str(c, "cust_name"),
                    "office_space", a == null ? "" : Json.str(a, "addr"), "question", Json.str(b, "question")));
        }
        return CrmReply.data(page(rows, curPage(req)));
    }

    private JsonObject grabBill(String id) throws ApiError {
        JsonObject b = crm.store().get(CrmService.GRAB_BILLS, id);
        if (b == null) {
            throw ApiError.notFound("抢单");
        }
        return b;
    }

    /** TGradSingInfo: the bill and the kinds of work order it may become. */
    private Resp grabInfo(Req req) throws ApiError {
        JsonObject b = grabBill(req.required("bill_id"));
        if (!Json.str(b, "dispatchId").isEmpty()) {
            throw new ApiError("308", "该单已被抢");
        }
        JsonObject c = crm.customer(Json.str(b, "customerId"));
        JsonObject a = crm.address(Json.str(b, "addrId"));
        JsonObject p = crm.product(Json.str(b, "productId"));
        JsonArray kinds = new JsonArray();
        for (JsonObject t : crm.serviceTypes()) {
            kinds.add(Json.obj("dispatch_type", CrmService.id(Json.str(t, "id")), "dispatch_name", Json.str(t, "name")));
        }
        JsonObject info = Json.obj("bill_id", CrmService.id(Json.str(b, "id")), "customer_id", CrmService.id(Json.str(b, "customerId")),
                "customer_name", c == null ? "" : Json.str(c, "cust_name"),
                "customer_tax_code", c == null ? "" : Json.str(c, "cust_tax_code"),
                "contact", a == null ? "" : Json.str(a, "contact"), "tel", a == null ? "" : Json.str(a, "tel"),
                "mobile", a == null ? "" : Json.str(a, "mobile"), "office_space", a == null ? "" : Json.str(a, "addr"),
                "create_date", CrmService.parse(Json.str(b, "createdAt")), "org_id", CrmService.id(Json.str(b, "serviceId")),
                "product_id", CrmService.id(Json.str(b, "productId")), "product_name", p == null ? "" : Json.str(p, "name"),
                "question", Json.str(b, "question"), "note", Json.str(b, "note"), "is_turn", 0,
                "send_type_id", Json.num(b, "sendTypeId", 0), "type_id", CrmService.id(Json.str(b, "serviceTypeId")),
                "dispatch_type", CrmService.id(Json.str(b, "serviceTypeId")));
        return CrmReply.data(Json.obj("info", info, "dispatchList", kinds));
    }

    /** Takes a bill from the pool: it becomes the user's work order of the chosen kind. */
    private Resp grab(Req req) throws ApiError {
        JsonObject info;
        try {
            info = Json.parse(req.required("json")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("301", "参数格式错误");
        }
        JsonObject b = grabBill(Json.str(info, "bill_id"));
        JsonObject u = crm.requireUser(Json.str(info, "cemp"));
        if (!Json.str(u, "serviceId").equals(Json.str(b, "serviceId"))) {
            throw ApiError.notFound("抢单");
        }
        if (!Json.str(b, "dispatchId").isEmpty()) {
            return Resp.json(Json.obj("result", "false", "msg", "手慢了，该单已被抢", "message", "手慢了，该单已被抢"));
        }
        String type = Json.str(info, "dispatch_type");
        if (type.isEmpty() || "0".equals(type)) {
            type = Json.str(b, "serviceTypeId");
        }
        List<String> products = new ArrayList<>();
        if (!Json.str(b, "productId").isEmpty()) {
            products.add(Json.str(b, "productId"));
        }
        JsonObject d = crm.addDispatch(Json.str(b, "serviceId"), Json.str(b, "customerId"), Json.str(b, "addrId"), type,
                products, Json.str(u, "id"), Json.obj("question", Json.str(b, "question"), "remark", Json.str(b, "note")));
        b.addProperty("dispatchId", Json.str(d, "id"));
        b.addProperty("grabbedBy", Json.str(u, "id"));
        b.addProperty("grabbedAt", CrmService.now());
        return CrmReply.ok("抢单成功", "dispatchId", Json.str(d, "id"));
    }

    // --- telephone dispatches ---

    private JsonObject telRow(JsonObject t) {
        JsonObject c = crm.customer(Json.str(t, "customerId"));
        JsonObject a = crm.address(Json.str(t, "addrId"));
        JsonObject p = crm.product(Json.str(t, "productId"));
        String sendName = crm.dictName("sendType", "sendTypeId", "sendTypeName", Json.str(t, "sendTypeId"));
        JsonObject st = crm.serviceType(Json.str(t, "serviceTypeId"));
        return Json.obj("dispatch_id", CrmService.id(Json.str(t, "id")), "customer_id", CrmService.id(Json.str(t, "customerId")),
                "customer_name", c == null ? "" : Json.str(c, "cust_name"),
                "customer_tax_id", c == null ? "" : Json.str(c, "cust_tax_code"),
                "contact", a == null ? "" : Json.str(a, "contact"), "mobile", a == null ? "" : Json.str(a, "mobile"),
                "tel", a == null ? "" : Json.str(a, "tel"), "addr", a == null ? "" : Json.str(a, "addr"),
                "addr_id", Json.str(t, "addrId"), "product_id", Json.str(t, "productId"),
                "product_name", p == null ? "" : Json.str(p, "name"), "entry_date", Json.str(t, "createdAt"),
                "reservation_date", Json.str(t, "reservation_date"), "reservation_period", Json.str(t, "reservation_period"),
                "dispatch_type_id", st == null ? 0 : CrmService.id(Json.str(st, "id")),
                "dispatch_type_name", st == null ? sendName : Json.str(st, "name"),
                "send_type_id", Json.num(t, "sendTypeId", 0), "service_org_id", Json.str(t, "serviceId"),
                "urgency", Json.num(t, "urgency", 0), "op_state", "telephone_dispatch",
                "service_type_name", sendName);
    }

    /** The organisation's telephone dispatches still waiting, filtered (type, department, dates). */
    private Resp telList(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        String org = req.param("orgId").isEmpty() ? Json.str(u, "serviceId") : req.param("orgId");
        String type = req.param("sendTypeId");
        List<String> types = req.param("sendTypeIdStr").isEmpty() ? null : Arrays.asList(req.param("sendTypeIdStr").split(","));
        List<String> depts = req.param("departmentId").isEmpty() ? null : crm.departmentTree(req.param("departmentId"));
        long rs = CrmService.parse(req.param("reservationStartDate"));
        long re = CrmService.parse(req.param("reservationEndDate"));
        long cs = CrmService.parse(req.param("createStartDate"));
        long ce = CrmService.parse(req.param("createEndDate"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : crm.store().where(CrmService.TEL_DISPATCHES, "serviceId", org)) {
            if (!Json.str(t, "dispatchId").isEmpty()) {
                continue;
            }
            if (!type.isEmpty() && !"0".equals(type) && !type.equals(Json.str(t, "sendTypeId"))) {
                continue;
            }
            if (types != null && !types.contains(Json.str(t, "sendTypeId"))) {
                continue;
            }
            if (depts != null && !depts.contains(Json.str(t, "departmentId"))) {
                continue;
            }
            long r = CrmService.parse(Json.str(t, "reservation_date"));
            long c = CrmService.parse(Json.str(t, "createdAt"));
            if ((rs > 0 && r < rs) || (re > 0 && r > re + 24L * 3600 * 1000 - 1)
                    || (cs > 0 && c < cs) || (ce > 0 && c > ce + 24L * 3600 * 1000 - 1)) {
                continue;
            }
            rows.add(telRow(t));
        }
        if ("1".equals(req.param("orderFlag"))) {
            rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "reservation_date")));
        } else {
            rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "entry_date")).reversed());
        }
        return CrmReply.data(page(rows, curPage(req)));
    }

    private JsonObject telDispatch(String customerId, String addrId, String productId, String sendTypeId) throws ApiError {
        JsonObject t = crm.store().findOne(CrmService.TEL_DISPATCHES, x -> Json.str(x, "customerId").equals(customerId)
                && Json.str(x, "addrId").equals(addrId) && Json.str(x, "productId").equals(productId)
                && Json.str(x, "sendTypeId").equals(sendTypeId) && Json.str(x, "dispatchId").isEmpty());
        if (t == null) {
            throw ApiError.notFound("电话派工单");
        }
        return t;
    }

    /** TWorkInfo (customer form): the customer, the request's questions, its expiring products. */
    private Resp telInfo(Req req) throws ApiError {
        JsonObject t = telDispatch(req.param("customer_id"), req.param("addr_id"), req.param("product_id"),
                req.param("send_type_id"));
        JsonObject c = crm.requireCustomer(Json.str(t, "customerId"));
        JsonObject a = crm.address(Json.str(t, "addrId"));
        JsonObject p = crm.product(Json.str(t, "productId"));
        JsonObject st = crm.serviceType(Json.str(t, "serviceTypeId"));
        JsonObject dept = crm.department(Json.str(c, "departmentId"));
        JsonArray expire = new JsonArray();
        int worst = 0;
        for (JsonObject cp : crm.custProducts(Json.str(c, "id"))) {
            JsonObject row = crm.custProductRow(cp);
            worst = Math.max(worst, Json.num(row, "expire_state", 0));
            expire.add(row);
        }
        JsonObject info = Json.obj("customer_id", CrmService.id(Json.str(c, "id")), "customer_name", Json.str(c, "cust_name"),
                "cust_tax_code", Json.str(c, "cust_tax_code"), "contact", a == null ? "" : Json.str(a, "contact"),
                "mobile", a == null ? "" : Json.str(a, "mobile"), "tel", a == null ? "" : Json.str(a, "tel"),
                "office_space", a == null ? "" : Json.str(a, "addr"),
                "cust_level", Json.num(c, "cust_level", -1), "cust_level_name", Json.str(c, "cust_level_name").isEmpty() ? "未设置" : Json.str(c, "cust_level_name"),
                "cust_scale_id", Json.num(c, "cust_scale_id", -1), "cust_scale_name", Json.str(c, "cust_scale_name"),
                "bankCollection", Json.num(c, "bank_collection", 0), "expireState", worst,
                "department_id", Json.str(c, "departmentId"), "department_name", dept == null ? "" : Json.str(dept, "name"),
                "employee_id", Json.str(c, "employeeId"), "employee_name", crm.userName(Json.str(c, "employeeId")),
                "dispatch_status_name", "待派工", "urgency", Json.num(t, "urgency", 0),
                "urgencyName", Json.num(t, "urgency", 0) == 1 ? "紧急" : "一般",
                "dispatch_type_id", st == null ? 0 : CrmService.id(Json.str(st, "id")),
                "dispatch_type_name", st == null ? "" : Json.str(st, "name"),
                "reservation_date", Json.str(t, "reservation_date"), "reservation_period", Json.str(t, "reservation_period"),
                "notes", Json.str(t, "notes"), "expire", worst == 2 ? "已过期" : worst == 1 ? "即将到期" : "");
        JsonArray questions = new JsonArray();
        questions.add(Json.obj("product_name", p == null ? "" : Json.str(p, "name"), "question_id", CrmService.id(Json.str(t, "id")),
                "question_content", Json.str(t, "question"), "question_answer", Json.str(t, "answer")));
        return CrmReply.data(Json.obj("customerInfo", info, "dispatchInfoList", questions, "expireList", expire));
    }

    /**
     * Sends a telephone dispatch to an engineer: "told_id" holds the form (TelephoneDispatchEditFragment:
     * cemp, customer_id, addr_id, product_id, send_type_id, dispatch_type_id (the order type), reservation, notes).
     */
    private Resp telDistribute(Req req) throws ApiError {
        JsonObject f;
        try {
            f = Json.parse(req.required("told_id")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("301", "参数格式错误");
        }
        JsonObject t = telDispatch(Json.str(f, "customer_id"), Json.str(f, "addr_id"), Json.str(f, "product_id"),
                Json.str(f, "send_type_id"));
        JsonObject dispatcher = crm.user(Json.str(f, "dispatcher_id"));
        String engineer = Json.str(f, "cemp");
        if (engineer.isEmpty() || "0".equals(engineer)) {
            throw new ApiError("301", "请选择服务人员");
        }
        String type = Json.str(f, "dispatch_type_id");
        if (crm.serviceType(type) == null) {
            type = Json.str(t, "serviceTypeId");
        }
        JsonObject a = crm.address(Json.str(t, "addrId"));
        if (a != null) {
            for (String m : new String[]{"contact", "tel", "mobile"}) {
                if (!Json.str(f, m).isEmpty()) {
                    a.addProperty(m, Json.str(f, m));
                }
            }
        }
        List<String> products = new ArrayList<>();
        products.add(Json.str(t, "productId"));
        // a named period (上午/下午/全天) comes apart from the date, which is sent with 00:00:00; a clock time (具体时间) is in the date
        String reservation = Json.str(f, "reservation_date");
        String period = Json.str(f, "reservation_period");
        if (!period.isEmpty() && !"具体时间".equals(period)) {
            reservation = reservation.split(" ")[0] + " " + period;
        }
        JsonObject d = crm.addDispatch(Json.str(t, "serviceId"), Json.str(t, "customerId"), Json.str(t, "addrId"), type,
                products, engineer, Json.obj("question", Json.str(t, "question"), "remark", Json.str(f, "dispatch_note"),
                        "reservation", reservation, "urgency", Json.num(f, "urgency", 0)));
        t.addProperty("dispatchId", Json.str(d, "id"));
        t.addProperty("distributedBy", dispatcher == null ? "" : Json.str(dispatcher, "id"));
        t.addProperty("distributedAt", CrmService.now());
        if (Json.bool(f, "is_sendMessages") && a != null && !Json.str(a, "mobile").isEmpty()) {
            crm.server().sms().send(Json.str(a, "mobile"), "crm-dispatch-notice-" + Json.str(d, "id"));
        }
        return CrmReply.ok("派工成功");
    }

    // --- dictionaries ---

    /**
     * A drop-down list by flag (WorkEditSelectList.typeKeys and others): the catalogue's products,
     * the service types, the telephone dispatch types with their waiting counts, else the dictionary
     * rows kept under the flag; a tree's children by "categoryId" (or "parentId" when it names a row).
     */
    private Resp combo(Req req) throws ApiError {
        String flag = req.required("flag");
        JsonArray out = new JsonArray();
        switch (flag) {
            case "product": {
                String org = req.param("org_id");
                for (JsonObject p : org.isEmpty() ? crm.store().all(CrmService.PRODUCTS) : crm.products(org)) {
                    out.add(Json.obj("PRODUCT_ID", CrmService.id(Json.str(p, "id")), "PRODUCT_NAME", Json.str(p, "name")));
                }
                return CrmReply.data(out);
            }
            case "busType": // the opportunity's product list (WorkEditSelectList type 21: product_id, "产品列表")
                for (JsonObject p : crm.products(req.param("org_id"))) {
                    out.add(Json.obj("BUS_TYPE_ID", CrmService.id(Json.str(p, "id")), "BUS_TYPE_NAME", Json.str(p, "name")));
                }
                return CrmReply.data(out);
            case "serviceType":
                for (JsonObject t : crm.serviceTypes()) {
                    out.add(Json.obj("service_type", CrmService.id(Json.str(t, "id")), "typeName", Json.str(t, "name")));
                }
                return CrmReply.data(out);
            case "sendType":
                for (JsonObject r : crm.dict("sendType")) {
                    JsonObject row = clean(r);
                    String id = Json.str(r, "sendTypeId");
                    row.addProperty("typeNum", crm.store().find(CrmService.TEL_DISPATCHES, t -> Json.str(t, "sendTypeId").equals(id)
                            && Json.str(t, "dispatchId").isEmpty()).size());
                    out.add(row);
                }
                return CrmReply.data(out);
            default:
                break;
        }
        List<JsonObject> rows = crm.dict(flag);
        String parent = req.param("categoryId");
        if (parent.isEmpty()) {
            String p = req.param("parentId");
            for (JsonObject r : rows) {
                if (Json.str(r, "id").equals(p) || rowId(r).equals(p)) {
                    parent = p;
                }
            }
        }
        for (JsonObject r : rows) {
            if (Json.str(r, "parent").equals(parent)) {
                JsonObject row = clean(r);
                boolean hasChildren = false;
                for (JsonObject k : rows) {
                    hasChildren |= Json.str(k, "parent").equals(rowId(r));
                }
                if (!row.has("PFLAG")) {
                    row.addProperty("PFLAG", hasChildren ? 1 : 0);
                }
                out.add(row);
            }
        }
        return CrmReply.data(out);
    }

    /** A dictionary row's own id: the member the seed named "key". */
    static String rowId(JsonObject r) {
        String key = Json.str(r, "key");
        return key.isEmpty() ? "" : Json.str(r, key);
    }

    static JsonObject clean(JsonObject r) {
        JsonObject o = r.deepCopy();
        o.remove("id");
        o.remove("flag");
        o.remove("parent");
        o.remove("key");
        return o;
    }

    /** The organisation's departments and people (the customer's department and person in charge). */
    private Resp comboData(Req req) throws ApiError {
        JsonObject s = crm.requireService(req.required("org_id"));
        JsonArray depts = new JsonArray();
        for (JsonObject d : crm.departments(Json.str(s, "id"))) {
            depts.add(Json.obj("DEPARTMENT_ID", CrmService.id(Json.str(d, "id")), "DEPARTMENT_NAME", Json.str(d, "name")));
        }
        JsonArray people = new JsonArray();
        for (JsonObject u : crm.users(Json.str(s, "id"))) {
            people.add(Json.obj("EMPLOYEE_ID", CrmService.id(Json.str(u, "id")), "EMPLOYEE_NAME", Json.str(u, "realname")));
        }
        return CrmReply.data(Json.obj("departmentList", depts, "employeeList", people));
    }

    /** The tax authorities under one ("typeId"), and the customer's present one. */
    private Resp taxAuthorities(Req req) throws ApiError {
        String parent = req.param("typeId");
        JsonObject c = req.param("customerId").isEmpty() ? null : crm.customer(req.param("customerId"));
        List<JsonObject> rows = crm.dict("taxAuthority");
        if ("0".equals(parent) || "-1".equals(parent)) {
            parent = "";
        }
        JsonArray children = new JsonArray();
        for (JsonObject r : rows) {
            if (Json.str(r, "parent").equals(parent)) {
                JsonObject row = clean(r);
                boolean hasChildren = false;
                for (JsonObject k : rows) {
                    hasChildren |= Json.str(k, "parent").equals(Json.str(r, "TAX_AUTHORITY_ID"));
                }
                row.addProperty("PFLAG", hasChildren ? 1 : 0);
                children.add(row);
            }
        }
        return CrmReply.data(Json.obj("childList", children,
                "TAX_AUTHORITY_ID", c == null ? 0 : Json.num(c, "tax_authority_id", 0),
                "TAX_AUTHORITY_NAME", c == null ? "" : Json.str(c, "tax_authority_name")));
    }

    /** Article codes (TSelectPersonnel rows): the children of "code", or by "key" when searching (type 3). */
    private Resp itemCodes(Req req) throws ApiError {
        crm.requireService(req.required("org_id"));
        List<JsonObject> rows = crm.dict("itemCode");
        String key = req.param("key").trim();
        boolean search = "3".equals(req.param("type")) && !key.isEmpty();
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            boolean hit = search ? (Json.str(r, "NAME").contains(key) || Json.str(r, "CODE").contains(key))
                    : Json.str(r, "parent").equals(req.param("code"));
            if (!hit) {
                continue;
            }
            boolean hasChildren = false;
            for (JsonObject k : rows) {
                hasChildren |= Json.str(k, "parent").equals(Json.str(r, "CODE"));
            }
            JsonObject row = clean(r);
            row.addProperty("PFLAG", hasChildren ? "1" : "0");
            row.addProperty("ILEAF", hasChildren ? 1 : 0);
            list.add(row);
        }
        if ("1".equals(req.param("orderby"))) {
            List<JsonObject> sorted = new ArrayList<>();
            list.forEach(e -> sorted.add(e.getAsJsonObject()));
            sorted.sort(Comparator.comparing(o -> Json.str(o, "NAME")));
            list = new JsonArray();
            for (JsonObject o : sorted) {
                list.add(o);
            }
        }
        return CrmReply.data(Json.obj("list", list));
    }
}

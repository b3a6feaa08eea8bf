/*
 * Stand-in for the app's CRM and storefront-collection servers (see standin.server.Main): the CRM
 * server's products and money: the customer's services (had and not had), how a product is charged,
 * the machines of a customer, the order for a service fee and its payment page, the charge records
 * (on the CRM centre), the electronic invoice of a charge; and the sales side: opportunities with
 * their follow-up records and the people following them, and contracts with their files (on the
 * CRM centre).
 *
 * Payment: the app posts the order to the payment server's page (URL_PAY pay_rpc/remote/submit).
 * No money can be taken here: the page shows the order and that it is not paid, and the order stays
 * unpaid. Invoices: issuing needs the tax authority's invoicing platform, which cannot be reached
 * here; the request is kept and answered as submitted and in progress ("正在开票中").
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
import standin.server.SmsGateway;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class CrmSalesHandlers {
    private static final Area CRM = Area.CRM;
    private static final String P = "crmapp/allow/";

    /** bus_state of an opportunity, as the app's tabs number them: 1 in audit, 2 being followed, 3 ended. */
    static final int FOLLOWING = 2;
    static final int ENDED = 3;

    private final CrmService crm;

    CrmSalesHandlers(CrmService crm) {
        this.crm = crm;
    }

    void register(Router r) {
        r.post(CRM, P + "productCtl/getProductList.do", this::services);
        r.post(CRM, P + "productCtl/getProductInfo.do", this::orderAddress);
        r.post(CRM, P + "chargeCtl/getChgChargeAttr.do", this::chargeAttr);
        r.post(CRM, P + "productCtl/getEquipmentList.do", this::equipment);
        r.post(CRM, P + "orderCtl/getOrderInfo.do", this::order);
        r.post(Area.PAY, "pay_rpc/remote/submit", this::payPage);
        r.post(Area.CRM_CENTER, P + "chargeCtl/getChargeRecords.do", this::chargeRecords);
        r.post(CRM, P + "invoiceCtl/openInvoice.do", this::openInvoice);
        r.post(CRM, P + "busOpportunityCtl/queryList.do", this::opportunities);
        r.post(CRM, P + "busOpportunityCtl/getInfo.do", this::opportunity);
        r.post(CRM, P + "busOpportunityCtl/save.do", this::saveOpportunity);
        r.post(CRM, P + "busOpportunityCtl/submitFollowProgress.do", this::follow);
        r.post(CRM, P + "busOpportunityCtl/saveBusTrackList.do", this::saveTrackers);
        r.post(CRM, P + "busOpportunityCtl/queryTrackPersons.do", this::trackPersons);
        r.post(CRM, P + "busOpportunityCtl/updateAddress.do", this::opportunityAddress);
        r.post(CRM, P + "busOpportunityCtl/queryListForDistance.do", this::nearbyOpportunities);
        r.post(CRM, P + "contractCtl/save.do", this::saveContract);
        r.post(Area.CRM_CENTER, P + "contractCtl/uploadFile.do", this::contractFile);
    }

    // --- products and fees ---

    /** The customer's services (haveProductList) and the organisation's others (notHaveProductList). */
    private Resp services(Req req) throws ApiError {
        JsonObject s = crm.requireService(req.required("org_id"));
        JsonObject c = crm.requireCustomer(req.required("uid"));
        JsonArray have = new JsonArray();
        List<String> had = new ArrayList<>();
        for (JsonObject cp : crm.custProducts(Json.str(c, "id"))) {
            JsonObject row = crm.custProductRow(cp);
            JsonObject p = crm.product(Json.str(cp, "productId"));
            had.add(Json.str(cp, "productId"));
            have.add(Json.obj("product_id", CrmService.id(Json.str(cp, "productId")), "product_name", Json.str(row, "product_name"),
                    "charge", p != null && !Json.str(p, "chargeAttr").isEmpty() ? 1 : 0,
                    "charge_end_date", Json.str(row, "end_date"), "endDate", Json.str(row, "end_date"),
                    "contact", Json.str(row, "contact"), "mobile", Json.str(row, "mobile"), "addr_id", Json.lng(row, "addr_id", 0),
                    "addr", Json.str(row, "addr"), "addr_name", Json.str(row, "addr_name"),
                    "billing_machine_no", (int) CrmService.id(Json.str(row, "billing_machine_no"))));
        }
        JsonArray others = new JsonArray();
        for (JsonObject p : crm.products(Json.str(s, "id"))) {
            if (!had.contains(Json.str(p, "id"))) {
                others.add(Json.obj("product_id", CrmService.id(Json.str(p, "id")), "product_name", Json.str(p, "name"),
                        "charge", Json.str(p, "chargeAttr").isEmpty() ? 0 : 1));
            }
        }
        return CrmReply.data(Json.obj("cust_scale_id", Json.str(c, "cust_scale_id"), "haveProductList", have,
                "notHaveProductList", others));
    }

    /** The address an order goes to: the customer's default one. */
    private Resp orderAddress(Req req) throws ApiError {
        JsonObject c = crm.requireCustomer(req.required("customerId"));
        JsonObject a = crm.defaultAddress(Json.str(c, "id"));
        if (a == null) {
            throw new ApiError("309", "该客户没有地址，请先添加地址");
        }
        return CrmReply.data(Json.obj("addr_id", CrmService.id(Json.str(a, "id")), "addr_name", Json.str(a, "addr_name"),
                "addr", Json.str(a, "addr"), "contact", Json.str(a, "contact"), "mobile", Json.str(a, "mobile")));
    }

    /** How a product is charged: IS_CONFIG and CHARGE_ATTR (1 invoicing machine, 2 article code, 3 device). */
    private Resp chargeAttr(Req req) throws ApiError {
        crm.requireService(req.required("org_id"));
        JsonObject p = crm.product(req.required("list_id"));
        if (p == null) {
            throw ApiError.notFound("产品");
        }
        String attr = Json.str(p, "chargeAttr");
        return CrmReply.data(Json.obj("IS_CONFIG", attr.isEmpty() ? 0 : 1, "CHARGE_ATTR", attr.isEmpty() ? 1 : Json.num(p, "chargeAttr", 1),
                "PRODUCT_ID", CrmService.id(Json.str(p, "id")), "PRODUCT_NAME", Json.str(p, "name")));
    }

    /** The customer's machines (TEquipmentNum), for the fee of "cid", a product the customer has not taken yet. */
    private Resp equipment(Req req) throws ApiError {
        JsonObject c = crm.requireCustomer(req.required("customerId"));
        JsonArray list = new JsonArray();
        for (JsonObject cp : crm.custProducts(Json.str(c, "id"))) {
            if (Json.str(cp, "serial_no").isEmpty() && Json.str(cp, "article_id").isEmpty()) {
                continue;
            }
            JsonObject p = crm.product(Json.str(cp, "productId"));
            list.add(Json.obj("ARTICLE_ID", Json.str(cp, "article_id"), "ARTICLE_NO", Json.str(cp, "article_no"),
                    "SERIAL_NO", Json.str(cp, "serial_no"), "ARTICLE_NAME", p == null ? "" : Json.str(p, "name"),
                    "STATUS_ID", CrmService.expireState(Json.str(cp, "end_date")) == 2 ? 0 : 1,
                    "ORG_CUSTOMER_ID", Json.str(c, "id"), "PRODUCT_ID", Json.str(cp, "productId"),
                    "BILLING_MACHINE_NO", (int) CrmService.id(Json.str(cp, "billing_machine_no"))));
        }
        return CrmReply.data(Json.obj("list", list));
    }

    /**
     * An order for a service fee: "customer_id" holds the order (TGetOrderInfo as JSON). The answer's
     * "dataStr" is the payment request (TOrderInfo) the app posts to the payment page.
     */
    private Resp order(Req req) throws ApiError {
        JsonObject o;
        try {
            o = Json.parse(req.required("customer_id")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("301", "参数格式错误");
        }
        JsonObject c = crm.requireCustomer(Json.str(o, "customer_id"));
        JsonObject u = crm.requireUser(Json.str(o, "user_id"));
        JsonObject p = crm.product(Json.str(o, "product_id"));
        if (p == null) {
            throw ApiError.notFound("产品");
        }
        double money = CrmService.dbl(Json.str(o, "service_price"), -1);
        if (money <= 0) {
            throw new ApiError("301", "请输入正确的金额");
        }
        long orderNo = Long.parseLong(new java.text.SimpleDateFormat("yyMMddHHmmss").format(new java.util.Date())
                + crm.store().nextId().substring(3));
        JsonObject row = crm.store().insert(CrmService.ORDERS, Json.obj("orderNo", String.valueOf(orderNo),
                "customerId", Json.str(c, "id"), "productId", Json.str(p, "id"), "userId", Json.str(u, "id"),
                "serviceId", Json.str(u, "serviceId"), "payMoney", String.format("%.2f", money), "addr", Json.str(o, "addr"),
                "addrId", Json.str(o, "addr_id"), "article_id", Json.str(o, "article_id"), "request", o,
                "paid", false, "createdAt", CrmService.now()));
        String nonce = Json.GSON.toJson(o);
        JsonObject data = Json.obj("application", "CRM", "buyerId", CrmService.id(Json.str(c, "id")),
                "buyerName", Json.str(c, "cust_name"), "goodName", Json.str(p, "name"), "nonceStr", nonce,
                "notifyUrl", req.baseUrl(Area.CRM) + P + "orderCtl/payNotify.do", "orderNo", orderNo, "origin", "APP",
                "payMoney", String.format("%.2f", money));
        String sign = SmsGateway.md5(Json.GSON.toJson(data) + Json.str(row, "id"));
        JsonObject info = Json.obj("appId", "crm" + Json.str(u, "serviceId"), "client", "android", "signType", "MD5",
                "sign", sign, "data", data);
        row.addProperty("sign", sign);
        return CrmReply.ok("订单已生成", "dataStr", Json.GSON.toJson(info));
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The payment page: the order the app posted (data, appId, sign, signType, client). It is checked
     * against the kept order and shown; paying cannot be done here, so it says the order is unpaid.
     */
    private Resp payPage(Req req) throws Exception {
        String title;
        StringBuilder body = new StringBuilder();
        JsonObject order = null;
        JsonObject data = null;
        try {
            data = Json.parse(req.param("data")).getAsJsonObject();
            String no = Json.str(data, "orderNo");
            order = crm.store().findOne(CrmService.ORDERS, o -> Json.str(o, "orderNo").equals(no));
        } catch (RuntimeException ignored) {
        }
        if (order == null || !Json.str(order, "sign").equals(req.param("sign"))) {
            title = "订单无效";
            body.append("<p>未找到该订单或签名不符，无法支付。</p>");
        } else {
            crm.store().insert("crmPaySubmissions", Json.obj("orderNo", Json.str(order, "orderNo"), "client", req.param("client"),
                    "submittedAt", CrmService.now()));
            title = "订单支付";
            body.append("<p>订单号：").append(html(Json.str(order, "orderNo"))).append("</p>")
                    .append("<p>商品：").append(html(Json.str(data, "goodName"))).append("</p>")
                    .append("<p>付款方：").append(html(Json.str(data, "buyerName"))).append("</p>")
                    .append("<p>金额：¥").append(html(Json.str(order, "payMoney"))).append("</p>")
                    .append("<p>状态：").append(Json.bool(order, "paid") ? "已支付" : "未支付").append("</p>")
                    .append("<p>本环境不能收款，订单保持未支付。</p>");
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Resp(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** TchargeRecord: the charges of a customer's product at an address. */
    private Resp chargeRecords(Req req) throws ApiError {
        JsonObject c = crm.requireCustomer(req.required("customerId"));
        String productId = req.param("product_id");
        String addrId = req.param("addr_id");
        List<JsonObject> rows = crm.store().find(CrmService.CHARGES, ch -> Json.str(ch, "customerId").equals(Json.str(c, "id"))
                && (productId.isEmpty() || Json.str(ch, "productId").equals(productId))
                && (addrId.isEmpty() || "0".equals(addrId) || Json.str(ch, "addrId").equals(addrId)));
        rows.sort(Comparator.comparing((JsonObject ch) -> Json.str(ch, "date")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject ch : rows) {
            JsonObject p = crm.product(Json.str(ch, "productId"));
            data.add(Json.obj("DETAIL_ID", (int) CrmService.id(Json.str(ch, "id")), "ORDERNO", CrmService.id(Json.str(ch, "orderNo")),
                    "AMOUNT", CrmService.dbl(Json.str(ch, "amount"), 0), "CHARGE_DATE", Json.str(ch, "date"),
                    "NAME", p == null ? "" : Json.str(p, "name"), "AUDIT_STATE", Json.str(ch, "auditState"),
                    "IS_PRINT", Json.num(ch, "isPrint", 0), "NN_URL", Json.str(ch, "invoiceUrl"), "imageUrl", ""));
        }
        String end = "";
        for (JsonObject cp : crm.custProducts(Json.str(c, "id"))) {
            if (Json.str(cp, "productId").equals(productId) && (addrId.isEmpty() || Json.str(cp, "addrId").equals(addrId))) {
                end = Json.str(cp, "end_date");
            }
        }
        return Resp.json(CrmReply.body("操作成功", "data", data, "end_date", end,
                "chgendFlag", CrmService.expireState(end) == 2 ? 1 : 0));
    }

    /** An e-invoice for a charge (orderNo, optional detail_id, email/phone to send it to). */
    private Resp openInvoice(Req req) throws ApiError {
        String orderNo = req.required("orderNo");
        String detail = req.param("detail_id");
        String email = req.param("email").trim();
        String phone = req.param("phone").trim();
        if (email.isEmpty() && phone.isEmpty()) {
            throw new ApiError("301", "请填写接收发票的邮箱或手机号");
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError("301", "邮箱格式不正确");
        }
        JsonObject charge = crm.store().findOne(CrmService.CHARGES, ch -> Json.str(ch, "orderNo").equals(orderNo)
                && (detail.isEmpty() || Json.str(ch, "id").equals(detail)));
        JsonObject order = crm.store().findOne(CrmService.ORDERS, o -> Json.str(o, "orderNo").equals(orderNo));
        if (charge == null && order == null) {
            throw ApiError.notFound("订单");
        }
        JsonObject customer = crm.customer(Json.str(charge != null ? charge : order, "customerId"));
        JsonObject service = customer == null ? null : crm.service(Json.str(customer, "serviceId"));
        String mode = service == null ? "" : Json.str(service, "invoice");
        if (("0".equals(mode) || "2".equals(mode)) && email.isEmpty()) {
            throw new ApiError("301", "请填写接收发票的邮箱");
        }
        if (charge != null && Json.num(charge, "isPrint", 0) == 1) {
            throw new ApiError("310", "该笔收费已开票");
        }
        if (charge != null && Json.num(charge, "isPrint", 0) == 3) {
            throw new ApiError("310", "该笔收费正在开票中");
        }
        if (charge == null && !Json.bool(order, "paid")) {
            throw new ApiError("310", "订单未支付，不能开票");
        }
        JsonObject inv = crm.store().insert(CrmService.INVOICES, Json.obj("orderNo", orderNo, "detailId", detail,
                "email", email, "phone", phone, "remark", req.param("remark"), "operator", req.param("name"),
                "state", 2, "createdAt", CrmService.now()));
        if (charge != null) {
            charge.addProperty("isPrint", 3);
            charge.addProperty("invoiceId", Json.str(inv, "id"));
        }
        return Resp.json(Json.obj("result", "true", "msg", Json.str(inv, "id"), "message", "已提交开票", "state", 2));
    }

    // --- opportunities ---

    static boolean isTracker(JsonObject o, String userId) {
        for (JsonElement e : Json.array(o.deepCopy(), "trackers")) {
            if (e.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject opportunityRow(JsonObject o, double lat, double lng) {
        JsonObject c = crm.customer(Json.str(o, "customerId"));
        double m = CrmService.metres(lat, lng, CrmService.dblOf(o, "latitude"), CrmService.dblOf(o, "longitude"));
        return Json.obj("bus_opp_id", CrmService.id(Json.str(o, "id")), "customer_id", CrmService.id(Json.str(o, "customerId")),
                "cust_name", c == null ? "" : Json.str(c, "cust_name"), "contact", Json.str(o, "contact"), "tel", Json.str(o, "tel"),
                "addr", Json.str(o, "addr"), "bus_desc", Json.str(o, "bus_desc"), "bus_state", Json.num(o, "bus_state", FOLLOWING),
                "bus_progress", Json.num(o, "bus_progress", 0), "bus_result", Json.num(o, "bus_result", -1),
                "bus_phase_id", Json.lng(o, "bus_phase_id", 0),
                "bus_phase_name", crm.dictName("busphaseType", "BUS_PHASE_ID", "BUS_PHASE_NAME", Json.str(o, "bus_phase_id")),
                "is_track_progress", Json.array(o.deepCopy(), "trackers").size() > 0 ? 1 : 0, "is_switch", 0,
                "create_date_str", Json.str(o, "createdAt"), "operate_date", Json.str(o, "followedAt").isEmpty() ? Json.str(o, "createdAt") : Json.str(o, "followedAt"),
                "follow_date_str", Json.str(o, "followedAt"), "assign_date_str", Json.str(o, "assignedAt"), "audit_date_str", "",
                "latitude", Json.str(o, "latitude"), "longitude", Json.str(o, "longitude"),
                "distance", Double.isNaN(m) ? "" : CrmService.km(m));
    }

    /** The user's opportunities (made by or followed by the user) in a state ("0" all). */
    private Resp opportunities(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        String uid = Json.str(u, "id");
        String state = req.param("busState");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : crm.store().where(CrmService.OPPORTUNITIES, "serviceId", Json.str(u, "serviceId"))) {
            if (!uid.equals(Json.str(o, "createdBy")) && !isTracker(o, uid)) {
                continue;
            }
            if (!state.isEmpty() && !"0".equals(state) && !state.equals(Json.str(o, "bus_state"))) {
                continue;
            }
            rows.add(opportunityRow(o, Double.NaN, Double.NaN));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "operate_date")).reversed());
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return CrmReply.data(Json.obj("totalCount", rows.size(), "resultList", list));
    }

    private JsonObject requireOpportunity(String id) throws ApiError {
        JsonObject o = crm.store().get(CrmService.OPPORTUNITIES, id == null ? "" : id.trim());
        if (o == null) {
            if (id == null || id.trim().isEmpty()) {
                throw ApiError.missing("bus_opp_id");
            }
            throw ApiError.notFound("商机");
        }
        return o;
    }

    /** TBusOpportunityInfo: mainInfo, the follow-up records, the people following it. */
    private Resp opportunity(Req req) throws ApiError {
        JsonObject o = requireOpportunity(req.required("bus_opp_id"));
        JsonObject c = crm.customer(Json.str(o, "customerId"));
        JsonObject p = crm.product(Json.str(o, "productId"));
        String uid = req.param("cemp");
        JsonObject main = Json.obj("customer_id", Json.str(o, "customerId"), "cust_name", c == null ? "" : Json.str(c, "cust_name"),
                "contact", Json.str(o, "contact"), "tel", Json.str(o, "tel"), "bus_desc", Json.str(o, "bus_desc"),
                "bus_level", Json.num(o, "bus_level", 0), "bus_level_name", crm.dictName("busOpporLevel", "busOpporLevel", "busOpporLevelName", Json.str(o, "bus_level")),
                "bus_source", Json.num(o, "bus_source", 0), "bus_source_name", crm.dictName("busOpporSource", "busOpporSource", "busOpporSourceName", Json.str(o, "bus_source")),
                "business_type_id", Json.num(o, "business_type_id", 0), "business_type_name", crm.dictName("busType", "BUS_TYPE_ID", "BUS_TYPE_NAME", Json.str(o, "business_type_id")),
                "demand_budget", Json.num(o, "demand_budget", 0), "demand_budget_name", crm.dictName("demandBudget", "BUD_ID", "BUD_NAME", Json.str(o, "demand_budget")),
                "product_id", (int) CrmService.id(Json.str(o, "productId")), "product_name", p == null ? "" : Json.str(p, "name"),
                "source_bill_id", Json.lng(o, "source_bill_id", 0), "bus_state", Json.num(o, "bus_state", FOLLOWING),
                "bus_progress", Json.num(o, "bus_progress", 0), "bus_phase_id", Json.num(o, "bus_phase_id", 0),
                "bus_phase_name", crm.dictName("busphaseType", "BUS_PHASE_ID", "BUS_PHASE_NAME", Json.str(o, "bus_phase_id")),
                "is_track_progress", isTracker(o, uid) ? 1 : 0, "is_track_person", uid.equals(Json.str(o, "createdBy")) ? 1 : 0,
                "self_bus_addr", Json.str(o, "addr"));
        JsonArray persons = new JsonArray();
        for (JsonElement e : Json.array(o, "trackers")) {
            JsonObject t = crm.user(e.getAsString());
            if (t != null) {
                persons.add(Json.obj("CODE", CrmService.id(Json.str(t, "id")), "NAME", Json.str(t, "realname"),
                        "EMPLOYEE_PHOTO", Json.str(t, "photo"), "PFLAG", "0"));
            }
        }
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : Json.array(o, "records")) {
            records.add(e.getAsJsonObject());
        }
        JsonArray track = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            track.add(records.get(i));
        }
        return Resp.json(Json.obj("result", "true", "msg", "操作成功", "data", Json.obj("mainInfo", main,
                "trackInfoList", track, "trackPersonList", persons)));
    }

    private static JsonObject record(int state, String stateDesc, JsonObject who, Object... more) {
        JsonObject r = Json.obj("bus_state", state, "bus_state_desc", stateDesc, "create_date_str", CrmService.now(),
                "create_name", Json.str(who, "realname"), "create_id", (int) CrmService.id(Json.str(who, "id")),
                "audit_suggestion_desc", "说明", "audit_suggestion", "", "bus_result", -1);
        JsonObject extra = Json.obj(more);
        for (String k : extra.keySet()) {
            r.add(k, extra.get(k));
        }
        return r;
    }

    /** Makes or changes an opportunity ("json": TBusOpportunityEntering; bus_opp_id absent for a new one). */
    private Resp saveOpportunity(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        String org = req.param("org_id").isEmpty() ? Json.str(u, "serviceId") : req.param("org_id");
        JsonObject f;
        try {
            f = Json.parse(req.required("json")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("301", "参数格式错误");
        }
        JsonObject c = crm.requireCustomer(Json.str(f, "customer_id"));
        if (!Json.str(c, "serviceId").equals(org)) {
            throw ApiError.notFound("客户");
        }
        String pid = Json.str(f, "product_id");
        if (crm.product(pid) == null) {
            throw new ApiError("301", "请选择产品");
        }
        if (Json.str(f, "bus_desc").trim().isEmpty()) {
            throw new ApiError("301", "请输入商机描述");
        }
        String id = Json.str(f, "bus_opp_id");
        JsonObject o;
        if (id.isEmpty() || "-1".equals(id) || "0".equals(id)) {
            JsonObject a = crm.defaultAddress(Json.str(c, "id"));
            o = crm.store().insert(CrmService.OPPORTUNITIES, Json.obj("serviceId", org, "customerId", Json.str(c, "id"),
                    "createdBy", Json.str(u, "id"), "createdAt", CrmService.now(), "bus_state", FOLLOWING, "bus_progress", 0,
                    "bus_result", -1, "bus_phase_id", 0, "addr", a == null ? "" : Json.str(a, "addr"),
                    "latitude", a == null ? "" : Json.str(a, "latitude"), "longitude", a == null ? "" : Json.str(a, "longitude")));
            JsonArray trackers = new JsonArray();
            trackers.add(Json.str(u, "id"));
            o.add("trackers", trackers);
            Json.array(o, "records").add(record(0, "创建了商机", u));
        } else {
            o = requireOpportunity(id);
            if (Json.num(o, "bus_state", FOLLOWING) == ENDED) {
                throw new ApiError("307", "商机已结束，不能修改");
            }
        }
        o.addProperty("productId", pid);
        for (String k : new String[]{"bus_desc", "contact", "tel"}) {
            o.addProperty(k, Json.str(f, k));
        }
        for (String k : new String[]{"bus_level", "bus_source", "business_type_id", "demand_budget", "source_bill_id"}) {
            if (f.has(k)) {
                o.addProperty(k, Json.lng(f, k, 0));
            }
        }
        if (!Json.str(f, "self_bus_addr").isEmpty()) {
            o.addProperty("addr", Json.str(f, "self_bus_addr"));
        }
        return CrmReply.ok("保存成功", "bus_opp_id", Json.str(o, "id"));
    }

    /**
     * A follow-up (TBusFollowProgressInfo): progress, phase, description; state 3 ends it
     * with a result. The progress cannot go back: the refusal carries the present progress after "#".
     */
    private Resp follow(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        JsonObject f;
        try {
            f = Json.parse(req.required("json")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("301", "参数格式错误");
        }
        JsonObject o = requireOpportunity(Json.str(f, "bus_opp_id"));
        if (!isTracker(o, Json.str(u, "id"))) {
            throw new ApiError("306", "您不是该商机的跟进人");
        }
        if (Json.num(o, "bus_state", FOLLOWING) == ENDED) {
            throw new ApiError("307", "商机已结束");
        }
        int progress = Json.num(f, "bus_progress", 0);
        int now = Json.num(o, "bus_progress", 0);
        if (progress < now) {
            throw new ApiError("311", "跟进进度不能低于当前进度#" + now);
        }
        int state = Json.num(f, "bus_state", FOLLOWING);
        if (state < FOLLOWING || state > ENDED) {
            state = FOLLOWING;
        }
        o.addProperty("bus_progress", progress);
        o.addProperty("bus_state", state);
        o.addProperty("bus_phase_id", Json.lng(f, "bus_phase_id", 0));
        o.addProperty("followedAt", CrmService.now());
        JsonObject r = record(3, "跟进", u, "track_person_name", Json.str(u, "realname"),
                "track_person_id", (int) CrmService.id(Json.str(u, "id")), "bus_progress_str", "，进度" + progress + "%",
                "track_content", Json.str(f, "track_desc"), "follow_date_str", CrmService.now());
        Json.array(o, "records").add(r);
        if (state == ENDED) {
            int result = Json.num(f, "bus_result", 1);
            o.addProperty("bus_result", result);
            o.addProperty("deal_amount", Json.str(f, "deal_amount"));
            Json.array(o, "records").add(record(4, "结单", u, "track_person_name", Json.str(u, "realname"),
                    "bus_result", result, "bus_result_desc", result == 1 ? "成功结单" : "结单失败",
                    "bus_result_reason", Json.str(f, "bus_result_reason"), "follow_date_str", CrmService.now()));
        }
        return CrmReply.ok("提交成功");
    }

    /** Changes who follows an opportunity (ids comma-separated in addTrackStr and deleteTrackStr). */
    private Resp saveTrackers(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        JsonObject o = requireOpportunity(req.required("bus_opp_id"));
        if (!Json.str(u, "id").equals(Json.str(o, "createdBy")) && !isTracker(o, Json.str(u, "id"))) {
            throw new ApiError("306", "您没有权限修改跟进人");
        }
        List<String> keep = new ArrayList<>();
        for (JsonElement e : Json.array(o, "trackers")) {
            keep.add(e.getAsString());
        }
        List<String> drop = Arrays.asList(req.param("deleteTrackStr").split(","));
        keep.removeIf(drop::contains);
        for (String id : req.param("addTrackStr").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject t = crm.requireUser(id.trim());
            if (!Json.str(t, "serviceId").equals(Json.str(o, "serviceId"))) {
                throw ApiError.notFound("用户");
            }
            if (!keep.contains(id.trim())) {
                keep.add(id.trim());
                Json.array(o, "records").add(record(2, "指派跟进人", u, "assign_name", Json.str(u, "realname"),
                        "assign_id", Json.str(u, "id"), "track_person_name", Json.str(t, "realname"),
                        "assign_date_str", CrmService.now()));
                o.addProperty("assignedAt", CrmService.now());
            }
        }
        if (keep.isEmpty()) {
            throw new ApiError("301", "至少保留一名跟进人");
        }
        o.add("trackers", Json.arr(keep));
        return CrmReply.ok("保存成功");
    }

    /** Departments (PFLAG "1") and people (PFLAG "0") under a department, to choose followers from. */
    private Resp trackPersons(Req req) throws ApiError {
        JsonObject s = crm.requireService(req.required("org_id"));
        String dept = req.param("departmentId");
        JsonArray list = new JsonArray();
        for (JsonObject d : crm.departments(Json.str(s, "id"))) {
            if (Json.str(d, "parentId").equals(dept)) {
                list.add(Json.obj("CODE", CrmService.id(Json.str(d, "id")), "NAME", Json.str(d, "name"), "EMPLOYEE_PHOTO", "", "PFLAG", "1"));
            }
        }
        for (JsonObject u : crm.users(Json.str(s, "id"))) {
            if (Json.str(u, "departmentId").equals(dept) || (dept.isEmpty() && crm.department(Json.str(u, "departmentId")) == null)) {
                list.add(Json.obj("CODE", CrmService.id(Json.str(u, "id")), "NAME", Json.str(u, "realname"),
                        "EMPLOYEE_PHOTO", Json.str(u, "photo"), "PFLAG", "0"));
            }
        }
        return CrmReply.data(Json.obj("list", list));
    }

    /** Moves an opportunity to another address of its customer (its position follows the address). */
    private Resp opportunityAddress(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        JsonObject o = requireOpportunity(req.required("bus_opp_id"));
        if (!Json.str(u, "serviceId").equals(Json.str(o, "serviceId"))) {
            throw ApiError.notFound("商机");
        }
        String addr = req.required("address");
        JsonObject a = null;
        for (JsonObject x : crm.addresses(Json.str(o, "customerId"))) {
            if (Json.str(x, "addr").equals(addr)) {
                a = x;
            }
        }
        o.addProperty("addr", addr);
        o.addProperty("latitude", a == null ? "" : Json.str(a, "latitude"));
        o.addProperty("longitude", a == null ? "" : Json.str(a, "longitude"));
        return CrmReply.ok("切换成功");
    }

    /** The user's open opportunities within 3 km. */
    private Resp nearbyOpportunities(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        double lat = CrmService.dbl(req.required("latitude"), Double.NaN);
        double lng = CrmService.dbl(req.required("longitude"), Double.NaN);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : crm.store().where(CrmService.OPPORTUNITIES, "serviceId", Json.str(u, "serviceId"))) {
            if (Json.num(o, "bus_state", FOLLOWING) == ENDED) {
                continue;
            }
            if (!Json.str(u, "id").equals(Json.str(o, "createdBy")) && !isTracker(o, Json.str(u, "id"))) {
                continue;
            }
            JsonObject row = opportunityRow(o, lat, lng);
            double km = CrmService.dbl(Json.str(row, "distance"), Double.NaN);
            if (!Double.isNaN(km) && km * 1000 <= CrmService.NEARBY_METRES) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble(r -> CrmService.dbl(Json.str(r, "distance"), 0)));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return CrmReply.data(Json.obj("resultList", list));
    }

    // --- contracts ---

    /** A contract of a customer ("json"): number, type, dates, amount, archive data, the uploaded files. */
    private Resp saveContract(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("cemp"));
        if (!Json.bool(u, "contract")) {
            throw new ApiError("306", "您没有合同录入权限");
        }
        JsonObject f;
        try {
            f = Json.parse(req.required("json")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("301", "参数格式错误");
        }
        JsonObject c = crm.requireCustomer(Json.str(f, "customer_id"));
        if (!Json.str(c, "serviceId").equals(Json.str(u, "serviceId"))) {
            throw ApiError.notFound("客户");
        }
        String number = Json.str(f, "contract_number").trim();
        if (number.isEmpty()) {
            throw new ApiError("301", "请输入合同编号");
        }
        if (crm.store().findOne(CrmService.CONTRACTS, k -> Json.str(k, "serviceId").equals(Json.str(u, "serviceId"))
                && Json.str(k, "contract_number").equals(number)) != null) {
            throw new ApiError("302", "合同编号已存在");
        }
        long sign = CrmService.parse(Json.str(f, "sign_date"));
        long end = CrmService.parse(Json.str(f, "end_date"));
        if (sign > 0 && end > 0 && end < sign) {
            throw new ApiError("301", "到期日期不能早于签订日期");
        }
        for (String k : new String[]{"document_path", "image_path"}) {
            String name = Json.str(f, k);
            if (!name.isEmpty() && crm.store().findOne(CrmService.CONTRACTS + "Files", x -> Json.str(x, "filename").equals(name)) == null) {
                throw ApiError.notFound("合同附件");
            }
        }
        JsonObject row = f.deepCopy();
        row.addProperty("serviceId", Json.str(u, "serviceId"));
        row.addProperty("createdBy", Json.str(u, "id"));
        row.addProperty("createdAt", CrmService.now());
        crm.store().insert(CrmService.CONTRACTS, row);
        return CrmReply.ok("保存成功");
    }

    /** A contract file (type 1 attachment, 2 scan); the answer is {code "0000", filename} as URL-encoded text. */
    private Resp contractFile(Req req) throws Exception {
        if (req.files().isEmpty()) {
            return Resp.json(Json.obj("code", "0001", "error", "请选择文件"));
        }
        JsonArray kept = crm.keepFiles(req, "crmContract");
        JsonObject f = kept.get(0).getAsJsonObject();
        String filename = Json.str(f, "id") + "_" + req.param("fileName");
        crm.store().insert(CrmService.CONTRACTS + "Files", Json.obj("fileId", Json.str(f, "id"), "filename", filename,
                "type", req.param("type"), "url", Json.str(f, "path")));
        String text = Json.GSON.toJson(Json.obj("code", "0000", "filename", filename, "url", Json.str(f, "path")));
        return Resp.json(URLEncoder.encode(text, "UTF-8"));
    }

    // --- seed ---

    static void seed(CrmRoutes.CrmSeeder s) throws ApiError {
        CrmService crm = s.crm;
        for (JsonElement e : Json.array(s.seed, "charges")) {
            JsonObject c = e.getAsJsonObject();
            String cid = s.customers.get(Json.str(c, "customer"));
            String pid = s.products.get(Json.str(c, "product"));
            if (cid == null || pid == null) {
                continue;
            }
            String orderNo = String.valueOf(2000000000L + CrmService.id(crm.store().nextId()));
            crm.store().insert(CrmService.CHARGES, Json.obj("customerId", cid, "productId", pid, "addrId", s.addr(c, cid),
                    "orderNo", orderNo, "amount", Json.str(c, "amount"), "auditState", Json.str(c, "auditState"),
                    "isPrint", Json.num(c, "isPrint", 0), "invoiceUrl", "",
                    "date", CrmService.format(CrmRoutes.CrmSeeder.daysAgo(Json.num(c, "daysAgo", 0)))));
        }
        for (JsonElement e : Json.array(s.seed, "opportunities")) {
            JsonObject o = e.getAsJsonObject();
            String cid = s.customers.get(Json.str(o, "customer"));
            String uid = s.users.get(Json.str(o, "creator"));
            String pid = s.products.get(Json.str(o, "product"));
            if (cid == null || uid == null || pid == null) {
                continue;
            }
            JsonObject u = crm.user(uid);
            JsonObject a = crm.defaultAddress(cid);
            JsonObject row = crm.store().insert(CrmService.OPPORTUNITIES, Json.obj("serviceId", s.serviceId, "customerId", cid,
                    "productId", pid, "createdBy", uid, "createdAt", CrmService.format(CrmRoutes.CrmSeeder.daysAgo(Json.num(o, "daysAgo", 0))),
                    "bus_desc", Json.str(o, "desc"), "contact", a == null ? "" : Json.str(a, "contact"),
                    "tel", a == null ? "" : Json.str(a, "mobile"), "bus_state", FOLLOWING, "bus_progress", Json.num(o, "progress", 0),
                    "bus_result", -1, "bus_phase_id", Json.num(o, "phase", 0), "bus_level", Json.num(o, "level", 0),
                    "bus_source", Json.num(o, "source", 0), "business_type_id", Json.num(o, "type", 0),
                    "demand_budget", Json.num(o, "budget", 0), "addr", a == null ? "" : Json.str(a, "addr"),
                    "latitude", a == null ? "" : Json.str(a, "latitude"), "longitude", a == null ? "" : Json.str(a, "longitude")));
            JsonArray trackers = new JsonArray();
            trackers.add(uid);
            row.add("trackers", trackers);
            JsonObject created = record(0, "创建了商机", u);
            created.addProperty("create_date_str", Json.str(row, "createdAt"));
            Json.array(row, "records").add(created);
        }
    }
}

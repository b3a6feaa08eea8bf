/*
 * Stand-in for the app's CRM and storefront-collection servers (see standin.server.Main): the CRM
 * server's customers: the list, the customer page (header, basic data, addresses), edits of the basic
 * data and of addresses, photos and their download, remarks, products, the customer's work orders,
 * phone records, field service, sales and shop orders, the name/tax-number check, and the new
 * customer from a business licence (the photo is kept; reading its text cannot be done here, so the
 * recognition answers with nothing read and the app falls back to typing).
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

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CrmCustomerHandlers {
    private static final Area CRM = Area.CRM;
    private static final String P = "crmapp/allow/";

    private final CrmService crm;

    CrmCustomerHandlers(CrmService crm) {
        this.crm = crm;
    }

    void register(Router r) {
        r.post(CRM, P + "customerCtl/getCustomerInfoList.do", this::list);
        r.post(CRM, P + "customerCtl/getCustormerBasicInfo.do", this::basicInfo);
        r.post(CRM, P + "customerCtl/queryCustomerContactInfo.do", this::basicInfo);
        r.post(CRM, P + "customerCtl/saveCustormerBasicInfo.do", this::saveBasicInfo);
        r.post(CRM, P + "customerCtl/queryCustomerBasicInfo.do", this::basic);
        r.post(CRM, P + "customerCtl/queryCustomerAddress.do", this::addressList);
        r.post(CRM, P + "customerCtl/saveCustormerAddrInfo.do", this::saveAddress);
        r.post(CRM, P + "customerCtl/uploadCustomerPhotos.do", this::uploadPhotos);
        r.add(CRM, "*", P + "smDispatchCtl/downloadFile.do", this::download);
        r.post(CRM, P + "customerCtl/isExistCustomerName.do", this::exists);
        r.post(CRM, P + "customerCtl/getCustomerRemarkList.do", this::remarks);
        r.post(CRM, P + "customerCtl/addCustRemark.do", this::addRemark);
        r.post(CRM, P + "customerCtl/saveUserJson.do", this::create);
        r.post(CRM, P + "productCtl/queryProductByCustomerId.do", this::products);
        r.post(CRM, P + "customerdispatchCtl/queryCustomerDispatchList.do", this::page);
        r.post(CRM, P + "customerdispatchCtl/queryCustomerWorkOrders.do", this::workOrders);
        r.post(CRM, P + "customerdispatchCtl/queryCustomerTelRecord.do", this::telRecords);
        r.post(CRM, P + "customerdispatchCtl/queryCustomerOffSiteService.do", this::fieldService);
        r.post(CRM, P + "customersalesCtl/queryCustomerSales.do", this::sales);
        r.post(CRM, P + "customersalesCtl/queryCustomerShopOrder.do", this::shopOrders);
        r.post(CRM, P + "ocrCtl/uploadPhoto.do", this::ocrUpload);
        r.post(CRM, P + "ocrCtl/recognizeImage.do", this::ocrTask);
        r.post(CRM, P + "ocrCtl/queryRecognizeResult.do", this::ocrResult);
    }

    /** The customer a request names; a work order id is taken as its customer (CustBasicEditFragment). */
    private JsonObject customerOf(String id) throws ApiError {
        JsonObject c = crm.customer(id == null ? "" : id.trim());
        if (c == null) {
            JsonObject d = crm.dispatch(id == null ? "" : id.trim());
            if (d != null) {
                c = crm.customer(Json.str(d, "customerId"));
            }
        }
        if (c == null) {
            if (id == null || id.trim().isEmpty()) {
                throw ApiError.missing("customerId");
            }
            throw ApiError.notFound("客户");
        }
        return c;
    }

    private String lastDispatchDate(String customerId) {
        String last = "";
        for (JsonObject d : crm.store().where(CrmService.DISPATCHES, "customerId", customerId)) {
            if (Json.str(d, "createdAt").compareTo(last) > 0) {
                last = Json.str(d, "createdAt");
            }
        }
        return last;
    }

    /** The user's customers (in charge of them, or served them), by period and search text. */
    private Resp list(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("processerId"));
        String uid = Json.str(u, "id");
        long from = 0;
        long to = Long.MAX_VALUE;
        switch (req.param("orderDate")) {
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
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : crm.customers(Json.str(u, "serviceId"))) {
            String cid = Json.str(c, "id");
            boolean mine = uid.equals(Json.str(c, "employeeId")) || uid.equals(Json.str(c, "createdBy"))
                    || crm.store().findOne(CrmService.DISPATCHES, d -> Json.str(d, "customerId").equals(cid)
                    && Json.str(d, "processerId").equals(uid)) != null;
            if (!mine) {
                continue;
            }
            String last = lastDispatchDate(cid);
            long at = CrmService.parse(last.isEmpty() ? Json.str(c, "createdAt") : last);
            if (at < from || at > to) {
                continue;
            }
            JsonObject a = crm.defaultAddress(cid);
            JsonObject row = Json.obj("org_customer_id", CrmService.id(cid), "cust_name", Json.str(c, "cust_name"),
                    "cust_tax_code", Json.str(c, "cust_tax_code"), "addr", a == null ? "" : Json.str(a, "addr"),
                    "contact", a == null ? "" : Json.str(a, "contact"),
                    "tel", a == null ? "" : (Json.str(a, "mobile").isEmpty() ? Json.str(a, "tel") : Json.str(a, "mobile")),
                    "dis_date", last, "cust_scale_id", Json.num(c, "cust_scale_id", 0),
                    "cust_scale_name", Json.str(c, "cust_scale_name"));
            if (CrmDispatchHandlers.matches(row, req.param("costomerInfo"), "cust_name", "cust_tax_code", "contact", "tel", "addr")) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "dis_date")).reversed());
        return CrmReply.data(CrmDispatchHandlers.page(rows, CrmDispatchHandlers.curPage(req)));
    }

    private static final String[] BASIC = {"tel1", "tel2", "tel3", "mobile", "business_scope", "url", "fax",
            "user_define03", "industry_name", "notes", "legal_person", "administrative_organ_name", "region_name",
            "tax_authority_name", "cust_scale_name", "cust_level_name", "cust_level"};
    private static final String[] BASIC_NUM = {"enterprise_scale", "vocation_id", "region_id", "substation_id",
            "cust_scale_id"};

    /** TCustBasicInfo: customerInfo and productList. */
    private Resp basicInfo(Req req) throws ApiError {
        JsonObject c = customerOf(req.param("customerId"));
        JsonObject info = Json.obj("org_customer_id", CrmService.id(Json.str(c, "id")), "cust_name", Json.str(c, "cust_name"),
                "cust_tax_code", Json.str(c, "cust_tax_code"), "update_operator_id", Json.str(c, "updatedBy"),
                "registered_fund", CrmService.dbl(Json.str(c, "registered_fund"), 0));
        for (String k : BASIC) {
            info.addProperty(k, Json.str(c, k));
        }
        for (String k : BASIC_NUM) {
            info.addProperty(k, Json.num(c, k, 0));
        }
        JsonArray products = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject cp : crm.custProducts(Json.str(c, "id"))) {
            JsonObject p = crm.product(Json.str(cp, "productId"));
            if (p != null && !seen.contains(Json.str(p, "id"))) {
                seen.add(Json.str(p, "id"));
                products.add(Json.obj("product_id", CrmService.id(Json.str(p, "id")), "product_name", Json.str(p, "name")));
            }
        }
        return CrmReply.data(Json.obj("customerInfo", info, "productList", products));
    }

    /** Saves the customer's basic data ("businessWork": the app's customerInfo as JSON). */
    private Resp saveBasicInfo(Req req) throws ApiError {
        JsonObject f;
        try {
            f = Json.parse(req.required("businessWork").replace("%25", "%")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("301", "参数格式错误");
        }
        // the customer is the form's own (org_customer_id); "productIds" is the product selection
        JsonObject c = customerOf(Json.str(f, "org_customer_id"));
        String name = Json.str(f, "cust_name").trim();
        if (f.has("cust_name") && name.isEmpty()) {
            throw new ApiError("301", "请输入客户名称");
        }
        if (!name.isEmpty() && !name.equals(Json.str(c, "cust_name"))) {
            JsonObject other = crm.customerByName(Json.str(c, "serviceId"), name);
            if (other != null) {
                throw new ApiError("302", "客户名称已存在");
            }
            c.addProperty("cust_name", name);
        }
        String tax = Json.str(f, "cust_tax_code").trim();
        if (!tax.isEmpty() && !tax.equalsIgnoreCase(Json.str(c, "cust_tax_code"))) {
            JsonObject other = crm.customerByTax(Json.str(c, "serviceId"), tax);
            if (other != null) {
                throw new ApiError("302", "税号已存在");
            }
            c.addProperty("cust_tax_code", tax);
        }
        for (String k : BASIC) {
            if (f.has(k)) {
                c.addProperty(k, Json.str(f, k));
            }
        }
        for (String k : BASIC_NUM) {
            if (f.has(k)) {
                c.addProperty(k, Json.num(f, k, 0));
            }
        }
        if (f.has("registered_fund")) {
            c.addProperty("registered_fund", Json.str(f, "registered_fund"));
        }
        if (f.has("region_id")) {
            String region = crm.dictName("administrative", "ADMINISTRATIVE_ORGAN_ID", "ADMINISTRATIVE_ORGAN_NAME", Json.str(f, "region_id"));
            if (!region.isEmpty()) {
                c.addProperty("region_name", region);
            }
        }
        c.addProperty("updatedAt", CrmService.now());
        return CrmReply.ok("保存成功");
    }

    private JsonObject addressRow(JsonObject a, boolean visited) {
        return Json.obj("ADDR_ID", Json.str(a, "id"), "ADDR", Json.str(a, "addr"), "ADDR_NAME", Json.str(a, "addr_name"),
                "CONTACT", Json.str(a, "contact"), "TEL", Json.str(a, "tel"), "MOBILE", Json.str(a, "mobile"),
                "IS_DEFAULT", Json.num(a, "is_default", 0), "RETION_ID", Json.str(a, "retion_id"),
                "administrative_organ_name", Json.str(a, "administrative_organ_name"), "isVisited", visited ? 1 : 0);
    }

    private boolean visited(JsonObject a) {
        String aid = Json.str(a, "id");
        return crm.store().findOne(CrmService.DISPATCHES, d -> Json.str(d, "addrId").equals(aid)
                && !Json.str(d, "arriveAt").isEmpty()) != null;
    }

    /** TCustomerBasic (upper-case members) with the addresses. */
    private JsonObject basicUpper(JsonObject c) {
        JsonObject o = Json.obj("ORG_CUSTOMER_ID", Json.str(c, "id"));
        for (String k : BASIC) {
            o.addProperty(k.toUpperCase(), Json.str(c, k));
        }
        for (String k : BASIC_NUM) {
            o.addProperty(k.toUpperCase(), Json.num(c, k, 0));
        }
        o.addProperty("CUST_LEVEL", Json.num(c, "cust_level", 0));
        JsonArray addrs = new JsonArray();
        for (JsonObject a : crm.addresses(Json.str(c, "id"))) {
            addrs.add(addressRow(a, visited(a)));
        }
        o.add("addrList", addrs);
        return o;
    }

    /** TCustomerBasic as JSON text (the app reads "data" with optString). */
    private Resp basic(Req req) throws ApiError {
        JsonObject c = customerOf(req.param("customerId"));
        return CrmReply.ok("操作成功", "data", Json.GSON.toJson(basicUpper(c)));
    }

    private Resp addressList(Req req) throws ApiError {
        JsonObject c = customerOf(req.param("customerId"));
        JsonArray addrs = new JsonArray();
        for (JsonObject a : crm.addresses(Json.str(c, "id"))) {
            addrs.add(addressRow(a, visited(a)));
        }
        return CrmReply.data(Json.obj("addrList", addrs));
    }

    /** Adds an address (no addr_id) or changes one (EditAddressAct: "update_id" is the user). */
    private Resp saveAddress(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("update_id"));
        JsonObject c = customerOf(req.param("org_customer_id"));
        if (!Json.str(u, "serviceId").equals(Json.str(c, "serviceId"))) {
            throw ApiError.notFound("客户");
        }
        JsonObject fields = Json.obj("addr", req.param("addr").trim(), "addr_name", req.param("addr_name"),
                "contact", req.param("contact"), "tel", req.param("tel"), "mobile", req.param("mobile"),
                "retion_id", req.param("retion_id"), "is_default", "1".equals(req.param("is_default")) ? 1 : 0);
        if (!req.param("retion_id").isEmpty()) {
            fields.addProperty("administrative_organ_name",
                    crm.dictName("administrative", "ADMINISTRATIVE_ORGAN_ID", "ADMINISTRATIVE_ORGAN_NAME", req.param("retion_id")));
        }
        String addrId = req.param("addr_id").trim();
        if (addrId.isEmpty() || "0".equals(addrId) || "-1".equals(addrId)) {
            crm.addAddress(Json.str(c, "id"), fields);
            return CrmReply.ok("添加成功");
        }
        JsonObject a = crm.address(addrId);
        if (a == null || !Json.str(a, "customerId").equals(Json.str(c, "id"))) {
            throw ApiError.notFound("地址");
        }
        if (Json.str(fields, "addr").isEmpty()) {
            throw new ApiError("301", "请输入地址");
        }
        if (Json.num(fields, "is_default", 0) == 1) {
            for (JsonObject other : crm.addresses(Json.str(c, "id"))) {
                other.addProperty("is_default", 0);
            }
        } else if (Json.num(a, "is_default", 0) == 1) {
            fields.addProperty("is_default", 1);
        }
        for (String k : fields.keySet()) {
            a.add(k, fields.get(k));
        }
        return CrmReply.ok("修改成功");
    }

    /** Keeps the customer's photos: each part's name is its kind (door_photo, office_photo, ...). */
    private Resp uploadPhotos(Req req) throws Exception {
        JsonObject u = crm.requireUser(req.required("cemp"));
        JsonObject c = customerOf(req.param("customerId"));
        if (req.files().isEmpty()) {
            throw new ApiError("301", "请选择照片");
        }
        JsonArray kept = crm.keepFiles(req, "crmCustomer:" + Json.str(c, "id"));
        JsonObject photos = c.has("photos") && c.get("photos").isJsonObject() ? c.getAsJsonObject("photos") : new JsonObject();
        for (JsonElement e : kept) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("by", Json.str(u, "id"));
            photos.add(Json.str(p, "name"), p);
        }
        c.add("photos", photos);
        return CrmReply.ok("上传成功");
    }

    /** A kept file by id (customer and work order photos), for a CRM user. */
    private Resp download(Req req) throws ApiError, IOException {
        crm.requireUser(req.required("cemp"));
        String id = req.required("fileId");
        JsonObject f = crm.store().get("files", id);
        Path file = crm.server().uploads().dir().resolve(id);
        if (f == null || !Files.exists(file)) {
            throw ApiError.notFound("文件");
        }
        return Resp.bytes(Json.str(f, "contentType").isEmpty() ? "image/jpeg" : Json.str(f, "contentType"),
                Files.readAllBytes(file));
    }

    /** Whether a name or tax number is already a customer of the organisation (isExist 1, its id). */
    private Resp exists(Req req) throws ApiError {
        JsonObject s = crm.requireService(req.required("org_id"));
        String name = req.param("customerName").trim();
        String tax = req.param("taxCode").trim();
        if (name.isEmpty() && tax.isEmpty()) {
            throw new ApiError("301", "请输入客户名称或税号");
        }
        JsonObject c = name.isEmpty() ? null : crm.customerByName(Json.str(s, "id"), name);
        if (c == null && !tax.isEmpty()) {
            c = crm.customerByTax(Json.str(s, "id"), tax);
        }
        return CrmReply.data(Json.obj("isExist", c == null ? 0 : 1, "customer_id", c == null ? 0 : CrmService.id(Json.str(c, "id"))));
    }

    static JsonObject addRemark(CrmService crm, String customerId, String remark, String userId, String annotations,
                                String when) throws ApiError {
        crm.requireCustomer(customerId);
        JsonObject u = crm.requireUser(userId);
        if (remark == null || remark.trim().isEmpty()) {
            throw new ApiError("301", "请输入备注内容");
        }
        return crm.store().insert(CrmService.REMARKS, Json.obj("customerId", customerId, "remark", remark,
                "annotations", annotations == null ? "" : annotations, "createId", Json.str(u, "id"),
                "name", Json.str(u, "realname"), "createDate", when));
    }

    /** TCustomerRemark page, newest first. */
    private Resp remarks(Req req) throws ApiError {
        JsonObject c = customerOf(req.param("customerId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : crm.store().where(CrmService.REMARKS, "customerId", Json.str(c, "id"))) {
            rows.add(Json.obj("remarkId", CrmService.id(Json.str(r, "id")), "customerId", CrmService.id(Json.str(c, "id")),
                    "remark", Json.str(r, "remark"), "annotations", Json.str(r, "annotations"),
                    "createId", CrmService.id(Json.str(r, "createId")), "name", Json.str(r, "name"),
                    "createDate", Json.str(r, "createDate")));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "createDate")).reversed());
        return CrmReply.data(CrmDispatchHandlers.page(rows, CrmDispatchHandlers.curPage(req)));
    }

    private Resp addRemark(Req req) throws ApiError {
        JsonObject c = customerOf(req.param("customerId"));
        addRemark(crm, Json.str(c, "id"), req.param("remark"), req.param("cemp"), req.param("annotations"), CrmService.now());
        return CrmReply.ok("保存成功");
    }

    /**
     * A new customer from the app's form (userJson: TNewUsers): the customer, its address and contact.
     * A name or tax number already kept is refused as "<text>#<customer id>", which the app offers to open.
     */
    private Resp create(Req req) throws ApiError {
        JsonObject f;
        try {
            f = Json.parse(req.required("userJson")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("301", "参数格式错误");
        }
        JsonObject u = crm.requireUser(Json.str(f, "user_id"));
        String org = Json.str(f, "org_id").isEmpty() ? Json.str(u, "serviceId") : Json.str(f, "org_id");
        if (!org.equals(Json.str(u, "serviceId"))) {
            throw ApiError.notFound("服务机构");
        }
        JsonObject fields = Json.obj("cust_name", Json.str(f, "customer_name"), "cust_tax_code", Json.str(f, "customer_tax_code"),
                "legal_person", Json.str(f, "legal_person"), "registered_fund", Json.str(f, "registered_fund"),
                "account_bank", Json.str(f, "account_bank"), "bank_account", Json.str(f, "bank_account"),
                "vocation_id", Json.num(f, "vocation_id", 0), "region_id", Json.num(f, "region_id", 0),
                "tax_authority_id", Json.num(f, "tax_id", 0), "personal_id", Json.str(f, "personal_id"),
                "tel1", Json.str(f, "tel"), "mobile", Json.str(f, "mobile"), "employeeId", Json.str(u, "id"),
                "departmentId", Json.str(f, "department_id").isEmpty() ? Json.str(u, "departmentId") : Json.str(f, "department_id"),
                "industry_name", crm.dictName("industry", "INDUSTRY_ID", "INDUSTRY_NAME", Json.str(f, "vocation_id")),
                "region_name", crm.dictName("administrative", "ADMINISTRATIVE_ORGAN_ID", "ADMINISTRATIVE_ORGAN_NAME", Json.str(f, "region_id")),
                "tax_authority_name", crm.dictName("taxAuthority", "TAX_AUTHORITY_ID", "TAX_AUTHORITY_NAME", Json.str(f, "tax_id")),
                "cust_level_name", "", "cust_scale_id", 0, "cust_scale_name", "");
        JsonObject c = crm.addCustomer(org, fields, Json.str(u, "id"));
        String cid = Json.str(c, "id");
        if (!Json.str(f, "office_space").trim().isEmpty()) {
            crm.addAddress(cid, Json.obj("addr", Json.str(f, "office_space"), "addr_name", "办公地址",
                    "contact", Json.str(f, "contact"), "tel", Json.str(f, "tel"), "mobile", Json.str(f, "mobile"), "is_default", 1));
        }
        if (!Json.str(f, "contact").trim().isEmpty()) {
            crm.addContact(cid, Json.str(f, "contact"), Json.str(f, "mobile"), "联系人");
        }
        return CrmReply.ok("保存成功", "customer_id", cid);
    }

    /** TCusProductList (as JSON text): the customer's products; "con" is the page the app asks for (all are on page 1). */
    private Resp products(Req req) throws ApiError {
        JsonObject c = customerOf(req.param("customer_id"));
        JsonArray list = new JsonArray();
        List<JsonObject> all = crm.custProducts(Json.str(c, "id"));
        for (JsonObject cp : "1".equals(req.param("con")) ? all : List.<JsonObject>of()) {
            list.add(crm.custProductRow(cp));
        }
        return CrmReply.ok("操作成功", "data", Json.GSON.toJson(Json.obj("resultList", list, "totalCount", all.size())));
    }

    private static JsonObject photoOf(JsonObject c, String name) {
        if (c.has("photos") && c.get("photos").isJsonObject() && c.getAsJsonObject("photos").has(name)) {
            JsonObject p = c.getAsJsonObject("photos").getAsJsonObject(name);
            return Json.obj("id", Json.str(p, "id"), "path", Json.str(p, "path"), "name", name);
        }
        return Json.obj("id", "", "path", "", "name", name);
    }

    /** The customer page: dataTOP (TCustomerTop) and dataBase (TCustomerBasic with addresses), as JSON text. */
    private Resp page(Req req) throws ApiError {
        JsonObject c = customerOf(req.param("customer_id"));
        String cid = Json.str(c, "id");
        List<JsonObject> dispatches = crm.store().where(CrmService.DISPATCHES, "customerId", cid);
        boolean visited = false;
        for (JsonObject d : dispatches) {
            visited |= !Json.str(d, "arriveAt").isEmpty();
        }
        int visit = visited ? 1 : (System.currentTimeMillis() - CrmService.parse(Json.str(c, "createdAt")) < 7L * 24 * 3600 * 1000
                && dispatches.isEmpty() ? 2 : 0);
        JsonObject a = crm.defaultAddress(cid);
        JsonObject door = photoOf(c, "door_photo");
        JsonObject office = photoOf(c, "office_photo");
        JsonObject top = Json.obj("CUST_NAME", Json.str(c, "cust_name"), "CUST_TAX_CODE", Json.str(c, "cust_tax_code"),
                "LEGAL_PERSON", Json.str(c, "legal_person"), "REGISTERED_FUND", Json.str(c, "registered_fund"),
                "DESPATH", String.valueOf(dispatches.size()), "DOOR_PHOTO", Json.str(door, "path"),
                "OFFICE_PHOTO", Json.str(office, "path"), "visitStatus", visit,
                "IS_BANK_COLLECTION", Json.num(c, "bank_collection", 0),
                "PHONE", a == null ? Json.str(c, "mobile") : (Json.str(a, "mobile").isEmpty() ? Json.str(a, "tel") : Json.str(a, "mobile")),
                "new_door_photo", door, "new_office_photo", office);
        return CrmReply.ok("操作成功", "dataTOP", Json.GSON.toJson(top), "dataBase", Json.GSON.toJson(basicUpper(c)));
    }

    private JsonArray questionsOf(JsonObject d) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.array(d, "questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject p = crm.product(Json.str(q, "product_id"));
            out.add(Json.obj("QUESTION_ID", Json.str(q, "question_id"), "DISPATCH_ID", Json.str(d, "id"),
                    "PRODUCT_NAME", p == null ? "" : Json.str(p, "name"), "QUESTION_CONTENT", Json.str(q, "question_content"),
                    "QUESTION_ANSWER", Json.str(q, "question_answer"), "DECRIPTION", Json.str(q, "maintain_question_content"),
                    "MAINTAIN_ID", "", "TEL_RECORD_ID", ""));
        }
        return out;
    }

    /** TWOrderList: the customer's work orders, newest first. */
    private Resp workOrders(Req req) throws ApiError {
        JsonObject c = customerOf(req.param("customer_id"));
        List<JsonObject> list = crm.store().where(CrmService.DISPATCHES, "customerId", Json.str(c, "id"));
        list.sort(Comparator.comparing((JsonObject d) -> Json.str(d, "createdAt")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject d : list) {
            JsonObject t = crm.serviceType(Json.str(d, "serviceTypeId"));
            JsonObject a = crm.address(Json.str(d, "addrId"));
            out.add(Json.obj("DISPATCH_ID", Json.str(d, "id"), "NAME", crm.userName(Json.str(d, "processerId")),
                    "PROCESSER_ID", Json.str(d, "processerId"), "SERVICE_TYPE_NAME", t == null ? "" : Json.str(t, "name"),
                    "SERVICE_TYPE_FLAG", t == null ? 0 : Json.num(t, "flag", 0), "DIS_DATE", Json.str(d, "createdAt"),
                    "PRODUCT_NAME", crm.productNames(d), "STATUS_NAME", CrmService.stateName(Json.str(d, "op_state")),
                    "SETUP_CASE", CrmService.COMPLETE.equals(Json.str(d, "op_state")) || CrmService.CLOSE.equals(Json.str(d, "op_state")) ? 1 : 0,
                    "IS_SOFTWARE_IN", 0, "OFFICE_SPACE", a == null ? "" : Json.str(a, "addr"), "questionList", questionsOf(d)));
        }
        return Resp.json(CrmReply.body("操作成功", "data", out));
    }

    /** TCusTelList: phone records of the customer: kept records and telephone dispatches. */
    private Resp telRecords(Req req) throws ApiError {
        JsonObject c = customerOf(req.param("customer_id"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : crm.store().where(CrmService.TEL_RECORDS, "customerId", Json.str(c, "id"))) {
            JsonArray qs = new JsonArray();
            qs.add(Json.obj("TEL_RECORD_ID", Json.str(r, "id"), "QUESTION_CONTENT", Json.str(r, "question"),
                    "QUESTION_ANSWER", Json.str(r, "answer"), "PRODUCT_NAME", Json.str(r, "product")));
            rows.add(Json.obj("TEL_RECORD_ID", Json.str(r, "id"), "CONTACT", Json.str(r, "contact"),
                    "PERSON_TEL", Json.str(r, "phone"), "TEL_DATE", Json.str(r, "TEL_DATE"), "questionMap", qs));
        }
        for (JsonObject t : crm.store().where(CrmService.TEL_DISPATCHES, "customerId", Json.str(c, "id"))) {
            JsonObject a = crm.address(Json.str(t, "addrId"));
            JsonObject p = crm.product(Json.str(t, "productId"));
            JsonArray qs = new JsonArray();
            qs.add(Json.obj("TEL_RECORD_ID", Json.str(t, "id"), "QUESTION_CONTENT", Json.str(t, "question"),
                    "QUESTION_ANSWER", Json.str(t, "answer"), "PRODUCT_NAME", p == null ? "" : Json.str(p, "name")));
            rows.add(Json.obj("TEL_RECORD_ID", Json.str(t, "id"), "CONTACT", a == null ? "" : Json.str(a, "contact"),
                    "PERSON_TEL", a == null ? "" : Json.str(a, "mobile"), "TEL_DATE", Json.str(t, "createdAt"), "questionMap", qs));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "TEL_DATE")).reversed());
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return Resp.json(CrmReply.body("操作成功", "data", out));
    }

    /** TCusServiceList: the field services done for the customer (signed-in work orders). */
    private Resp fieldService(Req req) throws ApiError {
        JsonObject c = customerOf(req.param("customer_id"));
        List<JsonObject> list = crm.store().find(CrmService.DISPATCHES, d -> Json.str(d, "customerId").equals(Json.str(c, "id"))
                && !Json.str(d, "arriveAt").isEmpty());
        list.sort(Comparator.comparing((JsonObject d) -> Json.str(d, "arriveAt")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject d : list) {
            JsonObject a = crm.address(Json.str(d, "addrId"));
            out.add(Json.obj("BILL_ID", Json.str(d, "id"), "CONTACT", a == null ? "" : Json.str(a, "contact"),
                    "CREATE_DATE", Json.str(d, "arriveAt"), "questionList", questionsOf(d)));
        }
        return Resp.json(CrmReply.body("操作成功", "data", out));
    }

    /** TCusSellList: the customer's paid orders. */
    private Resp sales(Req req) throws ApiError {
        JsonObject c = customerOf(req.param("customer_id"));
        JsonArray out = new JsonArray();
        for (JsonObject o : crm.store().where(CrmService.ORDERS, "customerId", Json.str(c, "id"))) {
            JsonObject p = crm.product(Json.str(o, "productId"));
            JsonArray products = new JsonArray();
            products.add(Json.obj("ARTICLE_ID", Json.str(o, "article_id"), "CHEADGUID", Json.str(o, "orderNo"),
                    "SELF_EQUIPMENT_NAME", p == null ? "" : Json.str(p, "name")));
            out.add(Json.obj("ACOUNT", String.valueOf(products.size()), "ADDR", Json.str(o, "addr"), "BUSINESS_DATE", Json.str(o, "createdAt"),
                    "NAME", crm.userName(Json.str(o, "userId")), "ORDER_STATUS", Json.bool(o, "paid") ? "已支付" : "待支付",
                    "TOTAL_AMOUNT", CrmService.dbl(Json.str(o, "payMoney"), 0), "products", products));
        }
        return Resp.json(CrmReply.body("操作成功", "data", out));
    }

    /** TCusOLSellList: the customer's shop orders. */
    private Resp shopOrders(Req req) throws ApiError {
        JsonObject c = customerOf(req.param("customer_id"));
        JsonArray out = new JsonArray();
        for (JsonObject o : crm.store().where(CrmService.SHOP_ORDERS, "customerId", Json.str(c, "id"))) {
            JsonArray goods = new JsonArray();
            for (JsonElement g : Json.array(o.deepCopy(), "goods")) {
                goods.add(Json.obj("C_GOODSNAME", g.getAsString()));
            }
            out.add(Json.obj("C_ADDRESS", Json.str(o, "address"), "C_CONSIGNEE", Json.str(o, "consignee"),
                    "C_MOBILE", Json.str(o, "mobile"), "C_PHONE", Json.str(o, "phone"), "DT_ADDDATE", Json.str(o, "DT_ADDDATE"),
                    "F_TOTALPAYMONEY", CrmService.dbl(Json.str(o, "total"), 0), "I_GOODSNUM", String.valueOf(goods.size()),
                    "C_GOODSNAME", goods));
        }
        return Resp.json(CrmReply.body("操作成功", "data", out));
    }

    // --- business licence photo ---

    private Resp ocrUpload(Req req) throws Exception {
        if (req.files().isEmpty()) {
            return Resp.json(Json.obj("result", "false", "msg", "请选择照片"));
        }
        JsonArray kept = crm.keepFiles(req, "crmOcr");
        return CrmReply.ok("上传成功", "fileId", Json.str(kept.get(0).getAsJsonObject(), "id"));
    }

    private Resp ocrTask(Req req) throws ApiError {
        String fileId = req.required("num");
        if (crm.store().get("files", fileId) == null) {
            throw ApiError.notFound("照片");
        }
        JsonObject t = crm.store().insert(CrmService.OCR_TASKS, Json.obj("fileId", fileId, "createdAt", CrmService.now()));
        return CrmReply.ok("任务已创建", "taskId", Json.str(t, "id"));
    }

    /** The task's result: no text can be read from the photo here, so every field is empty. */
    private Resp ocrResult(Req req) throws ApiError {
        JsonObject t = crm.store().get(CrmService.OCR_TASKS, req.required("num"));
        if (t == null) {
            throw ApiError.notFound("识别任务");
        }
        return CrmReply.ok("识别完成", "recognizeResult", Json.GSON.toJson(Json.obj("company_name", "", "credit_code", "",
                "address", "", "owner_name", "", "reg_capital", "")));
    }
}

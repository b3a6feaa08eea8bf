/*
 * Stand-in for the app's CRM and storefront-collection servers (see standin.server.Main): the CRM's
 * records and rules, shared by the CRM handlers (CrmRoutes and the *Handlers classes beside it) and by
 * the first-run seed, so seed data is made through the same calls as the app's requests.
 *
 * A CRM "service" is one customer-service organisation (the per-customer CRM server of the app: its
 * id is the session's crm_serviceid, sent as org_id) belonging to a user-centre company. Its CRM
 * users (crm_userid, sent as cemp/userId) are user-centre persons with a CRM account name and
 * password of their own. Customers, their addresses, contacts, remarks and products, the work
 * orders (dispatches), telephone dispatches, the grab pool, opportunities, contracts, charges,
 * orders, invoices and the field staff's track points are rows of the store's crm* tables.
 * Dictionaries (the app's drop-down lists) are rows of "crmDict", one flag each, with the member
 * names the app's list parser reads for that flag.
 */
package standin.server.crm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.ApiError;
import standin.server.Json;
import standin.server.Req;
import standin.server.StandinServer;
import standin.server.Store;
import standin.server.uc.UserCenterService;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CrmService {
    public static final String SERVICES = "crmServices";
    public static final String DEPARTMENTS = "crmDepartments";
    public static final String USERS = "crmUsers";
    public static final String CUSTOMERS = "crmCustomers";
    public static final String ADDRESSES = "crmAddresses";
    public static final String CONTACTS = "crmContacts";
    public static final String REMARKS = "crmRemarks";
    public static final String PRODUCTS = "crmProducts";
    public static final String CUST_PRODUCTS = "crmCustProducts";
    public static final String SERVICE_TYPES = "crmServiceTypes";
    public static final String DISPATCHES = "crmDispatches";
    public static final String TEL_DISPATCHES = "crmTelDispatches";
    public static final String GRAB_BILLS = "crmGrabBills";
    public static final String DICT = "crmDict";
    public static final String TRACKS = "crmTracks";
    public static final String COMMON_ADDRS = "crmCommonAddrs";
    public static final String ADVICE = "crmAdvice";
    public static final String OPPORTUNITIES = "crmOpportunities";
    public static final String CONTRACTS = "crmContracts";
    public static final String CHARGES = "crmCharges";
    public static final String ORDERS = "crmOrders";
    public static final String INVOICES = "crmInvoices";
    public static final String RISK_RATINGS = "crmRiskRatings";
    public static final String OCR_TASKS = "crmOcrTasks";
    public static final String SHOP_ORDERS = "crmShopOrders";
    public static final String TEL_RECORDS = "crmTelRecords";

    /** Work order states (op_state). */
    public static final String DISPATCH = "dispatch";
    public static final String ARRIVE = "arrive";
    public static final String COMPLETE = "complete";
    public static final String CLOSE = "close";

    /** Radius of "nearby" lists, in metres (the app says "3公里内"). */
    public static final double NEARBY_METRES = 3000;

    private final StandinServer server;
    private final Store store;

    public CrmService(StandinServer server) {
        this.server = server;
        this.store = server.store();
    }

    public Store store() {
        return store;
    }

    public StandinServer server() {
        return server;
    }

    public UserCenterService uc() {
        return server.service(UserCenterService.class);
    }

    // --- time ---

    public static String now() {
        return format(System.currentTimeMillis());
    }

    public static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    public static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    /** "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" as milliseconds; -1 when not a date. */
    public static long parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return -1;
        }
        String t = text.trim();
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(t).getTime();
            } catch (ParseException ignored) {
            }
        }
        try {
            return Long.parseLong(t);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Midnight of the day the time falls in. */
    public static long startOfDay(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Midnight of the first day of the month, months from now (0 this month, -1 last month). */
    public static long startOfMonth(int months) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOfDay(System.currentTimeMillis()));
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        return c.getTimeInMillis();
    }

    // --- numbers and distance ---

    public static double dbl(String s, double def) {
        try {
            return s == null || s.trim().isEmpty() ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long id(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in metres; NaN when a coordinate is missing. */
    public static double metres(double lat1, double lng1, double lat2, double lng2) {
        if (Double.isNaN(lat1) || Double.isNaN(lng1) || Double.isNaN(lat2) || Double.isNaN(lng2)
                || (lat1 == 0 && lng1 == 0) || (lat2 == 0 && lng2 == 0)) {
            return Double.NaN;
        }
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static String km(double metres) {
        return String.format("%.2f", metres / 1000.0);
    }

    // --- services, departments, users ---

    public JsonObject service(String id) {
        return store.get(SERVICES, id);
    }

    public JsonObject requireService(String id) throws ApiError {
        if (id == null || id.trim().isEmpty()) {
            throw ApiError.missing("org_id");
        }
        return store.require(SERVICES, id.trim(), "服务机构");
    }

    public JsonObject createService(String companyId, String name, String crmno, String startTime, String endTime)
            throws ApiError {
        uc().requireCompany(companyId);
        if (name == null || name.trim().isEmpty()) {
            throw ApiError.missing("servicename");
        }
        return store.insert(SERVICES, Json.obj("companyId", companyId, "name", name.trim(), "crmno", crmno,
                "startTime", startTime, "endTime", endTime, "createdAt", now()));
    }

    public JsonObject department(String id) {
        return store.get(DEPARTMENTS, id);
    }

    public List<JsonObject> departments(String serviceId) {
        return store.where(DEPARTMENTS, "serviceId", serviceId);
    }

    public JsonObject addDepartment(String serviceId, String name, String parentId) throws ApiError {
        requireService(serviceId);
        JsonObject d = store.findOne(DEPARTMENTS, x -> Json.str(x, "serviceId").equals(serviceId)
                && Json.str(x, "name").equals(name));
        if (d != null) {
            return d;
        }
        return store.insert(DEPARTMENTS, Json.obj("serviceId", serviceId, "name", name,
                "parentId", parentId == null ? "" : parentId));
    }

    /** The department and every department below it. */
    public List<String> departmentTree(String deptId) {
        List<String> out = new ArrayList<>();
        out.add(deptId);
        for (int i = 0; i < out.size(); i++) {
            String parent = out.get(i);
            for (JsonObject d : store.where(DEPARTMENTS, "parentId", parent)) {
                out.add(Json.str(d, "id"));
            }
        }
        return out;
    }

    public JsonObject user(String id) {
        return store.get(USERS, id);
    }

    /** The CRM user a request names (cemp, userId, ...), or the error the app shows. */
    public JsonObject requireUser(String id) throws ApiError {
        if (id == null || id.trim().isEmpty()) {
            throw new ApiError("301", "缺少用户信息");
        }
        return store.require(USERS, id.trim(), "用户");
    }

    public List<JsonObject> users(String serviceId) {
        return store.where(USERS, "serviceId", serviceId);
    }

    /** A CRM account for a user-centre person (who must be an employee of the service's company). */
    public JsonObject addUser(String serviceId, String ucUserId, String username, String passwordHash, String deptId,
                              boolean trackManager, boolean contract) throws ApiError {
        JsonObject s = requireService(serviceId);
        JsonObject person = uc().requireUser(ucUserId);
        JsonObject emp = uc().employeeOf(ucUserId, Json.str(s, "companyId"));
        if (emp == null) {
            throw new ApiError("302", "该人员不是本企业员工");
        }
        if (store.findOne(USERS, u -> Json.str(u, "serviceId").equals(serviceId)
                && Json.str(u, "username").equals(username)) != null) {
            throw new ApiError("302", "该账号已存在");
        }
        return store.insert(USERS, Json.obj("serviceId", serviceId, "ucUserId", ucUserId, "username", username,
                "password", passwordHash, "realname", Json.str(emp, "name").isEmpty() ? Json.str(person, "realName")
                        : Json.str(emp, "name"),
                "mobile", Json.str(person, "mobile"), "photo", Json.str(person, "photo"), "departmentId", deptId,
                "trackManager", trackManager, "contract", contract, "appUid", "", "createdAt", now()));
    }

    public String userName(String id) {
        JsonObject u = user(id);
        return u == null ? "" : Json.str(u, "realname");
    }

    // --- customers ---

    public JsonObject customer(String id) {
        return store.get(CUSTOMERS, id);
    }

    public JsonObject requireCustomer(String id) throws ApiError {
        if (id == null || id.trim().isEmpty()) {
            throw ApiError.missing("customerId");
        }
        return store.require(CUSTOMERS, id.trim(), "客户");
    }

    public List<JsonObject> customers(String serviceId) {
        return store.where(CUSTOMERS, "serviceId", serviceId);
    }

    public JsonObject customerByName(String serviceId, String name) {
        return store.findOne(CUSTOMERS, c -> Json.str(c, "serviceId").equals(serviceId)
                && Json.str(c, "cust_name").equals(name));
    }

    public JsonObject customerByTax(String serviceId, String taxCode) {
        return store.findOne(CUSTOMERS, c -> Json.str(c, "serviceId").equals(serviceId)
                && !taxCode.isEmpty() && Json.str(c, "cust_tax_code").equalsIgnoreCase(taxCode));
    }

    /** A new customer of the service; name and tax number are unique within it. */
    public JsonObject addCustomer(String serviceId, JsonObject fields, String creatorId) throws ApiError {
        requireService(serviceId);
        String name = Json.str(fields, "cust_name").trim();
        String tax = Json.str(fields, "cust_tax_code").trim();
        if (name.isEmpty()) {
            throw new ApiError("301", "请输入客户名称");
        }
        JsonObject same = customerByName(serviceId, name);
        if (same == null && !tax.isEmpty()) {
            same = customerByTax(serviceId, tax);
        }
        if (same != null) {
            // the app splits "<text>#<customer id>" to offer the existing customer
            throw new ApiError("302", "该客户已存在#" + Json.str(same, "id"));
        }
        JsonObject c = fields.deepCopy();
        c.addProperty("serviceId", serviceId);
        c.addProperty("cust_name", name);
        c.addProperty("cust_tax_code", tax);
        c.addProperty("createdBy", creatorId == null ? "" : creatorId);
        c.addProperty("createdAt", now());
        c.remove("id");
        return store.insert(CUSTOMERS, c);
    }

    public List<JsonObject> addresses(String customerId) {
        return store.where(ADDRESSES, "customerId", customerId);
    }

    public JsonObject address(String id) {
        return store.get(ADDRESSES, id);
    }

    /** The customer's default address, else its first, else null. */
    public JsonObject defaultAddress(String customerId) {
        List<JsonObject> list = addresses(customerId);
        for (JsonObject a : list) {
            if (Json.num(a, "is_default", 0) == 1) {
                return a;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    public JsonObject addAddress(String customerId, JsonObject fields) throws ApiError {
        requireCustomer(customerId);
        if (Json.str(fields, "addr").trim().isEmpty()) {
            throw new ApiError("301", "请输入地址");
        }
        JsonObject a = fields.deepCopy();
        a.remove("id");
        a.addProperty("customerId", customerId);
        boolean first = addresses(customerId).isEmpty();
        if (first) {
            a.addProperty("is_default", 1);
        }
        if (Json.num(a, "is_default", 0) == 1) {
            for (JsonObject other : addresses(customerId)) {
                other.addProperty("is_default", 0);
            }
        }
        if (!a.has("is_default")) {
            a.addProperty("is_default", 0);
        }
        return store.insert(ADDRESSES, a);
    }

    public List<JsonObject> contacts(String customerId) {
        return store.where(CONTACTS, "customerId", customerId);
    }

    public JsonObject addContact(String customerId, String name, String mobile, String post) throws ApiError {
        requireCustomer(customerId);
        return store.insert(CONTACTS, Json.obj("customerId", customerId, "NAME", name, "MOBILE", mobile,
                "POST", post == null ? "" : post));
    }

    public JsonObject product(String id) {
        return store.get(PRODUCTS, id);
    }

    public List<JsonObject> products(String serviceId) {
        return store.where(PRODUCTS, "serviceId", serviceId);
    }

    public JsonObject addProduct(String serviceId, String name, String price, int months) throws ApiError {
        requireService(serviceId);
        return store.insert(PRODUCTS, Json.obj("serviceId", serviceId, "name", name, "price", price,
                "months", months));
    }

    public List<JsonObject> custProducts(String customerId) {
        return store.where(CUST_PRODUCTS, "customerId", customerId);
    }

    /** A product the customer has at one of its addresses (a machine, a service until end_date). */
    public JsonObject addCustProduct(String customerId, String addrId, String productId, JsonObject fields)
            throws ApiError {
        requireCustomer(customerId);
        if (product(productId) == null) {
            throw ApiError.notFound("产品");
        }
        JsonObject p = fields == null ? new JsonObject() : fields.deepCopy();
        p.addProperty("customerId", customerId);
        p.addProperty("addrId", addrId == null ? "" : addrId);
        p.addProperty("productId", productId);
        return store.insert(CUST_PRODUCTS, p);
    }

    /** The TCusProduct row of a customer's product (with its address). */
    public JsonObject custProductRow(JsonObject cp) {
        JsonObject p = product(Json.str(cp, "productId"));
        JsonObject a = address(Json.str(cp, "addrId"));
        return Json.obj("product_id", Json.str(cp, "productId"), "product_name", p == null ? "" : Json.str(p, "name"),
                "article_id", Json.str(cp, "article_id"), "billing_machine_no", Json.str(cp, "billing_machine_no"),
                "serial_no", Json.str(cp, "serial_no"), "addr", a == null ? "" : Json.str(a, "addr"),
                "addr_id", a == null ? 0 : id(Json.str(a, "id")), "addr_name", a == null ? "" : Json.str(a, "addr_name"),
                "contact", a == null ? "" : Json.str(a, "contact"), "mobile", a == null ? "" : Json.str(a, "mobile"),
                "end_date", Json.str(cp, "end_date"), "charge_end_date", Json.str(cp, "end_date"),
                "expire_state", expireState(Json.str(cp, "end_date")));
    }

    /** 0 in force, 1 runs out within 30 days, 2 ran out. */
    public static int expireState(String endDate) {
        long end = parse(endDate);
        if (end < 0) {
            return 0;
        }
        long now = System.currentTimeMillis();
        if (end < now) {
            return 2;
        }
        return end - now < 30L * 24 * 3600 * 1000 ? 1 : 0;
    }

    // --- dictionaries ---

    /** The rows of a dictionary, in the order kept; the member names are the app's for that flag. */
    public List<JsonObject> dict(String flag) {
        return store.where(DICT, "flag", flag);
    }

    /** Adds a dictionary row ("parent": the id of the row it belongs under, for trees). */
    public JsonObject addDict(String flag, String parent, JsonObject row) {
        JsonObject r = row.deepCopy();
        r.addProperty("flag", flag);
        r.addProperty("parent", parent == null ? "" : parent);
        return store.insert(DICT, r);
    }

    /** The name a dictionary gives an id, looked up under the flag's id and name members. */
    public String dictName(String flag, String idMember, String nameMember, String id) {
        for (JsonObject r : dict(flag)) {
            if (Json.str(r, idMember).equals(id)) {
                return Json.str(r, nameMember);
            }
        }
        return "";
    }

    // --- service types and work orders ---

    public JsonObject serviceType(String id) {
        return store.get(SERVICE_TYPES, id);
    }

    public List<JsonObject> serviceTypes() {
        return store.all(SERVICE_TYPES);
    }

    public JsonObject dispatch(String id) {
        return store.get(DISPATCHES, id);
    }

    public JsonObject requireDispatch(String id) throws ApiError {
        if (id == null || id.trim().isEmpty()) {
            throw ApiError.missing("dispatchId");
        }
        return store.require(DISPATCHES, id.trim(), "工单");
    }

    /** A new work order for a customer's address, handed to a CRM user. */
    public JsonObject addDispatch(String serviceId, String customerId, String addrId, String serviceTypeId,
                                  List<String> productIds, String processerId, JsonObject fields) throws ApiError {
        requireService(serviceId);
        JsonObject c = requireCustomer(customerId);
        if (!Json.str(c, "serviceId").equals(serviceId)) {
            throw ApiError.notFound("客户");
        }
        if (serviceType(serviceTypeId) == null) {
            throw ApiError.notFound("服务类型");
        }
        requireUser(processerId);
        JsonObject a = addrId == null || addrId.isEmpty() ? defaultAddress(customerId) : address(addrId);
        JsonObject d = fields == null ? new JsonObject() : fields.deepCopy();
        d.remove("id");
        d.addProperty("serviceId", serviceId);
        d.addProperty("customerId", customerId);
        d.addProperty("addrId", a == null ? "" : Json.str(a, "id"));
        d.addProperty("serviceTypeId", serviceTypeId);
        JsonArray products = new JsonArray();
        JsonArray questions = new JsonArray();
        for (String p : productIds) {
            if (product(p) == null) {
                throw ApiError.notFound("产品");
            }
            products.add(p);
            questions.add(Json.obj("question_id", id(store.nextId()), "product_id", id(p),
                    "question_content", Json.str(fields, "question"), "question_answer", ""));
        }
        d.add("productIds", products);
        d.add("questions", questions);
        d.addProperty("processerId", processerId);
        d.addProperty("op_state", DISPATCH);
        if (!d.has("createdAt")) {
            d.addProperty("createdAt", now());
        }
        d.add("logs", new JsonArray());
        d.add("forms", new JsonObject());
        d.add("photos", new JsonArray());
        JsonObject row = store.insert(DISPATCHES, d);
        log(row, "派单", "派发给" + userName(processerId), "");
        return row;
    }

    public List<JsonObject> dispatchesOf(String userId) {
        return store.where(DISPATCHES, "processerId", userId);
    }

    public void log(JsonObject dispatch, String type, String name, String reason) {
        Json.array(dispatch, "logs").add(Json.obj("logDate", now(), "logName", name, "logType", type,
                "logReason", reason == null ? "" : reason));
    }

    public String productNames(JsonObject d) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : Json.array(d, "productIds")) {
            JsonObject p = product(e.getAsString());
            if (p != null) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(Json.str(p, "name"));
            }
        }
        return sb.toString();
    }

    public String firstProductId(JsonObject d) {
        JsonArray a = Json.array(d, "productIds");
        return a.size() == 0 ? "" : a.get(0).getAsString();
    }

    public static String stateName(String opState) {
        switch (opState) {
            case DISPATCH:
                return "已派发";
            case ARRIVE:
                return "已到达";
            case COMPLETE:
                return "已完成";
            case CLOSE:
                return "已关闭";
            default:
                return opState;
        }
    }

    /** A dispatch list row (TDispatchList.ResultListBean) as the user at (lat, lng) sees it. */
    public JsonObject dispatchRow(JsonObject d, double lat, double lng) {
        JsonObject c = customer(Json.str(d, "customerId"));
        JsonObject a = address(Json.str(d, "addrId"));
        JsonObject t = serviceType(Json.str(d, "serviceTypeId"));
        double dLat = a == null ? Double.NaN : dbl(Json.str(a, "latitude"), Double.NaN);
        double dLng = a == null ? Double.NaN : dbl(Json.str(a, "longitude"), Double.NaN);
        double m = metres(lat, lng, dLat, dLng);
        return Json.obj("dispatch_id", id(Json.str(d, "id")), "customer_id", id(Json.str(d, "customerId")),
                "customer_name", c == null ? "" : Json.str(c, "cust_name"),
                "customer_tax_id", c == null ? "" : Json.str(c, "cust_tax_code"),
                "contact", a == null ? "" : Json.str(a, "contact"), "mobile", a == null ? "" : Json.str(a, "mobile"),
                "tel", a == null ? "" : Json.str(a, "tel"), "office_space", a == null ? "" : Json.str(a, "addr"),
                "addr_id", Json.str(d, "addrId"), "product_id", firstProductId(d), "product_name", productNames(d),
                "dis_datestr", Json.str(d, "createdAt"), "reservationstr", Json.str(d, "reservation"),
                "arrive_datestr", Json.str(d, "arriveAt"), "op_state", Json.str(d, "op_state"),
                "dispatch_status_id", Json.num(d, "transferCount", 0) > 0 ? 2 : 1,
                "service_type_flag", t == null ? 0 : Json.num(t, "flag", 0),
                "service_type_name", t == null ? "" : Json.str(t, "name"),
                "self_is_transferorder", Json.num(d, "transferCount", 0) > 0 ? 1 : 0,
                "urgency", Json.num(d, "urgency", 0),
                "latitude", Double.isNaN(dLat) ? "" : String.valueOf(dLat),
                "longitude", Double.isNaN(dLng) ? "" : String.valueOf(dLng),
                "distance", Double.isNaN(m) ? "" : km(m));
    }

    // --- track points ---

    /** Keeps where a CRM user was (sign-in, sign-out, saved forms, collection visits). */
    public void addTrackPoint(String userId, String lat, String lng, String address) {
        double la = dbl(lat, Double.NaN);
        double lo = dbl(lng, Double.NaN);
        JsonObject u = user(userId);
        if (u == null || Double.isNaN(la) || Double.isNaN(lo) || (la == 0 && lo == 0)) {
            return;
        }
        store.insert(TRACKS, Json.obj("userId", userId, "serviceId", Json.str(u, "serviceId"), "latitude", la,
                "longitude", lo, "loc_time", System.currentTimeMillis() / 1000, "locAddress",
                address == null ? "" : address));
    }

    /** The user's points between two times (seconds), oldest first. */
    public List<JsonObject> trackPoints(String userId, long fromSec, long toSec) {
        List<JsonObject> pts = store.find(TRACKS, p -> Json.str(p, "userId").equals(userId)
                && Json.lng(p, "loc_time", 0) >= fromSec && Json.lng(p, "loc_time", 0) <= toSec);
        pts.sort(Comparator.comparingLong(p -> Json.lng(p, "loc_time", 0)));
        return pts;
    }

    /** Metres walked along the points. */
    public static double pathMetres(List<JsonObject> pts) {
        double sum = 0;
        for (int i = 1; i < pts.size(); i++) {
            double m = metres(dblOf(pts.get(i - 1), "latitude"), dblOf(pts.get(i - 1), "longitude"),
                    dblOf(pts.get(i), "latitude"), dblOf(pts.get(i), "longitude"));
            if (!Double.isNaN(m)) {
                sum += m;
            }
        }
        return sum;
    }

    public static double dblOf(JsonObject o, String member) {
        return dbl(Json.str(o, member), Double.NaN);
    }

    public JsonObject lastPoint(String userId) {
        List<JsonObject> pts = trackPoints(userId, 0, Long.MAX_VALUE);
        return pts.isEmpty() ? null : pts.get(pts.size() - 1);
    }

    // --- files ---

    /** Keeps the request's uploaded files; returns TEditWorkPhoto rows ({id, path, name}). */
    public JsonArray keepFiles(Req req, String owner) throws IOException {
        JsonArray out = new JsonArray();
        for (Req.Part p : req.files()) {
            JsonObject f = server.uploads().keep(p, owner);
            out.add(Json.obj("id", Json.str(f, "id"), "path", server.uploads().url(req, f), "name", p.name));
        }
        return out;
    }
}

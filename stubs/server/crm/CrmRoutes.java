/*
 * Stand-in for the app's CRM and storefront-collection servers (see standin.server.Main): the CRM's
 * place in the stand-in. It serves
 *  - the CRM login on NUOYAN (LoginApi.loginCrm, nuoyan/allow/crm/login.do): a CRM account name and
 *    the MD5 text of its password give the account's services, each with the address of its CRM
 *    server (appCrmAddress: this stand-in's /crm, as the client reached NUOYAN), and the CRM password
 *    change (LoginApi.modifyCrmPassword, nuoyan/allow/crm/updatePassword.do);
 *  - the per-customer CRM server (CrmApiService, prefix /crm/, crmapp/allow/...): work orders
 *    (CrmDispatchHandlers), customers (CrmCustomerHandlers), me, team and tracks (CrmTeamHandlers),
 *    products, fees, orders, invoices, opportunities and contracts (CrmSalesHandlers);
 *  - the CRM centre (ServerUrls.crmCenterUrl, LabPreferences "CRM_CENTER", prefix /crmcenter): the
 *    three calls the app sends there (tracks, charge records, contract files);
 *  - the payment page (ServerUrls.payUrl, "URL_PAY", prefix /pay/) the app posts an order to.
 * The storefront-collection server is DoorCollectionRoutes.
 *
 * First run: the CRM of the seeded company is made from crm-seed.json (beside this file; the
 * directory of the main seed file + "crm/crm-seed.json", or -Dstandin.crm.seed) through the same
 * CrmService calls the handlers use.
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
import standin.server.SmsGateway;
import standin.server.StandinServer;
import standin.server.uc.UserCenterService;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmRoutes implements Routes {
    private CrmService crm;

    @Override
    public void register(Router r, StandinServer server) {
        crm = server.service(CrmService.class);
        r.errorEnvelope(Area.CRM, CrmReply.ERROR);
        r.errorEnvelope(Area.CRM_CENTER, CrmReply.ERROR);
        r.post(Area.NUOYAN, "nuoyan/allow/crm/login.do", this::login);
        r.post(Area.NUOYAN, "nuoyan/allow/crm/updatePassword.do", this::changePassword);
        new CrmDispatchHandlers(crm).register(r);
        new CrmCustomerHandlers(crm).register(r);
        new CrmTeamHandlers(crm).register(r);
        new CrmSalesHandlers(crm).register(r);
        // for tests only (the app never calls it): the rows of a table of the store, as tests read what was kept
        r.get(Area.CRM, "_standin/rows", req -> Resp.json(Json.GSON.toJsonTree(crm.store().all(req.param("table")))));
    }

    // --- CRM login (NUOYAN) ---

    /** The CRM server address the app keeps for the session: this stand-in's /crm, no trailing slash. */
    static String crmAddress(Req req) {
        String base = req.baseUrl(Area.CRM);
        return base.substring(0, base.length() - 1);
    }

    /** {result, servicelist: [TSelectCrmService]}; a refusal is {result false, message}. */
    private Resp login(Req req) {
        String name = req.param("username").trim();
        String hash = req.param("password").trim();
        if (name.isEmpty()) {
            return loginError("请输入帐号");
        }
        if (hash.isEmpty()) {
            return loginError("请输入密码");
        }
        List<JsonObject> accounts = crm.store().where(CrmService.USERS, "username", name);
        if (accounts.isEmpty()) {
            return loginError("账号不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject u : accounts) {
            if (!Json.str(u, "password").equalsIgnoreCase(hash) || Json.bool(u, "disabled")) {
                continue;
            }
            JsonObject s = crm.service(Json.str(u, "serviceId"));
            if (s == null) {
                continue;
            }
            u.addProperty("lastLogin", CrmService.now());
            list.add(Json.obj("userid", Json.str(u, "id"), "username", Json.str(u, "username"),
                    "realname", Json.str(u, "realname"), "avatarUrl", Json.str(u, "photo"),
                    "serviceid", Json.str(s, "id"), "servicename", Json.str(s, "name"), "crmno", Json.str(s, "crmno"),
                    "appCrmAddress", crmAddress(req)));
        }
        if (list.size() == 0) {
            return loginError("用户名或密码错误");
        }
        return Resp.json(Json.obj("result", "true", "message", "登录成功", "servicelist", list));
    }

    private static Resp loginError(String message) {
        return Resp.json(Json.obj("result", "false", "message", message));
    }

    /** BaseRespone: the CRM account's new password (both as MD5 text), the old one checked. */
    private Resp changePassword(Req req) throws ApiError {
        JsonObject u = crm.requireUser(req.required("userid"));
        String oldHash = req.param("oldpassword");
        String newHash = req.param("newpassword");
        if (!Json.str(u, "password").equalsIgnoreCase(oldHash)) {
            return Resp.json(Json.obj("result", "false", "code", "304", "message", "原密码错误"));
        }
        if (newHash.isEmpty() || newHash.equalsIgnoreCase(SmsGateway.md5(""))) {
            return Resp.json(Json.obj("result", "false", "code", "301", "message", "请输入新密码"));
        }
        // the account name is shared by the person's accounts in every service
        for (JsonObject other : crm.store().where(CrmService.USERS, "username", Json.str(u, "username"))) {
            if (Json.str(other, "password").equalsIgnoreCase(oldHash)) {
                other.addProperty("password", newHash);
            }
        }
        return Resp.json(Json.obj("result", "true", "code", "200", "message", "修改成功"));
    }

    // --- seed ---

    @Override
    public int seedOrder() {
        return 20;
    }

    static Path seedFile(StandinServer server, String property, String name) {
        String p = System.getProperty(property);
        if (p != null && !p.isEmpty()) {
            return Paths.get(p);
        }
        Path main = server.config().seedFile;
        if (main == null) {
            return null;
        }
        Path dir = main.toAbsolutePath().getParent();
        return dir == null ? null : dir.resolve("crm").resolve(name);
    }

    static JsonObject readSeed(Path file) throws Exception {
        if (file == null || !Files.exists(file)) {
            return null;
        }
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return Json.GSON.fromJson(r, JsonObject.class);
        }
    }

    /** The seeded company: the one the user-centre seed made (meta "seedCompanyId"), else by tax number. */
    static String seedCompany(StandinServer server, JsonObject mainSeed) {
        String id = Json.str(server.store().meta(), "seedCompanyId");
        if (!id.isEmpty()) {
            return id;
        }
        if (mainSeed != null && mainSeed.has("company")) {
            JsonObject u = server.service(UserCenterService.class)
                    .companyAccountByTaxnum(Json.str(mainSeed.getAsJsonObject("company"), "taxnum"));
            return u == null ? "" : Json.str(u, "id");
        }
        return "";
    }

    @Override
    public void seed(StandinServer server, JsonObject mainSeed) throws Exception {
        JsonObject seed = readSeed(seedFile(server, "standin.crm.seed", "crm-seed.json"));
        String companyId = seedCompany(server, mainSeed);
        if (seed == null || companyId.isEmpty()) {
            return;
        }
        CrmService crm = server.service(CrmService.class);
        UserCenterService uc = server.service(UserCenterService.class);
        CrmSeeder s = new CrmSeeder(crm, uc, seed, companyId);
        s.run();
    }

    /** Builds the seeded CRM step by step, each row through the CrmService call the handlers use. */
    static final class CrmSeeder {
        final CrmService crm;
        final UserCenterService uc;
        final JsonObject seed;
        final String companyId;
        String serviceId;
        final Map<String, String> depts = new HashMap<>();
        final Map<String, String> users = new HashMap<>();
        final Map<String, String> products = new HashMap<>();
        final Map<String, String> customers = new HashMap<>();
        final Map<String, List<String>> addresses = new HashMap<>();

        CrmSeeder(CrmService crm, UserCenterService uc, JsonObject seed, String companyId) {
            this.crm = crm;
            this.uc = uc;
            this.seed = seed;
            this.companyId = companyId;
        }

        static long daysAgo(double days) {
            return System.currentTimeMillis() - (long) (days * 24 * 3600 * 1000);
        }

        void run() throws Exception {
            JsonObject s = seed.getAsJsonObject("service");
            JsonObject service = crm.createService(companyId, Json.str(s, "name"), Json.str(s, "crmno"),
                    Json.str(s, "startTime"), Json.str(s, "endTime"));
            service.addProperty("invoice", Json.str(s, "invoice"));
            serviceId = Json.str(service, "id");
            for (JsonElement e : Json.array(seed, "departments")) {
                JsonObject d = e.getAsJsonObject();
                depts.put(Json.str(d, "name"), Json.str(crm.addDepartment(serviceId, Json.str(d, "name"),
                        depts.getOrDefault(Json.str(d, "parent"), "")), "id"));
            }
            for (JsonElement e : Json.array(seed, "users")) {
                JsonObject u = e.getAsJsonObject();
                JsonObject person = uc.personByMobile(Json.str(u, "mobile"));
                if (person == null) {
                    continue;
                }
                JsonObject row = crm.addUser(serviceId, Json.str(person, "id"), Json.str(u, "mobile"),
                        SmsGateway.md5(Json.str(u, "password")), depts.getOrDefault(Json.str(u, "department"), ""),
                        Json.bool(u, "trackManager"), Json.bool(u, "contract"));
                row.addProperty("telDispatcher", Json.bool(u, "telDispatcher"));
                users.put(Json.str(u, "mobile"), Json.str(row, "id"));
            }
            for (JsonElement e : Json.array(seed, "serviceTypes")) {
                JsonObject t = e.getAsJsonObject();
                crm.store().insert(CrmService.SERVICE_TYPES, Json.obj("id", Json.str(t, "id"), "name", Json.str(t, "name"),
                        "flag", Json.num(t, "flag", 0)));
            }
            JsonObject dict = seed.has("dictionaries") ? seed.getAsJsonObject("dictionaries") : new JsonObject();
            for (String flag : dict.keySet()) {
                JsonObject def = dict.getAsJsonObject(flag);
                String key = Json.str(def, "key");
                for (JsonElement e : Json.array(def, "rows")) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    String parent = Json.str(row, "parent");
                    row.remove("parent");
                    row.addProperty("key", key);
                    crm.addDict(flag, parent, row);
                }
            }
            for (JsonElement e : Json.array(seed, "products")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject row = crm.addProduct(serviceId, Json.str(p, "name"), Json.str(p, "price"), Json.num(p, "months", 12));
                row.addProperty("code", Json.str(p, "code"));
                row.addProperty("chargeAttr", Json.str(p, "chargeAttr"));
                if (p.has("prices")) {
                    row.add("prices", p.get("prices"));
                }
                products.put(Json.str(p, "name"), Json.str(row, "id"));
            }
            for (JsonElement e : Json.array(seed, "customers")) {
                customer(e.getAsJsonObject());
            }
            for (JsonElement e : Json.array(seed, "dispatches")) {
                dispatch(e.getAsJsonObject());
            }
            for (JsonElement e : Json.array(seed, "grabBills")) {
                JsonObject b = e.getAsJsonObject();
                String cid = customers.get(Json.str(b, "customer"));
                crm.store().insert(CrmService.GRAB_BILLS, Json.obj("serviceId", serviceId, "customerId", cid,
                        "addrId", addr(b, cid), "productId", products.getOrDefault(Json.str(b, "product"), ""),
                        "serviceTypeId", Json.str(b, "serviceType"), "sendTypeId", Json.str(b, "serviceType"),
                        "question", Json.str(b, "question"), "note", Json.str(b, "note"), "dispatchId", "",
                        "createdAt", CrmService.format(daysAgo(Json.num(b, "daysAgo", 0)))));
            }
            for (JsonElement e : Json.array(seed, "telDispatches")) {
                JsonObject t = e.getAsJsonObject();
                String cid = customers.get(Json.str(t, "customer"));
                crm.store().insert(CrmService.TEL_DISPATCHES, Json.obj("serviceId", serviceId, "customerId", cid,
                        "addrId", addr(t, cid), "productId", products.getOrDefault(Json.str(t, "product"), ""),
                        "sendTypeId", Json.str(t, "sendType"), "serviceTypeId", Json.str(t, "sendType"),
                        "departmentId", depts.getOrDefault(Json.str(t, "department"), ""),
                        "question", Json.str(t, "question"), "notes", Json.str(t, "notes"), "urgency", Json.num(t, "urgency", 0),
                        "reservation_date", CrmService.day(daysAgo(-Json.num(t, "inDays", 1))),
                        "reservation_period", Json.str(t, "period"), "dispatchId", "",
                        "createdAt", CrmService.format(daysAgo(Json.num(t, "daysAgo", 0)))));
            }
            for (JsonElement e : Json.array(seed, "tracks")) {
                JsonObject t = e.getAsJsonObject();
                String uid = users.get(Json.str(t, "user"));
                int i = 0;
                for (JsonElement p : Json.array(t, "points")) {
                    JsonArray xy = p.getAsJsonArray();
                    crm.store().insert(CrmService.TRACKS, Json.obj("userId", uid, "serviceId", serviceId,
                            "latitude", xy.get(0).getAsDouble(), "longitude", xy.get(1).getAsDouble(),
                            "loc_time", daysAgo(Json.num(t, "daysAgo", 0)) / 1000 + 600L * i++, "locAddress", ""));
                }
            }
            CrmSalesHandlers.seed(this);
        }

        String addr(JsonObject o, String customerId) {
            List<String> list = addresses.getOrDefault(customerId, new ArrayList<>());
            int i = Json.num(o, "address", 0);
            return list.isEmpty() ? "" : list.get(Math.min(i, list.size() - 1));
        }

        void customer(JsonObject c) throws ApiError {
            JsonObject fields = c.deepCopy();
            for (String k : new String[]{"addresses", "products", "contacts", "remarks", "employee", "department",
                    "telRecords", "shopOrders", "sales"}) {
                fields.remove(k);
            }
            String employee = users.getOrDefault(Json.str(c, "employee"), "");
            fields.addProperty("employeeId", employee);
            fields.addProperty("departmentId", depts.getOrDefault(Json.str(c, "department"), ""));
            JsonObject row = crm.addCustomer(serviceId, fields, employee);
            String id = Json.str(row, "id");
            customers.put(Json.str(c, "cust_name"), id);
            List<String> addrIds = new ArrayList<>();
            for (JsonElement e : Json.array(c, "addresses")) {
                addrIds.add(Json.str(crm.addAddress(id, e.getAsJsonObject()), "id"));
            }
            addresses.put(id, addrIds);
            for (JsonElement e : Json.array(c, "contacts")) {
                JsonObject k = e.getAsJsonObject();
                crm.addContact(id, Json.str(k, "NAME"), Json.str(k, "MOBILE"), Json.str(k, "POST"));
            }
            for (JsonElement e : Json.array(c, "products")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                String pid = products.get(Json.str(p, "product"));
                String aid = addr(p, id);
                p.remove("product");
                p.remove("address");
                if (p.has("endInDays")) {
                    p.addProperty("end_date", CrmService.day(daysAgo(-Json.num(p, "endInDays", 0))));
                    p.remove("endInDays");
                }
                crm.addCustProduct(id, aid, pid, p);
            }
            for (JsonElement e : Json.array(c, "remarks")) {
                JsonObject k = e.getAsJsonObject();
                String uid = users.getOrDefault(Json.str(k, "by"), employee);
                CrmCustomerHandlers.addRemark(crm, id, Json.str(k, "remark"), uid, Json.str(k, "annotations"),
                        CrmService.format(daysAgo(Json.num(k, "daysAgo", 0))));
            }
            for (JsonElement e : Json.array(c, "telRecords")) {
                JsonObject k = e.getAsJsonObject().deepCopy();
                k.addProperty("customerId", id);
                k.addProperty("TEL_DATE", CrmService.format(daysAgo(Json.num(k, "daysAgo", 0))));
                k.remove("daysAgo");
                crm.store().insert(CrmService.TEL_RECORDS, k);
            }
            for (JsonElement e : Json.array(c, "shopOrders")) {
                JsonObject k = e.getAsJsonObject().deepCopy();
                k.addProperty("customerId", id);
                k.addProperty("DT_ADDDATE", CrmService.format(daysAgo(Json.num(k, "daysAgo", 0))));
                k.remove("daysAgo");
                crm.store().insert(CrmService.SHOP_ORDERS, k);
            }
        }

        void dispatch(JsonObject d) throws ApiError {
            String cid = customers.get(Json.str(d, "customer"));
            String uid = users.get(Json.str(d, "processer"));
            if (cid == null || uid == null) {
                return;
            }
            List<String> pids = new ArrayList<>();
            for (JsonElement e : Json.array(d, "products")) {
                pids.add(products.get(e.getAsString()));
            }
            long created = daysAgo(Json.num(d, "daysAgo", 0));
            JsonObject row = crm.addDispatch(serviceId, cid, addr(d, cid), Json.str(d, "serviceType"), pids, uid,
                    Json.obj("question", Json.str(d, "question"), "remark", Json.str(d, "remark"),
                            "urgency", Json.num(d, "urgency", 0), "createdAt", CrmService.format(created),
                            "reservation", CrmService.format(created + 24L * 3600 * 1000)));
            String state = Json.str(d, "state");
            if (!state.isEmpty() && !CrmService.DISPATCH.equals(state)) {
                row.addProperty("arriveAt", CrmService.format(created + 26L * 3600 * 1000));
                crm.log(row, "签到", crm.userName(uid) + "签到", "");
            }
            if (CrmService.COMPLETE.equals(state) || CrmService.CLOSE.equals(state)) {
                row.addProperty("completeAt", CrmService.format(created + 28L * 3600 * 1000));
                row.addProperty("satisfaction", Json.num(d, "satisfaction", 5));
                crm.log(row, "签退", crm.userName(uid) + "签退", "");
            }
            if (CrmService.CLOSE.equals(state)) {
                row.addProperty("closeAt", CrmService.format(created + 48L * 3600 * 1000));
                crm.log(row, "关闭", "客服回访后关闭", "");
            }
            row.addProperty("op_state", state.isEmpty() ? CrmService.DISPATCH : state);
        }
    }
}

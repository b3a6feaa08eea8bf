/*
 * Stand-in for the app's HTTP servers (see standin.server.Main): the user centre's records and rules.
 * Accounts ("users": persons, type 1, and company accounts, type 2, whose user id is also their
 * company id), companies/teams ("companies"), departments, employees (a person's place in a company),
 * join applications, and the login tokens. The HTTP handlers (UserCenterRoutes) and the seed loader
 * both go through these methods, so seed data is made the way the app's own requests make it.
 * The app reads a person in no company as user type 0 (appUserType).
 *
 * Passwords are kept in the form the app sends them (app.util2.HashUtils.hash: MD5 text of the typed
 * password); the seed file's plain passwords are hashed the same way before they are stored.
 */
package standin.server.uc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.ApiError;
import standin.server.Json;
import standin.server.Req;
import standin.server.SmsGateway;
import standin.server.StandinServer;
import standin.server.Store;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserCenterService {
    public static final String USERS = "users";
    public static final String COMPANIES = "companies";
    public static final String DEPARTMENTS = "departments";
    public static final String EMPLOYEES = "employees";
    public static final String APPLICATIONS = "joinApplications";

    /** Person account. */
    public static final int PERSON = 1;
    /** Company account: its user id is its company id. */
    public static final int COMPANY = 2;

    /** Employee states. */
    public static final String EMP_ACTIVE = "1";
    public static final String EMP_DISABLED = "2";
    public static final String EMP_LEFT = "3";

    /** Join application states (checkApply's istatue: 3 agree, 4 reject). */
    public static final String APPLY_PENDING = "1";
    public static final String APPLY_AGREED = "3";
    public static final String APPLY_REJECTED = "4";

    /** Seconds a sectoken lasts (the app refreshes it at 0.7 of this). */
    public static final int SECTOKEN_SECONDS = 600;

    private final StandinServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    public UserCenterService(StandinServer server) {
        this.server = server;
        this.store = server.store();
    }

    public Store store() {
        return store;
    }

    public SmsGateway sms() {
        return server.sms();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    // --- accounts ---

    public JsonObject user(String userId) {
        return store.get(USERS, userId);
    }

    public JsonObject requireUser(String userId) throws ApiError {
        if (userId == null || userId.isEmpty()) {
            throw new ApiError("301", "缺少用户信息");
        }
        return store.require(USERS, userId, "用户");
    }

    public JsonObject personByMobile(String mobile) {
        return store.findOne(USERS, u -> Json.num(u, "userType", 0) == PERSON && Json.str(u, "mobile").equals(mobile)
                && !Json.bool(u, "cancelled"));
    }

    public JsonObject companyAccountByTaxnum(String taxnum) {
        return store.findOne(USERS, u -> Json.num(u, "userType", 0) == COMPANY && Json.str(u, "taxnum").equalsIgnoreCase(taxnum)
                && !Json.bool(u, "cancelled"));
    }

    /** The account a login name names: a person's mobile, else a company account's tax number. */
    public JsonObject accountByLoginName(String name) {
        JsonObject u = personByMobile(name);
        return u != null ? u : companyAccountByTaxnum(name);
    }

    /** The account of the given type for a mobile (type 2: the company account of taxnum with that mobile). */
    public JsonObject account(String registertype, String mobile, String taxnum) {
        if ("1".equals(registertype)) {
            JsonObject u = taxnum == null || taxnum.isEmpty() ? null : companyAccountByTaxnum(taxnum);
            if (u == null && (taxnum == null || taxnum.isEmpty())) {
                u = store.findOne(USERS, x -> Json.num(x, "userType", 0) == COMPANY && Json.str(x, "mobile").equals(mobile)
                        && !Json.bool(x, "cancelled"));
            }
            return u;
        }
        return personByMobile(mobile);
    }

    /** A new person account (mobile unique among persons). */
    public JsonObject registerPerson(String mobile, String passwordHash, String realName) throws ApiError {
        if (mobile.isEmpty()) {
            throw ApiError.missing("mobile");
        }
        if (personByMobile(mobile) != null) {
            throw new ApiError("302", "该手机号已注册");
        }
        JsonObject u = Json.obj("userType", PERSON, "mobile", mobile, "loginName", mobile,
                "password", passwordHash, "realName", realName == null ? "" : realName, "sex", "", "photo", "",
                "birth", "", "address", "", "defCompanyId", "", "createdAt", now(),
                "token", token(), "outIds", new JsonObject());
        return store.insert(USERS, u);
    }

    /** A new company account: one user of type 2 and its company, under one id. */
    public JsonObject registerCompany(String mobile, String passwordHash, String companyName, String taxnum)
            throws ApiError {
        if (companyName.isEmpty()) {
            throw ApiError.missing("companyname");
        }
        if (taxnum.isEmpty()) {
            throw ApiError.missing("taxnum");
        }
        if (companyAccountByTaxnum(taxnum) != null) {
            throw new ApiError("302", "该税号已注册");
        }
        String id = store.nextId();
        JsonObject company = Json.obj("id", id, "name", companyName, "taxnum", taxnum, "registType", "1",
                "linkman", "", "mobile", mobile, "ownerUserId", id, "createdAt", now());
        store.insert(COMPANIES, company);
        JsonObject u = Json.obj("id", id, "userType", COMPANY, "mobile", mobile, "loginName", taxnum,
                "taxnum", taxnum, "companyName", companyName, "password", passwordHash, "realName", companyName,
                "sex", "", "photo", "", "birth", "", "address", "", "linkman", "", "createdAt", now(),
                "token", token(), "outIds", new JsonObject());
        return store.insert(USERS, u);
    }

    /** Checks a login; the refusal text is what the login screen shows. */
    public JsonObject login(String loginName, String passwordHash) throws ApiError {
        JsonObject u = accountByLoginName(loginName == null ? "" : loginName.trim());
        if (u == null) {
            throw new ApiError("303", "账号不存在");
        }
        if (!Json.str(u, "password").equalsIgnoreCase(passwordHash == null ? "" : passwordHash)) {
            throw new ApiError("304", "用户名或密码错误");
        }
        return u;
    }

    public JsonObject loginByToken(String userId, String token) throws ApiError {
        JsonObject u = user(userId);
        if (u == null || Json.bool(u, "cancelled") || token == null || token.isEmpty()
                || !token.equals(Json.str(u, "token"))) {
            throw new ApiError("305", "登录已失效，请重新登录");
        }
        return u;
    }

    /** Sets a new password and a new login token (other devices must log in again). */
    public void setPassword(JsonObject u, String passwordHash) throws ApiError {
        if (passwordHash == null || passwordHash.isEmpty()) {
            throw ApiError.missing("password");
        }
        u.addProperty("password", passwordHash);
        dropSessions(u);
        u.addProperty("token", token());
        u.addProperty("isUpdatePwd", false);
    }

    /**
     * Issues a fresh sectoken. Earlier ones stay good until they run out (an account may be logged in
     * on several devices); at most eight are kept.
     */
    public JsonObject issueSectoken(JsonObject u) {
        long now = System.currentTimeMillis();
        JsonArray kept = new JsonArray();
        for (JsonElement e : Json.array(u, "sectokens")) {
            if (Json.lng(e.getAsJsonObject(), "expires", 0) > now) {
                kept.add(e);
            }
        }
        while (kept.size() > 7) {
            kept.remove(0); // the oldest go first
        }
        String token = token();
        kept.add(Json.obj("token", token, "expires", now + SECTOKEN_SECONDS * 1000L));
        u.add("sectokens", kept);
        u.addProperty("sectoken", token);
        return u;
    }

    /** Drops every login token and sectoken of the account (password change, cancelling). */
    public void dropSessions(JsonObject u) {
        u.addProperty("token", "");
        u.addProperty("sectoken", "");
        u.add("sectokens", new JsonArray());
    }

    /**
     * The account the request's "User-Token" header names, if its sectoken is one this server issued
     * to it and has not run out. Otherwise code "400", which the app's interceptors (AuthRetryInterceptor,
     * TokenHeaderInterceptor, SignatureInterceptor2) take as "token out of date": they fetch a new
     * sectoken and send the request once more.
     */
    public JsonObject caller(Req req) throws ApiError {
        JsonObject t = req.userToken();
        JsonObject u = user(Json.str(t, "id"));
        String sec = Json.str(t, "sectoken");
        if (u == null || Json.bool(u, "cancelled")) {
            throw new ApiError("305", "登录已失效，请重新登录");
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : Json.array(u, "sectokens")) {
            JsonObject s = e.getAsJsonObject();
            if (!sec.isEmpty() && sec.equals(Json.str(s, "token")) && Json.lng(s, "expires", 0) > now) {
                return u;
            }
        }
        throw new ApiError("400", "登录已失效，请重新登录");
    }

    // --- companies, departments, employees ---

    public JsonObject company(String id) {
        return store.get(COMPANIES, id);
    }

    /** The other companies of the company's group: its parent, its children and its parent's other children. */
    public List<JsonObject> relatedCompanies(String companyId) {
        JsonObject c = company(companyId);
        String parent = c == null ? "" : Json.str(c, "parentId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : store.all(COMPANIES)) {
            String oid = Json.str(o, "id"), op = Json.str(o, "parentId");
            if (c != null && !oid.equals(companyId) && (op.equals(companyId) || oid.equals(parent) || !parent.isEmpty() && op.equals(parent))) {
                list.add(o);
            }
        }
        return list;
    }

    public JsonObject requireCompany(String id) throws ApiError {
        if (id == null || id.isEmpty()) {
            throw new ApiError("301", "缺少企业信息");
        }
        return store.require(COMPANIES, id, "企业");
    }

    public JsonObject department(String id) {
        return store.get(DEPARTMENTS, id);
    }

    public JsonObject addDepartment(String companyId, String name, String parentId) throws ApiError {
        requireCompany(companyId);
        JsonObject existing = store.findOne(DEPARTMENTS, d -> Json.str(d, "companyId").equals(companyId)
                && Json.str(d, "name").equals(name));
        if (existing != null) {
            return existing;
        }
        return store.insert(DEPARTMENTS, Json.obj("companyId", companyId, "name", name,
                "parentId", parentId == null ? "" : parentId, "createdAt", now()));
    }

    public List<JsonObject> departments(String companyId) {
        return store.where(DEPARTMENTS, "companyId", companyId);
    }

    /** The person's active (or disabled) employee record in the company, or null. */
    public JsonObject employeeOf(String userId, String companyId) {
        return store.findOne(EMPLOYEES, e -> Json.str(e, "userId").equals(userId)
                && Json.str(e, "companyId").equals(companyId) && !EMP_LEFT.equals(Json.str(e, "status")));
    }

    public JsonObject employee(String id) {
        return store.get(EMPLOYEES, id);
    }

    public List<JsonObject> employeesOfUser(String userId) {
        return store.find(EMPLOYEES, e -> Json.str(e, "userId").equals(userId)
                && EMP_ACTIVE.equals(Json.str(e, "status")));
    }

    public List<JsonObject> employeesOfCompany(String companyId) {
        return store.find(EMPLOYEES, e -> Json.str(e, "companyId").equals(companyId)
                && EMP_ACTIVE.equals(Json.str(e, "status")));
    }

    /** Makes the person an employee of the company (or gives back the existing record). */
    public JsonObject addEmployee(String companyId, String userId, String name, String deptId, String post,
                                  boolean auditor) throws ApiError {
        requireCompany(companyId);
        JsonObject u = requireUser(userId);
        JsonObject e = employeeOf(userId, companyId);
        if (e == null) {
            e = store.insert(EMPLOYEES, Json.obj("companyId", companyId, "userId", userId,
                    "name", name == null || name.isEmpty() ? Json.str(u, "realName") : name,
                    "mobile", Json.str(u, "mobile"), "deptId", deptId == null ? "" : deptId,
                    "post", post == null ? "" : post, "email", "", "empType", auditor ? 1 : 0,
                    "status", EMP_ACTIVE, "joinedAt", now()));
        } else {
            e.addProperty("status", EMP_ACTIVE);
        }
        if (Json.str(u, "realName").isEmpty()) {
            u.addProperty("realName", Json.str(e, "name"));
        }
        if (Json.str(u, "defCompanyId").isEmpty() || company(Json.str(u, "defCompanyId")) == null) {
            u.addProperty("defCompanyId", companyId);
        }
        return e;
    }

    /** A team made by a person, who becomes its first employee and its reviewer. */
    public JsonObject createTeam(String userId, String companyName, String realName) throws ApiError {
        JsonObject u = requireUser(userId);
        if (Json.num(u, "userType", 0) != PERSON) {
            throw new ApiError("306", "企业账号不能创建团队");
        }
        if (companyName == null || companyName.trim().isEmpty()) {
            throw new ApiError("301", "请输入团队名称");
        }
        String name = companyName.trim();
        if (store.findOne(COMPANIES, c -> Json.str(c, "name").equals(name)) != null) {
            throw new ApiError("302", "该团队名称已存在");
        }
        JsonObject c = store.insert(COMPANIES, Json.obj("name", name, "taxnum", "", "registType", "-1",
                "linkman", realName == null ? "" : realName, "mobile", Json.str(u, "mobile"),
                "ownerUserId", userId, "createdAt", now()));
        addEmployee(Json.str(c, "id"), userId, realName, "", "", true);
        return c;
    }

    /** Whether the person may review the company's join applications. */
    public boolean isAuditor(String userId, String companyId) {
        JsonObject c = company(companyId);
        if (c != null && Json.str(c, "ownerUserId").equals(userId)) {
            return true;
        }
        JsonObject e = employeeOf(userId, companyId);
        return e != null && EMP_ACTIVE.equals(Json.str(e, "status")) && Json.num(e, "empType", 0) == 1;
    }

    public JsonObject applyToJoin(String userId, String companyId, String realName) throws ApiError {
        JsonObject u = requireUser(userId);
        requireCompany(companyId);
        if (Json.num(u, "userType", 0) != PERSON) {
            throw new ApiError("306", "企业账号不能加入团队");
        }
        JsonObject e = employeeOf(userId, companyId);
        if (e != null && EMP_ACTIVE.equals(Json.str(e, "status"))) {
            throw new ApiError("302", "您已是该企业成员");
        }
        JsonObject pending = store.findOne(APPLICATIONS, a -> Json.str(a, "userId").equals(userId)
                && Json.str(a, "companyId").equals(companyId) && APPLY_PENDING.equals(Json.str(a, "status")));
        if (pending != null) {
            pending.addProperty("name", realName);
            return pending;
        }
        return store.insert(APPLICATIONS, Json.obj("companyId", companyId, "userId", userId,
                "name", realName == null || realName.isEmpty() ? Json.str(u, "realName") : realName,
                "mobile", Json.str(u, "mobile"), "status", APPLY_PENDING,
                "ctimestamp", String.valueOf(System.currentTimeMillis()), "createdAt", now()));
    }

    /** A reviewer's decision on an application: agree (3) makes the applicant an employee. */
    public JsonObject decideApplication(String reviewerUserId, String companyId, String applicationId,
                                        String istatue) throws ApiError {
        JsonObject a = store.require(APPLICATIONS, applicationId, "申请");
        if (!Json.str(a, "companyId").equals(companyId)) {
            throw ApiError.notFound("申请");
        }
        if (!isAuditor(reviewerUserId, companyId)) {
            throw new ApiError("307", "您没有审核权限");
        }
        if (!APPLY_PENDING.equals(Json.str(a, "status"))) {
            throw new ApiError("308", "该申请已处理");
        }
        if (APPLY_AGREED.equals(istatue)) {
            addEmployee(companyId, Json.str(a, "userId"), Json.str(a, "name"), "", "", false);
        } else if (!APPLY_REJECTED.equals(istatue)) {
            throw new ApiError("301", "审核状态错误");
        }
        a.addProperty("status", istatue);
        a.addProperty("reviewer", reviewerUserId);
        a.addProperty("decidedAt", now());
        return a;
    }

    public List<JsonObject> pendingApplications(String companyId) {
        return store.find(APPLICATIONS, a -> Json.str(a, "companyId").equals(companyId)
                && APPLY_PENDING.equals(Json.str(a, "status")));
    }

    // --- what the app reads ---

    /** The user type the app reads (cUserType): 0 for a person until it creates or joins a company. */
    public int appUserType(JsonObject u) {
        int type = Json.num(u, "userType", PERSON);
        return type == PERSON && employeesOfUser(Json.str(u, "id")).isEmpty() ? 0 : type;
    }

    /** The login reply's user (UserInfo.UserBean field names), with the default company's employee. */
    public JsonObject userBean(JsonObject u) {
        int type = Json.num(u, "userType", PERSON);
        String id = Json.str(u, "id");
        JsonArray companies = new JsonArray();
        JsonObject b = new JsonObject();
        b.addProperty("cUserId", id);
        b.addProperty("cUserType", appUserType(u));
        b.addProperty("cMobile", Json.str(u, "mobile"));
        b.addProperty("cPhoto", Json.str(u, "photo"));
        b.addProperty("cUserName", Json.str(u, "loginName"));
        b.addProperty("cRealName", Json.str(u, "realName"));
        b.addProperty("cSex", Json.str(u, "sex"));
        b.addProperty("cBirth", Json.str(u, "birth"));
        b.addProperty("cAddress", Json.str(u, "address"));
        b.addProperty("cLinkman", Json.str(u, "linkman"));
        b.addProperty("token", Json.str(u, "token"));
        b.addProperty("sectoken", Json.str(u, "sectoken"));
        b.addProperty("sectokenInvalid", String.valueOf(SECTOKEN_SECONDS));
        b.addProperty("isUpdatePwd", Json.bool(u, "isUpdatePwd"));
        if (type == COMPANY) {
            JsonObject c = company(id);
            b.addProperty("cCompanyName", c == null ? Json.str(u, "companyName") : Json.str(c, "name"));
            b.addProperty("ctaxnum", Json.str(u, "taxnum"));
            b.addProperty("defCompanyId", id);
            b.addProperty("companyregistype", c == null ? "1" : Json.str(c, "registType"));
            b.addProperty("empType", 1);
            b.addProperty("isSwitch", 0);
        } else {
            String def = Json.str(u, "defCompanyId");
            List<JsonObject> emps = employeesOfUser(id);
            JsonObject defEmp = null;
            for (JsonObject e : emps) {
                JsonObject c = company(Json.str(e, "companyId"));
                if (c == null) {
                    continue;
                }
                companies.add(companyBean(c, e));
                if (Json.str(e, "companyId").equals(def)) {
                    defEmp = e;
                }
            }
            if (defEmp == null && !emps.isEmpty()) {
                defEmp = emps.get(0);
                def = Json.str(defEmp, "companyId");
                u.addProperty("defCompanyId", def);
            } else if (defEmp == null) {
                def = "";
            }
            JsonObject c = defEmp == null ? null : company(def);
            b.addProperty("defCompanyId", def);
            b.addProperty("cCompanyName", c == null ? "" : Json.str(c, "name"));
            b.addProperty("ctaxnum", c == null ? "" : Json.str(c, "taxnum"));
            b.addProperty("companyregistype", c == null ? "" : Json.str(c, "registType"));
            b.addProperty("employeeId", defEmp == null ? "" : Json.str(defEmp, "id"));
            b.addProperty("empName", defEmp == null ? "" : Json.str(defEmp, "name"));
            b.addProperty("empPost", defEmp == null ? "" : Json.str(defEmp, "post"));
            JsonObject dept = defEmp == null ? null : department(Json.str(defEmp, "deptId"));
            b.addProperty("deptName", dept == null ? "" : Json.str(dept, "name"));
            b.addProperty("empType", defEmp != null && isAuditor(id, def) ? 1 : 0);
            b.addProperty("isSwitch", emps.isEmpty() ? 0 : 1);
        }
        b.add("companyList", companies);
        return b;
    }

    /** One entry of the user's company list (UserInfo.UserBean.CompanyBean). */
    public JsonObject companyBean(JsonObject c, JsonObject employee) {
        String cid = Json.str(c, "id");
        return Json.obj("companyId", cid, "companyName", Json.str(c, "name"), "ctaxnum", Json.str(c, "taxnum"),
                "employeeId", employee == null ? "" : Json.str(employee, "id"),
                "count", employeesOfCompany(cid).size(), "companyregistype", Json.str(c, "registType"));
    }

    /** Companies whose name contains the text, for a person looking for a team to join. */
    public List<JsonObject> searchCompanies(String text) {
        String t = text == null ? "" : text.trim();
        if (t.isEmpty()) {
            return new ArrayList<>();
        }
        return store.find(COMPANIES, c -> Json.str(c, "name").contains(t) || Json.str(c, "taxnum").equalsIgnoreCase(t));
    }
}

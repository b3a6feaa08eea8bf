/*
 * Stand-in for the app's user centre (ServerUrls.userCenterUrl, prefix /uc/; UserCenterApi): the two IM
 * paths the IM login goes through (IMLoginManager). usercenter/app/IM/allow/loginIMNew.do gives the
 * logged-in user's IM credentials as TImInfo ({imKey, imId, uid}): the IM key is the user's login
 * token (what the IM server, standin.server.im, checks at its login 1/259), the IM id and uid are the
 * numeric user id. usercenter/app/IM/allow/saveimIdNew.do keeps the IM id the app reports for the
 * user ("imIds"); an IM id that is not the user's own is refused. usercenter/app/IM/allow/checkoutNew.do
 * gives a company's colleagues with their IM ids (CompanyUserCallback, UserEntity(JSONObject, companyId))
 * to an employee of that company. usercenter/app/IM/allow/recentUsers.do gives the people the user last chatted
 * with one to one (the IM server's recent list, standin.server.im, newest first) as {c_uid, c_username, c_photo}.
 *
 * The caller is the one the request's User-Token header names (TokenHeaderInterceptor /
 * ApiRequestInterceptor), and it must be the userId asked about: nobody gets another user's key.
 */
package standin.server.friend;

import com.google.gson.JsonArray;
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

public class ImInfoRoutes implements Routes {
    public static final String IM_IDS = "imIds";

    private Store store;
    private UserCenterService uc;

    @Override
    public void register(Router r, StandinServer server) {
        this.store = server.store();
        this.uc = server.service(UserCenterService.class);
        r.post(Area.USER_CENTER, "usercenter/app/IM/allow/loginIMNew.do", this::loginIm);
        r.post(Area.USER_CENTER, "usercenter/app/IM/allow/saveimIdNew.do", this::saveImId);
        r.post(Area.USER_CENTER, "usercenter/app/IM/allow/checkoutNew.do", this::colleagues);
        r.post(Area.USER_CENTER, "usercenter/app/IM/allow/queryNew.do", this::query);
        r.post(Area.USER_CENTER, "usercenter/app/IM/allow/recentUsers.do", this::recentUsers);
    }

    /** The asked user, who must be the caller of the User-Token header (its sectoken good). */
    private JsonObject self(Req req, String userId) throws ApiError {
        JsonObject u = uc.requireUser(userId);
        JsonObject caller = uc.caller(req);
        if (!Json.str(caller, "id").equals(Json.str(u, "id"))) {
            throw new ApiError("306", "无权获取其他用户的信息");
        }
        if (Json.str(u, "token").isEmpty()) {
            throw new ApiError("305", "登录已失效，请重新登录");
        }
        return u;
    }

    private Resp loginIm(Req req) throws ApiError {
        JsonObject u = self(req, req.required("userId"));
        String id = Json.str(u, "id");
        return Resp.json(Json.obj("result", "true", "code", "200", "message", "", "imKey", Json.str(u, "token"),
                "imId", id, "uid", id));
    }

    private Resp saveImId(Req req) throws ApiError {
        JsonObject u = self(req, req.required("userId"));
        String imId = req.required("imId");
        if (!imId.equals(Json.str(u, "id"))) {
            throw new ApiError("327", "IM账号与用户不符");
        }
        store.insert(IM_IDS, Json.obj("id", Json.str(u, "id"), "imId", imId, "savedAt", Kit.now()));
        return Kit.ok();
    }

    /**
     * The active employees of the company (state 0: kept; 1 would drop a colleague who left), for a caller who works
     * there or the company's own account (which asks with employeeId -1, LoginResultFilter).
     */
    private Resp colleagues(Req req) throws ApiError {
        String companyId = req.required("companyId");
        JsonObject caller = uc.caller(req);
        JsonObject company = uc.company(companyId);
        if (uc.employeeOf(Json.str(caller, "id"), companyId) == null
                && (company == null || !Json.str(company, "ownerUserId").equals(Json.str(caller, "id")))) {
            throw new ApiError("306", "您不是该公司员工");
        }
        JsonArray users = new JsonArray();
        for (JsonObject e : uc.employeesOfCompany(companyId)) {
            users.add(userRow(e));
        }
        return Resp.json(Json.obj("result", true, "companyId", companyId, "updataTime", Kit.now(), "userList", users));
    }

    private JsonObject userRow(JsonObject e) {
        JsonObject u = uc.user(Json.str(e, "userId"));
        JsonObject dept = uc.department(Json.str(e, "deptId"));
        JsonArray depts = new JsonArray();
        if (dept != null) {
            depts.add(Json.obj("departmentName", Json.str(dept, "name")));
        }
        String name = Json.str(e, "name");
        return Json.obj("userId", Json.str(u, "id"), "eid", Json.str(e, "id"), "empName", name,
                "realName", Json.str(u, "realName"), "pyName", Kit.pinyin(name),
                "pyRealName", Kit.pinyin(Json.str(u, "realName")), "sex", Json.str(u, "sex"),
                "userTel", Json.str(u, "mobile"), "email", Json.str(e, "email"), "post", Json.str(e, "post"),
                "departmentList", depts, "imId", Json.str(u, "id"), "avatarUrl", Json.str(u, "photo"), "state", 0);
    }

    /**
     * One level of the company's organisation (queryBy 1: the sub-departments of departmentId, "" the top, with their
     * head counts, and its employees) or the employees whose name or mobile holds searchKeyword (queryBy 0); the
     * employees paged by page (from 0) and size, the departments on the first page; total counts both. With no
     * queryBy (the related-company picker's search, EpSearchActivity) it is the keyword search, answered as
     * data.body.userList, each row with the person's companies (companyList, RelatedCompanyUserEntity), over the
     * company and its related companies. An employee of a related company (one group, as getComRelationCompanyList
     * relates them) may ask too: the related list opens a company she is not in with her own employee id.
     */
    private Resp query(Req req) throws ApiError {
        String companyId = req.required("companyId");
        String callerId = Json.str(uc.caller(req), "id");
        if (uc.employeeOf(callerId, companyId) == null
                && uc.relatedCompanies(companyId).stream().noneMatch(c -> uc.employeeOf(callerId, Json.str(c, "id")) != null)) {
            throw new ApiError("306", "您不是该公司员工");
        }
        boolean byDepartment = "1".equals(req.param("queryBy"));
        String deptId = req.param("departmentId");
        String key = req.param("searchKeyword");
        JsonArray departments = new JsonArray();
        if (byDepartment) {
            for (JsonObject d : uc.departments(companyId)) {
                if (Json.str(d, "parentId").equals(deptId)) {
                    int count = 0;
                    for (JsonObject e : uc.employeesOfCompany(companyId)) {
                        count += Json.str(e, "deptId").equals(Json.str(d, "id")) ? 1 : 0;
                    }
                    departments.add(Json.obj("departmentId", Json.str(d, "id"), "departmentName", Json.str(d, "name"),
                            "departmentCount", count));
                }
            }
        }
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        java.util.List<String> group = new java.util.ArrayList<>(java.util.List.of(companyId));
        if (!req.has("queryBy")) {
            for (JsonObject c : uc.relatedCompanies(companyId)) {
                group.add(Json.str(c, "id"));
            }
        }
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (String cid : group) {
            for (JsonObject e : uc.employeesOfCompany(cid)) {
                boolean hit = byDepartment ? Json.str(e, "deptId").equals(deptId)
                        : Json.str(e, "name").contains(key) || Json.str(uc.user(Json.str(e, "userId")), "mobile").contains(key);
                if (hit && seen.add(Json.str(e, "userId"))) {
                    found.add(e);
                }
            }
        }
        int page = Kit.intOf(req.param("page"), 0);
        int size = Math.max(1, Kit.intOf(req.param("size"), 30));
        JsonArray users = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), page * size + size); i++) {
            users.add(userRow(found.get(i)));
        }
        if (!req.has("queryBy")) {
            for (int i = 0; i < users.size(); i++) {
                JsonArray companies = new JsonArray();
                for (JsonObject e : uc.employeesOfUser(Json.str(users.get(i).getAsJsonObject(), "userId"))) {
                    companies.add(uc.companyBean(uc.company(Json.str(e, "companyId")), e));
                }
                users.get(i).getAsJsonObject().add("companyList", companies);
            }
            return Kit.ok(Json.obj("body", Json.obj("total", found.size(), "userList", users)));
        }
        return Resp.json(Json.obj("result", "true", "body", Json.obj("total", found.size() + departments.size(),
                "departmentList", page == 0 ? departments : new JsonArray(), "userList", users)));
    }

    /** The peers of the user's one-to-one sessions that hold messages, the newest first (RecentUsersCallback). */
    private Resp recentUsers(Req req) throws ApiError {
        String userId = Json.str(self(req, req.required("userId")), "id");
        java.util.List<JsonObject> sessions = store.find(standin.server.im.ImService.SESSIONS,
                s -> Json.str(s, "userId").equals(userId) && Json.num(s, "peerType", 1) == 1
                        && !Json.bool(s, "removed") && Json.num(s, "updated", 0) > 0);
        sessions.sort(java.util.Comparator.comparingInt((JsonObject s) -> Json.num(s, "updated", 0)).reversed());
        JsonArray users = new JsonArray();
        for (JsonObject s : sessions) {
            JsonObject peer = uc.user(Json.str(s, "peerId"));
            if (peer != null) {
                users.add(Json.obj("c_uid", Json.str(peer, "id"), "c_username", Json.str(peer, "realName"),
                        "c_photo", Json.str(peer, "photo")));
            }
        }
        return Resp.json(Json.obj("result", "true", "data", Json.obj("userList", users)));
    }
}

/*
 * Stand-in for the app's VIP member server (ServerUrls.vipUrl, LabPreferences "URL_VIP", prefix
 * /vip/; app.crm.service.VipLoginApi through createVipLoginService, ApiRequestInterceptor: the
 * caller in the User-Token header). Served: service/vip/login/allow/getNuoYanLoginUrl.do, the member
 * centre's addresses for the caller ({result "success", data {online, offline}}), which the app puts
 * into the user centre's u/v1/auth/look address. The caller's membership (level by its company,
 * from vip/members.json, else the basic level) is kept in "vipMembers" the first time it is asked;
 * the member centre's pages themselves are web pages of the VIP host, not served here.
 */
package standin.server.vip;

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

public class VipRoutes implements Routes {
    public static final String MEMBERS = "vipMembers";
    public static final String LEVELS = "vipLevels";

    private Store store;
    private UserCenterService uc;

    @Override
    public void register(Router r, StandinServer server) {
        this.store = server.store();
        this.uc = server.service(UserCenterService.class);
        r.errorEnvelope(Area.VIP, (e, req) -> Resp.json(Json.obj("result", "fail", "code", e.code, "message", e.getMessage())));
        r.post(Area.VIP, "service/vip/login/allow/getNuoYanLoginUrl.do", this::loginUrl);
        r.post(Area.USER_CENTER, "usercenter/app/user/allow/vip/getVipUser.do", this::vipUser);
    }

    /** The user centre's view of a membership (UserCenterApi.getVipUser, VIPMessageInfo's fields). */
    private Resp vipUser(Req req) throws ApiError {
        JsonObject user = uc.requireUser(req.param("userId"));
        JsonObject m = member(user);
        return Resp.json(Json.obj("result", "true", "message", "操作成功", "data", Json.obj(
                "vipName", Json.str(m, "level"), "level", Json.str(m, "level"), "serviceId", Json.str(m, "memberNo"),
                "userId", Json.str(m, "id"), "serviceStartdate", Json.str(m, "since"), "serviceEnddate", "", "isexpire", 0,
                "qrurl", req.baseUrl(Area.VIP) + "member/index.html?memberNo=" + Json.str(m, "memberNo"))));
    }

    /** The caller's membership, made at its first visit from its company's level. */
    JsonObject member(JsonObject user) {
        String id = Json.str(user, "id");
        JsonObject m = store.get(MEMBERS, id);
        if (m == null) {
            String cid = Json.num(user, "userType", 0) == UserCenterService.COMPANY ? id : Json.str(user, "defCompanyId");
            JsonObject c = uc.company(cid);
            JsonObject lv = c == null ? null : store.get(LEVELS, Json.str(c, "taxnum"));
            m = store.insert(MEMBERS, Json.obj("id", id, "memberNo", "VIP" + id, "level", lv == null ? "普通会员" : Json.str(lv, "level"),
                    "companyId", cid, "since", Kit.now()));
        }
        return m;
    }

    private Resp loginUrl(Req req) throws ApiError {
        JsonObject user = uc.requireUser(Json.str(req.userToken(), "id"));
        JsonObject m = member(user);
        String base = req.baseUrl(Area.VIP);
        return Resp.json(Json.obj("result", "success", "message", "", "data", Json.obj(
                "online", base + "member/index.html?memberNo=" + Json.str(m, "memberNo"),
                "offline", base + "member/login.html", "level", Json.str(m, "level"))));
    }

    @Override
    public int seedOrder() {
        return 70;
    }

    @Override
    public void seed(StandinServer server, JsonObject seed) throws Exception {
        JsonObject d = Kit.dataFile(server, "vip/members.json");
        for (JsonElement e : d == null ? new com.google.gson.JsonArray() : Json.array(d, "levels")) {
            JsonObject l = e.getAsJsonObject();
            store.insert(LEVELS, Json.obj("id", Kit.need(l, "taxnum"), "level", Kit.need(l, "level")));
        }
    }
}

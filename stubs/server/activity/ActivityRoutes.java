/*
 * Stand-in for the app's activity centre (ServerUrls.activityUrl, LabPreferences "ACTIVITY", prefix
 * /activity/; app.crm.service.BindApi through createBindService). Served:
 * portal/activity/api/lottery/withdraw.action, the lottery page's withdrawal, which
 * BaseWebViewActivity.withdraw sends as "nuoRequest": JSON of the page's content, random, sign and
 * token with the app's appTimes, appRandom, appSign (md5 of times + random + the app's withdraw salt)
 * and the user id. The app's signature is checked, a page token is taken once, and the request is
 * kept ("actWithdrawals"); the answer goes back to the page (activedocking) as it is. Also
 * portal/activity/api/userBind/getAppAuthorizeParam.action: the Alipay login's authorization
 * parameters for an app id ({result, data}), a new target id each time (kept in "actAlipayAuths").
 */
package standin.server.activity;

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
import standin.server.Store;
import standin.server.kit.Kit;
import standin.server.uc.UserCenterService;

public class ActivityRoutes implements Routes {
    public static final String WITHDRAWALS = "actWithdrawals";
    /** The salt of the app's BaseWebViewActivity.withdraw signature, as written in the app. */
    public static final String SALT = "YOUR_WITHDRAW_SALT";
    /** How old (ms) a signed request may be. */
    public static final long MAX_AGE = 10 * 60 * 1000L;

    private Store store;
    private UserCenterService uc;

    @Override
    public void register(Router r, StandinServer server) {
        this.store = server.store();
        this.uc = server.service(UserCenterService.class);
        r.post(Area.ACTIVITY, "portal/activity/api/lottery/withdraw.action", this::withdraw);
        r.post(Area.ACTIVITY, "portal/activity/api/userBind/getAppAuthorizeParam.action", this::alipayParam);
    }

    private Resp alipayParam(Req req) throws ApiError {
        String appid = req.required("appid");
        JsonObject row = store.insert("actAlipayAuths", Json.obj("appid", appid, "createdAt", Kit.now()));
        String param = "apiname=com.alipay.account.auth&app_id=" + appid + "&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000000000"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + Json.str(row, "id");
        param = param + "&sign=" + SmsGateway.md5(param);
        row.addProperty("param", param);
        return Kit.ok(param, "");
    }

    private Resp withdraw(Req req) throws ApiError {
        String text = req.required("nuoRequest");
        JsonObject q;
        try {
            JsonElement e = Json.parse(text);
            q = e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            q = null;
        }
        if (q == null) {
            throw new ApiError("301", "参数格式错误");
        }
        if (!"campaign.lottery.withdraw".equals(Json.str(q, "method"))) {
            throw new ApiError("301", "不支持的方法：" + Json.str(q, "method"));
        }
        String times = Json.str(q, "appTimes");
        String expected = SmsGateway.md5(times + Json.str(q, "appRandom") + SALT);
        if (!expected.equalsIgnoreCase(Json.str(q, "appSign"))
                || Math.abs(System.currentTimeMillis() - Kit.longOf(times, 0)) > MAX_AGE) {
            throw new ApiError("401", "签名校验失败");
        }
        JsonObject user = uc.requireUser(Json.str(q, "userId"));
        String token = Json.str(q, "token");
        if (token.isEmpty()) {
            throw ApiError.missing("token");
        }
        if (store.findOne(WITHDRAWALS, w -> Json.str(w, "token").equals(token)) != null) {
            throw new ApiError("402", "该奖品已提现");
        }
        JsonObject row = store.insert(WITHDRAWALS, Json.obj("userId", Json.str(user, "id"), "token", token,
                "content", Json.str(q, "content"), "random", Json.str(q, "random"), "sign", Json.str(q, "sign"),
                "status", "受理中", "createdAt", Kit.now()));
        return Kit.ok(Json.obj("withdrawId", Json.str(row, "id"), "status", "受理中"), "提现申请已提交");
    }
}

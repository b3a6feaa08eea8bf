/*
 * Stand-in for the app's HTTP servers (see standin.server.Main): the user centre (ServerUrls
 * .userCenterUrl, LabPreferences "USERCENTER", prefix /uc/) for the start's jobs: register (person and
 * company) with picture code and SMS code, login by password, by SMS code, by token and by a bound
 * outside account, the sectoken, password recovery and change, mobile change, profile edits and
 * avatar, teams (create, search, apply to join, review, leave, switch the default), the reviewer flag,
 * account cancelling, and the one-time ticket for web apps (u/v1/auth/slogin).
 *
 * Paths and field names are those of app.crm.service.UserCenterApi; each answer carries the members
 * the app's parser of that call reads. Refusals: result "false", a code, and the message the app
 * shows. The login replies are UserInfo ({result, message, user}).
 */
package standin.server.uc;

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
import standin.server.nuoyan.NuoyanAppRoutes;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

public class UserCenterRoutes implements Routes {
    private static final Area UC = Area.USER_CENTER;
    private static final String P = "usercenter/app/";
    public static final String COMPLAINTS = "complaints";

    private UserCenterService uc;
    private StandinServer server;

    @Override
    public int seedOrder() {
        return 0;
    }

    // --- envelopes ---

    /** result "true", code "200", message, data (when not null). */
    static Resp ok(Object data) {
        JsonObject o = Json.obj("result", "true", "code", "200", "message", "操作成功");
        if (data != null) {
            o.add("data", Json.tree(data));
        }
        return Resp.json(o);
    }

    static Resp ok() {
        return ok(null);
    }

    /** A login reply (UserInfo): the user as the app keeps it, with a fresh sectoken. */
    private Resp userInfo(JsonObject u, String message) {
        uc.issueSectoken(u);
        return Resp.json(Json.obj("result", true, "message", message, "user", uc.userBean(u)));
    }

    /** The refusal of a login call (UserInfo: result false and the message the login screen shows). */
    private static Resp userInfoError(ApiError e) {
        return Resp.json(Json.obj("result", false, "code", e.code, "message", e.getMessage()));
    }

    private interface LoginCall {
        Resp call(Req req) throws Exception;
    }

    /** Login calls answer their refusals as UserInfo. */
    private Router.Handler login(LoginCall c) {
        return req -> {
            try {
                return c.call(req);
            } catch (ApiError e) {
                return userInfoError(e);
            }
        };
    }

    @Override
    public void register(Router r, StandinServer server) {
        this.server = server;
        this.uc = server.service(UserCenterService.class);

        // login
        r.post(UC, P + "user/allow/login.do", login(this::loginByPassword));
        r.post(UC, P + "user/allow/loginByToken.do", login(req ->
                userInfo(uc.loginByToken(req.param("userId"), req.param("token")), "登录成功")));
        r.post(UC, P + "user/allow/mobileLogin.do", login(this::loginByCode));
        r.post(UC, P + "thirdPartyLogin/allow/getUserInfoByOutId.do", login(this::loginByOutId));
        r.post(UC, P + "thirdPartyLogin/allow/bindOutIdNew.do", login(this::bindOutId));
        r.post(UC, P + "thirdPartyLogin/allow/unBindOutId.do", this::unbindOutId);
        r.post(UC, P + "thirdPartyLogin/allow/getOutPlatforms.do", this::outPlatforms);
        r.post(UC, "/usercenter/app/user/allow/refresh.do", this::refresh);
        r.post(UC, P + "user/allow/getSectoken.do", this::sectoken);
        r.post(UC, "u/v1/auth/slogin", this::slogin);

        // codes
        r.post(UC, P + "user/allow/createVCode.do", this::pictureCode);
        r.post(UC, P + "syncuser/allow/sendCodeNew.do", this::sendCode);
        r.post(UC, P + "syncuser/allow/checkVerifyCode.do", this::checkCode);
        r.post(UC, P + "syncuser/allow/checkMobileVCode.do", req ->
                checkCodeOf(req.param("mobile"), req.param("vcode")));
        r.post(UC, P + "syncuser/allow/checkOldMobileVCode.do", req ->
                checkCodeOf(req.param("oldMobile"), req.param("vcode")));

        // register, passwords, mobile
        r.get(UC, P + "syncuser/allow/checkMobile.do", req ->
                ok(uc.personByMobile(req.required("mobile")) != null));
        r.post(UC, P + "syncuser/allow/checkTaxnum.do", this::checkTaxnum);
        r.post(UC, P + "syncuser/allow/registerNew.do", this::registerNew);
        r.post(UC, P + "syncuser/allow/findUserPasswordNew.do", this::findPassword);
        r.post(UC, P + "syncuser/allow/updatePasswordNew.do", this::updatePasswordByCode);
        r.post(UC, P + "syncuser/allow/updatePassword.do", this::updatePassword);
        r.post(UC, P + "syncuser/allow/modMobileNew.do", this::modMobile);
        r.post(UC, P + "syncuser/allow/updateMobileNew.do", this::updateMobile);

        // profile
        r.post(UC, P + "user/allow/modUserInfoNew.do", this::modUserInfo);
        r.post(UC, P + "user/allow/modEmpInfo.do", this::modEmpInfo);
        r.post(UC, P + "user/allow/uploadPhoto.do", this::uploadPhoto);
        r.post(UC, P + "complaint/allow/uploadComplaintImg.do", this::uploadComplaintImg);
        r.post(UC, P + "complaint/allow/addComplaint.do", this::addComplaint);
        r.post(UC, P + "user/allow/checkLogout.do", this::checkLogout);
        r.post(UC, P + "user/allow/saveLogoutUserInfo.do", this::cancelAccount);

        // companies and teams
        r.post(UC, P + "user/allow/getSimpleCompanyInfoByTaxnum.do", this::companyByTaxnum);
        r.post(UC, P + "team/allow/creatCompanyTeam.do", this::createTeam);
        r.post(UC, P + "team/allow/searchCompanyByName.do", this::searchCompany);
        r.post(UC, P + "team/allow/applyJionCompany.do", this::applyJoin);
        r.post(UC, P + "team/allow/getTeamCount.do", this::teamCount);
        r.post(UC, P + "team/allow/setDefaultCompanyId.do", this::setDefaultCompany);
        r.post(UC, P + "employee/allow/getEmployeeByUser.do", this::employeeByUser);
        r.post(UC, P + "syncuser/allow/getDeptAndPost.do", this::deptAndPost);
        r.post(UC, P + "employee/allow/isShowOutButton.do", this::showOutButton);
        r.post(UC, P + "employee/allow/outCompany.do", this::outCompany);
        r.post(UC, P + "employee/manage/allow/getApplyList.do", this::applyList);
        r.post(UC, P + "employee/manage/allow/checkApply.do", this::checkApply);
        r.post(UC, P + "employee/manage/allow/disableEmployee.do", this::disableEmployee);
        r.post(UC, "authoritycenter/app/authorization/allow/isHashAuthority.do", this::authority);
        r.post(UC, P + "companyRelation/allow/getComRelationCompanyList.do", this::relatedCompanies);
        r.post(UC, P + "share/allow/createShareInfo.do", this::shareInfo);
        r.post(UC, "/usercenter/app/thirdPartyLogin/allow/qrLogin.do", this::qrLogin);
    }

    /**
     * {data: [{companyId, companyName, parentId, taxnum}]} (RelatedCompanyInfo): the companies of companyId's group,
     * its parent (parentId), the parent's other companies and its own, without companyId itself.
     */
    private Resp relatedCompanies(Req req) throws ApiError {
        JsonObject c = uc.requireCompany(req.required("companyId"));
        JsonArray list = new JsonArray();
        for (JsonObject o : uc.relatedCompanies(Json.str(c, "id"))) {
            list.add(Json.obj("companyId", Json.str(o, "id"), "companyName", Json.str(o, "name"), "parentId", Json.str(o, "parentId"),
                    "taxnum", Json.str(o, "taxnum")));
        }
        return ok(list);
    }

    /** The invitation of a company (its join page, and the text the app shares with it). */
    private Resp shareInfo(Req req) throws ApiError {
        JsonObject c = uc.requireCompany(req.required("companyId"));
        JsonObject e = uc.store().get(UserCenterService.EMPLOYEES, req.param("employeeId"));
        String url = server.baseUrl(Area.USER_CENTER) + "share/join.html?companyId=" + Json.str(c, "id")
                + "&employeeId=" + req.param("employeeId");
        String who = e == null ? "" : Json.str(e, "name");
        return Resp.json(Json.obj("result", true, "message", "", "url", url,
                "shareInfp", who + "邀请您加入" + Json.str(c, "name") + "，点击链接申请加入：" + url));
    }

    /** A scan of the PC's login QR code: the code (qrid) is confirmed for the user, as the PC page then reads it. */
    private Resp qrLogin(Req req) throws ApiError {
        JsonObject q = req.jsonObject();
        JsonObject u = uc.requireUser(Json.str(q, "userid"));
        String qrid = Json.str(q, "qrid");
        if (qrid.isEmpty()) {
            throw new ApiError("310", "二维码已失效，请刷新后重试");
        }
        server.store().insert("qrLogins", Json.obj("id", qrid, "userId", Json.str(u, "id"), "status", Json.str(q, "status"),
                "at", System.currentTimeMillis()));
        return Resp.json(Json.obj("result", "true", "message", "电脑端登录成功"));
    }

    // --- login ---

    private Resp loginByPassword(Req req) throws ApiError {
        JsonObject u = uc.login(req.required("userName"), req.param("passWord"));
        String companyId = req.param("companyId");
        if (!companyId.isEmpty() && uc.employeeOf(Json.str(u, "id"), companyId) != null) {
            u.addProperty("defCompanyId", companyId);
        }
        return userInfo(u, "登录成功");
    }

    private Resp loginByCode(Req req) throws ApiError {
        String mobile = req.required("mobile");
        if (!uc.sms().check(mobile, req.param("code"), req.param("sendType"))) {
            throw new ApiError("309", "验证码错误或已失效");
        }
        JsonObject u = uc.personByMobile(mobile);
        if (u == null) {
            throw new ApiError("303", "该手机号未注册");
        }
        String companyId = req.param("companyId");
        if (!companyId.isEmpty() && uc.employeeOf(Json.str(u, "id"), companyId) != null) {
            u.addProperty("defCompanyId", companyId);
        }
        return userInfo(u, "登录成功");
    }

    private static String outKey(Req req) {
        return req.param("type") + ":" + req.param("outid");
    }

    private Resp loginByOutId(Req req) throws ApiError {
        if (req.param("outid").isEmpty()) {
            throw ApiError.missing("outid");
        }
        String key = outKey(req);
        JsonObject u = uc.store().findOne(UserCenterService.USERS, x -> x.has("outIds")
                && x.getAsJsonObject("outIds").has(key) && !Json.bool(x, "cancelled"));
        if (u == null) {
            throw new ApiError("310", "该账号未绑定，请先绑定手机号");
        }
        return userInfo(u, "登录成功");
    }

    /** Binds an outside account (type + outid) to the person of a mobile, after its SMS code. */
    private Resp bindOutId(Req req) throws ApiError {
        String mobile = req.required("mobile");
        if (req.param("outid").isEmpty()) {
            throw ApiError.missing("outid");
        }
        if (!uc.sms().check(mobile, req.param("code"), null)) {
            throw new ApiError("309", "验证码错误或已失效");
        }
        JsonObject u = uc.personByMobile(mobile);
        if (u == null) {
            throw new ApiError("303", "该手机号未注册");
        }
        u.getAsJsonObject("outIds").addProperty(outKey(req), req.param("nickname"));
        return userInfo(u, "绑定成功");
    }

    private Resp unbindOutId(Req req) throws ApiError {
        JsonObject u = uc.requireUser(userIdOf(req));
        JsonObject ids = u.getAsJsonObject("outIds");
        String type = req.param("type") + ":";
        String outid = req.param("outid");
        List<String> gone = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : ids.entrySet()) {
            if (e.getKey().startsWith(type) && (outid.isEmpty() || e.getKey().equals(type + outid))) {
                gone.add(e.getKey());
            }
        }
        if (gone.isEmpty()) {
            throw new ApiError("310", "未绑定该账号");
        }
        for (String k : gone) {
            ids.remove(k);
        }
        return ok();
    }

    private Resp outPlatforms(Req req) throws ApiError {
        JsonObject u = uc.requireUser(userIdOf(req));
        // the outid bound of each platform the app shows (type 1 WeChat, 2 QQ), "" when none
        JsonObject platforms = Json.obj("wechat", "", "qq", "");
        for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("outIds").entrySet()) {
            String[] k = e.getKey().split(":", 2);
            if (k[0].equals("1") || k[0].equals("2")) {
                platforms.addProperty(k[0].equals("1") ? "wechat" : "qq", k.length > 1 ? k[1] : "");
            }
        }
        return Resp.json(Json.obj("result", "true", "code", "200", "message", "操作成功", "platforms", platforms));
    }

    /** The device check after a login (source "7": the Android app): the token must be the account's. */
    private Resp refresh(Req req) throws ApiError {
        JsonObject u = uc.loginByToken(req.required("userId"), req.param("token"));
        u.addProperty("lastSource", req.param("source"));
        u.addProperty("lastSeen", UserCenterService.now());
        return ok(Json.obj("userId", Json.str(u, "id"), "source", req.param("source")));
    }

    /**
     * A fresh sectoken: for (userId, token) of a logged-in account; for (companyId, employeeId) of an
     * employee of the calling account, the sectoken of that company's identity. A company's account has the
     * company's id, so the pair is told apart by its second value: an employee's id or a login token.
     */
    private Resp sectoken(Req req) throws ApiError {
        String first = req.required("userId");
        String second = req.param("token");
        JsonObject e = uc.company(first) == null ? null : uc.employee(second);
        if (e != null) {
            JsonObject me = uc.caller(req);
            if (!Json.str(e, "companyId").equals(first) || !Json.str(e, "userId").equals(Json.str(me, "id"))) {
                throw ApiError.notFound("员工");
            }
            uc.issueSectoken(me);
            // with the workbench's unread counts of that identity, which the app puts on its tiles
            return ok(Json.obj("sectoken", Json.str(me, "sectoken"), "invalid", UserCenterService.SECTOKEN_SECONDS,
                    "companyId", first, "employeeId", second,
                    "approvalCount", NuoyanAppRoutes.unreadCount(uc.store(), "ny0001", second, first),
                    "noticeCount", NuoyanAppRoutes.unreadCount(uc.store(), "ny0009", second, first),
                    "taskCount", NuoyanAppRoutes.unreadCount(uc.store(), "ny0023", second, first)));
        }
        JsonObject u = uc.loginByToken(first, second);
        uc.issueSectoken(u);
        return ok(Json.obj("sectoken", Json.str(u, "sectoken"), "invalid", UserCenterService.SECTOKEN_SECONDS));
    }

    /** A one-time ticket a web app exchanges for the session ({id, token, source, ver}). */
    private Resp slogin(Req req) throws ApiError {
        JsonObject u = uc.loginByToken(req.param("id"), req.param("token"));
        String snap = SmsGateway.md5(Json.str(u, "token") + System.nanoTime());
        uc.store().insert("ssoTickets", Json.obj("id", snap, "userId", Json.str(u, "id"),
                "source", req.param("source"), "ver", req.param("ver"), "createdAt", UserCenterService.now()));
        return ok(Json.obj("token", snap));
    }

    // --- codes ---

    /** The SMS centre's send type of the code that cancels an account (CodeVerifyActivity type 1). */
    private static final String SEND_CANCEL = "1";

    /**
     * A send type of the SMS centre (a number: "1" cancelling the account) sends that SMS code; a send flag
     * of the SMS to follow ("register", "modMobile", ...) or none makes the picture code shown before it
     * ({result, vcode: Base64 PNG}).
     */
    private Resp pictureCode(Req req) throws ApiError {
        String mobile = req.required("mobile");
        if (req.param("sendType").matches("\\d+")) {
            uc.sms().send(mobile, req.param("sendType"));
            return ok();
        }
        String text = uc.sms().newCaptcha(mobile);
        return Resp.json(Json.obj("result", "true", "code", "200", "message", "",
                "vcode", Base64.getEncoder().encodeToString(SmsGateway.png(text))));
    }

    /**
     * Sends an SMS code after the picture code: sendFlag "register" only to a mobile not yet
     * registered (of that account type), "findPassword"/"mobileLogin" only to a registered one.
     */
    private Resp sendCode(Req req) throws ApiError {
        String mobile = req.required("mobile");
        String flag = req.param("sendFlag");
        String type = req.param("registertype");
        String vcode = req.param("vcode");
        if (!vcode.isEmpty() || uc.sms().captcha(mobile) != null) {
            if (!uc.sms().checkCaptcha(mobile, vcode)) {
                throw new ApiError("311", "图形验证码错误");
            }
        }
        JsonObject account = uc.account(type, mobile, req.param("taxnum"));
        // one mobile may register several companies: a company is told apart by its tax number
        boolean taken = "1".equals(type) ? !req.param("taxnum").isEmpty() && account != null : account != null;
        if ("register".equals(flag) && taken) {
            throw new ApiError("302", "1".equals(type) ? "该企业已注册" : "该手机号已注册");
        }
        if (("findPassword".equals(flag) || "mobileLogin".equals(flag)) && account == null) {
            throw new ApiError("303", "该手机号未注册");
        }
        uc.sms().send(mobile, flag);
        return ok();
    }

    private Resp checkCode(Req req) throws ApiError {
        String mobile = req.required("mobile");
        if (!uc.sms().check(mobile, req.param("code"), req.param("sendType"))) {
            throw new ApiError("309", "验证码错误或已失效");
        }
        return ok();
    }

    private Resp checkCodeOf(String mobile, String code) throws ApiError {
        if (mobile.isEmpty()) {
            throw ApiError.missing("mobile");
        }
        if (!uc.sms().check(mobile, code, null)) {
            throw new ApiError("309", "验证码错误或已失效");
        }
        return ok();
    }

    // --- register, passwords, mobile ---

    /** For a company registration: refused when the tax number is taken. */
    private Resp checkTaxnum(Req req) throws ApiError {
        String taxnum = req.required("taxnum");
        if (uc.companyAccountByTaxnum(taxnum) != null) {
            throw new ApiError("302", "该税号已注册");
        }
        return ok(Json.obj("taxnum", taxnum));
    }

    /** registertype "0": a person; "1": a company account. The code arrives as its MD5 text. */
    private Resp registerNew(Req req) throws ApiError {
        String mobile = req.required("mobile");
        String type = req.param("registertype");
        if (!"1".equals(req.param("isAgree"))) {
            throw new ApiError("312", "请阅读并同意用户协议");
        }
        if (!uc.sms().check(mobile, req.param("code"), "register")) {
            throw new ApiError("309", "验证码错误或已失效");
        }
        JsonObject u = "1".equals(type)
                ? uc.registerCompany(mobile, req.required("password"), req.param("companyname"), req.param("taxnum"))
                : uc.registerPerson(mobile, req.required("password"), "");
        return Resp.json(Json.obj("result", "true", "code", "200", "message", "注册成功", "userId", Json.str(u, "id")));
    }

    private Resp findPassword(Req req) throws ApiError {
        String mobile = req.required("mobile");
        if (!uc.sms().check(mobile, req.param("code"), "findPassword")) {
            throw new ApiError("309", "验证码错误或已失效");
        }
        JsonObject u = uc.account(req.param("registertype"), mobile, req.param("taxnum"));
        if (u == null) {
            throw new ApiError("303", "账号不存在");
        }
        uc.setPassword(u, req.required("password"));
        return Resp.json(Json.obj("result", "true", "code", "200", "message", "修改成功"));
    }

    private Resp updatePasswordByCode(Req req) throws ApiError {
        JsonObject u = uc.requireUser(req.param("userid"));
        if (!uc.sms().check(Json.str(u, "mobile"), req.param("mobileVCode"), null)) {
            throw new ApiError("309", "验证码错误或已失效");
        }
        uc.setPassword(u, req.required("newPassword"));
        return Resp.json(Json.obj("result", "true", "code", "200", "message", "修改成功"));
    }

    private Resp updatePassword(Req req) throws ApiError {
        JsonObject u = uc.requireUser(req.param("userid"));
        if (!Json.str(u, "password").equalsIgnoreCase(req.param("oldPassword"))) {
            throw new ApiError("304", "原密码错误");
        }
        uc.setPassword(u, req.required("newPassword"));
        return Resp.json(Json.obj("result", "true", "code", "200", "message", "修改成功"));
    }

    /** Gives the account a new mobile, after the SMS code sent to that mobile. */
    private Resp modMobile(Req req) throws ApiError {
        JsonObject u = uc.requireUser(req.param("userId"));
        String mobile = req.required("mobile");
        if (!uc.sms().check(mobile, req.param("code"), null)) {
            throw new ApiError("309", "验证码错误或已失效");
        }
        changeMobile(u, mobile);
        return ok();
    }

    /** Old mobile's code and new mobile's code in one request. */
    private Resp updateMobile(Req req) throws ApiError {
        JsonObject u = uc.requireUser(req.param("userId"));
        String oldMobile = req.required("oldMobile");
        String newMobile = req.required("newMobile");
        if (!oldMobile.equals(Json.str(u, "mobile"))) {
            throw new ApiError("313", "原手机号不正确");
        }
        if (!uc.sms().check(oldMobile, req.param("oldCode"), null)) {
            throw new ApiError("309", "原手机号验证码错误或已失效");
        }
        if (!uc.sms().check(newMobile, req.param("newCode"), null)) {
            throw new ApiError("309", "新手机号验证码错误或已失效");
        }
        changeMobile(u, newMobile);
        return ok();
    }

    private void changeMobile(JsonObject u, String mobile) throws ApiError {
        if (Json.num(u, "userType", 0) == UserCenterService.PERSON) {
            JsonObject other = uc.personByMobile(mobile);
            if (other != null && other != u) {
                throw new ApiError("302", "该手机号已注册");
            }
            u.addProperty("loginName", mobile);
            for (JsonObject e : uc.store().where(UserCenterService.EMPLOYEES, "userId", Json.str(u, "id"))) {
                e.addProperty("mobile", mobile);
            }
        }
        u.addProperty("mobile", mobile);
    }

    // --- profile ---

    /** The app's profile fields (cName, cSex, cBirth, cAddress, cLinkman, cEmail) onto the account. */
    private Resp modUserInfo(Req req) throws ApiError {
        JsonObject u = uc.requireUser(req.param("cUserId"));
        boolean any = false;
        String[][] fields = {{"cName", "realName"}, {"cSex", "sex"}, {"cBirth", "birth"},
                {"cAddress", "address"}, {"cLinkman", "linkman"}, {"cEmail", "email"}};
        for (String[] f : fields) {
            if (req.has(f[0])) {
                String v = req.param(f[0]).trim();
                if (f[0].equals("cName") && v.isEmpty()) {
                    throw new ApiError("301", "姓名不能为空");
                }
                if (f[0].equals("cSex") && !(v.equals("M") || v.equals("W") || v.equals("F"))) {
                    throw new ApiError("301", "性别错误");
                }
                u.addProperty(f[1], v);
                any = true;
            }
        }
        if (!any) {
            throw new ApiError("301", "没有要修改的内容");
        }
        return ok();
    }

    /** An employee's own fields in a company (post, email, ...), named as the app sends them. */
    private Resp modEmpInfo(Req req) throws ApiError {
        JsonObject e = uc.store().require(UserCenterService.EMPLOYEES, req.param("employeeId"), "员工");
        if (!Json.str(e, "companyId").equals(req.param("defCompanyId"))) {
            throw ApiError.notFound("员工");
        }
        boolean any = false;
        for (Map.Entry<String, List<String>> p : req.allParams().entrySet()) {
            String k = p.getKey();
            if (k.equals("employeeId") || k.equals("defCompanyId") || k.equals("times") || k.equals("random")
                    || k.equals("result") || p.getValue().isEmpty()) {
                continue;
            }
            String target = k.equals("empName") || k.equals("name") ? "name" : k;
            e.addProperty(target, p.getValue().get(0).trim());
            any = true;
        }
        if (!any) {
            throw new ApiError("301", "没有要修改的内容");
        }
        return ok();
    }

    /** The avatar (multipart: cUserId and the picture): kept, its address set as the account's photo. */
    private Resp uploadPhoto(Req req) throws Exception {
        JsonObject u = uc.requireUser(req.param("cUserId"));
        if (req.files().isEmpty()) {
            throw new ApiError("301", "请选择图片");
        }
        JsonObject file = server.uploads().keep(req.files().get(0), Json.str(u, "id"));
        String url = server.uploads().url(req, file);
        u.addProperty("photo", url);
        return Resp.json(Json.obj("result", "true", "message", "上传成功", "imagePath", url));
    }

    /** A complaint's screenshot (multipart: cUserId and the picture): kept; answers its address. */
    private Resp uploadComplaintImg(Req req) throws Exception {
        JsonObject u = uc.requireUser(req.param("cUserId"));
        if (req.files().isEmpty()) {
            throw new ApiError("301", "请选择图片");
        }
        String url = server.uploads().url(req, server.uploads().keep(req.files().get(0), Json.str(u, "id")));
        return Resp.json(Json.obj("result", "true", "message", "上传成功", "imagePath", url));
    }

    /**
     * A report about a person (JSON body: reporterUserid, reporteeUserid, type, and content, the JSON text of
     * chatCount, chatUrl, complaintText, imgUrls): kept in "complaints", content as an object.
     */
    private Resp addComplaint(Req req) throws ApiError {
        JsonObject q = req.jsonObject();
        uc.requireUser(Json.str(q, "reporterUserid"));
        uc.requireUser(Json.str(q, "reporteeUserid"));
        JsonElement content;
        try {
            content = Json.parse(Json.str(q, "content"));
        } catch (RuntimeException e) {
            content = null;
        }
        if (content == null || !content.isJsonObject()) {
            throw new ApiError("301", "参数格式错误");
        }
        JsonObject row = Json.copy(q);
        row.add("content", content);
        row.addProperty("createdAt", UserCenterService.now());
        uc.store().insert(COMPLAINTS, row);
        return Resp.json(Json.obj("result", "true", "message", "投诉已提交，我们会尽快核实处理"));
    }

    /** Whether the calling account may be cancelled: not while it owns a team with other members. */
    private Resp checkLogout(Req req) throws ApiError {
        JsonObject u = uc.caller(req);
        for (JsonObject c : uc.store().where(UserCenterService.COMPANIES, "ownerUserId", Json.str(u, "id"))) {
            if (uc.employeesOfCompany(Json.str(c, "id")).size() > 1) {
                throw new ApiError("314", "您是“" + Json.str(c, "name") + "”的创建者，请先移交或解散团队");
            }
        }
        return ok();
    }

    /** Cancels the calling account after its SMS code; it leaves its companies and can no longer log in. */
    private Resp cancelAccount(Req req) throws ApiError {
        JsonObject u = uc.caller(req);
        checkLogout(req);
        if (!uc.sms().check(Json.str(u, "mobile"), req.param("code"), SEND_CANCEL)) {
            throw new ApiError("309", "验证码错误或已失效");
        }
        for (JsonObject e : uc.store().where(UserCenterService.EMPLOYEES, "userId", Json.str(u, "id"))) {
            e.addProperty("status", UserCenterService.EMP_LEFT);
        }
        u.addProperty("cancelled", true);
        u.addProperty("cancelNote", req.param("note"));
        u.addProperty("cancelledAt", UserCenterService.now());
        uc.dropSessions(u);
        return ok();
    }

    // --- companies and teams ---

    private Resp companyByTaxnum(Req req) throws ApiError {
        String taxnum = req.required("taxnum");
        JsonObject c = uc.store().findOne(UserCenterService.COMPANIES, x -> Json.str(x, "taxnum").equalsIgnoreCase(taxnum));
        if (c == null) {
            throw new ApiError("300", "未查询到该税号的企业");
        }
        return ok(Json.obj("companyId", Json.str(c, "id"), "companyName", Json.str(c, "name"),
                "taxnum", Json.str(c, "taxnum"), "linkman", Json.str(c, "linkman")));
    }

    /** A new team: {result, companyId, companyName, employeeid} (read at the top level). */
    private Resp createTeam(Req req) throws ApiError {
        String userId = req.required("userId");
        JsonObject c = uc.createTeam(userId, req.param("companyName"), req.param("realName"));
        JsonObject e = uc.employeeOf(userId, Json.str(c, "id"));
        return Resp.json(Json.obj("result", "true", "code", "200", "message", "创建成功",
                "companyId", Json.str(c, "id"), "companyName", Json.str(c, "name"),
                "employeeid", Json.str(e, "id")));
    }

    /**
     * CompanyListBean: {result, message, companyList: [{companyId, companyName, linkMan, emplyeestatue}]}, the
     * status as CompanyListAdapter reads it: "" may join, "1" waiting for review, "2" joined.
     */
    private Resp searchCompany(Req req) throws ApiError {
        String userId = req.param("userId");
        JsonArray list = new JsonArray();
        for (JsonObject c : uc.searchCompanies(req.param("companyName"))) {
            String cid = Json.str(c, "id");
            String state = "";
            JsonObject e = userId.isEmpty() ? null : uc.employeeOf(userId, cid);
            if (e != null && UserCenterService.EMP_ACTIVE.equals(Json.str(e, "status"))) {
                state = "2";
            } else if (!userId.isEmpty() && uc.store().findOne(UserCenterService.APPLICATIONS, a ->
                    Json.str(a, "userId").equals(userId) && Json.str(a, "companyId").equals(cid)
                            && UserCenterService.APPLY_PENDING.equals(Json.str(a, "status"))) != null) {
                state = "1";
            }
            list.add(Json.obj("companyId", cid, "companyName", Json.str(c, "name"),
                    "linkMan", Json.str(c, "linkman"), "emplyeestatue", state));
        }
        return Resp.json(Json.obj("result", "true", "message", "", "companyList", list));
    }

    private Resp applyJoin(Req req) throws ApiError {
        uc.applyToJoin(req.required("userId"), req.required("companyId"), req.param("realName"));
        return Resp.json(Json.obj("result", "true", "code", "200", "message", "申请已提交，请等待管理员审核"));
    }

    /** {data: {count}}: join applications waiting for this user's review, over the teams it reviews. */
    private Resp teamCount(Req req) throws ApiError {
        JsonObject u = uc.requireUser(req.param("userid"));
        String uid = Json.str(u, "id");
        int count = 0;
        for (JsonObject c : uc.store().all(UserCenterService.COMPANIES)) {
            if (uc.isAuditor(uid, Json.str(c, "id"))) {
                count += uc.pendingApplications(Json.str(c, "id")).size();
            }
        }
        return ok(Json.obj("count", count));
    }

    private Resp setDefaultCompany(Req req) throws ApiError {
        JsonObject u = uc.requireUser(req.param("userid"));
        String cid = req.required("companyid");
        uc.requireCompany(cid);
        if (uc.employeeOf(Json.str(u, "id"), cid) == null) {
            throw new ApiError("315", "您不是该企业的成员");
        }
        u.addProperty("defCompanyId", cid);
        return ok(uc.userBean(u));
    }

    /** The employee's post, departments and email at the top level (CompanyDetailInfoCallback). */
    private Resp employeeByUser(Req req) throws ApiError {
        JsonObject e = employeeFor(req.param("companyId"), req.param("employeeId"), req.param("userId"));
        JsonObject dept = uc.department(Json.str(e, "deptId"));
        return Resp.json(Json.obj("result", "true", "code", "200", "message", "",
                "employeeId", Json.str(e, "id"), "name", Json.str(e, "name"), "post", Json.str(e, "post"),
                "deptNames", dept == null ? "" : Json.str(dept, "name"), "email", Json.str(e, "email")));
    }

    private JsonObject employeeFor(String companyId, String employeeId, String userId) throws ApiError {
        uc.requireCompany(companyId);
        JsonObject e = employeeId.isEmpty() ? uc.employeeOf(userId, companyId) : uc.employee(employeeId);
        if (e == null || !Json.str(e, "companyId").equals(companyId)) {
            throw ApiError.notFound("员工");
        }
        return e;
    }

    private Resp deptAndPost(Req req) throws ApiError {
        JsonObject e = employeeFor(req.param("companyId"), req.required("employeeId"), "");
        JsonObject dept = uc.department(Json.str(e, "deptId"));
        return ok(Json.obj("deptId", Json.str(e, "deptId"), "deptName", dept == null ? "" : Json.str(dept, "name"),
                "post", Json.str(e, "post")));
    }

    /** {code 200, data: boolean}: whether the caller may leave the company (a member, not its creator). */
    private Resp showOutButton(Req req) throws ApiError {
        JsonObject u = uc.caller(req);
        String cid = req.required("companyId");
        JsonObject c = uc.requireCompany(cid);
        JsonObject e = uc.employeeOf(Json.str(u, "id"), cid);
        boolean show = e != null && !Json.str(c, "ownerUserId").equals(Json.str(u, "id"));
        return ok(show);
    }

    /** The caller leaves the company (an SMS code, when one is given, must be the one sent). */
    private Resp outCompany(Req req) throws ApiError {
        JsonObject u = uc.caller(req);
        String cid = req.required("companyId");
        JsonObject c = uc.requireCompany(cid);
        if (Json.str(c, "ownerUserId").equals(Json.str(u, "id"))) {
            throw new ApiError("314", "创建者不能退出团队");
        }
        JsonObject e = uc.employeeOf(Json.str(u, "id"), cid);
        if (e == null) {
            throw new ApiError("315", "您不是该企业的成员");
        }
        String code = req.param("smsCode");
        if (!code.isEmpty() && !uc.sms().check(Json.str(u, "mobile"), code, null)) {
            throw new ApiError("309", "验证码错误或已失效");
        }
        e.addProperty("status", UserCenterService.EMP_LEFT);
        e.addProperty("leftAt", UserCenterService.now());
        if (Json.str(u, "defCompanyId").equals(cid)) {
            List<JsonObject> rest = uc.employeesOfUser(Json.str(u, "id"));
            u.addProperty("defCompanyId", rest.isEmpty() ? "" : Json.str(rest.get(0), "companyId"));
        }
        return ok();
    }

    /** CheckApplyModel: {result, message, aCount, list: [TApplyItem]} for a reviewer, a page at a time. */
    private Resp applyList(Req req) throws ApiError {
        String cid = req.required("companyId");
        uc.requireCompany(cid);
        String uid = req.required("userId");
        if (!uc.isAuditor(uid, cid)) {
            throw new ApiError("307", "您没有审核权限");
        }
        List<JsonObject> all = uc.pendingApplications(cid);
        int size = Math.max(1, parseInt(req.param("pCount"), 10));
        int page = Math.max(1, parseInt(req.param("current"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject a = all.get(i);
            JsonObject applicant = uc.user(Json.str(a, "userId"));
            list.add(Json.obj("cid", Json.str(a, "id"), "ctimestamp", Json.str(a, "ctimestamp"),
                    "cname", Json.str(a, "name"), "cmobile", Json.str(a, "mobile"),
                    "dttime", Json.str(a, "createdAt"), "cPhoto", applicant == null ? "" : Json.str(applicant, "photo")));
        }
        return Resp.json(Json.obj("result", "true", "message", "", "aCount", all.size(), "page", page, "list", list));
    }

    private Resp checkApply(Req req) throws ApiError {
        String cid = req.required("companyId");
        JsonObject reviewer = uc.employee(req.param("employeeid"));
        if (reviewer == null || !Json.str(reviewer, "companyId").equals(cid)) {
            throw ApiError.notFound("员工");
        }
        JsonObject a = uc.store().require(UserCenterService.APPLICATIONS, req.required("cid"), "申请");
        if (!req.param("ctimestamp").isEmpty() && !req.param("ctimestamp").equals(Json.str(a, "ctimestamp"))) {
            throw new ApiError("308", "该申请已变更，请刷新");
        }
        uc.decideApplication(Json.str(reviewer, "userId"), cid, Json.str(a, "id"), req.required("istatue"));
        return ok();
    }

    /** A reviewer disables a member of the company. */
    private Resp disableEmployee(Req req) throws ApiError {
        String cid = req.required("companyId");
        JsonObject target = employeeFor(cid, req.required("employeeid"), "");
        JsonObject operator = uc.employee(req.param("operatorid"));
        if (operator == null || !Json.str(operator, "companyId").equals(cid)
                || !uc.isAuditor(Json.str(operator, "userId"), cid)) {
            throw new ApiError("307", "您没有操作权限");
        }
        if (Json.str(target, "id").equals(Json.str(operator, "id"))) {
            throw new ApiError("316", "不能停用自己");
        }
        target.addProperty("status", UserCenterService.EMP_DISABLED);
        return ok();
    }

    /** {data: {userauditauth}}: whether the user reviews the company's members ("usercenter"/"userauditauth"). */
    private Resp authority(Req req) throws ApiError {
        JsonObject u = uc.requireUser(req.param("userid"));
        String cid = req.required("companyid");
        uc.requireCompany(cid);
        String uid = Json.str(u, "id");
        boolean member = Json.num(u, "userType", 0) == UserCenterService.COMPANY ? uid.equals(cid)
                : uc.employeeOf(uid, cid) != null;
        if (!member) {
            throw new ApiError("315", "您不是该企业的成员");
        }
        JsonObject data = new JsonObject();
        for (String tag : req.param("resourcesTags").split(",")) {
            if (!tag.trim().isEmpty()) {
                data.addProperty(tag.trim(), "userauditauth".equals(tag.trim())
                        && (uid.equals(cid) || uc.isAuditor(uid, cid)));
            }
        }
        return ok(data);
    }

    /** The account a request names: userId or userid, else the one of its User-Token header. */
    private static String userIdOf(Req req) {
        String id = req.param("userId");
        if (id.isEmpty()) {
            id = req.param("userid");
        }
        return id.isEmpty() ? Json.str(req.userToken(), "id") : id;
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    // --- seed: one company and the companies related to it, their departments and employees, made through the same calls ---

    @Override
    public void seed(StandinServer server, JsonObject seed) throws Exception {
        if (seed == null || !seed.has("company")) {
            return;
        }
        UserCenterService uc = server.service(UserCenterService.class);
        String companyId = seedCompany(server, uc, seed.getAsJsonObject("company"));
        server.store().meta().addProperty("seedCompanyId", companyId);
        // the companies related to it: of its group, it their parent
        for (JsonElement r : Json.array(seed, "relatedCompanies")) {
            uc.company(seedCompany(server, uc, r.getAsJsonObject())).addProperty("parentId", companyId);
        }
    }

    private static String seedCompany(StandinServer server, UserCenterService uc, JsonObject c) throws Exception {
        JsonObject account = uc.registerCompany(Json.str(c, "mobile"), SmsGateway.md5(Json.str(c, "password")),
                Json.str(c, "name"), Json.str(c, "taxnum"));
        String companyId = Json.str(account, "id");
        uc.company(companyId).addProperty("linkman", Json.str(c, "linkman"));
        java.util.Map<String, String> deptIds = new java.util.HashMap<>();
        for (JsonElement d : Json.array(c, "departments")) {
            String name = d.isJsonPrimitive() ? d.getAsString() : Json.str(d.getAsJsonObject(), "name");
            deptIds.put(name, Json.str(uc.addDepartment(companyId, name, ""), "id"));
        }
        for (JsonElement el : Json.array(c, "employees")) {
            JsonObject p = el.getAsJsonObject();
            JsonObject u = uc.personByMobile(Json.str(p, "mobile"));
            if (u == null) {
                u = uc.registerPerson(Json.str(p, "mobile"), SmsGateway.md5(Json.str(p, "password")), Json.str(p, "name"));
            }
            if (!Json.str(p, "sex").isEmpty()) {
                u.addProperty("sex", Json.str(p, "sex"));
            }
            String uid = Json.str(u, "id");
            String dept = deptIds.getOrDefault(Json.str(p, "department"), "");
            // as a member joins: an application, agreed by the company account
            JsonObject a = uc.applyToJoin(uid, companyId, Json.str(p, "name"));
            uc.decideApplication(companyId, companyId, Json.str(a, "id"), UserCenterService.APPLY_AGREED);
            JsonObject e = uc.employeeOf(uid, companyId);
            e.addProperty("deptId", dept);
            e.addProperty("post", Json.str(p, "post"));
            e.addProperty("email", Json.str(p, "email"));
            e.addProperty("empType", Json.bool(p, "reviewer") ? 1 : 0);
        }
        return companyId;
    }
}

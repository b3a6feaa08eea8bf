/*
 * Static entry points for signing in and out, plus assorted user-center requests. Each login
 * method builds an Observable of UserInfo (by stored token, external id, password or SMS code) and
 * passes it to processLoginResult, which filters the reply, extracts the UserBean, runs the
 * post-login steps and then hands off to LoginTask. clearSession tears down conferences, caches,
 * stored login data, push or IM login, the token and cookies; logoutAndOpenLoginWithFlag runs it
 * and then opens LoginActivity as a fresh task. The remaining methods each send one request on the
 * io scheduler and deliver the reply on the main thread through a BaseObserver and a small
 * callback class.
 */
package app.auth.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.ScanLoginResult;
import com.jalverix.quarolor.home.activity.SplashActivityV2;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.im.imservice.callback.IMListener;
import com.jalverix.quarolor.im.imservice.event.VideoMeetingRefreshEvent;
import com.jalverix.quarolor.im.imservice.push.PushDevice.PushManager;
import com.jalverix.quarolor.login.activity.LoginActivity;
import com.jalverix.quarolor.mine.model.LoginResult;
import com.jalverix.quarolor.oa.OaAlarmManager;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.quarolor.data.bean.UserInfo;

import app.cache.CrmServiceManager;
import app.call.CallManager;
import app.call.ConferenceManager;
import app.call.VideoConferenceManager;
import app.chat.api.ImActionController;
import app.contact.db.UserCache;
import app.download.FinishCallback;
import app.mail.MailSettingStore;
import app.net.ApiCallback;
import app.net.AppStatsReporter;
import app.net.HttpClientFactory;
import app.net.SecTokenManager;
import app.net.ValueCallback2;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;
import app.util2.HashUtils;
import app.crm.service.UserCenterApi;
import app.net.rx.MainThreadScheduler;
import app.flag.FlagManager;
import app.mine.flag.FlagRepository;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginFlow {

    /**
     * Picks one credential in a fixed order. A stored token together with a stored user id wins,
     * then a saved external id, then username with the hashed password and version.
     */
    public static void loginAuto(Context context, String username, String psword, String version, FinishCallback<LoginResult> finishCallback) {
        String openid = LoginPrefs.getOutId(context);
        int outType = LoginPrefs.getOutType(context);
        // The int array is {5} only when the context is a SplashActivityV2; otherwise it is empty.
        UserCenterApi userCenterService = HttpClientFactory.getInstance().createUserCenterService(true, context instanceof SplashActivityV2?new int[]{5}:new int[0]);
        Observable<UserInfo> observable;
        if (!TextUtils.isEmpty(SecTokenManager.getInstance().getToken()) &&
                !TextUtils.isEmpty(LoginPrefs.getCurrentUser(context).getCUserId())) {//优先使用token登录
            observable = userCenterService.loginByToken(LoginPrefs
                    .getCurrentUser(context).getCUserId(), SecTokenManager.getInstance()
                    .getToken());
        } else if (!TextUtils.isEmpty(openid)) {
            // The external-id branch uses the token service and sends type and outid as a map.
            UserCenterApi retryApi = HttpClientFactory.getInstance().createTokenUserCenterService(true, context instanceof SplashActivityV2?new int[]{5}:new int[0]);
            Map<String, Object> map = new HashMap<>();
            map.put("type", outType);
            map.put("outid", openid);
            observable = retryApi.getUserInfoByOutId(map);
        } else {
            // Only this branch sends the password, hashed by HashUtils.hash. The other branches
            // still pass username and psword on to processLoginResult.
            observable = userCenterService.login(username,
                    HashUtils.hash(psword), version);
        }
        processLoginResult(context, observable, username, psword, finishCallback, openid, outType);
    }

    public static void loginByCode(Context context, String phone, String code, String inviterCode, int codeType, String qrScene, FinishCallback<LoginResult> finishCallback) {
        UserCenterApi userCenterService = HttpClientFactory.getInstance().createUserCenterService(true, new int[0]);
        Observable<UserInfo> observable = userCenterService.mobileLogin(phone, code, inviterCode, codeType, qrScene);
        // SMS-code login passes empty strings for username, password and openid, and 0 for the out
        // type.
        processLoginResult(context, observable, "", "", finishCallback, "", 0);
    }

    public static void loginByOutId(Context context, FinishCallback<LoginResult> finishCallback, String openid, int outType) {
        UserCenterApi retryApi = HttpClientFactory.getInstance().createTokenUserCenterService(true, new int[0]);
        Map<String, Object> map = new HashMap<>();
        map.put("type", outType);
        map.put("outid", openid);
        Observable<UserInfo> observable = retryApi.getUserInfoByOutId(map);
        // Unlike loginByCode, this passes null rather than empty strings for username and
        // password.
        processLoginResult(context, observable, null, null, finishCallback, openid, outType);
    }

    public static void confirmScanLogin(Context context, String status, String qrId, String userId, FinishCallback<BaseRespone<ScanLoginResult>> finishCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("qrid", qrId);
        map.put("userid", userId);
        UserCenterApi centerApi = HttpClientFactory.getInstance().createTokenUserCenterService(true, new int[0]);
        Observable<BaseRespone<ScanLoginResult>> good = centerApi.qrLogin(map);
        // The reply to the scan confirmation (status, qrid, userid) reaches finishCallback through
        // ScanLoginCallback.
        good.subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new ScanLoginCallback(finishCallback)));
    }

    @SuppressLint("CheckResult")
    public static void processLoginResult(Context context, Observable<UserInfo> observable, String username, String password, FinishCallback<LoginResult> finishCallback, String openid, int outType) {
        // The counter is shared by UserSyncAction, which increments it for each roaming query it
        // starts, by UserSyncCallback, which decrements it on reply, and by LoginTask. Every stage
        // after observeOn runs on the MainThreadScheduler, in the order written. An exception in
        // any doOnNext step goes to LoginErrorConsumer and skips the later steps and LoginTask. A
        // UserInfo rejected by LoginResultFilter reaches neither consumer.
        final AtomicInteger pendingCount = new AtomicInteger(0);
        observable.subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .filter(new LoginResultFilter(context, finishCallback, username, password, openid, outType))
                .map(new UserBeanExtractor())
                .doOnNext(new CompanyAuditChecker())
                .doOnNext(new EmployeeSyncTask(context))
                .doOnNext(new UserPostLoginTask(context))
                .doOnNext(new UserSyncAction(pendingCount, context))
                .doOnNext(new MailSettingLoader(context))
                .doOnNext(new ServiceListLoader(context))
                .subscribe(new LoginTask(pendingCount, context, finishCallback), new LoginErrorConsumer(context, finishCallback));
    }

    public static void logoutAndOpenLogin(Context context, boolean unregisterFromOnlineSystem) {
        // endMeeting is false here. clearSession receives it as isAutoLogin, which selects the
        // VC_MEETING_EXIT event.
        logoutAndOpenLoginWithFlag(context, unregisterFromOnlineSystem, false);
    }

    public static void logoutAndOpenLoginWithFlag(Context context, boolean unregisterFromOnlineSystem, boolean endMeeting) {
        // The session is cleared before LoginActivity starts. endMeeting becomes clearSession's
        // isAutoLogin.
        clearSession(context, unregisterFromOnlineSystem, endMeeting);
        // 退出登录需要跳转到登录界面
        Intent intent = new Intent(context, LoginActivity.class);
        //设置 Intent 不保存 Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK with CLEAR_TASK discards the existing task's activities, so Back cannot return
        // to signed-in screens. NEW_TASK also allows a non-Activity context here.
        context.startActivity(intent);
    }

    public static void clearSession(Context context, boolean unregisterFromOnlineSystem, boolean isAutoLogin) {
        // The two conference singletons are checked for null first. For a video conference, an
        // event is posted instead of a direct call: VC_MEETING_END when isAutoLogin is true,
        // VC_MEETING_EXIT otherwise.
        if (ConferenceManager.getInstance() != null) {//釋放语言会议推流
            ConferenceManager.getInstance().exitConference();
        }
        if (VideoConferenceManager.getInstance() != null) {//释放视频会议推流
            EventBus.getDefault().post(isAutoLogin ? VideoMeetingRefreshEvent.VC_MEETING_END : VideoMeetingRefreshEvent.VC_MEETING_EXIT);
        }
        UserCache.getInstance().reset();
        FlagRepository.getInstance().clear();
        CallManager.getInstance().postRoomUpdate();
        LoginPrefs.clearUserId(context);
        // unregisterFromOnlineSystem is also passed to clearLogin, not just used for the push/IM
        // choice below.
        LoginPrefs.clearLogin(context, unregisterFromOnlineSystem);
        MailSettingStore.clearSetting(context);
        // The two branches exclude each other: true only unsubscribes push, and false only logs
        // the IM controller out.
        if (unregisterFromOnlineSystem) {
            PushManager.unsubscribe();
        } else {
            ImActionController.getInstance().logOut();
        }
        SecTokenManager.getInstance().clear(context);
        OaAlarmManager.getInstance().cancelAlarm(context);
        CrmServiceManager.getInstance().fetchLocation(null);
        //清除cookies
        clearCookies(context);
        AppStatsReporter.getInstance().setEnabled(true);
        // FlagManager may have no instance, so it is released only when one exists.
        if (FlagManager.getInstance() != null) {
            FlagManager.getInstance().release();
        }
    }

    public static void clearCookies(Context context) {
        try {
            // CookieSyncManager.createInstance must run before CookieSyncManager.getInstance,
            // which throws otherwise. Any exception is swallowed, so cookie clearing cannot stop
            // the logout.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }
    }

    /**
     * 验证用户信息
     */
    public static void verifyAndLogin(Activity activity, int code, String account, String pwd, IMListener listener) {
        // Only code 1 sends a request; any other code calls listener.onFaild at once. The slogin
        // map carries the stored user id and token, source "7" and "Android_4.1.0". A progress
        // dialog shows while waiting, and LoginUrlCallback gets the account and password.
        if (code == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("id", LoginPrefs.getCurrentUser(activity).getCUserId());
            map.put("token", SecTokenManager.getInstance().getToken());
            map.put("source", "7");
            map.put("ver", String.format("Android_%s", "4.1.0"));
            UserCenterApi userCenterService = HttpClientFactory.getInstance().createTokenUserCenterService(true, new int[0]);
            userCenterService.slogin(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(activity,
                            AppUtils.createProgressDialog(activity, R.layout.view_mprogressbar, "加载中..."),
                            new LoginUrlCallback(account, pwd, listener)));

        } else {
            listener.onFaild();
        }
    }

    //切换企业
    public static void switchEmployee(Activity context, EmployeeInfoBean data, ApiCallback<JSONObject> listener) {
        UserCenterApi userCenterApi = HttpClientFactory.getInstance().createTokenUserCenterService(true);
        // Requests a security token for the chosen company and employee. ResultForwardCallback
        // passes the reply to listener along with the activity.
        userCenterApi.getSecToken(data.getCompanyId(), data.getEmployeeId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new ResultForwardCallback(listener, context)));
    }

    public static void checkAccountStatus(Context context, FinishCallback<Boolean> finishCallback) {
        // The context is cast to Activity for the progress dialog, so callers must pass an
        // Activity. The result reaches finishCallback through FinishOnSuccessCallback.
        HttpClientFactory.getInstance().createDefaultService(new int[0]).fetchAccountStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."),
                        new FinishOnSuccessCallback(finishCallback, context)));
    }

    public static void fetchCompanyInfo(Context context, String creditCode, ApiCallback<ResponseBody> callback) {
        UserCenterApi tcenterApi = HttpClientFactory.getInstance().createUserCenterService(true, new int[0]);
        // The company is looked up by tax number with a fixed second argument "0". The raw body
        // goes straight to the caller's callback.
        Observable<ResponseBody> observable =
                tcenterApi.getSimpleCompanyInfoByTaxnum(creditCode, "0");
        observable.subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, callback));
    }

    public static void fetchAvatarBitmap(Activity context, String companyId, String employeeId, ValueCallback2<Bitmap> callback) {
        // The createVCode reply for the company and employee is delivered through CaptchaCallback,
        // which wraps the Bitmap callback.
        HttpClientFactory.getInstance().createUserCenterService(true, new int[0]).createVCode(companyId, employeeId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new CaptchaCallback(callback)));
    }

    public static void submitForm(Context context, String smsCode, String companyId, String phone, String province, String city, String district, ValueCallback2<String> callback) {
        // Sends the SMS code, phone, current user id, company and province/city/district.
        // CodeResultCallback reports a String result.
        HttpClientFactory.getInstance().createUserCenterService(true, new int[0]).sendCodeNew(smsCode, phone,
                LoginPrefs.getCurrentUser(context).getCUserId(), companyId, province, city, district).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, new CodeResultCallback(callback)));
    }

    public static void fetchDataByIds(Context context, String companyId,String entryType,String employeeId, ValueCallback2<String> callback) {
        // checkVerifyCode takes the company, entry type and employee; its reply goes through
        // CodeVerifyCallback.
        HttpClientFactory.getInstance().createUserCenterService(true, new int[0]).checkVerifyCode(companyId,entryType,employeeId).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, new CodeVerifyCallback(callback)));
    }

    public static void checkFlag(Context context, String flag, ValueCallback2<Boolean> callback) {
        // Queries isShowOutButton for the given flag, with the reply turned into a Boolean by
        // BooleanDataCallback.
        HttpClientFactory.getInstance().createUserCenterService(true, new int[0]).isShowOutButton(flag).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, new BooleanDataCallback(callback)));
    }

    public static void verifySmsCode(Context context, String companyId, String smsCode, ValueCallback2<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("smsCode", smsCode);
        // companyId and smsCode go to outCompany through the token service. The reply is handled
        // by CodeResultAlertCallback.
        HttpClientFactory.getInstance().createTokenUserCenterService(true, new int[0]).outCompany(map).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, new CodeResultAlertCallback(callback)));
    }

    public static void fetchList(Context context, ValueCallback2<String> callback) {
        Map<String, Object> map = new HashMap<>();
        // checkLogout takes no arguments; its reply goes through VerificationCodeCallback.
        HttpClientFactory.getInstance().createTokenUserCenterService(true, new int[0]).checkLogout().subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, new VerificationCodeCallback(callback)));
    }
}

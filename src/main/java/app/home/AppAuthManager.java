package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.google.gson.Gson;
import com.quarolor.data.bean.ServiceListItem;
import com.quarolor.data.bean.TStation;

import app.download.FinishCallback;
import app.download.JobDispatcher;
import app.home.model.AdvertListResponse;
import app.home.model.FinancialListResponse;
import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;
import app.util.EncodeUtils;
import app.util.json.JsonUtils;
import app.util.json.RequestParams;
import logging.Logger;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Lazily created singleton that sends the home-screen info, finance, map and user queries. Each
 * request's result goes through a BaseObserver to the callback class given for that query.
 */
public class AppAuthManager implements InfoSource{

    public static Logger log = Logger.getLogger(AppAuthManager.class);

    public static AppAuthManager instance = null;
    public List<String> pendingKeys = new ArrayList<>();
    public Map<String, List<TStation>> stationsByType = new HashMap<>();


    /**
     * Locking on the class means concurrent first calls still create only one instance.
     */
    public static AppAuthManager getInstance() {
        synchronized (AppAuthManager.class) {
            if (instance == null) {
                instance = new AppAuthManager();
            }

            return instance;
        }
    }


    /**
     * Hands the local load to JobDispatcher through addJobToHead, not a plain add.
     */
    public void queryFinancialInfoLocal(Context context) {
        log.debug("queryFinancialInfoByLocal");
        JobDispatcher.getInstance().addJobToHead(new LocalFinancialTask(this, context));
    }

    /**
     * An empty or null fid sends userType and serviceid to queryByUserType; any other fid sends
     * only taxBureauId to queryByTaxBureau. A JSON error is only printed, and the request still
     * goes out with whatever fields were put before it. Both paths report to AdvertListCallback.
     */
    public void queryFinancialInfo(Context context, int uType, String uid, String fid) {
        JSONObject params = new JSONObject();

        try {
            if (TextUtils.isEmpty(fid)) {
                String serviceId = "";
                // userType 1 always sends an empty serviceid. Other types take the first service
                // cached for this uid.
                if (uType == 1)
                    serviceId = "";
                else {
                    // Gson needs the parameterised list type here; a raw List class would not give
                    // it the element type.
                    Type type = new ServiceListTypeToken(this).getType();
                    //返回该uid下的服务列表，获取第一个serviceid，防止serviceid为空
                    Gson gson = new Gson();
                    List<ServiceListItem> serviceListItem = gson.fromJson(LoginPrefs.getServiceList(context, uid), type);

                    // Gson returns null for a null or empty stored string. In that case, or for an
                    // empty list, serviceid stays "".
                    if (serviceListItem != null && serviceListItem.size() > 0)
                        serviceId = serviceListItem.get(0).getServiceid();
                }

                params.put("userType", uType);
                params.put("serviceid", serviceId);
            } else
                params.put("taxBureauId", fid);

        } catch (Exception e) {
            e.printStackTrace();
        }

        (TextUtils.isEmpty(fid)
                ? HttpClientFactory.getInstance().createAppService(true).listAppWheels(EncodeUtils.encode(params.toString()))
                : HttpClientFactory.getInstance().createAppService(true).listTaxWheels(EncodeUtils.encode(params.toString())))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new AdvertListCallback(this, context)));
    }

    /**
     * Same path as the local financial load, with LocalAdvertTask.
     */
    public void queryAdvertInfoLocal(Context context) {
        log.debug("queryAdvertInfoByLocal");
        JobDispatcher.getInstance().addJobToHead(new LocalAdvertTask(this, context));
    }

    /**
     * The page size is fixed at 10, and page is sent unchanged as curPage. For example, page 3
     * asks for the third block of 10 rows. FinancialListCallback receives the same page number.
     */
    public void queryFinancialInfoRemote(Context context, int page) {
        log.debug("queryFinancialInfoByRemote %d", page);

        Map<String, String> params = new HashMap<>();
        params.put("curPage", Integer.toString(page));
        params.put("pageSize", Integer.toString(10));

        HttpClientFactory.getInstance().createServiceApi(true)
                .getNewsList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new FinancialListCallback(this, page, context)));
    }

    /**
     * context must be an Activity, because the cast throws ClassCastException for any other
     * Context. A progress dialog with "加载中..." is tied to the request.
     */
    public void queryMapInfo(Context context, String taxBurId, String address, FinishCallback<Map> callback) {
        HttpClientFactory.getInstance().createAppService(true, 15)
                .listCompanies(taxBurId, address)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."), new ListCheckCallback(this, callback)));
    }

    /**
     * A JSON error is only printed, and the request is still sent.
     */
    public void queryUserAppInfo(Context context, String uid, String appid, ApiCallback<Map<String, String>> callback) {
        JSONObject json = new JSONObject();

        try {
            json.put("userId", uid);
            json.put("applicationId", appid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClientFactory
                .getInstance().createAppService(true).getApplicationCount(EncodeUtils.encode(json.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new BadgeCountCallback(this, callback)));
    }

    /**
     * Needs a logged-in user, because getCurrentUser's result is dereferenced directly. Only the
     * user_state field is requested. Errors go to ToastErrorCallback.
     */
    public void queryUserState(Context context, Dialog dialog, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        params.put("uid", LoginPrefs.getCurrentUser(context).getCUserId());
        params.put("field", "user_state");

        HttpClientFactory.getInstance().createFriendService(true).getUserExtend(EncodeUtils.encode(JsonUtils.toJson(params))).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, dialog, new ToastErrorCallback(this, callback, context)));
    }

    /**
     * params must already be serialised; this method only encodes it.
     */
    public void queryBooleanInfo(Context context, String params, Dialog dialog, ApiCallback<Boolean> callback) {
        HttpClientFactory.getInstance().createFriendService(true).updateUserExtend(EncodeUtils.encode(params)).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, dialog, new BooleanResultCallback(this, callback, context)));
    }

    /**
     * isOa is sent as the string "1" or "0".
     */
    public void queryOaInfo(Context context, String oid, boolean isOa, Dialog dialog, ApiCallback<String> callback) {
        RequestParams params = new RequestParams();
        params.put("uid", LoginPrefs.getCurrentUser(context).getCUserId());
        params.put("oid", oid);
        params.put("oa", isOa ? "1" : "0");

        HttpClientFactory.getInstance().createFriendService(true).getUserState(EncodeUtils.encode(JsonUtils.toJson(params))).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, dialog, new EmptyStringCallback(this, callback)));
    }

    /**
     * Sticky, so a subscriber that registers after the post still receives the last response.
     */
    public void postStickyEvent(AdvertListResponse response) {
        EventBus.getDefault().postSticky(response);
    }

    public void postStickyEvent(FinancialListResponse response) {
        EventBus.getDefault().postSticky(response);
    }

}

/*
 * Coordinates CRM work that depends on the session. It reports usage duration and user
 * organisation through CrmController.onProgress. It fetches a dynamic config whose invoice value
 * InvoiceResponseHandler stores. It sets up location data when an activity starts. Identity values
 * such as crm_userid and crm_serviceid are read from CrmSessionStore's session map on each call,
 * and the package's callback classes reach the held context through the static getContext
 * accessor.
 */
package app.cache;

import android.app.Activity;
import android.content.Context;

import com.jalverix.quarolor.crm.bean.TCrmDuration;
import com.jalverix.quarolor.crm.manage.LocationServiceManage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.crm.CrmController;
import app.util2.AppContext;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.download.FinishCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CrmServiceManager {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile CrmServiceManager instance;

    private Context context;

    private CrmServiceManager() {
        context = AppContext.getContext();
    }

    /**
     * Double-checked lazy creation locks on LocationServiceManage.class, so the lock is shared
     * with any other code holding that class.
     */
    public static CrmServiceManager getInstance() {
        if (instance == null) {
            synchronized (LocationServiceManage.class) {
                if (instance == null) {
                    instance = new CrmServiceManager();
                }
            }
        }
        return instance;
    }


    /**
     * The start time is read from CRM_STATISTICS_SP under "startTime_<userid>_<serviceid>". If it
     * is missing or empty, nothing is reported. It is treated as epoch millis, e.g. a stored
     * "1000" with the clock at 61000 gives a duration of 60000.
     */
    public void reportDuration() {
        String startTime = CrmSessionStore.getPref(context, String.format("startTime_%s_%s", CrmSessionStore.getSessionMap(context).get("crm_userid"), CrmSessionStore.getSessionMap(context).get("crm_serviceid")), "CRM_STATISTICS_SP");
        if (AppUtils.isEmpty(startTime)) {
            return;
        }
        // Elapsed time since the stored start time
        long time = System.currentTimeMillis() - Long.valueOf(startTime);
        TCrmDuration tCrmDuration = new TCrmDuration(context, time);
        tCrmDuration.setTimeList(CrmSessionStore.getPref(context, CrmSessionStore.statisticsMainEndTimeKey, "CRM_STATISTICS_SP"));
        Map<String,String> param = new HashMap<>();
        // The duration object is sent as JSON under "dataStr" with progress code 1, while
        // reportUserOrg uses code 0.
        String json = new Gson().toJson(tCrmDuration);
        param.put("dataStr", json);
        CrmController.getInstance().onProgress(context, 1, param);
    }


    /**
     * The request is subscribed on the io scheduler and handled on the main thread by
     * InvoiceResponseHandler, which ignores errors and empty bodies.
     */
    public void fetchInvoice() {
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl).getDynamicConfig(
                CrmSessionStore.getSessionMap(context).get("crm_serviceid"),
                CrmSessionStore.getSessionMap(context).get("crm_userid")
        )
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new InvoiceResponseHandler(this));
    }

    /**
     * Does nothing unless logged in. The base URL is reset from the session's crm_appCrmAddress
     * before any request is made.
     */
    public void onActivityStart(Activity activity) {
        if (CrmSessionStore.isLoggedIn(activity)) {
            ApiUrls.setBaseUrl(CrmSessionStore.getSessionMap(activity).get("crm_appCrmAddress"));
            String username = CrmSessionStore.getSessionMap(activity).get("crm_realname");
            String mobile = CrmSessionStore.getSessionMap(activity).get("crm_username");

            // When the real name equals the username, the user-id query runs with no callback, so
            // if it finishes, LocationResultCallback cancels alarms and clears the login.
            // Otherwise the location time table is requested and TimeTableCallback saves it.
            if (username.equals(mobile)) {
                fetchLocation(null);
            } else {
                CrmController.getInstance().queryLocationTime(context, CrmSessionStore.getSessionMap(activity).get("crm_userid"),
                        String.valueOf(IMLoginManager.instance().getIMId()),new TimeTableCallback(this, activity));
            }
        }

    }

    /**
     * Both times go through CommonUtils.parseTimeToday before tracking is scheduled for the
     * session user id.
     */
    public void updateLocation(Activity activity, String startTime, String endTime) {
        LocationServiceManage.getInstance().scheduleTracking(CommonUtils.parseTimeToday(startTime), CommonUtils.parseTimeToday(endTime), CrmSessionStore.getSessionMap(activity).get("crm_userid"), activity);
    }

    public void fetchLocation(FinishCallback<String> callback) {
        // Skipped unless logged in and ApiUrls.serverUrl has been set.
        if ((CrmSessionStore.isLoggedIn(context)) && (ApiUrls.serverUrl != null)) {

            CrmController.getInstance().queryUserId(context,new LocationResultCallback(this, callback));
        }
    }

    public void reportUserOrg(String userId,String orgId,String orgName,String typeName){
        Map<String,String> param = new HashMap<>();
        param.put("user_id",userId);
        param.put("org_id",orgId);
        param.put("org_name",orgName);
        param.put("type",typeName);
        CrmController.getInstance().onProgress(context,0,param);
    }

    public void clearCache() {
        AppDataCache.getInstance().clearAll();
    }

    /**
     * Static accessor that lets the package's callback classes reach the private context.
     */
    public static Context getContext(CrmServiceManager manager) {
        return manager.context;
    }
}

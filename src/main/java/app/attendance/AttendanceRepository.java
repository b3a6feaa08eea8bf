/*
 * Static entry points for attendance, reminder, approval-record and file-upload calls against the
 * OA service. Each request method builds an Observable from an OaApi obtained through
 * HttpClientFactory, runs it on the RxJava io scheduler, delivers results on the main-thread
 * scheduler, and hands them to a BaseObserver that pairs an optional progress dialog with a
 * callback object specific to that request. No method returns a result to its caller. The public
 * static concurrent maps are shared cache storage, and their getters replace a map that has been
 * set to null. Methods that build a loading dialog cast their Context to Activity, so they need an
 * Activity context.
 */
package app.attendance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.kaoqin.DateAttendRecord;
import com.jalverix.quarolor.oa.bean.kaoqin.DateRecord;
import com.jalverix.quarolor.oa.bean.pack.RecordDayOutResponse;
import com.jalverix.quarolor.oa.bean.pack.RecordMonthOutResponse;
import com.jalverix.quarolor.oa.bean.pack.RecordResponse;

import app.download.FinishCallback;
import app.download.JobDispatcher;
import app.net.HttpClientFactory;
import app.crm.service.OaApi;
import app.crm.service.ServerUrls;
import app.net.rx.MainThreadScheduler;
import app.home.popup.TitleDialog;
import app.util2.AppUtils;
import app.util.DeviceIdUtils;
import logging.Logger;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import okhttp3.ResponseBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * String.format is called without a Locale throughout, so formatting follows the device default
 * locale; this annotation only silences the lint warning about that.
 */
@SuppressLint("DefaultLocale")
public class AttendanceRepository {

    public static Logger LOG = Logger.getLogger(AttendanceRepository.class);

    /**
     * Shared across threads: ConcurrentHashMap lets readers and writers work without external
     * locking, and volatile makes a map installed by a getter visible to other threads.
     */
    public static volatile Map<Integer, RecordResponse> attendRecordCache = new ConcurrentHashMap<>();

    /**
     * Same concurrency rules as attendRecordCache, keyed by String.
     */
    public static volatile Map<String, List<DateRecord>> dayRecordCache = new ConcurrentHashMap<>();

    public static volatile Map<String, List<DateAttendRecord>> dayAttendCache = new ConcurrentHashMap<>();

    /**
     * Unlike the other caches, this field is not volatile and has no getter that replaces a null
     * map.
     */
    public static Map<String,String> stringCache = new ConcurrentHashMap<>();

    public static volatile Map<Integer, RecordMonthOutResponse> monthOutCache = new ConcurrentHashMap<>();

    public static volatile Map<String, RecordDayOutResponse> dayOutCache = new ConcurrentHashMap<>();

    public static Logger getLog() {
        return LOG;
    }

    /**
     * The cache fields are public and non-final, so they can be set to null elsewhere; each getter
     * installs a new empty map in that case, so callers never receive null from it.
     */
    public static Map<String, List<DateAttendRecord>> getDayAttendCache() {
        if (dayAttendCache == null) {
            dayAttendCache = new ConcurrentHashMap<>();
        }
        return dayAttendCache;
    }

    public static Map<String, List<DateRecord>> getDayRecordCache() {
        if (dayRecordCache == null) {
            dayRecordCache = new ConcurrentHashMap<>();
        }
        return dayRecordCache;
    }

    public static Map<String, RecordDayOutResponse> getDayOutCache() {
        if (dayOutCache == null) {
            dayOutCache = new ConcurrentHashMap<>();
        }
        return dayOutCache;
    }

    public static Map<Integer, RecordResponse> getRecordCache() {
        if (attendRecordCache == null) {
            attendRecordCache = new ConcurrentHashMap<>();
        }
        return attendRecordCache;
    }

    public static Map<Integer, RecordMonthOutResponse> getMonthOutCache() {
        if (monthOutCache == null) {
            monthOutCache = new ConcurrentHashMap<>();
        }
        return monthOutCache;
    }

    /**
     * 搜索月度考勤记录
     */
    public static void queryAttendanceRecord(Context context, int year, int month,
            boolean refreshCalendar, EmployeeInfoBean bean) {
        getLog().debug("queryAttendanceRecord %d %d", year, month);
        // The month is sent as the year plus a two-digit month, so month 3 becomes "-03" after the
        // year. The employee and company ids come from the supplied bean, not from the logged-in
        // user. The context is cast to Activity to build the loading dialog that BaseObserver
        // receives along with the callback.
        HttpClientFactory.getInstance().createOaService(true).GetCheckAttendance(bean.getEmployeeId(),
                bean.getCompanyId(), String.format("%d-%02d", year, month))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."), new AttendRecordMonthCallback(year, month, refreshCalendar, context, bean)));
    }

    /**
     * 搜索每日考勤记录
     */
    public static void queryDayAttendanceRecord(Context context, int year, int month, int day, boolean refreshCalendar, EmployeeInfoBean bean) {
        getLog().debug("queryDayAttendanceRecord %d %d %d", year, month, day);
        // Same flow as queryAttendanceRecord at day level: month 3 and day 7 yield "-03-07" after
        // the year. refreshCalendar is passed only to RecordDayCallback.
        HttpClientFactory.getInstance().createOaService(true).queryAttendance(bean.getEmployeeId(),
                bean.getCompanyId(), String.format("%d-%02d-%02d", year, month, day))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."), new RecordDayCallback(year, month, day, refreshCalendar)));
    }

    public static void queryDayAttendRecord(Context context, String date, EmployeeInfoBean bean) {
        getLog().debug("queryDayAttendRecord %d", date);
        // Takes an already formatted date string and sends it unchanged. It uses the
        // createOaService overload that also receives the context.
        HttpClientFactory.getInstance().createOaService(true, context).queryAttendance(bean.getEmployeeId(),
                bean.getCompanyId(), date)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."), new AttendDayCallback(date)));
    }

    //获取自己的考勤记录
    public static void queryAttendanceRecordForCurrentUser(final Context context, int year,
            int month) {
        getLog().debug("queryAttendanceRecord %d %d", year, month);
        // Reads the logged-in user from LoginPrefs instead of taking a bean. This endpoint takes
        // the default company id first and the employee id second, the reverse of
        // GetCheckAttendance.
        HttpClientFactory.getInstance().createOaService(true)
                //传递当前默认登录人的companyId
                .getMonthAttendanceRecord(LoginPrefs.getCurrentUser(context).getDefCompanyId(),
                        LoginPrefs.getCurrentUser(context).getEmployeeId(),
                        String.format("%d-%02d", year, month))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, AppUtils
                        .createProgressDialog((Activity) context, R.layout.view_mprogressbar,
                                "加载中..."), new OutRecordMonthCallback(year, month)));
    }

    /**
     * 搜索个人每日考勤记录
     */
    public static void queryDayAttendanceRecordForCurrentUser(final Context context, int year,
            int month, int day, boolean refreshCalendar) {
        getLog().debug("queryDayAttendanceRecord %d %d %d", year, month, day);
        // Day-level counterpart for the logged-in user, with the same company-first argument order
        // and the same two-digit padding of month and day.
        HttpClientFactory.getInstance().createOaService(true)
                .getOutDayRecord(LoginPrefs.getCurrentUser(context).getDefCompanyId(),
                        LoginPrefs.getCurrentUser(context).getEmployeeId(),
                        String.format("%d-%02d-%02d", year, month, day))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, AppUtils
                                .createProgressDialog((Activity) context, R.layout.view_mprogressbar,
                                        "加载中..."),
                        new OutRecordDayCallback(year, month, day,
                                refreshCalendar)));
    }

    /**
     * 提交签到数据。
     */
    public static void submitAttendance(Context context,
            String remark,
            String address,
            String longitude,
            String latitude,
            Map<String, File> files,
            TitleDialog dialog) {

        // Form fields for the check-in. Company and employee come from the logged-in user and the
        // device code comes from DeviceIdUtils; remark, address and coordinates are sent as given.
        Map<String, String> params = new HashMap<>();
        params.put("companyId", LoginPrefs.getCurrentUser(context).getDefCompanyId());
        params.put("employeeId", LoginPrefs.getCurrentUser(context).getEmployeeId());
        params.put("cRemark", remark);
        params.put("cAttendanceSite", address);
        params.put("cLongitude", longitude);
        params.put("cLatitude", latitude);
        params.put("cDeviceCode", DeviceIdUtils.getDeviceId(context));

        // Every file becomes one FileInput under the same field name "imges", with its map key as
        // the tag. files must not be null; an empty map leaves the list empty.
        List<FileInput> array = new ArrayList<>(files.size());
        for (String tag : files.keySet()) {
            File file = files.get(tag);
            FileInput fileInput = new FileInput("imges", tag, file);
            array.add(fileInput);
        }

        // The caller's dialog is passed to BaseObserver instead of a new loading dialog, so the
        // caller decides what is shown during the upload.
        HttpClientFactory.getInstance().createOaService(true).addOutAttanence(HttpClientFactory
                .buildMultipartParts(params, array, ServerUrls.oaServerUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, dialog, new AddAttendanceCallback(context)));
    }

    public static void queryCompanyInfo(Context context) {
        // No dialog is passed (null) and the context is not cast to Activity here. The argument
        // order is company, then employee.
        HttpClientFactory.getInstance().createOaService(true).getOutAttendanceTime(
                LoginPrefs.getCurrentUser(context).getDefCompanyId(),
                LoginPrefs.getCurrentUser(context).getEmployeeId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, null, new ServerTimeCallback()));
    }

    public static void queryApprovalState(Context context, String employeeId, String companyId,
            boolean isChecked, boolean showLoading) {
        TitleDialog progressDialog = null;
        // The dialog is built only when it is requested and the activity is not destroyed;
        // otherwise BaseObserver receives null. When showLoading is true, the context is cast to
        // Activity.
        if (showLoading && !((Activity) context).isDestroyed()) {
            progressDialog = AppUtils
                    .createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中...");
        }
        // The method takes employeeId before companyId, but the endpoint receives companyId first.
        HttpClientFactory.getInstance().createOaService(true).getReminderTimeRule(companyId, employeeId).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, progressDialog, new AttendReminderCallback(isChecked, context)));
    }

    public static void saveAttendanceSite(Context context, String employeeId, String companyId,
            String typeId, String typeName) {
        // Shows a "保存中..." dialog instead of the loading text and routes the response to
        // ToastMessageCallback with the same context.
        HttpClientFactory.getInstance().createOaService(true).modAttendanceReminder(employeeId, companyId, typeId, typeName)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, AppUtils
                                .createProgressDialog((Activity) context, R.layout.view_mprogressbar,
                                        "保存中..."),
                        new ToastMessageCallback(context)));
    }

    public static void uploadFiles(Map<String, File> files, FinishCallback<Boolean> callback) {
        // No request is made here: the files and callback are wrapped in a SaveDraftJob and handed
        // to the shared JobDispatcher through addJobToHead.
        JobDispatcher.getInstance().addJobToHead(new SaveDraftJob(files, callback));
    }

    public static void queryRecordByType(Context context, String employeeId, String companyId, String cBillid, int type) {
        // These record methods pass false to createOaService, where the attendance queries pass
        // true.
        OaApi oaApi = HttpClientFactory.getInstance().createOaService(false);
        Observable<ResponseBody> observable;
        // Maps each supported type code to its endpoint; cBillid is sent only for types 0 to 7.
        switch (type){
            case 0:
                observable = oaApi.queryTypeZeroBill(companyId, employeeId, cBillid);
                break;
            case 1:
                observable = oaApi.queryTypeOneBill(companyId, employeeId, cBillid);
                break;
            case 2:
                observable = oaApi.queryTypeTwoBill(companyId, employeeId, cBillid);
                break;
            case 3:
                observable = oaApi.queryTypeThreeBill(companyId, employeeId, cBillid);
                break;
            case 4:
                observable = oaApi.queryTypeFourBill(companyId, employeeId, cBillid);
                break;
            case 5:
                observable = oaApi.queryTypeFiveBill(companyId, employeeId, cBillid);
                break;
            // Types 6 and 7 issue the identical request, both with "1" as the extra argument.
            case 6:
                observable = oaApi.queryTypeSixBill(companyId, employeeId, cBillid,"1");
                break;
            case 7:
                observable = oaApi.queryTypeSixBill(companyId, employeeId, cBillid, "1");
                break;
            // Type 8 uses its own endpoint and type 9 reuses the type four endpoint; both send an
            // empty bill id instead of cBillid.
            case 8:
                observable = oaApi.queryTypeEightBill(companyId, employeeId, "");
                break;
            case 9:
                observable = oaApi.queryTypeFourBill(companyId, employeeId, "");
                break;
            // Any other code throws before an Observable exists, so nothing is subscribed.
            default:
                throw new IllegalArgumentException("unsupported type:" + type);
        }
        // The response goes to a RefreshJob built with the same type code, with no dialog.
        observable.subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, null, new RefreshJob(type)));
    }

    public static void submitRecordAction(Context context, String employeeId, String companyId, String cShopid, int type, int checkRelust, String remark,String cCheckPerson) {
        OaApi oaApi = HttpClientFactory.getInstance().createOaService(false);
        // checkRelust is sent as its decimal string, so 1 becomes "1", and an empty string fills
        // the fourth argument. As in queryRecordByType, the result goes to a RefreshJob built with
        // type.
        oaApi.submitCheckResult(companyId, employeeId, cShopid, "", remark, "" + checkRelust,cCheckPerson).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, null, new RefreshJob(type)));
    }

    public static void queryLastAttendee(Context context, String employeeId, String companyId, String cShopid, boolean isActionApprove, int type) {
        OaApi oaApi = HttpClientFactory.getInstance().createOaService(true);
        // Sends employeeId, companyId and cShopid in that order and passes the response to
        // MeetingLatelyCallback without a dialog.
        oaApi.queryLastAttendee(employeeId, companyId, cShopid).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, null, new MeetingLatelyCallback()));
    }

    public static void queryRecordCount(Context context, String employeeId, String companyId, boolean isActionApprove, int type) {
        OaApi oaApi = HttpClientFactory.getInstance().createOaService(false);
        Observable<ResponseBody> observable;
        // Unknown codes fall back to the default count instead of throwing, unlike
        // queryRecordByType. Types 2, 6 and 7 all use the type two count with "1", types 4 and 9
        // share the type four count, and type 8 uses the default explicitly.
        switch (type) {
            case 2:
            case 7:
                observable = oaApi.queryTypeTwoCount(employeeId, companyId,"1");
                break;
            case 4:
            case 9:
                observable = oaApi.queryTypeFourCount(employeeId, companyId);
                break;
            case 5:
                observable = oaApi.queryTypeFiveCount(employeeId, companyId);
                break;
            case 6:
                observable = oaApi.queryTypeTwoCount(employeeId, companyId, "1");
                break;
            case 8:
                observable = oaApi.queryDefaultCount(employeeId, companyId);
                break;
            default:
                observable = oaApi.queryDefaultCount(employeeId, companyId);
                break;
        }
        // ColleagueListCallback also receives isActionApprove, which the request itself does not
        // send.
        observable.subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, null, new ColleagueListCallback(type, isActionApprove)));
    }

    public static void queryRecordStatus(Context context, String employeeId, String companyId, int type) {
        OaApi oaApi = HttpClientFactory.getInstance().createOaService(false);
        Observable<ResponseBody> observable;
        // The status mapping differs from the count mapping: here type 5 uses the type four
        // status, type 9 falls to the default, and types 2, 6 and 7 share the type two status with
        // "1".
        switch (type) {
            case 2:
            case 7:
                observable = oaApi.queryTypeTwoStatus(employeeId, companyId, "1");
                break;
            case 4:
            case 5:
                observable = oaApi.queryTypeFourStatus(employeeId, companyId);
                break;
            case 6:
                observable = oaApi.queryTypeTwoStatus(employeeId, companyId, "1");
                break;
            default:
                observable = oaApi.queryDefaultStatus(employeeId, companyId);
                break;
        }
        // Status responses go to DepartmentListCallback with the type code and no dialog.
        observable.subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, null, new DepartmentListCallback(type)));
    }

}

/*
 * Builds and sends OA requests: attendance punches, sign-in/out, device checks, meeting bookings,
 * schedules and task forms. The two attendance methods assemble a parameter map plus a hash
 * signature over a fixed text of key fields. They then hand the map to an uploader callback that
 * compressImage finishes, with null when there is no photo. The other methods build form fields
 * and file parts and subscribe on an IO thread, delivering results on the main thread through a
 * BaseObserver with a progress dialog, so their context must be an Activity. The schedule and task
 * forms choose create or update by whether imageIds is empty.
 */
package app.auth.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceRule;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceSite;
import com.jalverix.quarolor.oa.bean.attendance.AttendantRecordBean;
import com.jalverix.quarolor.oa.bean.attendance.RuleDetaile;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;
import com.quarolor.data.bean.UserInfo;
import com.umeng.analytics.MobclickAgent;

import app.download.FinishCallback;
import app.download2.ImageCompressor;
import app.crm.service.ServerUrls;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.event.ImageUploadResult;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;
import app.util.DateUtils;
import app.util.DeviceIdUtils;
import app.util2.HashUtils;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * OA 相关的请求
 */
public class OaRequests {
    /**
     * Joins ids with commas and no trailing separator, e.g. [a, b, c] gives "a,b,c", one item
     * gives just that item and an empty list gives an empty string.
     */
    public static String joinIds(List<String> ids) {
        StringBuilder joinIds = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i == ids.size() - 1) {
                joinIds.append(ids.get(i));
            } else {
                joinIds.append(ids.get(i));
                joinIds.append(",");
            }
        }
        return joinIds.toString();
    }

    /**
     * 打卡
     */
    public static void punchAttendance(final Context context, EmployeeInfoBean info, AttendantRecordBean record, AttendanceRule rule, AttendanceSite site, String dtAttendanceDate, final String capturePhoto, String delFileIds, final FinishCallback<ImageUploadResult> callback) {
        String prefixStr = "";
        String flextime;
        // Duty type 1 or -1 reads the flextime from the first rule detail, any other type from the
        // second, so the rule must hold two details for those types.
        if (record.getcDutyType() == 1 || record.getcDutyType() == -1) {
            flextime = rule.getRuleDetailes().get(0).getFlextime();
        } else {
            flextime = rule.getRuleDetailes().get(1).getFlextime();
        }
        // One timestamp string is used both in the signed text and as the clientTimeStamp field,
        // so the two always match.
        final String millis = String.valueOf(System.currentTimeMillis());
        // The signed text lists fields in a fixed order and includes the record id; attendance
        // site, wifiName, macAddress, dtAttendanceDate and delFileIds are sent in the map but are
        // not part of the signature.
        String text = String.format("%s&companyId=%s&employeeId=%s&cDutyType=%d&dtStandardTime=%s&cLongitude=%s&cLatitude=%s&cDeviceCode=%s&iOpsitionError=%s&cIsWorking=%s&cflextime=%s&clientTimeStamp=%s&id=%s",
                prefixStr, info.getCompanyId(), info.getEmployeeId(), record.getcDutyType(), record.getDtTime(),
                site.getcLongitude(), site.getcLatitude(), DeviceIdUtils.getDeviceId(context), "1",
                rule.getcIsWorking(), flextime, millis, record.getcId());
        Map<String, String> map = new HashMap<>();
        map.put("employeeId", info.getEmployeeId());
        map.put("companyId", info.getCompanyId());
        map.put("", record.getcId());
        map.put("cDutyType", String.valueOf(record.getcDutyType()));
        map.put("dtStandardTime", record.getDtTime());
        map.put("cAttendanceSite", site.getAttendanceSite());
        map.put("cLongitude", site.getcLongitude());
        map.put("cLatitude", site.getcLatitude());
        map.put("cDeviceCode", DeviceIdUtils.getDeviceId(context));
        map.put("iOpsitionError", "1");
        map.put("cIsWorking", rule.getcIsWorking());
        map.put("cflextime", flextime);
        // The hash is taken from the text, not the map, so map entries added after this line do
        // not change the signature.
        String sign = HashUtils.hash(text);
        map.put("sign", sign);
        map.put("needEncode", "true");
        map.put("wifiName", site.getWifiName());
        map.put("macAddress", site.getMacAddress());
        map.put("dtAttendanceDate", dtAttendanceDate);
        map.put("delFileIds", delFileIds);
        map.put("clientTimeStamp", millis);
        // The map goes to the uploader; compressImage finishes it directly with null when there is
        // no photo, otherwise passes it to the compressor through FileLoadCallback.
        final AttendanceFileUploader callback1 = new AttendanceFileUploader(map, context, record, callback, capturePhoto);
        compressImage(context, capturePhoto, callback1);
    }

    /**
     * Sign-in or sign-out for the user stored in LoginPrefs, choosing flextime as punchAttendance
     * does and signing a similar fixed text with HashUtils, but without a record id and with
     * iOpsitionError "0".
     */
    public static void signInOut(final Context context,
                                 AttendanceSite ats, AttendanceRule ar, int dutyType, String dtStandardTime,
                                 String dtAttendanceDate, final String capturePhoto, final FinishCallback<Boolean> callback) {
        UserInfo.UserBean user = LoginPrefs.getCurrentUser(context);
        String flextime;
        if (dutyType == 1 || dutyType == -1) {
            flextime = ar.getRuleDetailes().get(0).getFlextime();
        } else {
            flextime = ar.getRuleDetailes().get(1).getFlextime();
        }
        final String millis = String.valueOf(System.currentTimeMillis());
        String text = String.format("SIGN_SALT_PLACEHOLDER&companyId=%s&employeeId=%s&cDutyType=%s&dtStandardTime=%s&cLongitude=%s&cLatitude=%s&cDeviceCode=%s&iOpsitionError=%s&cIsWorking=%s&cflextime=%s&clientTimeStamp=%s",
                user.getDefCompanyId(), user.getEmployeeId(), String.valueOf(dutyType),
                dtStandardTime, ats.getcLongitude(), ats.getcLatitude(), DeviceIdUtils.getDeviceId(context), "0",
                ar.getcIsWorking(), flextime, millis);
        if (user.getDefCompanyId().equals("")) {
            // Duty type 1 or 2 reports onSign, any other type offSign; this groups types
            // differently from the flextime choice above.
            String event = dutyType == 1 || dutyType == 2 ? "onSign" : "offSign";
            MobclickAgent.onEvent(context, event,
                    String.format("", user.getEmpName(),
                            user.getEmployeeId(), DeviceIdUtils.getDeviceId(context), DateUtils.currentDateTime()));
        }
        Map<String, String> map = new HashMap<>();
        map.put("employeeId", user.getEmployeeId());
        map.put("companyId", user.getDefCompanyId());
        map.put("cDutyType", String.valueOf(dutyType));
        map.put("dtStandardTime", dtStandardTime);
        map.put("cAttendanceSite", ats.getAttendanceSite());
        map.put("cLongitude", ats.getcLongitude());
        map.put("cLatitude", ats.getcLatitude());
        map.put("cDeviceCode", DeviceIdUtils.getDeviceId(context));
        map.put("cIsWorking", ar.getcIsWorking());
        map.put("cflextime", flextime);
        // dtStartTime and dtStartTime2 come from the first rule detail's start and end;
        // dtStartTime3 is the second detail's start only for rule type 1, else empty.
        RuleDetaile rd0 = ar.getRuleDetailes().get(0);
        map.put("dtStartTime", rd0.getStart());
        map.put("needEncode", "true");
        // Sign covers only the fields in text; the start times, rule id, ctimestamp, site, wifi,
        // MAC and attendance date are sent unsigned.
        String sign = HashUtils.hash(text);
        map.put("sign", sign);
        map.put("dtStartTime2", rd0.getEnd());
        String mts;
        if (ar.getType() == 1) {
            mts = ar.getRuleDetailes().get(1).getStart();
        } else {
            mts = "";
        }
        map.put("dtStartTime3", mts);
        map.put("ruleid", ar.getRuleId());
        map.put("ctimestamp", String.valueOf(ar.getCtimestamp()));
        map.put("iOpsitionError", "0");
        map.put("wifiName", ats.getWifiName());
        map.put("macAddress", ats.getMacAddress());
        map.put("dtAttendanceDate", dtAttendanceDate);
        map.put("clientTimeStamp", millis);
        // As in punchAttendance, sending is left to the uploader, which runs after the optional
        // photo compression.
        final ClockInFileUploader callback1 = new ClockInFileUploader(map, context, callback, capturePhoto);
        compressImage(context, capturePhoto, callback1);
    }

    /**
     * Finishes the callback with null synchronously when the path is null or empty; otherwise
     * compresses the file at level 4 and quality 50 and reports through FileLoadCallback.
     */
    public static void compressImage(Context context, String capturePhoto, final FinishCallback<File> callback1) {
        if (!TextUtils.isEmpty(capturePhoto)) {
            final ImageCompressor compressor = ImageCompressor.with(context);
            compressor.setFile(new File(capturePhoto));
            compressor.setLevel(4);
            compressor.setQuality(50);
            compressor.compress(new FileLoadCallback(callback1, capturePhoto));
        } else {
            callback1.finish(null);
        }
    }

    /**
     * Asks the server for the latest device of the current employee and default company, passing
     * devCode; DeviceVerifyObserver receives the response together with the callback, and the
     * context is cast to Activity for the progress dialog.
     */
    public static void checkEmployeeCompany(final Context context, String devCode, final FinishCallback<Boolean> callback) {
        UserInfo.UserBean user = LoginPrefs.getCurrentUser(context);
        String employeeId = user.getEmployeeId();
        String companyId = user.getDefCompanyId();
        HttpClientFactory.getInstance().createOaService(true).getLatestDevice(employeeId, companyId, devCode)
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context,
                        AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, ""), new DeviceVerifyObserver(callback, context)));
    }

    /**
     * Books or edits a meeting room as a multipart request with form fields plus one file part per
     * fileMap entry; the start time is sent unchanged.
     */
    public static void bookMeetingRoom(Context context, MeetingRoomListItem room, EmployeeInfoBean employeeInfo, String day, String st,
                                       String ft, String meetingId, String meetingEditId, String reason, String content, String carbonId, String notifyId,
                                       LinkedHashMap<String, File> fileMap, List<String> delImageIds, List<String> imageUrlList, String fileJson, boolean isTixing) {
        // 结束时间为 00:00 时顺延一天
        if (ft.contains("00:00")) {
            // An end of day D 00:00 becomes day D+1 00:00, so a booking ending at midnight ends
            // after its start; the check is a plain substring match on the formatted time.
            Calendar cl = Calendar.getInstance();
            cl.setTimeInMillis(DateUtils.parseTime(ft, "yyyy-MM-dd HH:mm"));
            cl.add(Calendar.DAY_OF_YEAR, 1);
            ft = DateUtils.formatTime(cl.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        }
        Map<String, String> params = new HashMap<>();
        List<FileInput> multipartFiles = new LinkedList<>();
        params.put("employeeId", employeeInfo.getEmployeeId());
        params.put("companyId", employeeInfo.getCompanyId());
        params.put("meetingconfigId", room.getMeetingId());
        params.put("meetingDate", day);
        params.put("orderStarttime", st);
        params.put("orderEndtime", ft);
        params.put("meetingTheme", reason);
        params.put("meetingContent", content);
        params.put("meetingConfigName", room.getName());
        params.put("souce", "3");
        params.put("carbonId", carbonId);
        params.put("notifyId", notifyId);
        if (!TextUtils.isEmpty(meetingId) && !TextUtils.isEmpty(meetingEditId)) {
            params.put("", meetingId);
        }
        if (!TextUtils.isEmpty(meetingEditId)) {
            params.put("editReason", meetingEditId);
        }
        params.put("state", fileJson);
        params.put("reminderStatus", (isTixing ? "1" : "0"));

        // Deleted ids and URLs travel as comma-joined strings, e.g. two ids give "a,b"; empty
        // lists send empty strings.
        params.put("delFileIds", joinIds(delImageIds));
        params.put("delFileUrls", joinIds(imageUrlList));

        // Each map entry becomes a FileInput under the part name files with its key passed along;
        // LinkedHashMap keeps the insertion order.
        Set<String> keys = fileMap.keySet();
        for (String key : keys) {
            File file = fileMap.get(key);
            multipartFiles.add(new FileInput("files", key, file));
        }
        // observeOn runs the observer on the main thread and subscribeOn moves the request to an
        // IO thread, whatever their order in the chain.
        HttpClientFactory.getInstance().createOaService(true)
                .addMeeting(HttpClientFactory.buildMultipartParts(params, multipartFiles, ServerUrls.oaServerUrl))
                .observeOn(MainThreadScheduler.get()).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, ""), new MeetingApplyObserver()));
    }

    /**
     * Creates a daily schedule when imageIds is empty, otherwise updates one; the create path
     * sends files as a FileInput list, the update path stores them in formParams and reads them
     * back.
     */
    public static void submitScheduleForm(final Context ctx, String title, EmployeeInfoBean employeeInfo, String imageIds, String userId, String remark, String localStr,
                                          String typeStr, String stTime, String edTime, String remindStr, LinkedHashMap<String, File> fileMap, String delImageIds) {
        FormParams formParams = new FormParams();
        List<FileInput> multipartFiles = new LinkedList<>();
        formParams.addField("companyId", employeeInfo.getCompanyId());
        formParams.addField("", imageIds);
        formParams.addField("userId", userId);
        formParams.addField("title", title);
        formParams.addField("remark", remark);
        formParams.addField("location", localStr);
        formParams.addField("type", typeStr);
        formParams.addField("startTime", stTime);
        formParams.addField("endTime", edTime);
        formParams.addField("remind", remindStr);
        formParams.addField("delFileIds", delImageIds);
        if (TextUtils.isEmpty(imageIds)) {
            Set<String> keys1 = fileMap.keySet();
            for (String key : keys1) {
                File file = fileMap.get(key);
                multipartFiles.add(new FileInput("files", key, file));
            }
        } else {
            // setFiles stores the map under the part name files so getFiles can supply it to the
            // update call below.
            formParams.setFiles("files", fileMap);
        }
        (TextUtils.isEmpty(imageIds)
                ? HttpClientFactory.getInstance().createOaService(true, ctx)
                        .addDailySchedule(HttpClientFactory.buildImageParts(formParams, multipartFiles))
                : HttpClientFactory.getInstance().createOaService(true, ctx)
                        .updateCalendarManage(HttpClientFactory.buildImageParts(formParams, formParams.getFiles())))
                .observeOn(MainThreadScheduler.get()).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(ctx, AppUtils.createProgressDialog((Activity) ctx, R.layout.view_mprogressbar, ""), new DailyAddObserver(ctx)));
    }

    /**
     * Creates a task form when imageIds is empty and updates one otherwise. Parameters map to
     * differently named fields: pos to title, dtStandardTime to level, ruleid to remark, dtTime to
     * formType, dtGoingOutReason to formDescribe, byGName to copys, byGUser to executors and
     * byCUser to checks.
     */
    public static void submitApprovalForm(final Context context, String pos, EmployeeInfoBean employeeInfo, String dtStandardTime, String dtAttendanceDate, String ruleid,
                                          String id, String dtTime, String dtGoingOutReason, String byGName,
                                          String byGUser, String byCUser, LinkedHashMap<String, File> fileMap, String delFileIds, String imageIds) {
        // 结束时间为 00:00 时顺延一天
        if (dtAttendanceDate.contains("00:00")) {
            // Same midnight roll-over as bookMeetingRoom, applied to the value sent as endTime.
            Calendar cl = Calendar.getInstance();
            cl.setTimeInMillis(DateUtils.parseTime(dtAttendanceDate, "yyyy-MM-dd HH:mm"));
            cl.add(Calendar.DAY_OF_YEAR, 1);
            dtAttendanceDate = DateUtils.formatTime(cl.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        }
        FormParams fps = new FormParams();
        fps.addField("companyId", employeeInfo.getCompanyId());
        fps.addField("employeeId", employeeInfo.getEmployeeId());
        fps.addField("title", pos);
        fps.addField("endTime", dtAttendanceDate);
        fps.addField("level", dtStandardTime);
        fps.addField("remark", ruleid);
        fps.addField("formId", id);
        fps.addField("", imageIds);
        fps.addField("formType", dtTime);
        fps.addField("formDescribe", dtGoingOutReason);
        fps.addField("copys", byGName);
        fps.addField("executors", byGUser);
        fps.addField("checks", byCUser);
        fps.addField("delFileIds", delFileIds);

        List<FileInput> multipartFiles = new LinkedList<>();
        // As in submitScheduleForm, files go into a FileInput list for a create and into fps for
        // an update, here under multipartFiles.
        if (TextUtils.isEmpty(imageIds)) {
            Set<String> keys = fileMap.keySet();
            for (String key : keys) {
                File file = fileMap.get(key);
                multipartFiles.add(new FileInput("multipartFiles", key, file));
            }
        } else {
            fps.setFiles("multipartFiles", fileMap);
        }
        (TextUtils.isEmpty(imageIds)
                ? HttpClientFactory.getInstance().createOaService(true, context)
                        .buildTask(HttpClientFactory.buildMultipartParts(fps, multipartFiles, ServerUrls.oaServerUrl))
                : HttpClientFactory.getInstance().createOaService(true, context)
                        .updateTask(HttpClientFactory.buildMultipartParts(fps, fps.getFiles(), ServerUrls.oaServerUrl)))
                .observeOn(MainThreadScheduler.get()).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(context, AppUtils.createProgressDialog(
                        (Activity) context, R.layout.view_mprogressbar, ""), new TaskApplyObserver(context, dtGoingOutReason)));
    }
}

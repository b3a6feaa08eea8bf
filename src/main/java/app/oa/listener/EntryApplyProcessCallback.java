/*
 * Handles the response that tells the entry form how it is processed. On code "200" it stores
 * processingType on the activity. Type "1" then searches enabled items, and any other type queries
 * records for the employee, company and form. A network failure shows a toast and reports false to
 * the result handler.
 */
package app.oa.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

import app.attendance.AttendanceRepository;
import app.download.FinishCallback;
import app.net.ApiCallback;
import app.util2.AppUtils;
import org.json.JSONObject;

public class EntryApplyProcessCallback extends ApiCallback<okhttp3.ResponseBody> {

    public final EntryApplyActivity activity;
    public final FinishCallback resultHandler;

    public EntryApplyProcessCallback(EntryApplyActivity activity, FinishCallback resultHandler) {

        this.activity = activity;
        this.resultHandler = resultHandler;
    }

    @Override
    public void failure() {
        super.failure();
        AppUtils.showToast(((BaseActivity) activity).mContext, "连网请求失败，请稍后重试");
        resultHandler.finish(false);
    }

    @Override
    public void success(okhttp3.ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if ("200".equals(json.optString("code"))) {
            // The data field arrives as a JSON string rather than an object, so it is parsed a
            // second time.
            JSONObject data = new JSONObject(json.optString("data"));
            activity.processingType = data.optString("processingType");
            if ("1".equals(activity.processingType)) {
                activity.findEnableItems(false, null, true);
            } else {
                AttendanceRepository.queryRecordByType(activity.mContext, EntryApplyActivity.getEmployeeInfo(activity).getEmployeeId(), EntryApplyActivity.getEmployeeInfo(activity).getCompanyId(), EntryApplyActivity.getFormId(activity), 0);
            }
        }
        // This is reached even when the code is not "200", so true here only means that a response
        // was parsed.
        resultHandler.finish(true);
    }
}

/*
 * Fetches attendance rules before opening PunchRecordActivity from a notice in OANoticeActV2. On a
 * true result it builds an AttendanceRule from data.rule and derives a year-month from the
 * notice's cancel title. It then starts the punch record screen with the rule, the employee info
 * and that date. On failure, while the activity is still alive, it shows a dialog whose button
 * finishes the activity through AttendanceRuleDialogClickListener.
 */
package app.oa.listener;

import android.text.TextUtils;

import app.home.popup.CustomDialog;
import app.net.ApiCallback;
import app.util2.AppUtils;
import com.jalverix.quarolor.bean.OANoticeItemV2;
import com.jalverix.quarolor.oa.activity.OANoticeActV2;
import com.jalverix.quarolor.oa.activity.PunchRecordActivity;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceRule;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PunchRecordCallback extends ApiCallback<ResponseBody> {

    /**
     * Package-private so AttendanceRuleDialogClickListener can finish this activity.
     */
    final OANoticeActV2 activity;
    private final OANoticeItemV2 item;

    public PunchRecordCallback(OANoticeActV2 activity, OANoticeItemV2 item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void failure() {
        // The dialog is skipped once the activity is no longer alive.
        if (AppUtils.isActivityAlive(activity)) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setMessage("当前网络不给力,未能获取到考勤规则，暂无法查看考勤记录");
            builder.setPositiveButton("确定", new AttendanceRuleDialogClickListener(this));

            CustomDialog dialog = builder.createSimple();
            dialog.show();
        }
    }

    @Override
    public void success(ResponseBody data) throws Exception {
        JSONObject dataObject = new JSONObject(data.string());
        if ("true".equals(dataObject.optString("result"))) {
            JSONObject object = dataObject.optJSONObject("data");
            AttendanceRule rule;
            rule = new AttendanceRule(object.optJSONObject("rule"));

            String cancel = item.getCanceltitle();
            // Keeps the title text before the first "月". If there is none, indexOf gives -1 and
            // substring throws.
            String month = cancel.substring(0, cancel.indexOf("月"));
            String date = "";
            // Prefixes shorter than 7 characters leave date empty. A seven-character YYYY-MM
            // prefix becomes YYYYMM once index 4 is dropped.
            if (!TextUtils.isEmpty(month) && month.length() >= 7) {
                // drop the separator character after the year
                date = month.substring(0, 4) + month.substring(5, month.length());
            }

            activity.startActivity(PunchRecordActivity.createIntent(activity.mContext, rule, OANoticeActV2.getEmployeeInfo(activity), date));
        }
    }

}

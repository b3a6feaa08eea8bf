/*
 * Reads the leave and overtime rules returned by the server and fills the text views and
 * leave-type list of the days-off rule screen. Nothing is changed unless the response code is 200.
 * The overtime settings are always displayed. The annual-leave, company-info and leave-type
 * sections are parsed and made visible only when their fields are non-empty.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.activity.DaysOffRuleActivity;
import com.jalverix.quarolor.oa.bean.TLeaveType;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class DaysOffRuleCallback extends ApiCallback<ResponseBody>{

    public final DaysOffRuleActivity activity;

    public DaysOffRuleCallback(DaysOffRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String body = responseBody.string();
        JSONObject jsonObject = new JSONObject(body);
        // optInt gives 0 when "code" is missing, so such a response is ignored without any change
        // to the screen.
        if (200 == jsonObject.optInt("code")) {
            JSONObject data = new JSONObject(jsonObject.optString("data"));
            // The data and overtime config are stored as JSON text inside strings, so each one is
            // parsed again from its string form.
            JSONObject config = new JSONObject(data.optString("overtimeConfig"));
            DaysOffRuleActivity.getDayTimeView(activity).setText("1日 =" + config.optString("workHours") + "小时");

            // For state "4", yearLimitDate is split on "-". The first part fills the month slot
            // and the second the day slot of the yearly expiry sentence. A value without "-" would
            // make split[1] throw.
            if ("4".equals(config.optString("overtimeState"))) {
                String yearLimitDate = config.optString("yearLimitDate");
                String[] split = yearLimitDate.split("-");
                DaysOffRuleActivity.getValidTimeView(activity).setText("每年" + split[0] + "月" + split[1] + "号作废历年调休时间");
            } else {
                // For any other state, the numeric string is used directly as an index into the
                // activity's options. State "2" shows element 2. A non-numeric or empty state
                // throws NumberFormatException out of success.
                DaysOffRuleActivity.getValidTimeView(activity).setText(DaysOffRuleActivity.getValidOptions(activity)[
                        Integer.parseInt(config.optString("overtimeState"))
                        ]);
            }
            DaysOffRuleActivity.getWorkTimeView(activity).setText("上午 =" + config.optString("morningHours")
                    + "小时;下午 =" + config.optString("afternoonHours") + "小时");

            // annualLeaveValidRule holds startDate and endDate strings of the form year-month-day.
            // Each is split into three parts and formatted as a range. The row and its divider
            // become visible only here.
            if (!TextUtils.isEmpty(data.optString("annualLeaveValidRule"))) {
                config = new JSONObject(data.optString("annualLeaveValidRule"));
                String[] startSti = config.optString("startDate").split("-");
                String[] endsTis = config.optString("endDate").split("-");
                DaysOffRuleActivity.getYearTimeView(activity).setText(String.format("%s年%s月%s日", startSti[0], startSti[1],
                        startSti[2]) + "-" +
                        String.format("%s年%s月%s日", endsTis[0], endsTis[1], endsTis[2]));
                DaysOffRuleActivity.getValidYearLine(activity).setVisibility(View.VISIBLE);
                DaysOffRuleActivity.getValidYearLayout(activity).setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(data.optString("companyInfo"))) {
                config = new JSONObject(data.optString("companyInfo"));
                // A leaveDetailCount of exactly 1 gives the single-detail wording. Any other
                // value, including a missing one (0), gives the multiple-detail wording.
                DaysOffRuleActivity.getLeaveDetailSetView(activity).setText(String.format("请假流程%s条明细",
                        config.optInt("leaveDetailCount") == 1 ? "只可以发起一" : "可以发起多"));
                DaysOffRuleActivity.getLeaveSettingLine(activity).setVisibility(View.VISIBLE);
                DaysOffRuleActivity.getLeaveDetailSettingLayout(activity).setVisibility(View.VISIBLE);
            }
            // The leave-type list is cleared before each reload, so repeated callbacks do not pile
            // up duplicates.
            if (!TextUtils.isEmpty(data.optString("leaveConfigList"))) {
                DaysOffRuleActivity.getLeaveTypes(activity).clear();
                JSONArray array = new JSONArray(data.optString("leaveConfigList"));
                for (int i = 0; i < array.length(); i++) {
                    config = (JSONObject) array.get(i);
                    TLeaveType type = new TLeaveType(config);
                    // Only entries whose status is 1 are kept. All others are parsed and then
                    // dropped.
                    if (type.getiStatues() == 1) {
                        DaysOffRuleActivity.getLeaveTypes(activity).add( type );
                    }
                }
                // The leave-type section is shown and its adapter told of the change only when at
                // least one enabled type remains.
                if (DaysOffRuleActivity.getLeaveTypes(activity).size() > 0) {
                    DaysOffRuleActivity.getLeaveTypeLine(activity).setVisibility(View.VISIBLE);
                    DaysOffRuleActivity.getLeaveTypeSetLayout(activity).setVisibility(View.VISIBLE);
                    DaysOffRuleActivity.getLeaveTypeAdapter(activity).notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void failure(Throwable t) {
        // Failures get no special handling here and are passed straight to the base ApiCallback.
        super.failure(t);
    }
}

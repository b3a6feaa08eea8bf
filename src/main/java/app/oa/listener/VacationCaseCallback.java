/*
 * When result is "true", fills the leave summary screen from the vacation reply. It shows the
 * annual leave totals when present and showLeave is set, the remaining overtime text, and one
 * generated view per used-leave entry. Any other result changes nothing on screen.
 */
package app.oa.listener;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.jalverix.quarolor.oa.activity.VacationCaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;

public class VacationCaseCallback extends ApiCallback<okhttp3.ResponseBody> {

    public final VacationCaseActivity activity;
    /**
     * showLeave gates the annual leave block together with a non-empty AllAnnualLeave; when either
     * fails, the block is hidden.
     */
    public final boolean showLeave;

    public VacationCaseCallback(VacationCaseActivity activity,boolean showLeave){
        this.activity = activity;
        this.showLeave = showLeave;
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        JSONObject result = new JSONObject(responseBody.string());
        if ("true".equals(result.optString("result"))) {
            if (!TextUtils.isEmpty(result.optString("AllAnnualLeave")) && showLeave) {
                VacationCaseActivity.getVacationRestTotalLayout(activity).setVisibility(View.VISIBLE);
                String allTime = "共" + result.optString("AllAnnualLeave") + "天";
                SpannableString spanTime = new SpannableString(allTime);
                // The span covers the text between the one-character prefix 共 and the trailing 天.
                // For example, "共15天" has length 4, so indexes 1 to 3 cover "15", drawn in colour
                // at 26dp.
                spanTime.setSpan(new ForegroundColorSpan(Color.parseColor("#7FC885")), 1, allTime.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanTime.setSpan(new AbsoluteSizeSpan(26, true), 1, allTime.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                String vacationTime = "剩余" + result.optString("validAnnualLeave") + "天";
                SpannableString spanVacationTime = new SpannableString(vacationTime);
                // The remaining text starts its span at 2 because 剩余 is two characters. "剩余3天" has
                // length 4, so the span covers index 2 to 3, which is the number.
                spanVacationTime.setSpan(new ForegroundColorSpan(Color.parseColor("#7FC885")), 2, vacationTime.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanVacationTime.setSpan(new AbsoluteSizeSpan(26, true), 2, vacationTime.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                VacationCaseActivity.getYearTotalText(activity).setText(spanTime);
                VacationCaseActivity.getYearResidueText(activity).setText(spanVacationTime);
            } else {
                VacationCaseActivity.getVacationRestTotalLayout(activity).setVisibility(View.GONE);
            }
            // The remaining overtime value is stored through setFormId and read back with
            // getFormId, both for the label and for the check below.
            VacationCaseActivity.setFormId(activity,result.optString("validOvertime"));
            VacationCaseActivity.getOverworkDayResidueText(activity).setText("剩余可用" + VacationCaseActivity.getFormId(activity));
            VacationCaseActivity.getLeaveTypeLayout(activity).removeAllViews();
            // The overtime image is hidden when that value is empty or exactly "0小时"; this method
            // only ever hides it.
            if (TextUtils.isEmpty(VacationCaseActivity.getFormId(activity)) || "0小时".equals(VacationCaseActivity.getFormId(activity))) {
                VacationCaseActivity.getOverworkImage(activity).setVisibility(View.GONE);
            }
            // getJSONArray throws when usedLeaveSummaryList is missing. The layout has already
            // been emptied by then, so no leave type rows remain.
            JSONArray array = result.getJSONArray("usedLeaveSummaryList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                VacationCaseActivity.getLeaveTypeLayout(activity).addView(VacationCaseActivity.createLeaveTypeView(activity,object));
            }
        }
    }
}

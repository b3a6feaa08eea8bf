/*
 * Click handler for a leave type row on the vacation screen. It opens the leave type screen with
 * the leave name, an empty string, the year, the sponsorId extra from the vacation screen's intent
 * and the employee info.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LeaveTypeActivity;
import com.jalverix.quarolor.oa.activity.VacationCaseActivity;

import org.json.JSONObject;

public class LeaveTypeClickListener implements View.OnClickListener {
    public final VacationCaseActivity activity;
    public final JSONObject item;

    public LeaveTypeClickListener(VacationCaseActivity activity, JSONObject jSONObject) {
        this.activity = activity;
        item = jSONObject;
    }

    public void onClick(View view) {
        // Only a count of exactly "0" blocks the click. optString returns an empty string for a
        // missing count, so such rows still open.
        if (!"0".equals(item.optString("count"))) {
            this.activity.startActivity(LeaveTypeActivity.createIntent(this.activity, item.optString("leaveName"), "", VacationCaseActivity.getYear(this.activity), this.activity.getIntent().getStringExtra("sponsorId"), VacationCaseActivity.getEmployeeInfo(this.activity)));
        }
    }
}

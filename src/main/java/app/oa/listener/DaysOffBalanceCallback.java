/*
 * Fills the days-off balance panel of the days-off detail screen from a JSON response. When result
 * is "true", it shows the used and usable totals as given. The overdue row appears only when its
 * value is present and not "0小时". A result other than "true" leaves every view unchanged, and
 * failure only defers to the base callback.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.activity.DaysOffDetailActivity;

import app.net.ApiCallback;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public class DaysOffBalanceCallback extends ApiCallback<ResponseBody> {

    public final DaysOffDetailActivity activity;

    public DaysOffBalanceCallback(DaysOffDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        // A body that is not valid JSON throws JSONException out of success, which declares throws
        // Exception.
        JSONObject json = new JSONObject(result.string());
        if (json.optString("result").equals("true")) {
            DaysOffDetailActivity.getUsedView(this.activity).setText("本年度已调休" + json.optString("usedODS"));
            DaysOffDetailActivity.getUsableView(this.activity).setText("可调休" + json.optString("validOvertime"));
            // optString gives an empty string for a missing key, so a missing InValidOvertime also
            // hides the row.
            if (!TextUtils.isEmpty(json.optString("InValidOvertime")) && !"0小时".equals(json.optString("InValidOvertime"))) {
                // The overdue total row is shown together with its text; otherwise it stays hidden.
                DaysOffDetailActivity.getOverdueTotalRow(this.activity).setVisibility(View.VISIBLE);
                DaysOffDetailActivity.getOverdueView(this.activity).setText("已过期调休" + json.optString("InValidOvertime"));
            } else {
                DaysOffDetailActivity.getOverdueTotalRow(this.activity).setVisibility(View.GONE);
            }
        }
    }

}

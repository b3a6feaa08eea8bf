/*
 * Applies or clears the linked process filter by writing the keyword, date range, status and
 * paging into the activity. Confirming resets both page counters to 1 and starts an auto refresh,
 * so the first page reloads under the new filter. Clearing resets the filter fields but starts no
 * refresh.
 */
package app.oa.listener;

import android.text.TextUtils;

import app.invoice.dialog.OaFilterDialog;
import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;

/**
 * A listener which can be callbacked by the filter dialog in the
 * {@link LinkedProcessActivity}.
 */
public class LinkedProcessListener implements OaFilterDialog.FilterListener {
    public final LinkedProcessActivity activity;

    public LinkedProcessListener(LinkedProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterConfirmed(String keyword, String startTime, String endTime, int status) {
        // Only startTime decides this. If it is empty, both dates are blanked even when endTime
        // was given, so a date range needs a start.
        if (!TextUtils.isEmpty(startTime)) {
            LinkedProcessActivity.setEndDate(activity, endTime);
            LinkedProcessActivity.setStartDate(activity, startTime);
        } else {
            LinkedProcessActivity.setEndDate(activity, "");
            LinkedProcessActivity.setStartDate(activity, "");
        }
        LinkedProcessActivity.setKeyword(activity, keyword);
        LinkedProcessActivity.setStatusFilter(activity, status);
        LinkedProcessActivity.setPageNo(activity, 1);
        LinkedProcessActivity.setFilterPageNo(activity, 1);
        LinkedProcessActivity.getRefreshLayout(activity).autoRefresh(true);
    }

    @Override
    public void onFilterCleared(final String startTime, final String endTime) {
        LinkedProcessActivity.setEndDate(activity, "");
        LinkedProcessActivity.setStartDate(activity, "");
        LinkedProcessActivity.setKeyword(activity, "");
        // Clearing sets the status to 0 and leaves both page counters as they were.
        LinkedProcessActivity.setStatusFilter(activity, 0);
    }
}

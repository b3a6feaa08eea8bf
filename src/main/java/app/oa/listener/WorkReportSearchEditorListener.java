/*
 * Runs a work report search when the search field is submitted. The trimmed text is always stored
 * under search_theme in the activity's parameter map. A non-empty value makes the report list in
 * the current pager tab load page 1 with that map and true as the first argument. The keyboard is
 * hidden and the action consumed in every case.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

import app.util2.AppUtils;

public class WorkReportSearchEditorListener implements TextView.OnEditorActionListener {
    public final WorkReportMainActivity activity;

    public WorkReportSearchEditorListener(final WorkReportMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String search = WorkReportMainActivity.getSearchEdit(activity).getText().toString().trim();
        // Blank input is still stored as an empty string, but it starts no load.
        activity.parameterMap.put("search_theme", search);
        if (!TextUtils.isEmpty(search) && !"".equals(search)) {
            ((WorkReportListFragment) WorkReportMainActivity.getPagerAdapter(activity).getItem(WorkReportMainActivity.getViewPager(activity).getCurrentItem())).loadReports(true, 1, activity.parameterMap);
        }
        AppUtils.hideKeyboard(activity);
        return true;
    }
}

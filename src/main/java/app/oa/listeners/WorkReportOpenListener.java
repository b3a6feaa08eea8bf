/*
 * Opens the work report screen for a row. It selects the item in the fragment, then starts
 * WorkReportActivity with the report's type, its id, and employee info built from the currently
 * logged-in user. Unlike the detail listeners, it takes the employee from the login preferences
 * rather than from the fragment.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkReportActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportList;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

import app.prefs.LoginPrefs;

public class WorkReportOpenListener implements View.OnClickListener {

    public final WorkReportAdapter parent;
    public final WorkReportList.ReportListItem item;
    public WorkReportOpenListener(WorkReportAdapter parent, WorkReportList.ReportListItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        WorkReportListFragment.setSelectedItem(parent.fragment, item);
        parent.fragment.startActivity(WorkReportActivity.createIntent(parent.fragment.getActivity(),
                item.getType(), new EmployeeInfoBean(LoginPrefs.getCurrentUser(parent.fragment.getActivity())),
                item.getCId()));
    }
}

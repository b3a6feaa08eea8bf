/*
 * Toggles the report-person filter on a FilterListView using the second icon's tag. Tag 0 opens
 * MakeCopyActivity with type 3 and request code 2; any other tag clears the chosen report person
 * and restores tag 0 and the add icon.
 */
package app.invoice.dialog;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.activity.MakeCopyActivity;
import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;
import com.jalverix.quarolor.oa.view.FilterListView;

/**
 * 工作汇报中添加人员按钮点击事件对象
 */
public class WorkReportAddClickListener implements View.OnClickListener {

    public final FilterListView view;

    public WorkReportAddClickListener(FilterListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (FilterListView.getSecondIcon(view).getTag().equals(0)) {
            Intent intent = new Intent(view.getContext(), MakeCopyActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("employeeInfo", FilterListView.getEmployeeInfo(view));
            intent.putExtra("formId", "");
            // The context is cast to WorkReportMainActivity, so this listener works only in that
            // activity, which also receives the result under request code 2.
            intent.putExtra("ACTIVITY_NAME_KEY", ((WorkReportMainActivity) view.getContext()).getComponentName().getShortClassName());
            intent.putExtra("formEmpId", "");

            ((WorkReportMainActivity) view.getContext()).startActivityForResult(intent, 2);
        } else {
            FilterListView.getSecondIcon(view).setTag(0);
            FilterListView.getSecondIcon(view).setImageResource(R.mipmap.oa_add_assessing_officer);
            view.reportPersonView.setVisibility(View.GONE);

            // An empty SortItem replaces the report person, so no earlier pick stays in the
            // filter.
            FilterListView.setReportPerson(view, new SortItem());
        }
    }
}

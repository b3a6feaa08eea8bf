/*
 * Handles the add button on a FilterListView, whose type icon tag works as a two-state switch: tag
 * 0 opens MakeCopyActivity to pick a copy person, and any other tag clears the current pick. The
 * launch path reads the host activity's short class name and starts the picker for result with
 * request code 1, so the chosen person comes back to that activity. The clear path restores tag 0,
 * so the next click launches the picker again.
 */
package app.invoice.dialog;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.activity.AdvanceInvoiceListActivity;
import com.jalverix.quarolor.oa.activity.MakeCopyActivity;
import com.jalverix.quarolor.oa.activity.OAApprovalListActivity;
import com.jalverix.quarolor.oa.activity.WorkReportMainActivity;
import com.jalverix.quarolor.oa.view.FilterListView;

/**
 * "新增"按钮点击事件对象
 */
public class AddButtonClickListener implements View.OnClickListener {

    /**
     * The filter view whose type icon, employee info and copy person this listener reads and
     * resets.
     */
    public final FilterListView view;

    public AddButtonClickListener(FilterListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        //"新增"按钮
        if (FilterListView.getTypeIcon(view).getTag().equals(0)) {
            String shortName;
            if (view.getContext() instanceof OAApprovalListActivity) {
                shortName = ((OAApprovalListActivity) view.getContext()).getComponentName().getShortClassName();
            } else if (view.getContext() instanceof WorkReportMainActivity) {
                shortName = ((WorkReportMainActivity) view.getContext()).getComponentName().getShortClassName();
            } else {
                // Any context that is not one of the first two activities is cast to
                // AdvanceInvoiceListActivity, so any other host throws ClassCastException.
                shortName = ((AdvanceInvoiceListActivity) view.getContext()).getComponentName().getShortClassName();
            }

            Intent intent = new Intent(view.getContext(), MakeCopyActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("employeeInfo", FilterListView.getEmployeeInfo(view));
            intent.putExtra("formId", "");
            intent.putExtra("ACTIVITY_NAME_KEY", shortName);
            intent.putExtra("formEmpId", "");

            if (view.getContext() instanceof OAApprovalListActivity) {
                ((OAApprovalListActivity) view.getContext()).startActivityForResult(intent, 1);
            } else if (view.getContext() instanceof WorkReportMainActivity) {
                ((WorkReportMainActivity) view.getContext()).startActivityForResult(intent, 1);
            } else {
                ((AdvanceInvoiceListActivity) view.getContext()).startActivityForResult(intent, 1);
            }
        } else {//清除已选人员
            FilterListView.getTypeIcon(view).setTag(0);
            FilterListView.getTypeIcon(view).setImageResource(R.mipmap.oa_add_assessing_officer);
            view.copyPersonView.setVisibility(View.GONE);

            // An empty SortItem replaces the copy person, so no earlier pick stays in the filter.
            FilterListView.setCopyPerson(view, new SortItem());
        }
    }
}

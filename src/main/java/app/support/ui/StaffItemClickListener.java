/*
 * Click handler for a row in the staff picker. It hides the R.id.iv view on the previously
 * selected row and makes this row's held view visible. It then returns the chosen staff entry as
 * the activity result under selectData and finishes the picker.
 */
package app.support.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.activity.ServeStaffListAct;
import com.jalverix.quarolor.bean.TServiceStaff;
import com.jalverix.quarolor.R;

public class StaffItemClickListener implements View.OnClickListener {
    public final ServeStaffListAct.StaffAdapter owner;
    public final View view;
    public final TServiceStaff.ListBean staffBean;

    public StaffItemClickListener(ServeStaffListAct.StaffAdapter owner, View view, TServiceStaff.ListBean staffBean) {
        this.owner = owner;
        this.view = view;
        this.staffBean =staffBean;
    }

    @Override
    public void onClick(View v) {
        // getChildAt indexes only the rows currently laid out, so an out-of-range index, including
        // -2, yields null and the hide is skipped.
        View lastView=ServeStaffListAct.getStaffList(owner.activity).getChildAt(ServeStaffListAct.getSelectedIndex(owner.activity));
        if(ServeStaffListAct.getSelectedIndex(owner.activity) != -2 && lastView != null){// -2表示没有选中
            lastView.findViewById(R.id.iv).setVisibility(View.GONE);
        }
        view.setVisibility(View.VISIBLE);
        owner.activity.setResult(Activity.RESULT_OK,new Intent().putExtra("selectData", staffBean));
        owner.activity.finish();
    }
}

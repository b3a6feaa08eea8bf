/*
 * Hides the salary sheet guide layout on click; only its visibility changes, and the layout stays
 * in the view tree.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.SalarySheetActivity;

public class SalarySheetHideListener implements View.OnClickListener {
    public final SalarySheetActivity activity;

    public SalarySheetHideListener(SalarySheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SalarySheetActivity.getGuideLayout(activity).setVisibility(View.GONE);
    }
}

/*
 * Back click on the work report screen. It always hides the keyboard first, then closes an open
 * bottom popup and its mask, or finishes the activity when no popup is showing.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkReportActivity;

import app.util2.AppUtils;

public class WorkReportBackListener
        implements View.OnClickListener
{

    public final WorkReportActivity activity;

    public WorkReportBackListener(WorkReportActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {

        AppUtils.hideKeyboard(activity);
        if(activity.isPopupShowing()) {
            activity.getBottomCallListView().toggle();
            activity.getMaskView().setVisibility(View.GONE);
        }else{
            activity.finish();
        }
    }
}

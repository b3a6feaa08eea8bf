package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.crm.view.BottomCallListView;
import com.jalverix.quarolor.oa.activity.WorkReportActivity;

/**
 * Bottom list callback: "取消" shows the submit button again, and other items leave it unchanged.
 */
public class WorkReportBottomListener
        implements BottomCallListView.ItemClickCallback
{

    public final WorkReportActivity activity;

    public WorkReportBottomListener(WorkReportActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClickItem(String txt) {
        if ("取消".equals(txt)) {
            activity.submitButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShow() {

    }
}

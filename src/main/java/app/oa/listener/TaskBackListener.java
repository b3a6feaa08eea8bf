/*
 * Back click on the task screen: a shown filter list causes the filter popup to be dismissed;
 * otherwise the activity finishes.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.TaskActivity;

public class TaskBackListener
        implements View.OnClickListener{

    public final TaskActivity activity;

    public TaskBackListener(TaskActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getFilterListView().isShown())
        {
            activity.getFilterPopup().dismiss();
        }else{
            activity.finish();
        }
    }
}

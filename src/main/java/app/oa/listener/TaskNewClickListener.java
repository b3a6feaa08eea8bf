/*
 * Opens the new-task screen for the current employee with three empty strings. Before that it
 * dismisses the filter dropdown if its layout is shown and shows the model view.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.TaskActivity;
import com.jalverix.quarolor.oa.activity.TaskNewActivity;

public class TaskNewClickListener
        implements View.OnClickListener{

    public final TaskActivity activity;

    public TaskNewClickListener(TaskActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.getFilterLayout().isShown()){
            activity.getFilterDropdown().dismiss();
        }
        activity.getModelView().show();
        activity.startActivity(TaskNewActivity.createIntent(activity,"","","",activity.getEmployeeInfo()));
    }
}

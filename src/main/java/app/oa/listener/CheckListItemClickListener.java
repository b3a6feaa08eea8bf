/*
 * Single-choice selection for the check list. A tap clears every task's check flag, sets the flag
 * on the tapped task, records that task on the activity, redraws the list and shows the task's
 * employee name.
 */
package app.oa.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.activity.CheckListActivity;
import com.jalverix.quarolor.oa.bean.TaskCheckBean;

public class CheckListItemClickListener implements AdapterView.OnItemClickListener {
    public final CheckListActivity activity;

    public CheckListItemClickListener(CheckListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Clearing all flags first keeps at most one task checked. For example, tapping index 2 of
        // four tasks leaves only index 2 true.
        for (int i = 0; i < CheckListActivity.getTaskList(activity).size(); i++) {
            ((TaskCheckBean) CheckListActivity.getTaskList(activity).get(i)).setIsCheck(false);
        }
        ((TaskCheckBean) CheckListActivity.getTaskList(activity).get(pos)).setIsCheck(true);
        CheckListActivity.setTaskCheck(activity, (TaskCheckBean) CheckListActivity.getTaskList(activity).get(pos));
        CheckListActivity.getAdapter(activity).notifyDataSetChanged();
        if(CheckListActivity.getTaskCheck(activity) != null){
            CheckListActivity.getColleagueText(activity).setText(CheckListActivity.getTaskCheck(activity).getEmployeeName());
        }
    }
}

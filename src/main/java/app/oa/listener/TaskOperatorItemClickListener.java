/*
 * Handles a tap in TaskOperatorActivity's sort popup: a new position becomes selectPostion, every
 * TaskFragment in the pager reloads page 1 with a filter derived from that position, and the popup
 * is then dismissed.
 */
package app.oa.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.activity.TaskOperatorActivity;
import com.jalverix.quarolor.oa.fragment.TaskFragment;

public class TaskOperatorItemClickListener implements AdapterView.OnItemClickListener {
    public final TaskOperatorActivity activity;

    public TaskOperatorItemClickListener(TaskOperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
        if(activity.selectPostion!=position){
            activity.selectPostion=position;
            for (int i = 0; i < TaskOperatorActivity.getPagerAdapter(activity).getCount(); i++) {
                // getItem is cast to TaskFragment, so every pager page must be one.
                TaskFragment taskFragment = (TaskFragment) TaskOperatorActivity.getPagerAdapter(activity).getItem(i);
                // Position 0 sends the empty filter and position n sends n - 1, so position 2
                // loads with "1".
                if (position != 0) {
                    taskFragment.loadTasks(String.valueOf(position - 1), true, 1);
                } else {
                    taskFragment.loadTasks("", true, 1);
                }
            }
        }
        // The popup closes even when the same row is tapped again, in which case nothing reloads.
        TaskOperatorActivity.getSortPopup(activity).dismiss();
    }
}

/*
 * Popup-menu callback that passes the chosen operation string to the task detail activity's menu
 * dispatcher.
 */
package app.oa.listener;

import app.invoice.dialog.OperatePopupWindow;
import com.jalverix.quarolor.oa.activity.TaskDetailActivity;

public class TaskDetailTextCallback implements OperatePopupWindow.OperateCallback {
    public final TaskDetailActivity activity;

    public TaskDetailTextCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOperate(String operate) {
        TaskDetailActivity.dispatchMenuAction(activity, operate);
    }

}

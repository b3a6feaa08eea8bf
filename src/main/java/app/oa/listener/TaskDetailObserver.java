package app.oa.listener;

import com.jalverix.quarolor.oa.activity.TaskDetailActivity;

/**
 * Result of copying the task to colleagues: reloads the task, or shows the server's message
 * (see {@link TaskDetailCallback2}).
 */
public class TaskDetailObserver extends TaskDetailCallback2 {

    public TaskDetailObserver(TaskDetailActivity activity) {
        super(activity);
    }
}

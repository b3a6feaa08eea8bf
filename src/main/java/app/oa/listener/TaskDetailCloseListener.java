/*
 * Posts a sticky NotifyResult event on the default EventBus, then closes the task detail screen.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.TaskDetailActivity;

import app.oa.event.NotifyResult;
import org.greenrobot.eventbus.EventBus;

public class TaskDetailCloseListener implements View.OnClickListener {
    public final TaskDetailActivity activity;

    public TaskDetailCloseListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Because the event is sticky, it stays stored, so subscribers that register after the
        // activity has finished still receive it.
        EventBus.getDefault().postSticky(new NotifyResult("quarolor.oa.task.add.broadcast"));
        activity.finish();
    }
}

/*
 * When any dialog button is pressed, this finishes the activity held by the parent
 * TaskDetailLoadCallback. The dialog and the button index are ignored.
 */
package app.oa.listener;

import android.content.DialogInterface;

public class TaskDetailDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final TaskDetailLoadCallback parent;

    public TaskDetailDialogClickListener(TaskDetailLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
    }
}

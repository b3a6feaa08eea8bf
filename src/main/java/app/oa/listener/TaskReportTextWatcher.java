/*
 * Caps the task report content field by type: 100 characters for types "1" and "2", 30 for type
 * "3", and no cap otherwise; longer text is cut back with the cursor at its end.
 */
package app.oa.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.activity.TaskReportActivity;

public class TaskReportTextWatcher implements TextWatcher {

    public final TaskReportActivity activity;

    public TaskReportTextWatcher(TaskReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field's current text is read from the activity rather than from s.
        String content = TaskReportActivity.getContentEdit(activity).getText().toString();
        if ("1".equals(TaskReportActivity.getType(activity)) || "2".equals(TaskReportActivity.getType(activity))) {
            if (content.length() > 100) {
                // Example: 105 characters under type "1" become the first 100 with the cursor at
                // 100; if this watcher is on that same field, setText calls it again and that pass
                // finds exactly 100 and stops.
                TaskReportActivity.getContentEdit(activity).setText(content.substring(0, 100));
                TaskReportActivity.getContentEdit(activity).setSelection(100);
            }
        } else if ("3".equals(TaskReportActivity.getType(activity))) {
            if (content.length() > 30) {
                TaskReportActivity.getContentEdit(activity).setText(content.substring(0, 30));
                TaskReportActivity.getContentEdit(activity).setSelection(30);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

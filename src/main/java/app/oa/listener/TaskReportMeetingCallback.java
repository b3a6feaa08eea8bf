package app.oa.listener;

import com.jalverix.quarolor.oa.activity.TaskReportActivity;

/**
 * Result of sending the reason for missing a meeting: closes the screen with RESULT_OK on success
 * (see {@link TaskReportResponseCallback}).
 */
public class TaskReportMeetingCallback extends TaskReportResponseCallback {

    public TaskReportMeetingCallback(TaskReportActivity activity) {
        super(activity);
    }
}

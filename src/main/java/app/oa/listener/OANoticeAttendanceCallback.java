package app.oa.listener;

import com.jalverix.quarolor.bean.OANoticeItemV2;
import com.jalverix.quarolor.oa.activity.OANoticeActV2;

/**
 * Handles the attendance check of an attendance notice: opens the punch records of the notice's
 * month with the rule the server sent (see {@link PunchRecordCallback}).
 */
public class OANoticeAttendanceCallback extends PunchRecordCallback {

    public OANoticeAttendanceCallback(OANoticeActV2 activity, OANoticeItemV2 item) {
        super(activity, item);
    }
}

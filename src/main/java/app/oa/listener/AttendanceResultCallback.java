/*
 * Writes an image upload result into the attendance record at the adapter's current position, then
 * refreshes the list and shows the event's label as a toast. The event's fields carry other
 * meanings here: location holds the attendance time, title the date-time, remark the status and
 * address the refresh flag. Site and WiFi name come from the activity's current location.
 */
package app.oa.listener;

import app.download.FinishCallback;
import app.oa.event.ImageUploadResult;
import app.util2.AppUtils;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

public class AttendanceResultCallback implements FinishCallback<ImageUploadResult> {
    public final AttendanceActivityV2 activity;

    public AttendanceResultCallback(AttendanceActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void finish(ImageUploadResult event) {
        if (event.checked) {
            activity.records.get(activity.adapter.position).setDtAttendanceTime(event.getLocation());
            activity.records.get(activity.adapter.position).setAttendanceDateTime(event.getTitle());

            // parseInt throws if remark is empty or not a whole number: "2" sets status 2, ""
            // throws.
            activity.records.get(activity.adapter.position).setiStatus(Integer.parseInt(event.getRemark()));
            activity.records.get(activity.adapter.position).setRefresh("1".equals(event.getAddress()));
            activity.records.get(activity.adapter.position).setcAttendanceSite(activity.nowLocation.getAttendanceSite());
            activity.records.get(activity.adapter.position).setWifiName(activity.nowLocation.getWifiName());
            activity.records.get(activity.adapter.position).setImageFiles(event.getImages());

        }
        // The list refresh and the toast also run when the result is not checked.
        activity.adapter.notifyDataSetChanged();
        AppUtils.showToast(((BaseActivity)activity).mContext, event.label);
    }
}

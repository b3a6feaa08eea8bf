/*
 * On a tap, stores this listener's type in the adapter's position field. It then asks the hosting
 * AttendanceActivityV2 for location and storage permissions under request code 3, which keeps the
 * result apart from the code-4 request made by AttendanceType4ClickListener.
 */
package app.oa.adapter;

import android.Manifest;
import android.view.View;

import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

import app.permission.PermissionRequester;

public class AttendanceType3ClickListener implements View.OnClickListener {
    public final AttendanceRecordAdapter activity;
    public final int type;

    public AttendanceType3ClickListener(AttendanceRecordAdapter activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        activity.position = type;
        // Throws ClassCastException if the adapter's context is not an AttendanceActivityV2.
        AttendanceActivityV2 mContext = (AttendanceActivityV2) AttendanceRecordAdapter.getContext(activity);
        PermissionRequester requester = PermissionRequester.with(mContext);
        requester.setRequestCode(3);
        requester.setShowSettingsDialog(false);
        requester.setPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requester.request();
    }
}

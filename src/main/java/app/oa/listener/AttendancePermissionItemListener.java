/*
 * When any item in the list is tapped, this asks for camera permission and shows the given
 * description as the rationale message. It then closes the activity's bottom popup list. The
 * tapped position and id are not used, so every item triggers the same request.
 */
package app.oa.listener;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import app.permission.PermissionRequester;
import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

public class AttendancePermissionItemListener implements AdapterView.OnItemClickListener {
    public final AttendanceActivityV2 activity;
    public final String description;

    public AttendancePermissionItemListener(AttendanceActivityV2 activity, String description) {
        this.activity = activity;
        this.description = description;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PermissionRequester requester = PermissionRequester.with(activity);
        requester.setRationaleTitle("授权说明");
        requester.setRationaleMessage(description);
        requester.setPermissions(new String[]{Manifest.permission.CAMERA});
        // The permission result comes back tagged with 1004, so any handler that checks for this
        // code must change along with it.
        requester.setRequestCode(1004);
        requester.request();
        // The popup is closed as soon as request() returns, without waiting for the user's answer.
        activity.bottomListPopupWindow.dismiss();
    }
}

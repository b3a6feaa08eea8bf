/*
 * Reacts to the outcome of a permission request on the outside attendance screen. Each item is
 * matched either by its Android permission name or by its Chinese label for location or file
 * access. Granted items set the location and signing flags, and with request code 2 a granted
 * location also restarts the location client. With request code 1, both flags together submit the
 * attendance record. Denied items clear the flags, and then any requested permission that was not
 * denied sets its flag again.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.OutAttendantAct;

import java.util.List;

import app.home.popup.StringListCallback;
import app.home.popup.TitleDialog;
import app.attendance.AttendanceRepository;

public class OutAttendantPermissionCallback implements StringListCallback {
    public final OutAttendantAct activity;
    public final int requestCode;
    public final TitleDialog dialog;
    public final List permissions;

    public OutAttendantPermissionCallback(final OutAttendantAct activity, final int requestCode, final TitleDialog dialog, final List permissions) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.dialog = dialog;
        this.permissions = permissions;
    }

    @Override
    public void onItemsSelected(List<String> items) {
        // Each item matches at most one of the two checks, so one grant sets exactly one flag or
        // none.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals("android.permission.ACCESS_FINE_LOCATION") || "定位".equals(items.get(i))) {
                OutAttendantAct.setLocationPermitted(activity, true);
                OutAttendantAct.setLocating(activity, true);
                // requestCode 2 restarts the location request
                if (OutAttendantAct.getLocationClient(activity) != null && requestCode == 2) {
                    // A client that is already running is stopped before the state becomes
                    // LOCATIONING, so startLocation always begins from a stopped client.
                    if (OutAttendantAct.getLocationClient(activity).isStarted())
                        OutAttendantAct.getLocationClient(activity).stopLocation();
                    activity.locationState = OutAttendantAct.LocationState.LOCATIONING;
                    OutAttendantAct.showLocationText(activity, "定位中...");
                    OutAttendantAct.getLocationClient(activity).startLocation();
                }
            }
            if (items.get(i).equals("android.permission.WRITE_EXTERNAL_STORAGE") || "文件读写".equals(items.get(i))) {
                OutAttendantAct.setSigning(activity, true);
            }
        }
        // requestCode 1 submits the attendance once both permissions are granted
        if (OutAttendantAct.isSigning(activity) && OutAttendantAct.isLocationPermitted(activity) && requestCode == 1) {
            // The submission uses the trimmed remark, the stored address and coordinates, and the
            // picture fragment's pending files. An empty items list can still reach it if both
            // flags were already true from earlier.
            AttendanceRepository.submitAttendance(activity, OutAttendantAct.getRemarkEdit(activity).getText().toString().trim(), OutAttendantAct.getAddress(activity), OutAttendantAct.getLongitude(activity), OutAttendantAct.getLatitude(activity), OutAttendantAct.getPicFragment(activity).getFilesToUpload(), dialog);
        }
    }

    @Override
    public void onItemsReset(List<String> items) {
        // The dialog is dismissed first, on every reset, before any flag changes.
        dialog.dismiss();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals("android.permission.ACCESS_FINE_LOCATION") || "定位".equals(items.get(i))) {
                OutAttendantAct.setLocationPermitted(activity, false);
            }
            if (items.get(i).equals("android.permission.WRITE_EXTERNAL_STORAGE") || "文件读写".equals(items.get(i))) {
                OutAttendantAct.setSigning(activity, false);
            }
        }
        // removeAll drops the denied items from the list held by this callback, so later calls see
        // the shorter list. It returns true only if something was removed. For example, with
        // requested [location, storage] and denied [storage], signing is cleared, the list becomes
        // [location] and the location flag is set true again.
        if (permissions.removeAll(items)) {
            // The raw list is cast to List<String>; an element of another type would throw
            // ClassCastException here.
            for (String permission : (List<String>) permissions) {
                if (permission.equals("android.permission.ACCESS_FINE_LOCATION") || "定位".equals(permission)) {
                    OutAttendantAct.setLocationPermitted(activity, true);
                }
                if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE") || "文件读写".equals(permission)) {
                    OutAttendantAct.setSigning(activity, true);
                }
            }
        }
    }
}

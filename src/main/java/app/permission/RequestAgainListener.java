/*
 * Confirm-button handler of the request-again dialog. It prompts again for the stored permissions
 * with the stored code through the activity, so the answer arrives in that activity's
 * onRequestPermissionsResult.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.List;

/**
 * 重新申请权限
 *
 */
public final class RequestAgainListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final List permissions;
    public final int requestCode;

    public RequestAgainListener(@NonNull Activity activity,List permissions,int requestCode) {
        this.activity = activity;
        this.permissions=permissions;
        this.requestCode=requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Copying into a String array requires the raw list to hold only strings.
        ActivityCompat.requestPermissions(activity, (String[]) permissions.toArray(new String[permissions.size()]), requestCode);
    }
}

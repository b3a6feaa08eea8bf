package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * Negative-button handler for the go-to-settings dialog.
 */
public final class PermissionDeniedListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final Object target;
    public final int requestCode;

    public PermissionDeniedListener(@NonNull Activity activity, @NonNull Object target, int requestCode) {
        this.activity = activity;
        this.target = target;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The static flag is read at click time, so a requester built later may have changed it.
        if (PermissionRequester.isShowSettingsDialog()) { // the app settings dialog is shown, user press cancel
            activity.finish();
        } else {
            PermissionRequester.handleDenied(target, requestCode); // user do not want to retry, also handle the denied method
        }
    }
}

/*
 * Positive-button handler of the rationale dialog. It keeps the requester, target, code and denied
 * list passed in by checkAndRequest, and on click prompts for exactly those permissions through
 * PermissionRequester.performRequest.
 */
package app.permission;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import java.util.List;

public class PermissionRetryListener implements DialogInterface.OnClickListener {

    public final PermissionRequester request;
    public final Object target;
    public final int requestCode;
    /**
     * A raw List, but checkAndRequest only passes the list of denied permission names.
     */
    public final List deniedPermissions;

    public PermissionRetryListener(@NonNull PermissionRequester request, @NonNull Object target, int requestCode, @NonNull List deniedPermissions) {
        this.request = request;
        this.target = target;
        this.requestCode = requestCode;
        this.deniedPermissions = deniedPermissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionRequester.performRequest(request, target, requestCode, deniedPermissions);
    }
}

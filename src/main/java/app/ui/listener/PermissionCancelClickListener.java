/*
 * Dialog button handler that, whichever button it is attached to, passes the stored permission
 * list to the activity's mInterPermissions.onItemsReset; the dialog and the button index are
 * ignored.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.frame.activity.BaseActivity;

import java.util.List;

public class PermissionCancelClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final List permissions;

    public PermissionCancelClickListener(BaseActivity activity, List permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mInterPermissions.onItemsReset(permissions);
    }
}

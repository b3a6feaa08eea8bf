/*
 * Dialog click handler for the location dialog's decline button: it always dismisses the dialog,
 * and it finishes the activity only when built with finish set to true.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 关闭对话框，按需结束当前页面
 *
 */
public final class LocationSettingsListener implements DialogInterface.OnClickListener {

    public final boolean finish;
    public final Activity activity;

    public LocationSettingsListener(boolean finish,Activity activity) {
        this.finish = finish;
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if(finish){
            activity.finish();
        }
    }
}

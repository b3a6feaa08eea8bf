package app.update;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * "Update now" in the update dialog: downloads the new version (showing progress and installing
 * it when done). An optional update's dialog closes; a forced one (type 1) stays open.
 */
public class UpdateNowClickListener implements View.OnClickListener {
    public final AppUpdater updater;
    public final AlertDialog dialog;
    public final Context context;

    public UpdateNowClickListener(AppUpdater updater, AlertDialog dialog, Context context) {
        this.updater = updater;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (updater.updateType != 1) {
            dialog.dismiss();
        }
        Toast.makeText(context, "正在下载新版本…", Toast.LENGTH_SHORT).show();
        updater.startDownload(context, AppUpdater.getDownloadBase(updater), true);
    }
}

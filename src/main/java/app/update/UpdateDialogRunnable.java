package app.update;

import android.content.Context;
import android.content.DialogInterface;

import app.home.popup.CustomDialog;

/**
 * Shows the server's "please upgrade" notice (title and message); its button checks for the new
 * version, which opens the update dialog.
 */
public class UpdateDialogRunnable implements Runnable {
    public final AppUpdater updater;
    public final Context context;
    public final String message;
    public final String title;

    public UpdateDialogRunnable(AppUpdater updater, Context context, String message, String title) {
        this.updater = updater;
        this.context = context;
        this.message = message;
        this.title = title;
    }

    @Override
    public void run() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("立即升级", new UpgradeClickListener(updater, context));
        builder.setNegativeButton("稍后", null);
        builder.createSimple().show();
    }

    /** The notice's upgrade button. */
    public static class UpgradeClickListener implements DialogInterface.OnClickListener {
        public final AppUpdater updater;
        public final Context context;

        public UpgradeClickListener(AppUpdater updater, Context context) {
            this.updater = updater;
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            updater.checkVersion(true, context);
        }
    }
}

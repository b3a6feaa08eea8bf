/*
 * Main-thread Runnable that clears the downloader's progress and shows an error message in a
 * non-cancelable dialog with a single positive button.
 */
package app.download.task;

import android.app.Activity;
import android.app.Dialog;

import com.jalverix.quarolor.R;

import app.home.popup.CustomDialog;

public class ErrorDialogTask implements Runnable {

    public final String message;
    public final FileDownloader downloader;

    public ErrorDialogTask(FileDownloader fileDownloader, String message) {
        downloader = fileDownloader;
        this.message = message;
    }

    @Override
    public void run() {
        // The reset happens even when no dialog can be shown.
        downloader.progress = 0;
        // Only a live Activity can host the dialog; with any other context, or an Activity that is
        // finishing or destroyed, the message is dropped.
        if ((downloader.context instanceof Activity)
                && !((Activity) downloader.context).isFinishing()
                && !((Activity) downloader.context).isDestroyed()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(downloader.context);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.tip_true,
                    null);
            builder.setCancelable(false);
            Dialog dialog = builder.createSimple();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
}

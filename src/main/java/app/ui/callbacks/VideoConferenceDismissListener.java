/*
 * Dialog button listener for the video conference screen that dismisses the dialog on any button
 * press.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.ui.activity.VideoConferencingActivity;

public class VideoConferenceDismissListener implements DialogInterface.OnClickListener {
    public final VideoConferencingActivity activity;

    public VideoConferenceDismissListener(VideoConferencingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

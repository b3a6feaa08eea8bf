/*
 * Dialog button listener that closes the dialog it is attached to and does nothing else, whichever
 * button was pressed.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;

/**
 * 仅关闭对话框
 */
public class AudioVideoTalkCancelListener implements DialogInterface.OnClickListener {
    public final AudioVideoTalkActivity activity;

    public AudioVideoTalkCancelListener(AudioVideoTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

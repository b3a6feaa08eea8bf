/*
 * Closes the dialog on the throwing screen when any of its buttons is pressed.
 */
package app.mine.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.mine.activity.ThrowingScreenActivity;

public class ThrowingScreenDismissListener implements DialogInterface.OnClickListener {
    public final ThrowingScreenActivity activity;

    public ThrowingScreenDismissListener(ThrowingScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so every button only closes the dialog.
        dialog.dismiss();
    }
}

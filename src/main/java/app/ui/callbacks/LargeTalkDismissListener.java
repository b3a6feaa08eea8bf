/*
 * Dialog button handler that only closes the dialog.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;

public class LargeTalkDismissListener implements DialogInterface.OnClickListener {
    public final LargeTalkActivity activity;

    public LargeTalkDismissListener(LargeTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dialog button listener that closes the dialog whichever button was pressed, since which is never
 * checked.
 */
package app.mine.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.mine.activity.BindAccountActivity;

public class BindAccountDismissListener implements DialogInterface.OnClickListener {
    public final BindAccountActivity activity;

    public BindAccountDismissListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismissal is the whole action; no activity call follows.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

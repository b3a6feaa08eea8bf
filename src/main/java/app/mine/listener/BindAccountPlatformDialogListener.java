/*
 * Binds the platform chosen when the dialog was built, whichever dialog button was pressed. The
 * stored index goes to bindAccount as is, but its bind id is read at index minus one, so index 1
 * reads slot 0.
 */
package app.mine.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.mine.activity.BindAccountActivity;

public class BindAccountPlatformDialogListener implements DialogInterface.OnClickListener {
    public final BindAccountActivity activity;
    public final int index;

    public BindAccountPlatformDialogListener(final BindAccountActivity activity, final int i) {
        this.activity = activity;
        this.index = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BindAccountActivity.bindAccount(activity, this.index, BindAccountActivity.getBindIds(this.activity)[this.index - 1]);
    }
}

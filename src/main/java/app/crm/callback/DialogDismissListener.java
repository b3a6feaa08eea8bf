/*
 * Dialog button listener that closes the dialog whose button was pressed and takes no other
 * action.
 */
package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.PhotoManageAct;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final PhotoManageAct activity;

    /**
     * {@link DialogDismissListener} 的构造子
     *
     * @param activity
     */
    public DialogDismissListener(PhotoManageAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

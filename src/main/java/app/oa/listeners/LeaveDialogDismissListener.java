/*
 * Dialog button handler that only dismisses the dialog, whatever button was pressed; the fragment
 * it holds plays no part in the click.
 */
package app.oa.listeners;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.fragment.LeaveApplyFragment;

public class LeaveDialogDismissListener implements DialogInterface.OnClickListener {
    public final LeaveApplyFragment fragment;

    public LeaveDialogDismissListener(LeaveApplyFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

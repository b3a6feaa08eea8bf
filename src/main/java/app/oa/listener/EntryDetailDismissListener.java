/*
 * Dialog button handler that only dismisses the dialog, leaving the entry detail screen and its
 * data unchanged.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;

public class EntryDetailDismissListener implements DialogInterface.OnClickListener {
    public final EntryDetailActivity activity;

    public EntryDetailDismissListener(EntryDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

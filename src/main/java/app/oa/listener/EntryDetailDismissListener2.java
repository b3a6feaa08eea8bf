/*
 * Dialog button handler that closes the dialog it was pressed in and does nothing else, whichever
 * button index arrives.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;

public class EntryDetailDismissListener2 implements DialogInterface.OnClickListener {

    public final EntryDetailActivity activity;

    public EntryDetailDismissListener2(EntryDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}

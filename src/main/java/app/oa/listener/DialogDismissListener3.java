/*
 * Dialog button handler that only dismisses the dialog and does nothing else, whichever button
 * index it receives.
 */
package app.oa.listener;

import android.content.DialogInterface;

public class DialogDismissListener3 implements DialogInterface.OnClickListener {
    public final EntryResendListener owner;

    public DialogDismissListener3(EntryResendListener listener){
        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

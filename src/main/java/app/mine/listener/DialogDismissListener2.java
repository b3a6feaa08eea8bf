/*
 * Closes the dialog on any button press and ignores which button was chosen.
 */
package app.mine.listener;

import android.content.DialogInterface;

public class DialogDismissListener2 implements DialogInterface.OnClickListener{

    public final ModifyNameWatcher owner;

    public DialogDismissListener2(ModifyNameWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}

/*
 * Dialog button listener that dismisses the dialog and then tells the callback whether the
 * checkbox was ticked.
 */
package app.util;

import android.content.DialogInterface;
import android.widget.CheckBox;

import app.download.FinishCallback;

public final class ConfirmCheckListener implements DialogInterface.OnClickListener 
{
    public final FinishCallback<Boolean> callback;
    public final CheckBox checkBox;
    
    public ConfirmCheckListener(final FinishCallback<Boolean> callback, final CheckBox checkBox)
    {
        this.callback = callback;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
        // A null checkbox reports false, so the callback always receives a non-null Boolean.
        callback.finish(null != checkBox && checkBox.isChecked());
    }
}

/*
 * Click listener that dismisses the AlertDialog given at construction each time the view it is
 * attached to is clicked.
 */
package app.util;

import android.app.AlertDialog;
import android.view.View;

/**
 * 关闭dialog
 * */
public final class CloseDialogListener implements View.OnClickListener 
{
    public final AlertDialog dialog;

    public CloseDialogListener(final AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v)
    {
        dialog.dismiss();
    }  
}

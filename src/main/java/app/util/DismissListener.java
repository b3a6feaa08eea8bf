package app.util;

import android.content.DialogInterface;

/**
 * Button handler that only closes the dialog.
 */
public final class DismissListener implements DialogInterface.OnClickListener 
{

    @Override
    public void onClick(final DialogInterface dialog, final int which) 
    {
        dialog.dismiss();
    }
}

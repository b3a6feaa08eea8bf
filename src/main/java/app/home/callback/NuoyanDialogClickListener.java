/*
 * Closes the dialog on any button and then hands the confirmation to the fragment's
 * handleDialogConfirm, so the dialog is gone before the fragment reacts.
 */
package app.home.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;

public class NuoyanDialogClickListener implements
        DialogInterface.OnClickListener
{
    public final HomeNuoyanFragment fragment;

    public NuoyanDialogClickListener(HomeNuoyanFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        fragment.handleDialogConfirm();
    }
}

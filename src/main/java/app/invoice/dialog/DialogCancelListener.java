/*
 * Dialog button handler that dismisses the dialog it was clicked in; the FilterListView it
 * receives is stored but not read in this class.
 */
package app.invoice.dialog;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.view.FilterListView;

public class DialogCancelListener
        implements android.content.DialogInterface.OnClickListener
{
    public final FilterListView filterView;

    public DialogCancelListener(final FilterListView view)
    {
        filterView=view;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int witch)
    {
        dialog.dismiss();
    }
}

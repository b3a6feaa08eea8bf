/*
 * Dialog button handler that dismisses the dialog and then closes the GrabSingleInfoAct held by
 * its owning GrabSingleCallback.
 */
package app.crm.callback;

import android.content.DialogInterface;

public
class FinishActivityClickListener implements DialogInterface.OnClickListener {

    public final GrabSingleCallback owner;

    public FinishActivityClickListener( final GrabSingleCallback owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( final DialogInterface dialog, final int which ) {
        dialog.dismiss();
        owner.activity.finish();
    }
}

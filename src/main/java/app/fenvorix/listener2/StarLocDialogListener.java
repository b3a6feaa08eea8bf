/*
 * Confirm handler for the refuse-order prompt: it calls starLoc(true) on the owner's fragment
 * activity, which must be a DCCollectionWorkEditAct or the cast throws ClassCastException.
 */
package app.fenvorix.listener2;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCCollectionWorkEditAct;

public class StarLocDialogListener implements DialogInterface.OnClickListener {

    public final WorkStatusItemClickListener owner;

    public StarLocDialogListener(WorkStatusItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((DCCollectionWorkEditAct) owner.fragment.getActivity()).starLoc(true);
    }
}

/*
 * Confirm-button handler for the dispatch dialog: it reaches the fragment held by the owning
 * DispatchClickListener and asks that fragment's presenter to create the work order.
 */
package app.fenvorix.listener2;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCNewCreateWorkFragment;

public class ConfirmDispatchDialogListener implements DialogInterface.OnClickListener {

    public final DispatchClickListener owner;

    public ConfirmDispatchDialogListener(DispatchClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DCNewCreateWorkFragment.getPresenter(owner.fragment).createWorkInfo();
    }

}

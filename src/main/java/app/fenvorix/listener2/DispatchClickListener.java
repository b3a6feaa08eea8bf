/*
 * Dispatch button handler that validates the new-work form through checkInput and, only when it
 * passes, shows a confirmation dialog whose confirm button hands control to
 * ConfirmDispatchDialogListener.
 */
package app.fenvorix.listener2;

import android.view.View;

import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCNewCreateWorkFragment;

import app.crm.util.CrmDialogs;

public class DispatchClickListener implements View.OnClickListener {

    public final DCNewCreateWorkFragment fragment;

    public DispatchClickListener(DCNewCreateWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (DCNewCreateWorkFragment.checkInput(fragment)) {
            CrmDialogs.showSingleButtonDialog(fragment.getActivity(), "是否确认派单", "再等等", "确认派单",
                    new ConfirmDispatchDialogListener(this));
        }
    }

}

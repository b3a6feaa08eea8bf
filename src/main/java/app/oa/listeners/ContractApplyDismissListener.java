/*
 * Dialog button listener that dismisses its dialog for every button press, whatever the value of
 * `which`, and changes nothing on the contract form.
 */
package app.oa.listeners;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.fragment.ContractApplyFragment;

public class ContractApplyDismissListener implements DialogInterface.OnClickListener {
    public final ContractApplyFragment fragment;

    public ContractApplyDismissListener(ContractApplyFragment fragment) {
        //fragment对象
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}

/*
 * Dialog button handler on the add-address screen. It first closes the dialog, then posts the
 * address through CrmAddAddressEditAct.postAddressOf, passing the phone number captured when the
 * listener was built.
 */
package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.CrmAddAddressEditAct;

public class AddressDialogListener implements DialogInterface.OnClickListener {
    public final CrmAddAddressEditAct activity;
    public final String phone;

    public AddressDialogListener(CrmAddAddressEditAct activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        CrmAddAddressEditAct.postAddressOf(this.activity, this.phone);
    }
}

package app.mine.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.mine.activity.AddressManageAct;

/**
 * Positive button of the delete-address dialog: closes the dialog and deletes the address.
 */
public class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    public final AddressManageAct activity;
    public final String addressId;

    public DeleteConfirmListener2(AddressManageAct activity, String addressId) {
        this.activity = activity;
        this.addressId = addressId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.removeAddress(addressId);
    }
}

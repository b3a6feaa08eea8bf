/*
 * Confirm handler for the far-from-address dialog raised by GeocodeResultListener: it submits with
 * the owner's saved location and photo JSON and a refuse JSON built with "1", the only action type
 * that reaches that dialog.
 */
package app.fenvorix.listener2;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.fenvorix.ui.fragment.DCCollectionWorkFragment;

public class SaveLocationConfirmListener implements DialogInterface.OnClickListener {

    public final GeocodeResultListener owner;

    public SaveLocationConfirmListener(GeocodeResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DCCollectionWorkFragment.getPresenter(owner.fragment).submitRefuseStatus(owner.location,
                DCCollectionWorkFragment.buildRefuseJsonOf(owner.fragment, "1"),
                DCCollectionWorkFragment.getPhotoJson(owner.fragment));
    }
}

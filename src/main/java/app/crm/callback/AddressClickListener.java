/*
 * Click handler that hands saving over to CrmAddAddressEditAct.triggerSave for the captured
 * activity. It keeps no state besides that reference.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmAddAddressEditAct;

public class AddressClickListener implements View.OnClickListener {
    public final CrmAddAddressEditAct activity;

    public AddressClickListener(CrmAddAddressEditAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CrmAddAddressEditAct.triggerSave(this.activity);
    }
}

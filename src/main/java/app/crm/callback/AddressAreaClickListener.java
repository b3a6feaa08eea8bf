/*
 * Click handler on the add-address screen. It opens the area picker with an empty string argument
 * and request code 1, so the chosen area comes back through the activity's onActivityResult.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmAddAddressEditAct;
import com.jalverix.quarolor.crm.activity.SelectAreaAct;

public class AddressAreaClickListener implements View.OnClickListener {
    public final CrmAddAddressEditAct activity;

    public AddressAreaClickListener(CrmAddAddressEditAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivityForResult(SelectAreaAct.createIntent(this.activity, ""), 1);
    }
}

/*
 * Click handler on the edit-address screen. It opens the area picker with the value from
 * EditAddressAct.getCustomerId and request code 1, so the chosen area returns through
 * onActivityResult.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.EditAddressAct;
import com.jalverix.quarolor.crm.activity.SelectAreaAct;

public class EditAddressAreaClickListener implements View.OnClickListener {
    public final EditAddressAct activity;

    public EditAddressAreaClickListener(EditAddressAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivityForResult(SelectAreaAct.createIntent(this.activity, EditAddressAct.getCustomerId(this.activity)), 1);
    }
}

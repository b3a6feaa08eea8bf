/*
 * Click handler that starts submission of the edited address through EditAddressAct.submit on the
 * captured activity. It holds no other state.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.EditAddressAct;

public class EditAddressClickListener implements View.OnClickListener {
    public final EditAddressAct activity;

    public EditAddressClickListener(EditAddressAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditAddressAct.submit(this.activity);
    }
}

/*
 * Close button of the personnel picker that finishes the activity; no result is set here.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmSelectPersonnelAct;

public class PersonnelCloseListener implements View.OnClickListener {

    public final CrmSelectPersonnelAct activity;

    public PersonnelCloseListener(CrmSelectPersonnelAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

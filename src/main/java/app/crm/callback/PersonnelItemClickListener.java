/*
 * Handles a tap on a personnel row: rows whose PFLAG is "0" are chosen, while any other row is
 * opened as a further level.
 */
package app.crm.callback;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.crm.activity.CrmSelectPersonnelAct;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;

public class PersonnelItemClickListener implements AdapterView.OnItemClickListener {

    public final CrmSelectPersonnelAct activity;

    public PersonnelItemClickListener(CrmSelectPersonnelAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        TSelectPersonnel personnel = activity.contentList.get(position);
        // Because the literal is compared against the field, a null PFLAG also falls through to
        // opening a level.
        if ("0".equals(personnel.getPFLAG())) {
            CrmSelectPersonnelAct.onPersonnelSelected(activity, personnel);
        } else {
            CrmSelectPersonnelAct.loadPersonnel(activity, personnel, 2);
        }
    }
}

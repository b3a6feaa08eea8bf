/*
 * Reacts to a service unit chosen in the order screen's spinner: the id at the same position is
 * stored as the activity's service id and then passed, with the owning callback's type, to
 * requestWithPair.
 */
package app.support.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.activity.ServiceOrderAct;

public class CompanySelectListener implements AdapterView.OnItemSelectedListener {
    public final CompanyListCallback owner;

    public CompanySelectListener(CompanyListCallback companyListCallback) {
        this.owner = companyListCallback;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the ids list, which CompanyListCallback fills in step with the names
        // the spinner shows.
        ServiceOrderAct.setServiceId(owner.activity, ServiceOrderAct.getServiceUnitIds(owner.activity).get(position));
        ServiceOrderAct.requestWithPair(owner.activity, ServiceOrderAct.getServiceId(owner.activity), owner.type);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

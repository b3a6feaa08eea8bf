/*
 * Forwards a finished customer list request to the search activity's onCust.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmSearchAct;

import app.download.FinishCallback;
import crm.fenvorix.request.CustomerListRequest;

public class SearchCustCallback implements FinishCallback<CustomerListRequest> {
    public final CrmSearchAct activity;

    public SearchCustCallback(CrmSearchAct act) {
        activity = act;
    }

    @Override
    public void finish(CustomerListRequest request) {
        activity.onCust(request);
    }
}

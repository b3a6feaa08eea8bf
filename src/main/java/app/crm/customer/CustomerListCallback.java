/*
 * Forwards a finished customer-list request to CustomerListPresenter.onPageLoaded, which uses the
 * request's page number and success flag to update the list view.
 */
package app.crm.customer;

import crm.fenvorix.request.CustomerListRequest;
import app.download.FinishCallback;

public class CustomerListCallback implements FinishCallback<CustomerListRequest> {

    public final CustomerListPresenter presenter;

    public CustomerListCallback(CustomerListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finish(CustomerListRequest request) {
        presenter.onPageLoaded(request);
    }
}

/*
 * Passes a loaded FilterRequest straight to the work-order list presenter's static filter handler,
 * keeping no state other than that presenter.
 */
package app.crm.customer;

import crm.fenvorix.request.FilterRequest;
import app.download.FinishCallback;

public class InvoiceCallbackForwarder implements FinishCallback<FilterRequest> {
    public final WorkOrderListPresenter target;

    public InvoiceCallbackForwarder(WorkOrderListPresenter presenter) {
        this.target = presenter;
    }

    @Override
    public void finish(FilterRequest request) {
        WorkOrderListPresenter.handleFilterLoaded(target, request);
    }
}

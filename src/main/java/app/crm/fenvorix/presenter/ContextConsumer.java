/*
 * When a work-order list request is subscribed, registers its Rx Disposable with HttpClientFactory
 * under the list presenter's context (the fragment's Activity).
 */
package app.crm.fenvorix.presenter;

import app.net.HttpClientFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ContextConsumer implements Consumer<Disposable> {
    public final WorkOrderListPresenter presenter;

    public ContextConsumer(WorkOrderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Disposable rxDisposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(WorkOrderListPresenter.getContext(presenter), rxDisposable);
    }
}

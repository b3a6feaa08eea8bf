package app.crm.customer;

import app.net.HttpClientFactory;
import rx.disposable.RxDisposable;
import rx.func.RxConsumer;

/**
 * Ties each request's disposable to the context, so HttpClientFactory can dispose it per screen.
 */
public class CustomerDisposableBinder implements RxConsumer<RxDisposable> {
    public final OcrPresenter view;

    public CustomerDisposableBinder(OcrPresenter view) {
        this.view = view;
    }

    @Override
    public void accept(RxDisposable disposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(OcrPresenter.getContext(view), disposable);
    }
}

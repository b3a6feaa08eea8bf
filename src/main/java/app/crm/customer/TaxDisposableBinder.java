package app.crm.customer;

import app.net.HttpClientFactory;
import rx.disposable.RxDisposable;
import rx.func.RxConsumer;

/**
 * Registers the tax-check request's disposable under the presenter's context.
 */
public class TaxDisposableBinder implements RxConsumer<RxDisposable> {
    public final OcrPresenter view;

    public TaxDisposableBinder(OcrPresenter view) {
        this.view = view;
    }

    @Override
    public void accept(RxDisposable disposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(OcrPresenter.getContext(view), disposable);
    }


}

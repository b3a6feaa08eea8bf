/*
 * Registers each RxJava subscription's Disposable with the shared HttpClientFactory, filed under
 * the context that OcrPresenter returns for the held presenter.
 */
package app.crm.customer;

import app.net.HttpClientFactory;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class TaxDisposableBinder implements Consumer<Disposable> {
    public final OcrPresenter view;

    public TaxDisposableBinder(OcrPresenter view) {
        this.view = view;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(OcrPresenter.getContext(view), disposable);
    }


}

/*
 * When the photo upload request is subscribed, registers its Disposable with HttpClientFactory
 * under the OCR presenter's context. This is the context that postPhoto later passes to
 * disposeAll.
 */
package app.crm.fenvorix.presenter;

import app.net.HttpClientFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class OcrRequestConsumer implements Consumer<Disposable> {
    public final OcrPresenter presenter;

    public OcrRequestConsumer(OcrPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Disposable rxDisposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(OcrPresenter.getContext(presenter), rxDisposable);
    }
}

/*
 * Registers the Disposable of a recognition request with the shared HttpClientFactory, under the
 * context of the OCR presenter held by the given RecognizeRetryTask.
 */
package app.crm.customer;

import app.net.HttpClientFactory;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RecognizeDisposableBinder implements Consumer<Disposable> {
    public final RecognizeRetryTask recognizeTask;

    public RecognizeDisposableBinder(RecognizeRetryTask recognizeTask) {
        this.recognizeTask = recognizeTask;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(OcrPresenter.getContext(recognizeTask.presenter), disposable);
    }


}

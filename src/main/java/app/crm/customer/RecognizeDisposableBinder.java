package app.crm.customer;

import app.net.HttpClientFactory;
import rx.disposable.RxDisposable;
import rx.func.RxConsumer;

/**
 * Registers the disposable of each polling request under the presenter's context.
 */
public class RecognizeDisposableBinder implements RxConsumer<RxDisposable> {
    public final RecognizeRetryTask recognizeTask;

    public RecognizeDisposableBinder(RecognizeRetryTask recognizeTask) {
        this.recognizeTask = recognizeTask;
    }

    @Override
    public void accept(RxDisposable disposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(OcrPresenter.getContext(recognizeTask.presenter), disposable);
    }


}

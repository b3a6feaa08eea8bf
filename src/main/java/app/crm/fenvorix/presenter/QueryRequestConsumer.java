/*
 * When a polling query is subscribed, registers its Disposable with HttpClientFactory under the
 * OCR presenter's context, reached through the owning QueryTask.
 */
package app.crm.fenvorix.presenter;

import app.net.HttpClientFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class QueryRequestConsumer implements Consumer<Disposable> {
    public final QueryTask task;

    public QueryRequestConsumer(QueryTask task) {
        this.task = task;
    }

    @Override
    public void accept(Disposable rxDisposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(OcrPresenter.getContext(task.presenter), rxDisposable);
    }
}

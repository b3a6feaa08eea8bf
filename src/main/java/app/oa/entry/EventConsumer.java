/*
 * Runs when a request is subscribed and registers its Disposable with HttpClientFactory under the
 * list presenter, grouping it with that presenter's other requests.
 */
package app.oa.entry;

import app.net.HttpClientFactory;

public class EventConsumer implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {

    public final EntryListPresenter presenter;

    public EventConsumer(EntryListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(presenter, disposable);
    }
    
}

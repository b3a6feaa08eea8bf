/*
 * Consumer that registers each Disposable it receives with the shared HTTP client, keyed by the
 * holder fragment's activity.
 */
package app.oa.listeners;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.net.HttpClientFactory;

public class ShowEventConsumer implements Consumer<Disposable> {
    public final PunchRecordClickListener holder;

    public ShowEventConsumer(PunchRecordClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(holder.fragment.getActivity(), disposable);
    }
}

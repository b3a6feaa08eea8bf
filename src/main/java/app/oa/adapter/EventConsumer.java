/*
 * Receives each new subscription's Disposable and registers it with the shared HttpClientFactory
 * under the adapter's context.
 */
package app.oa.adapter;

import app.net.HttpClientFactory;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class EventConsumer implements Consumer<Disposable> {
    public final AttendanceRecordAdapter activity;

    public EventConsumer(AttendanceRecordAdapter activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(AttendanceRecordAdapter.getContext(activity), disposable);
    }
}

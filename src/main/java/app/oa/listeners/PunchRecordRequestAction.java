package app.oa.listeners;

import app.net.HttpClientFactory;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Registers the day-record request under the punch record screen, so it is disposed with the
 * screen's other requests.
 */
public class PunchRecordRequestAction implements Consumer<Disposable> {
    public final PunchRecordClickListener listener;

    public PunchRecordRequestAction(PunchRecordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(listener.fragment.getActivity(), disposable);
    }
}

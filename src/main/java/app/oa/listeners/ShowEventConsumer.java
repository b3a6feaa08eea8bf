package app.oa.listeners;

import h.a.a.b_2;
import h.a.c.f_2;

import app.net.HttpClientFactory;

/**
 * Ties each new request subscription to the activity so it can be disposed together with it.
 */
public class ShowEventConsumer implements f_2<b_2> {
    public final PunchRecordClickListener holder;

    public ShowEventConsumer(PunchRecordClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void accept(b_2 disposable) throws Exception {
        // The disposable is registered under the activity, which must still be attached here.
        HttpClientFactory.getInstance().addDisposable(holder.fragment.getActivity(), disposable);
    }
}

package app.oa.entry;

import app.net.HttpClientFactory;

/**
 * Registers each subscription's disposable under the presenter so it can be disposed with it.
 */
public class EventConsumer implements h.a.c.f_2<h.a.a.b_2> {

    public final EntryListPresenter presenter;

    public EventConsumer(EntryListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(h.a.a.b_2 disposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(presenter, disposable);
    }
    
}

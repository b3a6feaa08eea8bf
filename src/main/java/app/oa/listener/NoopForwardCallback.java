/*
 * Forward completion callback whose onComplete does nothing, so entry detail forwards can still
 * pass ForwardManager the callback it requires.
 */
package app.oa.listener;

import app.cache2.ForwardManager;

public class NoopForwardCallback implements ForwardManager.ForwardCallback {

    public final EntryDetailForwardListener listener;

    public NoopForwardCallback(EntryDetailForwardListener listener) {

        this.listener = listener;
    }

    @Override
    public void onComplete() {

    }
}

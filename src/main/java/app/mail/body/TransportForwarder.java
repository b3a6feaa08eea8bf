/*
 * Passes each transport event, whether delivered, not delivered or partially delivered, to the
 * composer's callback through onError with a null second argument, so the callback must tell
 * outcomes apart from the event itself.
 */
package app.mail.body;

import javax.mail.event.TransportEvent;
import javax.mail.event.TransportListener;

public class TransportForwarder implements TransportListener {
    public final MailComposer target;

    public TransportForwarder(MailComposer mailComposer) {
        this.target=mailComposer;
    }

    @Override
    public void messageDelivered(TransportEvent e) {
        target.callback.onError(e, null);
    }

    @Override
    public void messageNotDelivered(TransportEvent e) {
        target.callback.onError(e, null);
    }

    @Override
    public void messagePartiallyDelivered(TransportEvent e) {
        target.callback.onError(e, null);
    }
}

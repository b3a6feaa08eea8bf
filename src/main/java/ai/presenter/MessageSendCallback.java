/*
 * Second step of sending a message. After SskeyLoader yields a uid and cid, it submits the message
 * with the presenter's session id and a MessageResponseCallback for the reply. A key failure marks
 * the message failed.
 */
package ai.presenter;

import ai.bean.Message2;
import app.auth.user.ApiRequests;
import app.auth.user.SskeyLoader;

public class MessageSendCallback implements SskeyLoader.SskeyListener {

    public final VoicePresenter presenter;
    public final Message2 message;

    public MessageSendCallback(VoicePresenter presenter, Message2 message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void onSuccess(final String uid, final String cid) {
        ApiRequests.submitWithFile(VoicePresenter.getContext(presenter), uid, cid, VoicePresenter.getSessionId(presenter), message, new MessageResponseCallback(this, uid, cid));
    }

    @Override
    public void onFailure() {
        presenter.onSendFailed(message);
    }

}

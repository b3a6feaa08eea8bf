/*
 * Handles the day's history from queryDailyList. A non-null list passes through the presenter's
 * action filter and is appended for display. A null list falls back to the store's own
 * loadMessages, and that list is bound to the adapter.
 */
package ai.presenter;

import app.download.FinishCallback;

import java.util.List;

import ai.bean.Message2;

public class MessageLoadCallback implements FinishCallback<List<Message2>> {

    public final VoicePresenter presenter;

    public MessageLoadCallback(VoicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finish(List<Message2> messages) {
        if (messages != null) {
            VoicePresenter.showMessages(presenter, messages);
        } else {
            VoicePresenter.getMessageStore(presenter).loadMessages();
            VoicePresenter.getUi(presenter).setMsgAdapter(VoicePresenter.getMessageStore(presenter).getMessages());
        }
    }
}

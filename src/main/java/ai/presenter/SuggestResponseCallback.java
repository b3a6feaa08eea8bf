/*
 * Receives the suggestion buttons from queryList and passes the list straight to the UI's
 * updateSuggestUi.
 */
package ai.presenter;

import java.util.List;

import ai.bean.ButtonInfo;
import app.net.ApiCallback;

public class SuggestResponseCallback extends ApiCallback<List<ButtonInfo>> {

    public final VoicePresenter presenter;

    public SuggestResponseCallback(VoicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(List<ButtonInfo> data) throws Exception {
        VoicePresenter.getUi(presenter).updateSuggestUi(data);
    }
}

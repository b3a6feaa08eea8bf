/*
 * Handles the server reply to a sent message. A JSON "code" of 200 parses "data" and "datas" into
 * answer messages, merges them after the sent message through mergeHistory, and then calls
 * uploadFile. Any other code, or a transport failure, marks the message failed through
 * onSendFailed.
 */
package ai.presenter;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import ai.bean.Message2;
import app.net.ApiCallback;
import app.auth.user.ApiRequests;

public class MessageResponseCallback extends ApiCallback<ResponseBody> {

    public final MessageSendCallback sender;

    /**
     * MessageSendCallback fills text and extra with the uid and cid it received, and they go
     * unchanged to uploadFile.
     */
    public final String text;
    public final String extra;

    public MessageResponseCallback(MessageSendCallback sender, String text, String extra) {
        this.sender = sender;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public void failure() {
        super.failure();
        sender.presenter.onSendFailed(sender.message);
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        final JSONObject jo = new JSONObject(body.string());
        final int code = jo.optInt("code");
        switch (code) {
            case 200:
                JSONObject data = jo.optJSONObject("data");
                final JSONArray array = jo.optJSONArray("datas");
                // The answers are stamped with the current time, not a time taken from the reply.
                List<Message2> answers = Message2.parseList(VoicePresenter.getUserId(sender.presenter), System.currentTimeMillis(), data, array, "", 0, false);
                sender.presenter.mergeHistory(sender.message, answers);
                ApiRequests.uploadFile(VoicePresenter.getContext(sender.presenter), text, extra, sender.message);
                break;
            default:
                sender.presenter.onSendFailed(sender.message);
                break;
        }
    }
}

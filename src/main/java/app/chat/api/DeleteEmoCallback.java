/*
 * Handles the server reply to deleting custom emojis. A true "result" posts a DefEmoEvent with
 * code 0 carrying the ids that were requested. A false result or any exception posts code -1 with
 * a message. Unlike the add path, it does not touch the cached emoji list.
 */
package app.chat.api;

import com.jalverix.quarolor.im.imservice.event.DefEmoEvent;

import java.util.List;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DeleteEmoCallback extends ApiCallback<ResponseBody> {

    public final ImActionController owner;
    /**
     * Raw list of the deleted ids, forwarded unchanged in the success event.
     */
    public final List emoIds;

    public DeleteEmoCallback(ImActionController owner, List emoIds) {
        this.owner = owner;
        this.emoIds = emoIds;
    }

    @Override
    public void success(ResponseBody s) throws Exception {
        try {
            JSONObject object = new JSONObject(s.string());
            boolean success = object.optBoolean("result");
            if (!success) {
                EventBus.getDefault().post(new DefEmoEvent(-1, object.optString("message")));
                return;
            }
            EventBus.getDefault().post(new DefEmoEvent(0, emoIds));
        } catch (Exception e) {
            e.printStackTrace();
            // Parsing errors, including a body that is not JSON, end in this fixed message.
            EventBus.getDefault().post(new DefEmoEvent(-1, "删除失败，请稍后再试"));
        }
    }
}

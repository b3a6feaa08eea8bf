/*
 * Handles the server reply holding a favorite's merged messages. The msgList array is parsed
 * against the activity's message into message entities and bound to the screen. Then the raw
 * msgList text is stored in the database, keyed by the favorite's id.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.ui.activity.ShowMultiMessageActivity;
import com.quarolor.data.entity.MessageEntity;

import java.util.List;

import org.json.JSONObject;

import app.chat.export.FavoriteMessageUtils;
import app.net.ApiCallback;

public class ShowMultiMessageFavoriteCallback extends ApiCallback<JSONObject> {
    public final ShowMultiMessageActivity activity;

    public ShowMultiMessageFavoriteCallback(ShowMultiMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JSONObject data) throws Exception {
        List<MessageEntity> messages = FavoriteMessageUtils.parseMultiMessage(
                ShowMultiMessageActivity.getMessage(activity), data.getJSONArray("msgList"));
        ShowMultiMessageActivity.bindMessagesFor(activity, messages);

        // Storing comes after binding, so an exception thrown here does not stop the messages from
        // showing.
        DBInterface.instance().insertFavoriteDetail(
                String.valueOf(ShowMultiMessageActivity.getFavorite(activity).getId()), data.getString("msgList"));
    }
}

/*
 * Second half of a web page share. It takes a map shaped like the one ShareWebPageFetcher emits
 * and builds a JSON web-page payload from it. It wraps that payload in a single message and opens
 * the send-chat chooser. When the map's code is "1", the fetched url, title, description and image
 * are used. Otherwise it falls back to the original url, defaults[1] for both title and content,
 * and an empty image.
 */
package app.home.listener;

import android.app.Activity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.LocalShareAct;
import com.jalverix.quarolor.im.imservice.entity.ShareMessage;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.export.IntentNavigator;
import io.reactivex.functions.Consumer;

/**
 * Builds a share message from the fetched web page and opens the send chooser.
 */
public final class ShareWebPageConsumer implements Consumer<Map> {
    public final String url;
    /**
     * Only index 1 of defaults is read, so it needs at least two entries whenever the fetch
     * failed.
     */
    public final ArrayList defaults;
    public final UserEntity user;
    public final Activity activity;

    public ShareWebPageConsumer(String url, ArrayList defaults, UserEntity user, Activity activity) {
        this.url = url;
        this.defaults = defaults;
        this.user = user;
        this.activity = activity;
    }

    @Override
    public void accept(Map m) throws Exception {
        List<MessageEntity> messages = new ArrayList<>();
        JSONObject pageJson = new JSONObject();
        try {
            pageJson.put("exttyp", 19);
            // The map must hold a code key; a missing code makes equals throw before any fallback
            // applies.
            pageJson.put("url", m.get("code").equals("1") ? m.get("url").toString() : url);
            pageJson.put("title", m.get("code").equals("1") ? m.get("title").toString() : (String)defaults.get(1));
            pageJson.put("contentHtml", m.get("code").equals("1") ? m.get("contentHtml").toString() : (String)defaults.get(1));
            pageJson.put("image", m.get("code").equals("1") ? m.get("img").toString() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same user is passed as both user arguments.
        messages.add(LocalShareAct.toShareWebPageUrl(
                pageJson.toString(), user, user));
        ShareMessage msg = new ShareMessage(messages);
        IntentNavigator.openChooseSend(activity, msg, activity.getString(R.string.title_send_chat));
    }
}

/*
 * Turns an announcement list reply into TAnnouncementContent objects for an ApiCallback. When
 * "result" is true, each entry of "data" is wrapped and handed to callback.success, possibly as an
 * empty list. A false result, or a transport error arriving through accept(Throwable), both end in
 * callback.failure(), so callers handle a single failure path.
 */
package app.chat.api;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;
import com.jalverix.quarolor.im.imservice.entity.TAnnouncementContent;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementListCallback extends SafeBiConsumerObserver<ResponseBody> {

    public final ImActionController owner;

    /**
     * Raw-typed reference to the caller's callback; it receives either the filtered list or a
     * no-argument failure.
     */
    public final ApiCallback callback;

    public AnnouncementListCallback(ImActionController owner,
                                    ApiCallback<? extends List<TAnnouncementContent>> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody s) throws Exception {
        JSONObject object = new JSONObject(s.string());
        boolean result = object.optBoolean("result");
        if (result) {
            JSONArray array = object.optJSONArray("data");
            List<TAnnouncementContent> data = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject child = array.getJSONObject(i);
                // Null entries are skipped rather than passed to the TAnnouncementContent
                // constructor.
                if (child == null) {
                    continue;
                }
                // only entries with status 0 are kept
                if (child.optInt("status") != 0) {
                    continue;
                }
                data.add(new TAnnouncementContent(child));
            }
            // Called even when every entry was filtered out, so an empty list means "no visible
            // announcements" rather than an error.
            callback.success(data);
        } else {
            callback.failure();
        }
    }

    @Override
    public void accept(Throwable throwable) {
        // Network errors carry no detail to the caller; the throwable is dropped here.
        callback.failure();
    }
}

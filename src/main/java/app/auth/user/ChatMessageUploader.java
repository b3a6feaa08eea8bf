/*
 * An RxJava source that builds the request payload for one chat message. It gathers message fields
 * and the current user's company and employee ids into JSON, encrypts that with the given key and
 * Base64-encodes it into the "data" entry of a parameter map. That map is emitted, except for an
 * image message with URLs, which emits multipart parts built from the map plus one file per URL.
 * RequestDispatcher takes either shape: a Map goes to slogin, anything else to uploadPhoto.
 */
package app.auth.user;

import android.util.Base64;

import ai.bean.ImageMessage2;
import ai.bean.Message2;
import app.net.HttpClientFactory;
import app.prefs.LoginPrefs;
import app.util.CryptoUtils;
import app.util2.AppContext;
import com.jalverix.quarolor.bean.FileInput;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ChatMessageUploader implements ObservableOnSubscribe<Object> {
    public final String sessionId;
    public final Message2 message;
    public final String encryptKey;
    public final String guid;

    public ChatMessageUploader(String sid, Message2 msg, String key, String id) {
        sessionId = sid;
        message = msg;
        encryptKey = key;
        guid = id;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        JSONObject json = new JSONObject();
        // A failed put stops filling the JSON and the error is passed on, so nothing is sent.
        try {
            json.put("session_id", sessionId);
            json.put("content", message.content);
            json.put("voice_file", message.hint);
            // sequence is divided by 1000 and truncated; for example 1234567 becomes "1234".
            json.put("create_time", String.valueOf(message.sequence / 1000L));
            // "userId" comes from the message's own sessionId field, not from the sessionId passed
            // to the constructor, which fills "session_id".
            json.put("userId", message.sessionId);
            // The current user is read from LoginPrefs twice, once for each id, so both reads must
            // find a stored user.
            json.put("companyId", LoginPrefs.getCurrentUser(AppContext.getContext()).getDefCompanyId());
            json.put("employeeId", LoginPrefs.getCurrentUser(AppContext.getContext()).getEmployeeId());
        } catch (Exception e) {
            throw e;
        }
        // A plain message's extra is "" (Message2.createTextMessage), not JSON: it goes without
        // extra_info.
        try {
            json.put("extra_info", new JSONObject(message.extra));
        } catch (Exception e) {
            //ignore
        }
        String encryptedData = null;
        try {
            // If encryption throws, the stack trace is printed and "data" is put into the map as
            // null. The emission still goes ahead.
            encryptedData = Base64.encodeToString(CryptoUtils.encrypt(json.toString(), encryptKey),
                    Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("app_id", "YOUR_APP_ID");
        params.put("guid", guid);
        params.put("data", encryptedData);

        if (message instanceof ImageMessage2) {
            List<String> urls = ((ImageMessage2) message).imageUrls;
            if (urls != null && urls.size() > 0) {
                List<FileInput> files = new LinkedList<FileInput>();
                // Parts are named image0, image1, … in list order, and each URL is used as a local
                // file path.
                for (int i = 0; i < urls.size(); i++) {
                    FileInput input = new FileInput("image" + i, "image" + i,
                            new File(urls.get(i)));
                    files.add(input);
                }
                emitter.onNext(HttpClientFactory.buildImageParts(params, files));
                // Returning here keeps the bare map from being emitted as a second item.
                return;
            }
        }
        emitter.onNext(params);
    }
}

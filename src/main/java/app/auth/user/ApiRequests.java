package app.auth.user;

import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.http.entity.BaseObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ai.bean.ButtonInfo;
import ai.bean.FileMessage2;
import ai.bean.Message2;
import app.download.FinishCallback;
import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests of the AI assistant (ChatApi on the assistant host): guide, answers, suggestions,
 * today's conversation, voice records and the attendee list.
 */
public class ApiRequests {

    /** The feature guide for this user and company. */
    public static void submitGuidData(Context context, String uid, String cid, ApiCallback<ResponseBody> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", uid);
        params.put("companyId", cid);
        HttpClientFactory.getInstance().createChatService(true).getGuide(params)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, null, callback));
    }

    /**
     * Sends one message and gets the answers; a file message whose file is on this device goes
     * up with it as a multipart request.
     */
    public static void submitWithFile(Context context, String uid, String cid, String sessionId, Message2 message, ApiCallback<ResponseBody> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", uid);
        params.put("companyId", cid);
        params.put("sessionId", sessionId);
        params.put("content", message.content == null ? "" : message.content);
        params.put("type", message.type == null ? "" : message.type);
        params.put("data", message.data == null ? "" : message.data);
        params.put("channel", message.channel == null ? "" : message.channel);
        params.put("extra", message.extra == null ? "" : message.extra);
        File file = null;
        if (message instanceof FileMessage2 && !TextUtils.isEmpty(((FileMessage2) message).url)) {
            file = new File(((FileMessage2) message).url);
        }
        if (file != null && file.exists()) {
            List<MultipartBody.Part> parts = new ArrayList<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                parts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue()));
            }
            parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)));
            HttpClientFactory.getInstance().createChatService(true).uploadFileAnswer(parts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver<>(context, null, callback));
        } else {
            HttpClientFactory.getInstance().createChatService(true).getAnswer(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver<>(context, null, callback));
        }
    }

    /** Records what was said (text) with the recognizer's extra data, after the answer came. */
    public static void uploadFile(Context context, String text, String extra, Message2 message) {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", message.sessionId);
        params.put("text", text == null ? "" : text);
        params.put("extra", extra == null ? "" : extra);
        params.put("timestamp", String.valueOf(message.timestamp));
        HttpClientFactory.getInstance().createChatService(true).uploadVoice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<ResponseBody>(context, null, null));
    }

    /** The suggestion buttons under the input. */
    public static void queryList(Context context, ApiCallback<List<ButtonInfo>> callback) {
        HttpClientFactory.getInstance().createChatService(true).getSuggest()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, null, new SuggestListCallback(callback)));
    }

    /** Colleagues to pick as attendees; type "1" asks for the recent ones. */
    public static void queryUserRecord(Context context, String type, ApiCallback<ResponseBody> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        HttpClientFactory.getInstance().createChatService(true).queryConferenceUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, null, callback));
    }

    /** Today's conversation from the server; null when it cannot be had. */
    public static void queryDailyList(Context context, String userId, FinishCallback<List<Message2>> callback) {
        HttpClientFactory.getInstance().createChatService(true).getConversationGuide()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, null, new DailyListCallback(userId, callback)));
    }

    /** Turns the suggestion body into buttons. */
    public static class SuggestListCallback extends ApiCallback<ResponseBody> {
        public final ApiCallback<List<ButtonInfo>> callback;

        public SuggestListCallback(ApiCallback<List<ButtonInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void success(ResponseBody body) throws Exception {
            JSONObject root = new JSONObject(body.string());
            JSONArray array = root.optJSONArray("datas");
            List<ButtonInfo> buttons = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                buttons.add(new ButtonInfo(array.optJSONObject(i)));
            }
            callback.success(buttons);
        }

        @Override
        public void failure(Throwable throwable) {
            callback.failure(throwable);
        }

        @Override
        public void failure() {
            callback.failure();
        }
    }

    /** Turns the conversation body into messages of this user's session. */
    public static class DailyListCallback extends ApiCallback<ResponseBody> {
        public final String userId;
        public final FinishCallback<List<Message2>> callback;

        public DailyListCallback(String userId, FinishCallback<List<Message2>> callback) {
            this.userId = userId;
            this.callback = callback;
        }

        @Override
        public void success(ResponseBody body) throws Exception {
            JSONObject root = new JSONObject(body.string());
            if (root.optInt("code") != 200) {
                callback.finish(null);
                return;
            }
            callback.finish(Message2.parseList(userId, System.currentTimeMillis(),
                    root.optJSONObject("data"), root.optJSONArray("datas"), "", 0, false));
        }

        @Override
        public void failure() {
            callback.finish(null);
        }
    }
}

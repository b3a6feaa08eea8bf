package com.jalverix.quarolor.im.imservice.manager;

import android.content.Context;

import com.jalverix.quarolor.http.entity.BaseObserver;
import com.quarolor.data.entity.MessageEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;

import app.chat.api.ImActionController;
import app.chat.export.FavoriteMessageUtils;
import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import app.util.EncodeUtils;
import app.util.json.JsonUtils;
import app.util.json.RequestParams;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * The user's favorites on the server: the list since the last sync (deleted and changed
 * entries), the messages inside a combined favorite, deleting one, adding messages.
 * Requests go to the IM HTTP service as encoded JSON bodies, like the other IM requests.
 */
public class IMFavoriteManager {

    public static final IMFavoriteManager INSTANCE = new IMFavoriteManager();

    public static IMFavoriteManager instance() {
        return INSTANCE;
    }

    /** Reply body to its "data" object (or the whole reply when it has none); a failed reply throws. */
    public static class JsonBodyMapper implements Function<ResponseBody, JSONObject> {
        @Override
        public JSONObject apply(ResponseBody body) throws Exception {
            JSONObject json = new JSONObject(body.string());
            int code = json.optInt("code", json.optInt("result", 0));
            if (code != 0 && code != 200 && code != 1) {
                throw new IllegalStateException(json.optString("msg", json.optString("message", "请求失败")));
            }
            JSONObject data = json.optJSONObject("data");
            return data != null ? data : json;
        }
    }

    /** Reply body to its message text; a failed reply throws. */
    public static class StringBodyMapper implements Function<ResponseBody, String> {
        @Override
        public String apply(ResponseBody body) throws Exception {
            JSONObject json = new JSONObject(body.string());
            int code = json.optInt("code", json.optInt("result", 0));
            if (code != 0 && code != 200 && code != 1) {
                throw new IllegalStateException(json.optString("msg", json.optString("message", "请求失败")));
            }
            JSONObject data = json.optJSONObject("data");
            return json.optString("msg", data != null ? data.optString("msg", "") : "");
        }
    }

    public String uid(Context context) {
        return LoginPrefs.getCurrentUser(context).getCUserId();
    }

    /** Favorites changed since {@code timestamp} ("" for all): "delList" ids and "list" entries, "timestamp". */
    public void queryFavorites(Context context, String timestamp, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        params.put("uid", uid(context));
        params.put("timestamp", timestamp == null ? "" : timestamp);
        HttpClientFactory.getInstance().createFriendService(true)
                .listCollectDiffs(EncodeUtils.encode(JsonUtils.toJson(params)))
                .map(new JsonBodyMapper())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<JSONObject>(context, callback));
    }

    /** The messages of a combined favorite, under "msgList". */
    public void queryFavoriteDetail(Context context, String favId, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        params.put("uid", uid(context));
        params.put("id", favId);
        HttpClientFactory.getInstance().createFriendService(true)
                .getCollectDetail(EncodeUtils.encode(JsonUtils.toJson(params)))
                .map(new JsonBodyMapper())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<JSONObject>(context, callback));
    }

    /** Deletes a favorite on the server and, once done, from the local table. */
    public void deleteFavorite(Context context, final String favId, final ApiCallback<String> callback) {
        RequestParams params = new RequestParams();
        params.put("uid", uid(context));
        params.put("ids", favId);
        HttpClientFactory.getInstance().createFriendService(true)
                .deleteCollect(EncodeUtils.encode(JsonUtils.toJson(params)))
                .map(new StringBodyMapper())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<String>(context, new ApiCallback<String>() {
                    @Override
                    public void success(String result) throws Exception {
                        com.jalverix.quarolor.im.DB.DBInterface.instance().deleteFavorite(new String[]{favId});
                        callback.success(result);
                    }

                    @Override
                    public void failure(Throwable throwable) {
                        callback.failure(throwable);
                    }
                }));
    }

    /** Adds one message (or a combined message with its records) to the favorites. */
    public void addFavorite(MessageEntity message, MessageEntity[] records, String category, ApiCallback<String> callback) throws Exception {
        String payload = FavoriteMessageUtils.encryptMessage(message, category, records != null && records.length > 0);
        String[] list = records == null ? null : FavoriteMessageUtils.encryptMessages(records, category);
        ImActionController.getInstance().sendSimpleMessage(payload, list, callback);
    }

    /** Sends an encrypted favorite payload (and the records of a combined one, or null) to the favorites. */
    public void addFavorite(String payload, String[] records, ApiCallback<String> callback) {
        ImActionController.getInstance().sendSimpleMessage(payload, records, callback);
    }

    /** Ids of a JSON array as texts. */
    public static String[] ids(JSONArray array) {
        return array == null ? new String[0] : FavoriteMessageUtils.jsonToStringArray(array);
    }

}

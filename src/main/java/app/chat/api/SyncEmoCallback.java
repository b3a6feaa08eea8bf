/*
 * Merges an incremental emoji sync into the emoji list cached in ConfigurationSp for a fixed IM
 * id. It first stores the reply's "dateStr" as the new query time. It then indexes the cached list
 * by id in a LinkedHashMap, applies each change from "list", rebuilds and saves the list, and
 * posts a DefEmoEvent with code 2. A false result returns before anything is stored, and
 * exceptions are only printed.
 */
package app.chat.api;

import android.text.TextUtils;

import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.bean.TEmoBean;
import com.jalverix.quarolor.im.imservice.event.DefEmoEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class SyncEmoCallback extends ApiCallback<ResponseBody> {

    public final ImActionController owner;
    /**
     * The account whose cache is updated, fixed when the callback is built.
     */
    public final int imId;

    public SyncEmoCallback(ImActionController owner, int imId) {
        this.owner = owner;
        this.imId = imId;
    }

    @Override
    public void success(ResponseBody s) throws Exception {
        try {
            JSONObject object = new JSONObject(s.string());
            boolean success = object.optBoolean("result");
            if (!success) {
                return;
            }
            // Saved before checking "list", so a reply with no changes still advances the query
            // time but saves nothing and posts no event.
            ConfigurationSp.instance(imId).setEmoQueryTime(object.optString("dateStr"));

            ArrayList<TEmoBean> cacheList = ConfigurationSp.instance(imId).getEmoList();
            // Keeps cache order. A duplicate id in the cache keeps its first position but takes
            // the later bean.
            LinkedHashMap<String, TEmoBean> cacheMap = new LinkedHashMap<>();
            for (TEmoBean emo : cacheList) {
                cacheMap.put(emo.id, emo);
            }

            JSONArray array = object.optJSONArray("list");
            if (array == null || array.length() <= 0) {
                return;
            }
            // state 2 removes an entry, state 0 adds or replaces it
            for (int i = 0; i < array.length(); i++) {
                JSONObject emo = array.getJSONObject(i);
                if (emo.optInt("state") == 2) {
                    cacheMap.remove(emo.optString("id"));
                } else if (emo.optInt("state") == 0) {
                    TEmoBean emoBean = new TEmoBean(emo);
                    // Putting an existing key keeps its position, so a replaced emoji stays in
                    // place and a new one goes last. For example, cache [a,b,c] with changes b=2,
                    // d=0, a=0 becomes [a(new),c,d]. Any other state is ignored.
                    cacheMap.put(emoBean.id, emoBean);
                }
            }

            cacheList.clear();
            Set<String> keys = cacheMap.keySet();
            for (String key : keys) {
                TEmoBean emo = cacheMap.get(key);
                // Entries without an id are dropped while the list is rebuilt.
                if (emo == null || TextUtils.isEmpty(emo.id)) {
                    continue;
                }
                cacheList.add(emo);
            }
            ConfigurationSp.instance(imId).setEmoList(cacheList);
            // Posted only after the merged list has been saved.
            EventBus.getDefault().post(new DefEmoEvent(2, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

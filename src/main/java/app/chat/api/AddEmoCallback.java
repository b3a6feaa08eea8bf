/*
 * Handles the server reply to adding a custom emoji. When "result" is true, it builds a TEmoBean
 * from the returned id and the uploaded url, posts a DefEmoEvent with code 1, and appends the bean
 * to the emoji list cached in ConfigurationSp under the current IM id. A false result, or any
 * exception while parsing or caching, posts a code -1 event carrying a message instead.
 */
package app.chat.api;

import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.bean.TEmoBean;
import com.jalverix.quarolor.im.imservice.event.DefEmoEvent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;

import java.util.ArrayList;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddEmoCallback extends ApiCallback<ResponseBody> {

    public final ImActionController owner;
    /**
     * Image address of the emoji that was added; the new bean stores it next to the id the server
     * returns.
     */
    public final String url;

    public AddEmoCallback(ImActionController owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void success(ResponseBody s) throws Exception {
        TEmoBean emo = new TEmoBean();
        try {
            JSONObject object = new JSONObject(s.string());
            boolean success = object.optBoolean("result");
            if (!success) {
                // The server's own message is passed on, so listeners can show why the add was
                // refused.
                EventBus.getDefault().post(new DefEmoEvent(-1, object.optString("message")));
                return;
            }
            emo.id = object.optString("data");
            emo.url = url;
            EventBus.getDefault().post(new DefEmoEvent(1, emo));
            // The cache is read fresh and written back whole, keyed by the IM id of whoever is
            // logged in at the time the reply arrives.
            ArrayList<TEmoBean> cacheList = ConfigurationSp.instance(IMLoginManager
                    .instance().getIMId()).getEmoList();
            cacheList.add(emo);
            ConfigurationSp.instance(IMLoginManager.instance().getIMId()).setEmoList(cacheList);
        } catch (Exception e) {
            e.printStackTrace();
            // A fixed message replaces the exception text.
            EventBus.getDefault().post(new DefEmoEvent(-1, "添加失败，请稍后再试"));
        }
    }
}

/*
 * Loads authorization rules from the server and stores them in the AuthManager singleton. Each
 * element of "data" becomes a TAuthRule. setRules is called in every case that reaches it, so a
 * false result or a missing array stores an empty list rather than keeping the old rules.
 */
package app.chat.api;

import com.jalverix.quarolor.mine.struct.TAuthRule;

import java.util.ArrayList;
import java.util.List;

import app.home.AuthManager;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthRuleCallback extends ApiCallback<ResponseBody> {

    public final ImActionController owner;

    public AuthRuleCallback(ImActionController owner) {
        this.owner = owner;
    }

    @Override
    public void success(ResponseBody s) throws Exception {
        JSONObject object = new JSONObject(s.string());
        List<TAuthRule> list = new ArrayList<>();
        boolean result = object.optBoolean("result");
        if (result) {
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    // optJSONObject yields null for a non-object element, and that null is passed
                    // to the TAuthRule constructor as is.
                    list.add(new TAuthRule(array.optJSONObject(i)));
                }
            }
        }
        AuthManager.getInstance().setRules(list);
    }
}

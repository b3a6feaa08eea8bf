package app.call;

import com.jalverix.quarolor.im.bean.SecurityPolicyBean;

import org.json.JSONObject;

import app.net.ApiCallback;

/**
 * The safety policy for one peer ("data" of the answer): cached by the peer's user id and applied
 * to the alert, which then shows a pending tip if the policy asks for one.
 */
public class SecurityPolicyCallback extends ApiCallback<JSONObject> {
    public final SensitiveContentAlert alert;
    public final String friendId;

    public SecurityPolicyCallback(SensitiveContentAlert alert, String friendId) {
        this.alert = alert;
        this.friendId = friendId;
    }

    @Override
    public void success(JSONObject root) {
        JSONObject data = root == null ? null : root.optJSONObject("data");
        if (data == null) {
            return;
        }
        SecurityPolicyBean policy = new SecurityPolicyBean(data);
        SensitiveContentAlert.policyCache.put(friendId, policy);
        alert.policy = policy;
        alert.tryShowAlert();
    }
}

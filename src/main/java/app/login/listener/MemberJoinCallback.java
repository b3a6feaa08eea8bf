/*
 * Handles the server's answer to a join request from MemberJoinAct. A "true" result opens
 * MemberJoinSucAct with the activity's type and company name; any other result shows the server's
 * message as a toast.
 */
package app.login.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.activity.MemberJoinAct;
import com.jalverix.quarolor.login.activity.MemberJoinSucAct;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class MemberJoinCallback extends ApiCallback<ResponseBody> {
    public final MemberJoinAct activity;

    public MemberJoinCallback(MemberJoinAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody object) throws Exception {
        JSONObject jsonObject = new JSONObject(object.string());
        // getString turns a boolean into its text, so true and "true" both pass; a missing
        // "result" or "message" key throws instead.
        if (jsonObject.getString("result").equals("true")) {
            activity.startActivity(MemberJoinSucAct.createIntent(MemberJoinAct.getContext(activity), MemberJoinAct.getType(activity), MemberJoinAct.getCompanyName(activity)));
        }else {
            BaseActivity.show(MemberJoinAct.getContext(activity),jsonObject.getString("message"));
        }
    }
}

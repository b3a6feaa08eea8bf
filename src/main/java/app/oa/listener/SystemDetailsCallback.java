/*
 * Parses the response body as JSON and sends it to the activity's handler as a Message's obj, so
 * the activity handles it on that handler's looper thread.
 */
package app.oa.listener;

import android.os.Message;

import com.jalverix.quarolor.oa.activity.SystemDetailsAct;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SystemDetailsCallback extends ApiCallback<ResponseBody> {
    public final SystemDetailsAct activity;
    public SystemDetailsCallback(SystemDetailsAct act) {
        this.activity=act;
    }
    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        Message msg  = new Message();
        msg.obj = jsonObject;
        activity.getHandler().sendMessage(msg);
    }
}

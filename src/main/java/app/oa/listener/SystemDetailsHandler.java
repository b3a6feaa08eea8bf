/*
 * Main-thread handler that shows a loaded system detail. msg.obj must be a JSONObject, and its
 * "result" picks the outcome. "success" shows the views and fills in the name and content, "false"
 * hides them and adds the empty view to the content layout, and any other value changes nothing.
 */
package app.oa.listener;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalverix.quarolor.oa.activity.SystemDetailsAct;

import org.json.JSONObject;

public class SystemDetailsHandler extends Handler {

    public final SystemDetailsAct activity;

    public SystemDetailsHandler(SystemDetailsAct act) {

        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        JSONObject json;
        // The cast throws ClassCastException if a sender posts anything other than a JSONObject.
        json = (JSONObject) msg.obj;
        String result = json.optString("result");
        if ("success".equals(result)) {
            SystemDetailsAct.setVisibilityOf(activity, View.VISIBLE);
            String sysName = json.optString("sysName");
            String sysContent = json.optString("sysContent");
            SystemDetailsAct.getNameText(activity).setText(sysName);
            SystemDetailsAct.getContentText(activity).setText(sysContent);
        } else if ("false".equals(result)) {
            SystemDetailsAct.setVisibilityOf(activity, View.GONE);
            SystemDetailsAct.getContentLayout(activity).addView(SystemDetailsAct.getEmptyView(activity));
        }
    }
}

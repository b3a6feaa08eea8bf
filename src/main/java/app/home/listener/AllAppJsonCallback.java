/*
 * Passes the JSON object returned by an unread-count request straight to the all-apps adapter,
 * which updates its unread counts from that root.
 */
package app.home.listener;

import com.jalverix.quarolor.home.activity.AllAppAct;

import org.json.JSONObject;

import app.net.ApiCallback;

public class AllAppJsonCallback extends ApiCallback<JSONObject> {
    public final AllAppAct activity;

    public AllAppJsonCallback(AllAppAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(JSONObject root) {
        AllAppAct.getAdapter(activity).updateUnreadCounts(root);
    }
}

/*
 * Handles the reply to a mark-as-read request for the message at a stored position: on a true
 * result that message's read status becomes "1", the value NotificationAdapter checks when
 * choosing the row icon, and the adapter is redrawn.
 */
package app.support.ui;

import com.jalverix.quarolor.activity.ServiceNotificationAct;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MarkReadCallback extends ApiCallback<ResponseBody> {
    public final ServiceNotificationAct activity;
    public final int position;

    public MarkReadCallback(ServiceNotificationAct notificationAct, int i) {
        this.activity = notificationAct;
        this.position = i;
    }

    @Override // app.net.ApiCallback
    public void failure(Throwable th) {
        super.failure(th);
    }

    @Override // app.net.ApiCallback
    public void success(ResponseBody body) throws Exception {
        // A false result or a failed request leaves the item's status unchanged and shows nothing
        // to the user.
        if (new JSONObject(body.string()).optBoolean("result")) {
            ServiceNotificationAct.getMessages(activity).get(position).setCreadstatus("1");
            ServiceNotificationAct.getMessageAdapter(activity).notifyDataSetChanged();
        }
    }
}

/*
 * Handles one page of the notification list. On a true result it reads one unread session, clears
 * the messages first when type is "1", appends the Gson-decoded items and redraws the adapter. A
 * false result shows the empty view if nothing is loaded and ends load-more. Both outcomes, and a
 * failed request, stop the pull-to-refresh indicator only while the activity is on page 1.
 */
package app.support.ui;

import android.view.View;

import com.jalverix.quarolor.activity.ServiceNotificationAct;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;
import com.google.gson.Gson;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import java.util.ArrayList;

import org.json.JSONObject;

public class ServiceListCallback extends ApiCallback<ResponseBody> {
    public final ServiceNotificationAct activity;
    /**
     * Type "1" replaces the current list; any other value appends to it, as when loading a further
     * page.
     */
    public final String type;

    public ServiceListCallback(ServiceNotificationAct notificationAct, String type) {
        this.activity = notificationAct;
        this.type = type;
    }

    @Override // app.net.ApiCallback
    public void failure(Throwable th) {
        super.failure(th);
        if (ServiceNotificationAct.getPage(activity) == 1) {
            ServiceNotificationAct.getRefreshLayout(activity).refreshComplete();
        }
    }

    @Override // app.net.ApiCallback
    public void success(ResponseBody body) throws Exception {
        // The refresh indicator is stopped only on page 1; loads of later pages leave it
        // untouched.
        if (ServiceNotificationAct.getPage(activity) == 1) {
            ServiceNotificationAct.getRefreshLayout(activity).refreshComplete();
        }
        JSONObject responseJson = new JSONObject(body.string());
        if (responseJson.optBoolean("result")) {
            if (IMUnreadMsgManager.instance().findUnread("1_13") != null) {
                IMUnreadMsgManager.instance().readUnreadSession("1_13");
            }
            if (type.equals("1")) {
                ServiceNotificationAct.getMessages(activity).clear();
            }
            // Decoding goes through OwnerTypeToken so Gson produces MessageItem objects rather
            // than generic maps.
            ArrayList loadedMessages = (ArrayList) new Gson().fromJson(responseJson.optString("list"), new OwnerTypeToken(this).getType());
            ServiceNotificationAct.getMessages(activity).addAll(loadedMessages);
            // The adapter is always notified; with an empty combined list the empty view is not
            // shown on this branch.
            if (ServiceNotificationAct.getMessages(activity).size() > 0) {
                ServiceNotificationAct.getLoadMoreContainer(activity).loadMoreFinish(false, true);
            }
            ServiceNotificationAct.getMessageAdapter(activity).notifyDataSetChanged();
            return;
        }
        // The empty view appears only when nothing was loaded before, so a false result on a later
        // page keeps the existing items visible.
        if (ServiceNotificationAct.getMessages(activity).size() == 0) {
            ServiceNotificationAct.getEmptyLayout(activity).setVisibility(View.VISIBLE);
        }
        ServiceNotificationAct.getLoadMoreContainer(activity).loadMoreFinish(false, false);
    }
}

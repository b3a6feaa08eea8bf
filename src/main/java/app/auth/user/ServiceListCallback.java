/*
 * When the response's "result" field is the string "true", parses its "data" string with Gson into
 * a list of service items. The list is set on the user, saved in login preferences under the user
 * id using the loader's context, and posted as a sticky EventBus event so subscribers that
 * register later still receive it. Any other result does nothing.
 */
package app.auth.user;

import app.home.model.ServiceItemsHolder;
import app.net.ApiCallback;
import app.prefs.LoginPrefs;

import com.google.gson.Gson;
import com.quarolor.data.bean.ServiceListItem;
import com.quarolor.data.bean.UserInfo;

import okhttp3.ResponseBody;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Stores the received service list on the user and in preferences, then posts it to EventBus.
 *
 */
public class ServiceListCallback extends ApiCallback<ResponseBody> {
    public final ServiceListLoader parent;
    public final UserInfo.UserBean user;

    public ServiceListCallback(ServiceListLoader parent, UserInfo.UserBean user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void success(ResponseBody body) throws Exception {

        JSONObject object = new JSONObject(body.string());
        boolean success = "true".equals(object.optString("result"));
        if (success) {
            String data = object.optString("data");
            Gson gson = new Gson();
            // The token subclass keeps the ArrayList<ServiceListItem> type available at runtime,
            // which Gson needs to build typed items instead of generic maps.
            ArrayList<ServiceListItem> items = gson.fromJson(data, new ServiceListTypeToken(this).getType());
            user.setServiceListItems(items);
            LoginPrefs.setServiceList(parent.context, user.getCUserId(), new Gson().toJson(items));
            EventBus.getDefault().postSticky(new ServiceItemsHolder(items));
        }
    }
}

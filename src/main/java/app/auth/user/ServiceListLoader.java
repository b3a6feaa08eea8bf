/*
 * Only for users whose type is 2, encodes a JSON object of user id and type and asks the app
 * service for the service list on the IO scheduler. The response is handed, on the main thread, to
 * a service-list callback that gets this loader and the user. Other user types make no request.
 */
package app.auth.user;

import android.content.Context;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util.EncodeUtils;

import com.jalverix.quarolor.http.entity.BaseObserver;
import com.quarolor.data.bean.UserInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Queries server for service list.
 *
 */
public final class ServiceListLoader implements Consumer<UserInfo.UserBean> {
    public final Context context;

    public ServiceListLoader(Context context) {
        this.context = context;
    }

    @Override
    public void accept(UserInfo.UserBean user) throws Exception {

        if (user.getCUserType() == 2) {
            final String userId = user.getCUserId();
            JSONObject params = new JSONObject();
            try {
                params.put("userId", userId);
                params.put("userType", user.getCUserType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpClientFactory.getInstance().createAppService(true).listServices(EncodeUtils.encode(params.toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(context, null, new ServiceListCallback(this, user)));
        }
    }
}

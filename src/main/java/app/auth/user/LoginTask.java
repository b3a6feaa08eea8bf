/*
 * For each user item, builds a JSON parameter object of user id, user type and company ids,
 * encodes it, and requests a list from the app service. The request runs on the IO scheduler and
 * passes success and error through wait handlers built on this task. Results arrive on the main
 * thread at a user-info callback that gets the task, the id and the item. An analytics event for
 * the default company is logged after subscribing.
 */
package app.auth.user;

import android.content.Context;

import app.download.FinishCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util.EncodeUtils;
import app.analytics.AnalyticsEvents;

import com.jalverix.quarolor.http.entity.BaseObserver;
import com.quarolor.data.bean.UserInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Sends the user's id, type and company ids to the server.
 *
 */
public final class LoginTask implements Consumer<UserInfo.UserBean> {
    public final AtomicInteger counter;
    public final Context context;
    public final FinishCallback listener;

    public LoginTask(AtomicInteger counter, Context context, FinishCallback listener) {
        this.counter = counter;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void accept(UserInfo.UserBean item) throws Exception {

        final String userId = item.getCUserId();
        JSONObject params = new JSONObject();
        // A failure while filling the parameters is only printed, so the request below still goes
        // out with whatever fields were set.
        try {
            params.put("userId", userId);
            params.put("userType", item.getCUserType());
            params.put("companyIds", item.getCompanyListStr());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClientFactory.getInstance().createAppService(true).listTaxBureaus(EncodeUtils.encode(params.toString()))
                .subscribeOn(Schedulers.io())
                .doOnSuccess(new ResultWaitHandler(this))
                .doOnError(new ErrorWaitHandler(this))
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new UserInfoCallback(this, userId, item)));

        // Logged right after subscribing, without waiting for the request's outcome.
        AnalyticsEvents.logCidSign(item.getDefCompanyId());
    }
}

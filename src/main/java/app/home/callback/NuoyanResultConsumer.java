package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;

import org.json.JSONObject;

/**
 * Runs after the JSON body is parsed. It fetches service info for the current user and tax item
 * only when result is "true".
 */
public class NuoyanResultConsumer implements io.reactivex.functions.Consumer<JSONObject> {
    public final HomeNuoyanFragment fragment;

    public NuoyanResultConsumer(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(JSONObject json) throws Exception {
        if ("true".equals(json.optString("result"))) {
            // The request is subscribed on the Schedulers.io() scheduler and observed on the main thread, so
            // DetailMessage may touch views.
            HttpClientFactory.getInstance().createUserCenterService(false, new int[0])
                    .setDefaultCompanyId(HomeNuoyanFragment.getCurrentUser(fragment).getCUserId(), HomeNuoyanFragment.getCurrentTaxItem(fragment).getServiceid())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(fragment.mainActivity, new UserAuditCallback(this, json)));
        }
    }
}

/*
 * Lazily created singleton that starts user-related loads. Service units come from the service
 * API, fetched on an IO thread and handled on the main thread by ServiceUnitCallback, which
 * reports back through postEvent as a sticky EventBus event. Users come from the user cache, and
 * flags come from FlagRepository. These last three hand their results to the caller's
 * FinishCallback instead of the event bus.
 */
package app.mine;

import android.content.Context;

import com.jalverix.quarolor.http.entity.BaseObserver;
import com.quarolor.data.entity.UserEntity;

import app.download.FinishCallback;
import app.auth.ServiceUnitResult;
import app.contact.db.UserCache;
import app.mine.flag.FlagRepository;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import logging.Logger;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserServiceManager implements DataSource {
    public static UserServiceManager instance;
    public static Logger logger = Logger.getLogger(UserServiceManager.class);

    /**
     * The method is synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized UserServiceManager getInstance() {
        if (instance == null) {
            instance = new UserServiceManager();
        }
        return instance;
    }

    public void loadServiceUnits(Context context, String companyId) {
        // The request runs on Schedulers.io() and the observer on the main thread, so
        // ServiceUnitCallback posts its event from the main thread.
        HttpClientFactory.getInstance().createServiceApi(true)
                .getComServiceId(companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new ServiceUnitCallback(this)));
    }

    public void loadUsers(Context context, String companyId, FinishCallback<List<UserEntity>> callback) {
        UserCache.getInstance().loadCompanyUsersAsync(companyId, new UserListCallback(this, callback));
    }

    public void queryFlag(int typeId, FinishCallback<Boolean> callback) {
        FlagRepository.getInstance().queryFlag(typeId, callback);
    }

    public void queryFlags(ArrayList<Integer> filterIds, FinishCallback<Boolean> callback){
        // Type 2 is fixed here, while queryFlag passes the caller's type id through.
        FlagRepository.getInstance().queryFlagsByType(2,filterIds,callback);
    }

    public void postEvent(ServiceUnitResult result) {
        // postSticky keeps the latest ServiceUnitResult, replacing any earlier one of that class,
        // so subscribers that register after the load still get it.
        EventBus.getDefault().postSticky(result);
    }

}

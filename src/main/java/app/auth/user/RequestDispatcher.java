/*
 * Sends whichever request shape ChatMessageUploader emits. A Map is sent as an slogin request, and
 * anything else is cast to a List and sent with uploadPhoto. Both run on the io scheduler and
 * reply on the main thread to the same callback.
 */
package app.auth.user;

import android.content.Context;

import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import com.jalverix.quarolor.http.entity.BaseObserver;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public final class RequestDispatcher implements Consumer<Object> {
    public final Context context;
    public final ApiCallback callback;

    public RequestDispatcher(Context ctx, ApiCallback cb) {
        context = ctx;
        callback = cb;
    }

    @Override
    public void accept(Object params) throws Exception {
        // Dispatch is by type alone. Any non-Map value is cast to List, so another type throws
        // ClassCastException inside accept.
        if (params instanceof Map) {
            HttpClientFactory.getInstance()
                    .createUserCenterService(true)
                    .slogin((Map<String, String>) params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(context, callback));
        } else {
            HttpClientFactory.getInstance()
                    .createUserCenterService(true)
                    .uploadPhoto((List) params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(context, callback));
        }
    }
}

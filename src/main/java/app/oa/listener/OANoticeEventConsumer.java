package app.oa.listener;

import com.jalverix.quarolor.oa.activity.OANoticeActV2;

import app.net.HttpClientFactory;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Registers the request's subscription under the screen, so it is disposed together with the
 * screen's other requests.
 */
public class OANoticeEventConsumer implements Consumer<Disposable> {
    public final OANoticeActV2 activity;

    public OANoticeEventConsumer(OANoticeActV2 activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(activity, disposable);
    }
}

/*
 * Hands each Disposable it accepts to HttpClientFactory.getInstance().addDisposable together with
 * the notice activity, grouping those subscriptions under that screen.
 */
package app.oa.listener;

import app.net.HttpClientFactory;
import com.jalverix.quarolor.oa.activity.OANoticeActV2;

public class OANoticeDisposableConsumer implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {

    public final OANoticeActV2 activity;

    public OANoticeDisposableConsumer(OANoticeActV2 activity) {
        this.activity = activity;
    }

    @Override
    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(activity, disposable);
    }
}

package app.oa.listener;

import app.net.HttpClientFactory;
import com.jalverix.quarolor.oa.activity.OANoticeActV2;

/**
 * Hands each new subscription to the HTTP client keyed by the activity, so it can be disposed
 * together with that activity.
 */
public class OANoticeDisposableConsumer implements h.a.c.f_2<h.a.a.b_2> {

    public final OANoticeActV2 activity;

    public OANoticeDisposableConsumer(OANoticeActV2 activity) {
        this.activity = activity;
    }

    @Override
    public void accept(h.a.a.b_2 disposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(activity, disposable);
    }
}

package app.oa.listener;

import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;

import app.net.HttpClientFactory;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Registers the request's subscription under the screen, so it is disposed together with the
 * screen's other requests.
 */
public class AttendanceErrorConsumer implements Consumer<Disposable> {
    public final AttendanceActivityV2 activity;

    public AttendanceErrorConsumer(AttendanceActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        HttpClientFactory.getInstance().addDisposable(activity, disposable);
    }
}

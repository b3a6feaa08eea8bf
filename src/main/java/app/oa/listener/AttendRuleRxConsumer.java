/*
 * Hooked into an RxJava subscription on the attendance-rule screen, it hands each Disposable to
 * the shared HTTP client factory when the subscription starts.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.AttendRuleActivity;

import app.net.HttpClientFactory;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AttendRuleRxConsumer implements Consumer<Disposable>{
    public final AttendRuleActivity activity;

    public AttendRuleRxConsumer(AttendRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        // The disposable is stored under this consumer instance as its key, not under the
        // activity.
        HttpClientFactory.getInstance().addDisposable(this, disposable);
    }
}

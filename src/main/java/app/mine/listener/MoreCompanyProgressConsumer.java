/*
 * Shows the activity's loading progress when it is given the Disposable of a new subscription.
 */
package app.mine.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.MoreCompanyAct;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MoreCompanyProgressConsumer implements Consumer<Disposable> {
    public final MoreCompanyAct activity;

    public MoreCompanyProgressConsumer(MoreCompanyAct activity) {
        this.activity = activity;
    }

    /**
     * The Disposable is ignored, so this consumer cannot cancel the request.
     */
    @Override
    public void accept(Disposable disposable) throws Exception {
        ((BaseActivity)activity).loddingProgress.show();
    }
}

package app.mine.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.MoreCompanyAct;

import rx.disposables.RxDisposable;
import rx.functions.RxConsumer;

/**
 * Shows the activity's loading progress as soon as the request is subscribed.
 */
public class MoreCompanyProgressConsumer implements RxConsumer<RxDisposable> {
    public final MoreCompanyAct activity;

    public MoreCompanyProgressConsumer(MoreCompanyAct activity) {
        this.activity = activity;
    }

    @Override
    public void accept(RxDisposable disposable) throws Exception {
        ((BaseActivity)activity).loddingProgress.show();
    }
}

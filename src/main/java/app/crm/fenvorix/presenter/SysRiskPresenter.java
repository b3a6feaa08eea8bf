/*
 * Requests the system risk rating for a caller-supplied parameter map on an IO thread and delivers
 * the result on the main thread to SysRiskObserver, which calls the view or shows a toast. The
 * constructor casts the view to a Context.
 */
package app.crm.fenvorix.presenter;

import android.content.Context;

import com.jalverix.quarolor.http.entity.BaseObserver;

import java.util.Map;

import app.fenvorix.callback.RiskCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;

public class SysRiskPresenter {
    public Context context;
    public RiskCallback view;

    public SysRiskPresenter(RiskCallback riskCallback) {
        this.context = (Context) riskCallback;
        this.view = riskCallback;
    }

    // Accessors used by the request callbacks of this presenter.
    public static RiskCallback getView(SysRiskPresenter presenter) {
        return presenter.view;
    }

    public static Context getContext(SysRiskPresenter presenter) {
        return presenter.context;
    }

    public void querySysRisk(Map<String, String> map) {
        // The progress dialog comes from the view, not the presenter, which holds no dialog of its
        // own.
        HttpClientFactory.getInstance().createDefaultService(new int[0]).getSystemRiskRating(map).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this.context, this.view.getProgress(), new SysRiskObserver(this)));
    }
}

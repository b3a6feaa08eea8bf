/*
 * Presenter for cancelling a work order, which also loads that order's details. fetchWorkInfo
 * requests the details for the view's guid map, and InfoObserver stores them in the model and
 * updates the view. showConfirm opens a dialog whose listener calls confirmCancel, which runs
 * cancelWork. On success CancelObserver closes the Activity and posts DC_CANCEL_WORK_OK. The
 * static getters let the separate observer and listener classes reach this presenter's fields.
 */
package app.crm.fenvorix.presenter;

import android.content.Context;

import app.fenvorix.callback.GuidMapCallback;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CrmDialogs;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.fenvorix.model.DCWorkInfoModel;
import com.jalverix.quarolor.crm.fenvorix.model.impl.IDCWorkInfoModel;
import com.jalverix.quarolor.http.entity.BaseObserver;

import io.reactivex.schedulers.Schedulers;

public class WorkCancelPresenter {
    public GuidMapCallback view;
    public Context context;
    public IDCWorkInfoModel model;

    public CustomMessageDialog progress;

    public WorkCancelPresenter(GuidMapCallback view) {
        this.view = view;
        model = new DCWorkInfoModel();
        // The view must be a Context, and CancelObserver further casts this context to Activity.
        context = (Context) view;
        progress = new CustomMessageDialog(context, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "撤单中...");
    }

    public static IDCWorkInfoModel getModel(WorkCancelPresenter presenter) { return presenter.model; }

    public static GuidMapCallback getView(WorkCancelPresenter presenter) { return presenter.view; }

    public static Context getContext(WorkCancelPresenter presenter) { return presenter.context; }

    public void showConfirm() {
        // Nothing is sent from here; the cancel request starts only when ConfirmClickListener
        // fires.
        CrmDialogs.showSingleButtonDialog(context, "是否要撤销改工单", "取消", "确定", new ConfirmClickListener(this));
    }

    public static void confirmCancel(WorkCancelPresenter presenter) {
        presenter.cancelWork();
    }

    public final void cancelWork() {
        // Only this request passes the progress dialog to BaseObserver; fetchWorkInfo passes null.
        // Neither request uses doOnSubscribe, so unlike the list and OCR requests they are not
        // registered through addDisposable.
        HttpClientFactory.getInstance()
                .createDefaultService(new int[0])
                .cancelCollect(view.getGuidMap())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, progress, new CancelObserver(this)));
    }

    public void fetchWorkInfo() {
        HttpClientFactory.getInstance().createDefaultService(new int[0])
                .getCollectDetail(view.getGuidMap())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new InfoObserver(this)));
    }

}

/*
 * Sends the form of a create screen to the server and checks a tax code, each on an IO thread with
 * the result delivered on the main thread. The results go to CreateObserver and TaxCodeObserver,
 * which reach back into the presenter through its static accessors to call the view or show a
 * toast. The constructor casts the view to a Fragment and takes its activity as the context for
 * the dialog and toasts.
 */
package app.crm.fenvorix.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.BaseObserver;

import java.util.HashMap;
import java.util.Map;

import app.fenvorix.callback.SubmitCallback;
import app.crm.ui.CustomMessageDialog;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;

public class CreatePresenter {
    public Context context;
    public CustomMessageDialog progressDialog;
    public SubmitCallback view;

    public CreatePresenter(SubmitCallback submitCallback) {
        this.context = ((Fragment) submitCallback).getActivity();
        this.view = submitCallback;
        // The dialog is built once here and reused for every submit of this presenter.
        this.progressDialog = new CustomMessageDialog(this.context, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "创建中...");
    }

    // Accessors used by the request callbacks of this presenter.
    public static SubmitCallback getView(CreatePresenter presenter) {
        return presenter.view;
    }

    public static Context getContext(CreatePresenter presenter) {
        return presenter.context;
    }

    public void createWorkInfo() {
        // The form parameters are read from the view at call time, so they must be filled in
        // before submitting.
        HttpClientFactory.getInstance().createDefaultService(new int[0]).createDispatch(this.view.getFormParams()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this.context, this.progressDialog, new CreateObserver(this)));
    }

    public void checkTaxCode(String taxCode) {
        Map params = new HashMap();
        params.put("taxCode", taxCode);
        // Null is passed in place of the progress dialog, unlike the submit request.
        HttpClientFactory.getInstance().createDefaultService(new int[0]).checkTaxCode(params).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this.context, null, new TaxCodeObserver(this)));
    }
}

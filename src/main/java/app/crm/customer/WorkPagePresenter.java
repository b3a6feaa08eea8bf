/*
 * Loads the work summary for the work page fragment. The constructor creates a fresh model and
 * starts the request at once, and WorkInfoObserver writes the reply into the model and view
 * through the static accessors.
 */
package app.crm.customer;

import android.content.Context;

import com.jalverix.quarolor.crm.fragment.WorkPageFragment;
import com.jalverix.quarolor.crm.model.WorkFragmentModel;
import com.jalverix.quarolor.crm.model.impl.IWorkFragmentModel;
import com.jalverix.quarolor.http.entity.BaseObserver;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiUrls;
import crm.nearby.view.WorkDataView;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

public class WorkPagePresenter {
    public WorkDataView view;
    public IWorkFragmentModel model;
    public Context context;

    public WorkPagePresenter(WorkPageFragment view) {
        // The context is the fragment's activity, so the fragment must be attached when the
        // presenter is built, because getActivity() returns null otherwise.
        this.context = view.getActivity();
        model = new WorkFragmentModel();
        this.view = view;
        loadWorkInfo();
    }

    public void loadWorkInfo() {
        Map<String, String> params = new HashMap<>();
        // The employee and organization ids both come from the stored CRM session map, and a
        // missing key puts a null value into the params.
        params.put("cemp", CrmSessionStore.getSessionMap(context).get("crm_userid"));
        params.put("org_id", CrmSessionStore.getSessionMap(context).get("crm_serviceid"));

        // Unlike saveUser in OcrPresenter, no progress dialog is passed to this request's
        // observer.
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl)
                .queryWorkInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<ResponseBody>(context, null, new WorkInfoObserver(this)));
    }

    /**
     * These accessors give WorkInfoObserver access to the model, view and context.
     */
    public static IWorkFragmentModel getModel(WorkPagePresenter presenter) {
        return presenter.model;
    }

    public static WorkDataView getView(WorkPagePresenter presenter) {
        return presenter.view;
    }

    public static Context getContext(WorkPagePresenter presenter) {
        return presenter.context;
    }
}

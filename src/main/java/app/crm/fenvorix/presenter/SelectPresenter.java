/*
 * Loads option lists for a selection screen into a model and passes the model's data to the view.
 * Position 0 is fetched from the server and finished in SelectDataObserver. Any other position is
 * parsed from a JSON string in a string-array resource, indexed by that position. The constructor
 * casts the view to a Context.
 */
package app.crm.fenvorix.presenter;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.fenvorix.model.DCSelectMode;
import com.jalverix.quarolor.crm.fenvorix.model.impl.IDCSelectModel;
import com.jalverix.quarolor.http.entity.BaseObserver;

import org.json.JSONObject;

import app.fenvorix.callback.UserListCallback;
import app.crm.ui.CustomMessageDialog;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;

public class SelectPresenter {
    public Context context;
    public UserListCallback view;
    public IDCSelectModel model;
    public CustomMessageDialog progressDialog;

    public SelectPresenter(UserListCallback userListCallback) {
        this.context = (Context) userListCallback;
        this.view = userListCallback;
        this.model = new DCSelectMode();
        this.progressDialog = new CustomMessageDialog(this.context, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
    }

    // Accessors used by the request callbacks of this presenter.
    public static IDCSelectModel getModel(SelectPresenter presenter) {
        return presenter.model;
    }

    public static UserListCallback getView(SelectPresenter presenter) {
        return presenter.view;
    }

    // The first list comes from the server, the others from bundled resources.
    public void selectItem(int i) {
        if (i == 0) {
            loadRemoteData(i);
        } else {
            loadLocalData(i);
        }
    }

    public final void loadLocalData(int i) {
        try {
            // The position indexes the resource array directly, so it must be below the array's
            // length. An index out of range or a string that is not JSON is caught below, and then
            // the view is not called.
            this.model.setData(new JSONObject(this.context.getResources().getStringArray(R.array.dc_select_list_data_json)[i]), i);
            this.view.onResult(this.model.getData());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void loadRemoteData(int i) {
        // The position travels with the observer so the server list is stored under the same index
        // the caller asked for.
        HttpClientFactory.getInstance().createDefaultService(new int[0]).getUserList().subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this.context, this.progressDialog, new SelectDataObserver(this, i)));
    }
}

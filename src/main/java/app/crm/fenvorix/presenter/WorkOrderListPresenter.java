/*
 * Presenter that fetches one page of work orders for a list fragment. loadList builds the query
 * map and sends it on an IO thread. It registers the subscription under the fragment's Activity
 * through ContextConsumer and hands the reply to PageObserver, which merges it into the model and
 * updates the view. The static getters give those helper classes access to the presenter's fields.
 */
package app.crm.fenvorix.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.fenvorix.callback.WorkListCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;

import com.jalverix.quarolor.crm.fenvorix.model.DCWorkOrderModel;
import com.jalverix.quarolor.crm.fenvorix.model.impl.IDCWorkOrderModel;
import com.jalverix.quarolor.http.entity.BaseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WorkOrderListPresenter {

    public WorkListCallback view;
    public Context context;
    public IDCWorkOrderModel model;

    public WorkOrderListPresenter(WorkListCallback view) {
        // The view must be a Fragment. getActivity returns null if the fragment is not attached
        // when the presenter is built.
        context = ((Fragment) view).getActivity();
        this.view = view;
        model = new DCWorkOrderModel();
    }

    public static IDCWorkOrderModel getModel(WorkOrderListPresenter presenter) { return presenter.model; }

    public static WorkListCallback getView(WorkOrderListPresenter presenter) { return presenter.view; }

    public static Context getContext(WorkOrderListPresenter presenter) { return presenter.context; }

    public void loadList(int type, int status, int page) {
        Map<String, String> map = new HashMap<>();
        // The page is sent as given, and PageObserver treats 1 as the first page.
        map.put("current", String.valueOf(page));
        // The type is shifted by one: type 0 is sent as listType "1", and type 2 as "3".
        map.put("listType", String.valueOf(type + 1));
        // Every request asks for 10 items per page.
        map.put("pageSize", "10");
        // A status of -1 sends the status parameter with an empty value instead of "-1".
        map.put("status", status == -1 ? "" : String.valueOf(status));
        HttpClientFactory.getInstance().createDefaultService(new int[0])
                .getCollectList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .doOnSubscribe(new ContextConsumer(this))
                .subscribe(new BaseObserver(context, null, new PageObserver(this, page)));
    }

}

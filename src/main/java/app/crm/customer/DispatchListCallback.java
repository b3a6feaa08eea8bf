/*
 * Reports a finished dispatch-list load to the work-order list presenter, passing back the list
 * type it was made with. A non-null list goes with an empty message, and a null list goes with the
 * localized connection-error text.
 */
package app.crm.customer;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TDispatchList;

import app.download.FinishCallback;

public class DispatchListCallback implements FinishCallback<TDispatchList> {
    public final WorkOrderListPresenter presenter;
    public final int type;

    public DispatchListCallback(WorkOrderListPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void finish(TDispatchList list) {
        if (list != null) {
            presenter.onListLoaded(list, "", type);
        } else {
            presenter.onListLoaded(null, WorkOrderListPresenter.getContext(presenter).getResources().getString(R.string.crm_ConnectException_text), type);
        }
    }
}

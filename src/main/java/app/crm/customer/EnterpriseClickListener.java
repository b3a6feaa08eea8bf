/*
 * Routes a tap on a nearby-enterprise row by the bean's isExist flag. A value of 0 records the
 * clicked row on the view and opens the new-customer entry screen with the enterprise title and
 * address. A value of 1 opens the customer screen, and 2 passes the position back to the
 * presenter. Any other value does nothing.
 */
package app.crm.customer;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.activity.NewUsersEnteringAct;
import com.jalverix.quarolor.crm.bean.TNearbyEp;

public class EnterpriseClickListener implements View.OnClickListener {
    public final NearbyEpPresenter.NearbyEpAdapter adapter;
    public final TNearbyEp enterprise;
    public final int position;

    public EnterpriseClickListener(NearbyEpPresenter.NearbyEpAdapter adapter, TNearbyEp liveBean, int position) {
        this.adapter = adapter;
        this.enterprise = liveBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (enterprise.getIsExist()) {
            case 0:
                NearbyEpPresenter.getView(adapter.presenter).setOnClickItem(position);
                NearbyEpPresenter.getContext(adapter.presenter).startActivity(NewUsersEnteringAct.newIntent(NearbyEpPresenter.getContext(adapter.presenter), enterprise.getTitle(), enterprise.getAddress()));
                break;
            case 1:
                // The customer id is read from the model's list at this position, not from the
                // captured bean, so the list and the adapter positions must stay aligned.
                NearbyEpPresenter.getContext(adapter.presenter).startActivity(CustomerActivity.createIntent(NearbyEpPresenter.getContext(adapter.presenter), String.valueOf(NearbyEpPresenter.getModel(adapter.presenter).getPoisData().get(position).getCustomer_id())));
                break;
            case 2:
                adapter.presenter.onItemAction(position);
                break;
        }
    }
}

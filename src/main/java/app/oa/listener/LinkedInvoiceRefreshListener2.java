/*
 * Retry handler for the linked-invoice status view. It first switches the view to its loading
 * state, so progress shows at once, then reloads the data with loadData(true).
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.oa.activity.LinkedInvoiceActivity;
import com.jalverix.quarolor.view.MutiStatusView;

public class LinkedInvoiceRefreshListener2 implements MutiStatusView.ClickRefreshListener {

    public final LinkedInvoiceActivity activity;

    public LinkedInvoiceRefreshListener2(LinkedInvoiceActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClickRefresh(View v) {
        LinkedInvoiceActivity.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.LOADDING);
        activity.loadData(true);
    }
}

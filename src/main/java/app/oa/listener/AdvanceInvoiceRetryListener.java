/*
 * Handles the refresh click on the screen's multi-status view. It first switches the status view
 * to the loading state and then asks the activity to reload with true, so the loading indicator is
 * already showing when the request starts.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;
import com.jalverix.quarolor.view.MutiStatusView;

public class AdvanceInvoiceRetryListener implements MutiStatusView.ClickRefreshListener {

    public final LinkedAdvanceInvoiceActivity activity;

    public AdvanceInvoiceRetryListener(LinkedAdvanceInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickRefresh(View view) {
        LinkedAdvanceInvoiceActivity.getStatusView(this.activity).setStatus(IMutiStatusView.MutiStatus.LOADDING);
        this.activity.loadData(true);
    }

}

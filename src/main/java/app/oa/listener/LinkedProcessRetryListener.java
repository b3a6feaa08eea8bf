/*
 * Retry handler on the linked-process status view that switches it to the loading state and starts
 * a new data load.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;
import com.jalverix.quarolor.view.MutiStatusView;

public class LinkedProcessRetryListener implements MutiStatusView.ClickRefreshListener {

    public final LinkedProcessActivity activity;

    public LinkedProcessRetryListener(LinkedProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickRefresh(View v) {
        // The loading state is set before the request so the user sees progress at once.
        LinkedProcessActivity.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.LOADDING);
        LinkedProcessActivity.triggerLoadData(activity, true);
    }
}

/*
 * Refresh-tap handler for MutiStatusView that runs the list activity's initData again and passes
 * it the activity's own status view.
 */
package app.ui.listener;

import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseListActivity;
import com.jalverix.quarolor.view.MutiStatusView;

public class RefreshClickListener implements MutiStatusView.ClickRefreshListener {

    public final BaseListActivity activity;

    public RefreshClickListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickRefresh(View v) {
        activity.initData(BaseListActivity.getStatusView(activity));
    }
}

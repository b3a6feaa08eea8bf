/*
 * Pull-to-refresh handler that resets the shared page counter to 1 before fetchData runs. A
 * refresh therefore starts from the first page, and later load-more calls continue from 2.
 */
package app.crm.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalverix.quarolor.crm.activity.CrmNearbyEnterpriseListAct;

/**
 * SwipeRefresh刷新监听器
 */
public class NearbyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final CrmNearbyEnterpriseListAct activity;

    public NearbyRefreshListener(CrmNearbyEnterpriseListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.fetchData();
    }
}

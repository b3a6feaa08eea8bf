/*
 * Filter listener for the grab-order screen that updates the dispatch type on a tab switch. The
 * entry at the new index in the activity's dispatch list is cast to TFilter.DataBean, so entries
 * must be of that type, and its type ID is stored. Opening a filter does nothing.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.GrabSingleInfoAct;
import com.jalverix.quarolor.crm.bean.TFilter;
import com.jalverix.quarolor.crm.view.CrmFilterView;

/**
 * 抢单筛选切换监听 - 更新调度类型
 */
public class GrabFilterListener implements CrmFilterView.FilterRefreshListener {

    private final GrabSingleInfoAct activity;

    public GrabFilterListener(GrabSingleInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSwitched(int previousIndex, int currentIndex) {
        TFilter.DataBean dataBean = (TFilter.DataBean) GrabSingleInfoAct.getDispatchList(activity).get(currentIndex);
        GrabSingleInfoAct.setDispatchType(activity, dataBean.getTypeId());
    }

    @Override
    public void onFilterOpened(int filterIndex) {
    }
}

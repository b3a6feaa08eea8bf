/*
 * Sends a recycler view's load-more request to the listener the pager adapter holds at that
 * moment, so all pages share one listener that can be replaced later.
 */
package oa.schedule.widget;

import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;

public class LoadMoreForwarder implements LoadMoreRecyclerView.LoadMoreListener{
    public final SchedulePagerAdapter target;

    public LoadMoreForwarder(SchedulePagerAdapter target) {
        this.target = target;
    }

    @Override
    public void onLoadMore() {
        if(SchedulePagerAdapter.getLoadMoreListener(target) != null){
            SchedulePagerAdapter.getLoadMoreListener(target).onLoadMore();
        }
    }

}

/*
 * Supplies a fixed number of ViewPager pages, each a vertical ScheduleRecyclerView. Each page is
 * built when first needed and cached by position in pageViews until the pager destroys it. All
 * pages are built over the one items list. Every page's load-more event goes through
 * LoadMoreForwarder to the single listener stored here, so setLoadMoreListener works for pages
 * created before or after it. When a page is shown again while still cached, the shared list is
 * emptied and rebound instead of a new view being built.
 */
package oa.schedule.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;
import com.jalverix.quarolor.oa.bean.ScheduleListItemBean;
import com.jalverix.quarolor.oa.view.scheduleView.ScheduleRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SchedulePagerAdapter extends PagerAdapter {

    //上下文
    public Context context;
    //页面数量
    public int count;
    /**
     * Live page views by position; an entry exists only between instantiateItem and destroyItem
     * for that position.
     */
    public SparseArray<ScheduleRecyclerView> pageViews;
    /**
     * The same list object is passed to each page's adapter when the page is built.
     */
    public List<ScheduleListItemBean> items;
    public LoadMoreRecyclerView.LoadMoreListener loadMoreListener;

    public SchedulePagerAdapter(Context context,int itemCount) {
        items = new ArrayList<>();
        this.context = context;
        this.count = itemCount;
        pageViews = new SparseArray<>();
    }

    public static LoadMoreRecyclerView.LoadMoreListener getLoadMoreListener(SchedulePagerAdapter adapter) {
        return adapter.loadMoreListener;
    }

    public void setLoadMoreListener(LoadMoreRecyclerView.LoadMoreListener listener){
        this.loadMoreListener = listener;
    }

    public ScheduleListAdapter getAdapterAt(int index){
        // The page at index must be live, since pageViews returns null otherwise; the recycler
        // holds the load-more wrapper, so the list adapter is unwrapped from it.
        return (ScheduleListAdapter) ((LoadMoreRecyclerView.LoadMoreAdapter) pageViews.get(index).getAdapter()).getWrappedAdapter();
    }

    public ScheduleRecyclerView getPageView(int position){
        return pageViews.get(position);
    }
    /**
     * 获取当前的View总数
     *
     * @return
     */
    @Override public int getCount() {
        return count;
    }

    /**
     * View是否来自Object，至于Object是什么，是你在instantiateItem中自己定的，这里就是什么。
     *
     * @param view
     * @param object
     *
     * @return
     */
    @Override public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return view == object;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        if (null == pageViews.get(position)) {
            createPage(position);
        } else {
            refreshPage(position);
        }
        container.addView(pageViews.get(position));//作用是添加为ViewPager的item
        return pageViews.get(position);
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the cache entry makes the next instantiateItem for this position build a fresh
        // page.
        pageViews.remove(position);
        container.removeView((View)object);
    }

    public final void createPage(int position) {
        ScheduleRecyclerView recyclerView = new ScheduleRecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        //布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        //数据适配器
        boolean fixedSize = true;
        recyclerView.setHasFixedSize(fixedSize);
        recyclerView.setAdapter(new ScheduleListAdapter(context, items, R.layout.item_schedule_list));

        //recyclerview 滑动监听,用来加载更多
        recyclerView.setAutoLoadMoreEnable(true);
        recyclerView.setLoadMoreListener(new LoadMoreForwarder(this));
        //添加到内存中
        pageViews.put(position, recyclerView);
    }

    /**
     * Runs when a cached page is shown again: the shared list is cleared and handed to that page's
     * adapter.
     */
    public final void refreshPage(int position){
        items.clear();
        ((ScheduleListAdapter)pageViews.get(position).getAdapter()).replaceItems(items);
    }


}

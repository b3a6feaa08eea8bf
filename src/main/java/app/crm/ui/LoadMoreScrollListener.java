/*
 * Triggers load-more for a LoadMoreRecyclerView in two steps. First, onScrolled sets the can-load
 * flag only for downward scrolls when a listener is set, auto load is on and no load is running.
 * Then, when scrolling stops on the wrapper's last item, it marks loading, records that position
 * and calls onLoadMore.
 */
package app.crm.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener
{
	public final LoadMoreRecyclerView view;

	public LoadMoreScrollListener(LoadMoreRecyclerView view)
	{
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState)
	{
		super.onScrollStateChanged(recyclerView, newState);
		if (newState == RecyclerView.SCROLL_STATE_IDLE && LoadMoreRecyclerView.getCanLoadMore(this.view))
		{
			int count = this.view.getLastVisiblePosition(); //最后一个可見的Item位置
			// For example, with 21 wrapper items, a last visible position of 20 matches.
			if (count + 1 == LoadMoreRecyclerView.getWrapperAdapter(this.view).getItemCount()) // 判断是否到达最后一个item
			{
				this.view.setLoadingMore(true); // 标记正在加载更多
				LoadMoreRecyclerView.setLastItemCount(this.view, count); // 最后一个item位置
				LoadMoreRecyclerView.getLoadMoreListener(this.view).onLoadMore();
			}
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
		super.onScrolled(recyclerView, dx, dy);
		// Any other scroll clears the flag, including scrolling up or a load already running, so
		// stopping after an upward scroll does not load.
		if (LoadMoreRecyclerView.getLoadMoreListener(this.view) != null && LoadMoreRecyclerView.getAutoLoadMoreEnabled(this.view) && !this.view.getLoadingMore() && dy > 0) //开启了自动加载
			LoadMoreRecyclerView.setCanLoadMore(this.view, true);
		else
			LoadMoreRecyclerView.setCanLoadMore(this.view, false);
	}
}

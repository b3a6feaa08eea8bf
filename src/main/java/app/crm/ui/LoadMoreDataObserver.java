/*
 * Relays change notices from an inner adapter to the LoadMoreRecyclerView's wrapper adapter,
 * passing positions on without any offset. A move is turned into one range change. For example, 2
 * items moved from position 5 to 1 become a change of positions 1 through 6 with payload 2.
 */
package app.crm.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;

public class LoadMoreDataObserver extends RecyclerView.AdapterDataObserver
{public final LoadMoreRecyclerView recyclerView;

	public LoadMoreDataObserver(LoadMoreRecyclerView rv)
	{
		this.recyclerView = rv;
	}

	@Override
	public void onChanged()
	{
		// A general change carries no positions, so the whole wrapper is refreshed.
		LoadMoreRecyclerView.getWrapperAdapter(this.recyclerView).notifyDataSetChanged();
	}

	@Override
	public void onItemRangeInserted(int positionStart, int itemCount)
	{
		LoadMoreRecyclerView.getWrapperAdapter(this.recyclerView).notifyItemRangeInserted(positionStart, itemCount);
	}

	// 数据移除
	@Override
	public void onItemRangeRemoved(int positionStart, int itemCount)
	{
		LoadMoreRecyclerView.getWrapperAdapter(this.recyclerView).notifyItemRangeRemoved(positionStart, itemCount);
	}

	// 数据变更
	@Override
	public void onItemRangeChanged(int positionStart, int itemCount)
	{
		LoadMoreRecyclerView.getWrapperAdapter(this.recyclerView).notifyItemRangeChanged(positionStart, itemCount);
	}

	@Override
	public void onItemRangeChanged(int positionStart, int itemCount, Object payload)
	{
		// The payload is kept so that partial rebinds still reach the wrapper's rows.
		LoadMoreRecyclerView.getWrapperAdapter(this.recyclerView).notifyItemRangeChanged(positionStart, itemCount, payload);
	}

	// 移动也按范围变更通知，数量作为 payload
	@Override
	public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
	{
		// A move is forwarded as a range change covering both the source and target positions, with the item count
		// passed as the payload.
		LoadMoreRecyclerView.getWrapperAdapter(this.recyclerView).notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(toPosition - fromPosition) + itemCount, Integer.valueOf(itemCount));
	}
}

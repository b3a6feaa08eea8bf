/*
 * RecyclerView adapter that adds an empty-state row and a load-more footer around a list of items.
 * In mode 1 the count always adds one extra row: the empty view when there are no items, otherwise
 * a footer after the last item. getItemViewType marks rows 1 (item), 2 (empty) or 3 (footer).
 * Binding a footer row calls LoadMoreListener.onLoadMore while loadMoreEnabled is true. emptyView
 * and loadMoreView are wrapped directly by onCreateViewHolder, so they must be set before rows of
 * those types are created.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.frame.adapter.LoadMoreView;

import java.util.List;

import logging.Logger;
import app.view.callback.OffsetListener;

/**
 * 要在List列表项的最后加载更多
 *
 * @param <T>
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> implements OffsetListener {
    public Logger logger = Logger.getNamed("LoadMoreAdapter");

    public Context context;
    public List<T> items;
    public LoadMoreView loadMoreView;

    public LoadMoreListener loadMoreListener;
    public float scale;
    /**
     * 1 counts an extra empty or footer row; any other value counts only the items.
     */
    public int mode = 1;
    public int itemLayoutRes;
    public View emptyView;

    /**
     * This constructor leaves mode at its default of 1.
     */
    public LoadMoreAdapter(Context context, List<T> items, int itemLayoutRes) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.itemLayoutRes = itemLayoutRes;
    }

    public LoadMoreAdapter(Context context, List<T> items, int itemLayoutRes, int type) {
        this.context = context;
        this.items = items;
        this.mode = type;
        this.itemLayoutRes = itemLayoutRes;
    }

    /**
     * Gates the onLoadMore call from the footer; setNoMoreData clears it.
     */
    public boolean loadMoreEnabled = true;


    @Override
    public int getItemCount() {
        if (mode == 1) { // 判断 emptyView
            // With 3 items this gives 4 rows (0–2 are items, 3 is the footer); with no items, or a
            // null list, it gives 1 row for the empty view.
            return (items == null || items.size() == 0) ? 1 : items.size() + 1;
        } else {
            return items == null ? 0 : items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        logger.debug("position:%d,data:%d",position,items == null ? 0 : items.size());
        // With no items every position is the empty type, whatever the mode.
        if (items == null || items.size() == 0) {
            return 2; // empty
        }

        // Positions past the last item are the footer, which exists only in mode 1.
        if (position < items.size()) {
            return 1; // item
        }
        return 3; // load more
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: // header
                return null;
            case 2: // empty
                return new BaseViewHolder(emptyView);
            case 1: // item
                return new BaseViewHolder(LayoutInflater.from(context).inflate(itemLayoutRes, parent, false));
            case 3: // load more
                return new BaseViewHolder(loadMoreView);
            default:
                return new BaseViewHolder(LayoutInflater.from(context).inflate(itemLayoutRes, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The type is computed again from the position, so it matches what onCreateViewHolder was
        // given for this row.
        switch (getItemViewType(position)) {
            case 0: // header
                break;
            case 2: // empty
                Log.d("test","TYPE_EMPTY");
                break;
            case 1: // item
                bindItem(holder, items.get(position), position);
                break;
            case 3: // load more
                // onLoadMore runs on every bind of the footer, for example each time it scrolls
                // back into view, until loadMoreEnabled is set to false.
                if (loadMoreListener != null && loadMoreEnabled) {
                    loadMoreListener.onLoadMore();
                }
                break;
        }
    }

    public abstract void bindItem(BaseViewHolder holder, T item, int position);

    @Override
    public void onOffset(float offset, float scale) {
        this.scale = scale;
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list by reference; a null list shows the single empty row in mode 1.
        this.items = items;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        items.remove(position);
        // After a removal, later rows are refreshed so bindItem sees their new positions: with 5
        // items, removing index 1 leaves 4 and refreshes 3 rows from index 1.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size() - position);
    }

    public void moveToTop(T item) {
        // Removes the first equal element if there is one; if the item is absent it is only
        // inserted at the top.
        items.remove(item);
        items.add(0, item);
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setLoadMoreClickListener(View.OnClickListener listener) {
        // Uses loadMoreView, so setLoadMoreView must have been called first.
        loadMoreView.showFailed(listener);
    }


    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void showLoading() {
        loadMoreView.hideFooter(true);
    }

    public void showLoadMoreError() {

        loadMoreView.showLoading();
    }

    public void setNoMoreData() {
        // Stops further onLoadMore calls from footer binds and switches the footer to its no-more
        // state.
        loadMoreEnabled = false;
        loadMoreView.showNoMore();
    }

    /**
     * 加载更多Listenrer
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }
}

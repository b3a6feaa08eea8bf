/*
 * A RecyclerView that wraps any adapter given to setAdapter in a LoadMoreAdapter, which appends
 * one footer row after the wrapped items when auto loading is enabled or a footer view has been
 * set. A scroll listener and a data observer, both created with this view, drive loading through
 * the fields exposed by the static accessors. finishLoadMore then updates the footer text, sets
 * the auto-load flag and clears loadingMore. The layout manager must be a LinearLayoutManager,
 * since the position helpers cast to it.
 */
package com.jalverix.quarolor.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;

import app.crm.ui.LoadMoreDataObserver;
import app.crm.ui.LoadMoreScrollListener;

public class LoadMoreRecyclerView extends RecyclerView {
    public LoadMoreAdapter wrapperAdapter;
    public boolean canLoadMore = false;
    public String loadingText = "加载中...";

    public LoadMoreListener loadMoreListener;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public LoadMoreRecyclerView(Context context) {
        super(context);
        initScrollListener();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    public final void initScrollListener() {
        super.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    public int lastItemCount;
    public boolean loadingMore = false;
    public View footerView;
    public boolean autoLoadMoreEnabled = false;
    public TextView loadMoreTextView;
    public boolean autoShowLoadMore = false;
    /**
     * Set when the wrapper inflates its own footer layout, so FooterViewHolder knows the loadmore
     * TextView exists; a footer passed to setFooter does not set it.
     */
    public boolean footerTextReady = false;

    public int getLastVisiblePosition() {
        RecyclerView.LayoutManager manager = getLayoutManager();
        // Throws ClassCastException with any other layout manager.
        return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
    }

    private void setLoadmoreTextShowSate(String text) {
        // The text is cleared only when the item count is not above the last fully visible
        // position and autoShowLoadMore is on; otherwise the given text is set, and nothing
        // changes until the built-in footer's TextView exists.
        int position = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
        boolean notOverflow = getAdapter().getItemCount() > position;
        boolean isEmpty = !notOverflow && autoShowLoadMore;
        if (loadMoreTextView != null) {
            loadMoreTextView.setText(isEmpty ? "" : text);
        }
    }

    public boolean getLoadingMore(){
        return loadingMore;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // With a null adapter no new wrapper is made, and the existing one, or null on the first
        // call, is swapped in again.
        if(adapter != null){
            // 用带加载更多尾部的适配器包装
            wrapperAdapter = new LoadMoreAdapter(adapter);
            // Each call registers another LoadMoreDataObserver on the adapter passed in.
            adapter.registerAdapterDataObserver(new LoadMoreDataObserver(this)) ;
        }
        // swapAdapter with true removes and recycles the views of the previous adapter.
        super.swapAdapter(wrapperAdapter, true);
    }

    public void setAutoLoadMoreEnable(boolean autoMoreLoadEnabled) {
        autoLoadMoreEnabled = autoMoreLoadEnabled;
    }

    public void setIsAutoShowLoadmore(boolean isShow) {
        autoShowLoadMore = isShow;
    }

    public void finishLoadMore(boolean autoMoreLoadEnabled, String text) {
        setLoadmoreTextShowSate(text);
        setAutoLoadMoreEnable(autoMoreLoadEnabled);
        // Notifies the row one past lastItemCount, which other code stores through
        // setLastItemCount.
        getAdapter().notifyItemChanged(lastItemCount + 1);
        loadingMore = false;
    }

    public void setLoadMoreListener(LoadMoreListener moreListener) {
        loadMoreListener = moreListener;
    }

    public void setLoadingMore(boolean isLoading) {
        loadingMore = isLoading;
    }

    public void setFooter(View view) {
        footerView = view;
    }

    public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public RecyclerView.Adapter adapter;

        public LoadMoreAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        public RecyclerView.Adapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getItemCount() {
            int normalItemCount = adapter.getItemCount();
            // Example: 10 wrapped items with auto loading on give 11, and position 10 is the
            // footer; with auto loading off and no footer set, the count is 10 and no footer row
            // exists.
            return autoLoadMoreEnabled || footerView != null ? normalItemCount + 1 : normalItemCount;
        }


        @Override
        public int getItemViewType(int position) {
            // Positions past the wrapped items are type 1, the footer. The wrapped adapter must not use
            // view type 1 itself, or its rows get the footer view.
            return position >= adapter.getItemCount() ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) != 1) {
                // Wrapped rows are bound at the same position, since the footer only ever follows
                // them.
                adapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                // The built-in footer is inflated once and reused; a footer supplied earlier
                // instead gets the RecyclerView's own layout params.
                if (footerView == null) {
                    footerTextReady = true;
                    footerView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_foot_loadmore, parent, false);
                } else {
                    footerView.setLayoutParams(parent.getLayoutParams());
                }

                return new FooterViewHolder(footerView);
            } else {
                return adapter.onCreateViewHolder(parent, viewType);
            }
        }

        public class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
                // Writes the outer view's loadMoreTextView, so the text set by finishLoadMore
                // reaches this footer.
                if (footerTextReady)
                    loadMoreTextView = (TextView) itemView.findViewById(R.id.loadmore);
            }

        }
    }


    public interface LoadMoreListener {
        void onLoadMore();
    }

    // accessors for the listeners and callbacks of this screen
    public static boolean getAutoLoadMoreEnabled(LoadMoreRecyclerView view) {
        return view.autoLoadMoreEnabled;
    }

    public static boolean getCanLoadMore(LoadMoreRecyclerView view) {
        return view.canLoadMore;
    }

    public static LoadMoreListener getLoadMoreListener(LoadMoreRecyclerView view) {
        return view.loadMoreListener;
    }

    public static LoadMoreAdapter getWrapperAdapter(LoadMoreRecyclerView view) {
        return view.wrapperAdapter;
    }

    public static boolean setCanLoadMore(LoadMoreRecyclerView view, boolean value) {
        view.canLoadMore = value;
        return value;
    }

    public static int setLastItemCount(LoadMoreRecyclerView view, int value) {
        view.lastItemCount = value;
        return value;
    }
}

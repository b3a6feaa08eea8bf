package com.jalverix.quarolor.oa.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.invoice.dialog.PinnedDataObserver;
import app.invoice.dialog.PinnedRefreshTask;
import app.invoice.dialog.PinnedScrollListener;

/**
 * A ListView whose section rows (the view types its adapter calls pinned) stay at the top while the
 * rows of their section scroll under them. The section header shown is drawn over the list.
 */
public class PinnedSectionListView extends ListView {

    /** Tells which view types are section rows. */
    public interface PinnedSectionAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /** The scroll listener set from outside; the list keeps its own and forwards to this one. */
    public AbsListView.OnScrollListener outerScrollListener;
    public View pinnedView;
    public int pinnedPosition = -1;
    public final DataSetObserver dataSetObserver = new PinnedDataObserver(this);

    public PinnedSectionListView(Context context) {
        super(context);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        super.setOnScrollListener(new PinnedScrollListener(this));
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        outerScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(dataSetObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        clearPinnedHeader();
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            post(new PinnedRefreshTask(this));
        }
    }

    /** Works the pinned header out again for the rows now shown. */
    public void refreshPinnedHeader() {
        clearPinnedHeader();
        ListAdapter adapter = getAdapter();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int section = findSectionPosition(first);
        if (section > -1) {
            showPinnedHeader(section, first, getChildCount());
        }
    }

    /** Draws the section row at position over the top of the list. */
    public void showPinnedHeader(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
        if (pinnedView != null && pinnedPosition == sectionPosition) {
            return;
        }
        ListAdapter adapter = getAdapter();
        if (adapter == null || sectionPosition >= adapter.getCount()) {
            return;
        }
        View view = adapter.getView(sectionPosition, null, this);
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        pinnedView = view;
        pinnedPosition = sectionPosition;
        invalidate();
    }

    public void clearPinnedHeader() {
        if (pinnedView != null) {
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
        }
    }

    /** The section row at or above position, or -1. */
    public int findSectionPosition(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return -1;
        }
        for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
            if (isItemPinned(adapter, adapter.getItemViewType(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            drawChild(canvas, pinnedView, getDrawingTime());
            canvas.restoreToCount(save);
        }
    }

    /** Whether the adapter calls this view type a section row. */
    public static boolean isItemPinned(ListAdapter adapter, int viewType) {
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionAdapter && ((PinnedSectionAdapter) adapter).isItemViewTypePinned(viewType);
    }
}

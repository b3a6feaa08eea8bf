/*
 * Scroll listener for a PinnedSectionListView. It first forwards every event to the list's outer
 * listener, then decides which section header, if any, is pinned at the top.
 */
package app.invoice.dialog;

import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.jalverix.quarolor.oa.view.PinnedSectionListView;

/**
 * 吸顶滚动监听器
 * 处理列表滚动事件
 */
public class PinnedScrollListener implements AbsListView.OnScrollListener {

    private final PinnedSectionListView listView;

    public PinnedScrollListener(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 调用外部监听器
        if (listView.outerScrollListener != null) {
            listView.outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        ListAdapter adapter = listView.getAdapter();
        // Nothing is pinned or cleared while there is no adapter or no visible row.
        if (adapter == null || visibleItemCount == 0) return;

        // When the first visible row is itself a pinned type, it is pinned unless its top sits
        // exactly at the list's top padding, where the row already shows in place.
        boolean isEnabled = PinnedSectionListView.isItemPinned(adapter, adapter.getItemViewType(firstVisibleItem));

        if (isEnabled) {
            int listViewTop = listView.getChildAt(0).getTop();

            if (listViewTop == listView.getPaddingTop()) {
                listView.clearPinnedHeader();
            } else {
                listView.showPinnedHeader(firstVisibleItem, firstVisibleItem, visibleItemCount);
            }
        } else {
            // Otherwise the section above the first row is pinned; the code treats any result
            // above -1 as a found section.
            int headerPosition = listView.findSectionPosition(firstVisibleItem);
            if (headerPosition > -1) {
                listView.showPinnedHeader(headerPosition, firstVisibleItem, visibleItemCount);
            } else {
                listView.clearPinnedHeader();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.outerScrollListener != null) {
            listView.outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}

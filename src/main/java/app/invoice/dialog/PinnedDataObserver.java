/*
 * Keeps the pinned section header of a PinnedSectionListView in step with its adapter by
 * refreshing the header whenever the data set changes or is invalidated.
 */
package app.invoice.dialog;

import android.database.DataSetObserver;

import com.jalverix.quarolor.oa.view.PinnedSectionListView;

/**
 * 数据变化观察器
 */
public class PinnedDataObserver extends DataSetObserver {

    private final PinnedSectionListView listView;

    public PinnedDataObserver(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.refreshPinnedHeader();
    }

    @Override
    public void onInvalidated() {
        listView.refreshPinnedHeader();
    }
}

/*
 * Lets a caller drive an advance-invoice list screen: refresh indicator, empty state and the row
 * adapter.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.AdvInvoiceBean;

import app.ui.adapter.BaseListAdapter;

public interface AdvInvoiceListView {
    public void setRefreshing(boolean flag);

    public void setEmptyState(boolean empty, boolean visible);

    public BaseListAdapter<AdvInvoiceBean> getAdapter();
}

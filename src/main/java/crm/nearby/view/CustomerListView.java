/*
 * A contract for a customer list screen. The presenter pushes customer pages and filter options
 * into it and reads back the current page and the adapter's row count. Refresh, load-more and
 * loading states are also set through it.
 */
package crm.nearby.view;

import com.jalverix.quarolor.crm.bean.TFilter;
import com.jalverix.quarolor.crm.bean.TcustList;

import java.util.List;

public interface CustomerListView {

    void setRefreshAdapter(boolean isPullToRefresh, List<TcustList> data);

    int getPage();

    void setFilterData(List<TFilter.DataBean> data);

    void setRefreshing(boolean isRef);

    int getAdapterCount();

    void setLoadMoreState(boolean b1, boolean b2, String errorStr);

    void hideLoading();
}

/*
 * A contract for a dispatch list screen. The presenter reads and writes its sign-in flag, and
 * reads dis_id and the selected left and right filter positions. It pushes in list pages, status
 * and sorting filter options, the adapter's work order id and dispatch number, and the refresh,
 * load-more and empty-view states.
 */
package crm.nearby.view;

import com.jalverix.quarolor.crm.bean.TDispatchList;
import com.jalverix.quarolor.crm.bean.TFilter;

import java.util.List;

public interface DispatchListView {
    boolean getIsSign_in();

    void setIsSign_in(boolean is_sign_in);

    String getDis_id();

    void setResreshState();

    void setloadMoreState(boolean b1, boolean b2, String state);

    void setRefreshAdapter(boolean isPullToRefresh, List<TDispatchList.ResultListBean> body);

    void setListLocation();

    void setActSylte(boolean isDisId, String name, int type, int content);

    int getMyAdapterCount();

    void setNotDataView(boolean isVisible, String msg);

    int getLeftFilterPosition();

    int getRightFilterPosition();

    void setFilterData(List<TFilter.DataBean> wordOrderStatus, List<TFilter.DataBean> sorting);

    void setMyAdapterPara(long workOrderId, String dispatchNum);
}

/*
 * Either refreshes with a list of OWorkAbt items or shows a no-over-work state.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.OWorkAbtItemBean;

import java.util.List;

public interface OverWorkListView {
    public void refreshData(List<OWorkAbtItemBean> list);
    public void showNoOverWork();
}

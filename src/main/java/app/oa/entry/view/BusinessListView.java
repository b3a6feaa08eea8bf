/*
 * List screen for business items with sorting: a caller swaps in item and sort lists, sets the
 * empty text, reads the total text, and can reach the ListView and its adapter directly.
 */
package app.oa.entry.view;

import android.widget.ListView;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.bean.entrydetail.BusinessItem;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public interface BusinessListView {
    public List<SortItem> getSortItems();

    public ListView getListView();

    public void setEmptyText(String text);

    public void setBusinessItems(List<BusinessItem> items);

    public void setSortItems(List<SortItem> items);

    public BaseListAdapter<BusinessItem> getAdapter();

    public String getTotalText();
}

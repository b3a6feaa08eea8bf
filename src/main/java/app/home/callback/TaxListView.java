/*
 * Interface that a tax list screen implements to add, remove and list its items, open a page by
 * title and URL, and refresh one app.
 */
package app.home.callback;

import com.jalverix.quarolor.bean.HomeTaxListItem;
import com.jalverix.quarolor.home.struct.AppAplication;

import java.util.List;

public interface TaxListView {
    void addItem(HomeTaxListItem homeTaxListItem);

    void removeItem(HomeTaxListItem homeTaxListItem);

    List<HomeTaxListItem> getListItems();

    void openPage(String title, String url, int mode, boolean flag);

    void refreshApp(AppAplication application);
}

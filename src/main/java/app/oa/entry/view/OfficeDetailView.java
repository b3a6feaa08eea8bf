/*
 * Office item list view: the items can be read and written, and an all-apply text is set.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;

import java.util.List;

public interface OfficeDetailView {
        void setOfficeItems(List<OfficeItemdesBean> officeItems);

        List<OfficeItemdesBean> getOfficeItems();

        void setAllApply(String allApplys);
}

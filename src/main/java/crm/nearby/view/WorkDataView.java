/*
 * A single-callback view that displays a TWorkData result from its presenter.
 */
package crm.nearby.view;

import com.jalverix.quarolor.crm.bean.TWorkData;

public interface WorkDataView {

    void showWorkData(TWorkData tWorkData);
}

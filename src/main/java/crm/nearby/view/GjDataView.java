/*
 * A single-callback view that receives a TCrmGjList from its presenter.
 */
package crm.nearby.view;

import com.jalverix.quarolor.crm.bean.TCrmGjList;

public interface GjDataView {
    void updateGjData(TCrmGjList tCrmGjList);
}

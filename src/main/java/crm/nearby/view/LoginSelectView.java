/*
 * A view contract that takes a bottom y value for its layout and a TSelectCrmService bean.
 */
package crm.nearby.view;

import com.jalverix.quarolor.crm.bean.TSelectCrmService;

public interface LoginSelectView {
    void setLayoutY(int yBottom);

    void setCrmLoginSelectBean(TSelectCrmService tSelectCrmService);
}

/*
 * A view contract that receives a TListEntityByOrgin to display and a TGjOrg list for its title
 * pull-down.
 */
package crm.nearby.view;

import com.jalverix.quarolor.crm.bean.TGjOrg;
import com.jalverix.quarolor.crm.bean.TListEntityByOrgin;

import java.util.List;

public interface OnlineDataView {
    void updateOnlineData(TListEntityByOrgin tListEntityByOrgin);

    void updateTitilePullData(List<TGjOrg> list);
}

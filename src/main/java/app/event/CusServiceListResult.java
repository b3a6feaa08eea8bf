/*
 * Result event pairing a check state and a message with one TCusServiceList payload, stored
 * exactly as given.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TCusServiceList;

import app.common.model.CheckableItem;

public class CusServiceListResult extends CheckableItem
{
    public TCusServiceList cusServiceList;

    public CusServiceListResult(boolean checkState, String message, TCusServiceList cusServiceList)
    {
        super(checkState, message);
        this.cusServiceList = cusServiceList;
    }
}

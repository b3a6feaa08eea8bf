/*
 * Result event pairing a check state and a message with one TCusOLSellList payload, stored as
 * given.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TCusOLSellList;

import app.common.model.CheckableItem;

public class CusOLSellListResult extends CheckableItem
{
    public TCusOLSellList cusOLSellList;

    public CusOLSellListResult(boolean checkState, String message, TCusOLSellList cusOLSellList)
    {
        super(checkState, message);
        this.cusOLSellList = cusOLSellList;
    }
}

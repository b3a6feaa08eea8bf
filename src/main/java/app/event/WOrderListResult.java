/*
 * Result event pairing a check state and a message with one TWOrderList payload.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TWOrderList;

import app.common.model.CheckableItem;

public class WOrderListResult extends CheckableItem
{
    public TWOrderList wOrderList;

    public WOrderListResult(boolean checkState, String message, TWOrderList wOrderList)
    {
        super(checkState, message);
        this.wOrderList = wOrderList;
    }
}

/*
 * Result event pairing a check state and a message with one TCusSellList payload.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TCusSellList;

import app.common.model.CheckableItem;

public class CusSellListResult extends CheckableItem
{
    public TCusSellList cusSellList;

    public CusSellListResult(boolean checkState, String message, TCusSellList cusSellList)
    {
        super(checkState, message);
        this.cusSellList = cusSellList;
    }
}

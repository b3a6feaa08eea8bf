/*
 * Result event pairing a check state and a message with one TCusTelList payload.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TCusTelList;

import app.common.model.CheckableItem;

public class CusTelListResult extends CheckableItem
{
    public TCusTelList cusTelList;

    public CusTelListResult(boolean checkState, String message, TCusTelList cusTelList)
    {
        super(checkState, message);
        this.cusTelList = cusTelList;
    }
}

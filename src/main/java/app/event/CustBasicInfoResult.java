/*
 * Result event pairing a check state and a message with one TCustBasicInfo payload, stored as
 * given.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TCustBasicInfo;

import app.common.model.CheckableItem;

public class CustBasicInfoResult extends CheckableItem
{
    public TCustBasicInfo custBasicInfo;

    public CustBasicInfoResult(boolean checkState, String message, TCustBasicInfo custBasicInfo)
    {
        super(checkState, message);
        this.custBasicInfo = custBasicInfo;
    }
}

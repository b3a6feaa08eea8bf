/*
 * Result event pairing a check state and a message with one TwhEditInfo payload.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TwhEditInfo;

import app.common.model.CheckableItem;

public class WhEditInfoResult extends CheckableItem
{
    public TwhEditInfo whEditInfo;

    public WhEditInfoResult(boolean checkState, String message, TwhEditInfo whEditInfo)
    {
        super(checkState, message);
        this.whEditInfo = whEditInfo;
    }
}

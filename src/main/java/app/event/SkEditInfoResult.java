/*
 * Result event pairing a check state and a message with one TSkEditInfo payload.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TSkEditInfo;

import app.common.model.CheckableItem;

public class SkEditInfoResult extends CheckableItem
{
    public TSkEditInfo skEditInfo;

    public SkEditInfoResult(boolean checkState, String message, TSkEditInfo skEditInfo)
    {
        super(checkState, message);
        this.skEditInfo = skEditInfo;
    }
}

/*
 * Result event pairing a check state and a message with one TReturnWorkEdit payload, stored
 * exactly as given.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TReturnWorkEdit;

import app.common.model.CheckableItem;

public class ReturnWorkEditResult extends CheckableItem
{
    public TReturnWorkEdit returnWorkEdit;

    public ReturnWorkEditResult(boolean checkState, String message, TReturnWorkEdit returnWorkEdit)
    {
        super(checkState, message);
        this.returnWorkEdit = returnWorkEdit;
    }
}

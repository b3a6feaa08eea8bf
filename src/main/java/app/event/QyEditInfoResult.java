/*
 * Result event pairing a check state and a message with one TQyEditInfo payload.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TQyEditInfo;

import app.common.model.CheckableItem;

public class QyEditInfoResult extends CheckableItem
{
    public TQyEditInfo qyEditInfo;

    public QyEditInfoResult(boolean checkState, String message, TQyEditInfo qyEditInfo)
    {
        super(checkState, message);
        this.qyEditInfo = qyEditInfo;
    }
}

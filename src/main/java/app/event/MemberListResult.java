/*
 * Result event pairing a check state and a message with one TMemberList payload.
 */
package app.event;

import com.jalverix.quarolor.crm.bean.TMemberList;

import app.common.model.CheckableItem;

public class MemberListResult extends CheckableItem
{
    public TMemberList memberList;

    public MemberListResult(boolean checkState, String message, TMemberList memberList)
    {
        super(checkState, message);
        this.memberList = memberList;
    }
}

/*
 * Result event carrying only a check state and a message.
 */
package app.event;

import app.common.model.CheckableItem;

public class NullResult extends CheckableItem
{
    public NullResult(boolean checkState, String message)
    {
        super(checkState, message);
    }
}

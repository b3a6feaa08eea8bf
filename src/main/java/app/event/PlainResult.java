/*
 * Result event carrying only a check state and a message.
 */
package app.event;

import app.common.model.CheckableItem;

public class PlainResult extends CheckableItem
{
    public PlainResult(boolean checkState, String message)
    {
        super(checkState, message);
    }
}

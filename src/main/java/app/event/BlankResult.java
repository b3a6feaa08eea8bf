/*
 * Result event carrying only a check state and a message.
 */
package app.event;

import app.common.model.CheckableItem;

public class BlankResult extends CheckableItem
{
    public BlankResult(boolean checkState, String message)
    {
        super(checkState, message);
    }
}

/*
 * Result event carrying a check state, a message and two int values, stored as given.
 */
package app.event;

import app.common.model.CheckableItem;

public class IntPairResult extends CheckableItem
{
    public int first;
    public int second;

    public IntPairResult(boolean checkState, String message, int first, int second)
    {
        super(checkState, message);
        this.first = first;
        this.second = second;
    }
}

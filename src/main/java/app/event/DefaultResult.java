/*
 * Result fixed to check state false and a null message, built only by subclasses or by code in the
 * same package.
 */
package app.event;

import app.common.model.CheckableItem;

public class DefaultResult extends CheckableItem
{
    protected DefaultResult()
    {
        super(false, null);
    }
}

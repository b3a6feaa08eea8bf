/*
 * CheckableItem that adds nothing, passing its boolean and tag straight to the parent.
 */
package app.oa.event;

import app.common.model.CheckableItem;

public class ToggleResult extends CheckableItem {
    public ToggleResult(boolean anew, String tag) {
        super(anew, tag);
    }
}

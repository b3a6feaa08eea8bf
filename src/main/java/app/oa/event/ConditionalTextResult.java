/*
 * CheckableItem with a status flag; getValueIfEnabled returns the inherited label when the flag
 * equals "1" and null for any other string.
 */
package app.oa.event;

import app.common.model.CheckableItem;

public class ConditionalTextResult extends CheckableItem {
    public String statusFlag;

    public ConditionalTextResult(boolean anew, String tag) {
        super(anew, tag);
    }

    public ConditionalTextResult(boolean anew, String tag, String statusFlag) {
        super(anew, tag);
        this.statusFlag = statusFlag;
    }

    public String getValueIfEnabled() {
        if (statusFlag.equals("1")) return label;
        return null;
    }
}

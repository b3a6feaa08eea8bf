/*
 * CheckableItem that also carries a detail string fixed in its constructor.
 */
package app.oa.event;

import app.common.model.CheckableItem;

public class DetailResult extends CheckableItem {
    public final String detail;

    public DetailResult(boolean anew, String tag, String detail) {
        super(anew, tag);
        this.detail = detail;
    }
}

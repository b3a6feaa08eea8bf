/*
 * CheckableItem carrying a VIPMessageInfo fixed at construction, with its boolean and tag passed
 * to the parent unchanged.
 */
package app.oa.event;

import com.jalverix.quarolor.mine.model.VIPMessageInfo;

import app.common.model.CheckableItem;

public class VipMessageResult extends CheckableItem {
    public final VIPMessageInfo message;

    public VipMessageResult(boolean anew, String tag, VIPMessageInfo message) {
        super(anew, tag);
        this.message = message;
    }
}

/*
 * BaseRequest2 built by passing true and the given string to the parent.
 */
package app.oa.event;

import app.common.model.BaseRequest2;

public class ConfirmResult extends BaseRequest2 {
    public ConfirmResult(String str) {
        super(true, str);
    }
}

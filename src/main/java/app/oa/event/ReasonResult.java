/*
 * BaseRequest2 built with true that carries one reason string alongside its tag.
 */
package app.oa.event;

import app.common.model.BaseRequest2;

public class ReasonResult extends BaseRequest2 {
    public String reason;

    public ReasonResult(String tag, String reason) {
        super(true, tag);
        this.reason = reason;
    }
}

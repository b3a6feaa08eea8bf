/*
 * BaseRequest2 built with true and a tag, with no other fields.
 */
package app.oa.event;

import app.common.model.BaseRequest2;

public class OkResult extends BaseRequest2 {
    public OkResult(String tag) {
        super(true, tag);
    }
}
